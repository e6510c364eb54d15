/*
 * Looks up string, drawable, view and array resources by name at runtime, adding a language or
 * package suffix where asked. The language comes from the "options" preferences key "sprache".
 * detectLanguage fills that key from the device locale on first use, and reloadLanguage reads it
 * again after a change. String lookups never fail outright: a missing name is logged, reported as
 * a custom Answers event and answered with "". The id lookups throw instead.
 */
package eu.belnelia.library.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.util.Locale;

/**
 * Hilfe zum Auffinden von lokalisierten Strings
 * 
 */
public final class LocalizedResources
{
    private SharedPreferences prefs;
    private Resources resources;
    private DisplayMetrics displayMetrics;
    private int drawableId;
    private int resourceId;
    private int resId;
    private String text;
    private Context context;
    /**
     * Public and read directly by callers such as IntroSplash. It holds the language code loaded
     * last, or "de" when the key is absent.
     */
    public String language;
    private String interleaved = "";
    private String email;

    public LocalizedResources(Context appContext)
    {
        context = appContext;
        displayMetrics = context.getResources().getDisplayMetrics();
        // This Resources object is used only for getIdentifier; the string values are read through
        // the context's own Resources.
        resources = new Resources(context.getAssets(), displayMetrics, null);
        prefs = context.getSharedPreferences("options", Context.MODE_PRIVATE);
        language = prefs.getString("sprache", "de");
    }

    /**
     * Stringressource mit dem Packagenamen als Suffix holen
     */
    public final String getPackageString(String id)
    {
        // The name looked up is id, an underscore, then the package name. getIdentifier returns 0
        // when no resource has that name, which selects the fallback branch.
        resId = resources.getIdentifier(id + "_" + context.getPackageName(), "string", context.getPackageName());
        if (resId != 0)
        {
            text = context.getResources().getString(resId);
        }
        else
        {
            Log.w(context.getPackageName(), this.getClass().getSimpleName() + " stingVonResAllePackages() String nicht gefunden: " + id + " Package: " + context.getPackageName());
            // Callers get an empty string rather than null, so joined texts such as dialog titles
            // still build, just without this part.
            text = "";

            Answers.getInstance()
                    .logCustom(new CustomEvent("Fehlender String!").putCustomAttribute("Package", context.getPackageName())
                            .putCustomAttribute("String ID", id));
        }
        return text;
    }

    /**
     * Stringressource in aktueller Sprache holen.
     */
    public final String getLocalizedString(String id)
    {
        // With language "en", the id "IS_erste_schritte" resolves to the resource named
        // "IS_erste_schritte_en".
        resId = resources.getIdentifier(id + "_" + language, "string", context.getPackageName());
        if (resId != 0)
        {
            text = context.getResources().getString(resId);
        }
        else
        {
            Log.w(context.getPackageName(), this.getClass().getSimpleName() + " stingVonResSprache() String nicht gefunden: " + id);
            text = "";

            Answers.getInstance()
                    .logCustom(new CustomEvent("Fehlender String!").putCustomAttribute("Package", context.getPackageName())
                            .putCustomAttribute("String ID", id));
        }
        return text;
    }

    /**
     * Stringressource ohne Suffix herausfinden
     */
    public final String getRawString(String id)
    {
        // Used for values such as launch thresholds, which callers parse as integers; such a
        // resource must therefore exist.
        resId = resources.getIdentifier(id, "string", context.getPackageName());
        if (resId != 0)
        {
            text = context.getResources().getString(resId);
        }
        else
        {
            Log.w(context.getPackageName(), this.getClass().getSimpleName() + " stingVonRes() String nicht gefunden: " + id);
            text = "";

            Answers.getInstance()
                    .logCustom(new CustomEvent("Fehlender String!").putCustomAttribute("Package", context.getPackageName())
                            .putCustomAttribute("String ID", id));
        }
        return text;
    }

    /**
     * Bild in Ressource finden.
     */
    public final int getDrawableId(String drawablename) throws Exception
    {
        drawableId = resources.getIdentifier(drawablename, "drawable", context.getPackageName());
        if (drawableId == 0)
        {
            // This is a plain checked Exception, so every caller has to catch or declare it.
            throw new Exception("Konnte Bild nicht dynamisch laden: " + drawablename);
        }
        return drawableId;
    }

    /**
     * View ID in Ressource finden.
     */
    public final int getViewId(String resId) throws Exception
    {
        resourceId = resources.getIdentifier(resId, "id", context.getPackageName());
        if (resourceId == 0)
        {
            throw new Exception("Konnte Ressource nicht dynamisch laden: " + resId);
        }
        return resourceId;
    }

    /**
     * Array ID in Ressource finden.
     */
    public final int getArrayId(String resId) throws Exception
    {
        resourceId = resources.getIdentifier(resId, "array", context.getPackageName());
        if (resourceId == 0)
        {
            throw new Exception("Konnte Ressource nicht dynamisch laden: " + resId);
        }
        return resourceId;
    }

    /**
     * Sprache automatisch festlegen
     */
    public final void detectLanguage()
    {
        // Prüfen, ob Spieler bereits eine Sprache gewählt hat, ansonsten cleveren Vorschlag anbieten
        if (prefs.getString("sprache", "-1").matches("-1"))
        {
            // Runs only when no language has ever been stored, which the "-1" default signals; a
            // stored choice is never overwritten here.
            if (Locale.getDefault().getLanguage().matches("de"))
            {
                language = "de";
                prefs.edit().putString("sprache", language).commit();
            }
            else
            {
                // Every locale other than German gets English. The choice is written at once, so
                // later constructors read it.
                language = "en";
                prefs.edit().putString("sprache", language).commit();
            }
        }
    }

    /**
     * Sprache einlesen
     */
    public final void reloadLanguage()
    {
        // Needed after "sprache" changes elsewhere, because the constructor reads it only once;
        // without a stored value it falls back to "de".
        language = prefs.getString("sprache", "de");
    }

    /**
     * Interleave strings character by character, e.g. ABCD and abcd to AaBbCcDd
     */
    public final void interleave(String password, String salt)
    {
        email = getRawString("email");
        for (int n = 0; n < password.length() + 2; n++)
        {
            if (n < password.length())
            {
                interleaved += password.substring(n, n + 1);
            }
            if (n < salt.length())
            {
                interleaved += salt.substring(n, n + 1);
            }
        }
    }
}
