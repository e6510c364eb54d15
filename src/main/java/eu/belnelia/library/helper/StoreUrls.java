package eu.belnelia.library.helper;

import android.content.Context;

/**
 * URLs fuer MessageBox und Rate-Dialog automatisch an den Store anpassen
 *
 */
public final class StoreUrls
{
    private LocalizedResources resources;
    private static Context context;
    /**
     * Static and 0 until a constructor runs. Later constructions change it only when a known
     * installer is found.
     */
    private static int storeType;
    private String installer;

    /**
     * Konstruktor, bitte ganz frueh im App-Leben erzeugen
     */
    public StoreUrls(Context appContext)
    {
        // Construct this early: the static URL methods depend on the storeType set here.
        context = appContext;
        resources = new LocalizedResources(context);

        // Installer vom Spiel herausfinden
        installer = context.getPackageManager().getInstallerPackageName(context.getPackageName()) != null ? context.getPackageManager().getInstallerPackageName(context.getPackageName()) : "kein";

        // Store-Typ je nach Installer-Erkennung festlegen. Apps, die von Hand auf das Telefon aufgespielt werden, sind "storeType = 0" -- das heisst: kein Store.
        if (installer.contains("com.google.android.feedback"))
        {
            // contains matches any installer name that includes the string. Both recognised
            // installers map to type 1.
            storeType = 1;  // -> Google Play
        }
        else if (installer.contains("com.android.vending"))
        {
            storeType = 1;  // -> Google Play
        }
        else if (installer.contains("com.amazon.venezia"))
        {
            // Any other installer, including the "kein" fallback for a null installer, leaves
            // storeType unchanged.
            storeType = 3;  // -> Amazon
        }
    }

    /**
     * Rate-URL des Stores holen, in den ich gehöre
     */
    public static String storeUrl()
    {
        switch (storeType)
        {
            case 0:
                // -> Kein Store
                return "market://details?id=" + context.getPackageName();  // Standardwert
            case 1:
                // -> Google Play
                return "market://details?id=" + context.getPackageName();
            case 2:
                // -> kein Store-Link
                return "";
            case 3:
                // -> Amazon
                return "amzn://apps/android?p=" + context.getPackageName();
            default:
                return "market://details?id=" + context.getPackageName();
        }
    }

    /**
     * Rate-URL des Stores holen, in den ich gehöre
     *
     * @param packageName Package der App, auf die verlinkt wird
     */
    public static String storeUrlForPackage(String packageName)
    {
        // Same mapping as storeUrl(), but for any given package instead of this app.
        switch (storeType)
        {
            case 0:
                // -> Kein Store
                return "market://details?id=" + packageName;  // Standardwert
            case 1:
                // -> Google Play
                return "market://details?id=" + packageName;
            case 2:
                // -> kein Store-Link
                return "";
            case 3:
                // -> Amazon
                return "amzn://apps/android?p=" + packageName;
            default:
                return "market://details?id=" + packageName;
        }
    }

    /**
     * Search-URL des Stores erfragen, in den ich gehöre
     */
    public static String searchUrl()
    {
        // Searches by publisher. The Amazon form URL-encodes the space as %20.
        switch (storeType)
        {
            case 0:
                // -> Kein Store
                return "market://search?q=pub:\"Example Apps\"";  // Standardwert
            case 1:
                // -> Google Play
                return "market://search?q=pub:\"Example Apps\"";
            case 2:
                // -> kein Store-Link
                return "";
            case 3:
                // -> Amazon
                return "amzn://apps/android?s=Example%20Apps";
            default:
                return "market://search?q=pub:\"Example Apps\"";
        }
    }

    /**
     * Holt den Store, in den ich gehöre
     */
    public final String getStoreName()
    {
        // Instance method because it needs the localized resources. Type 2 returns an empty name
        // rather than a looked-up label.
        switch (storeType)
        {
            case 0:
                // -> Kein Store
                return resources.getLocalizedString("ML_google");  // Standardwert
            case 1:
                // -> Google Play
                return resources.getLocalizedString("ML_google");
            case 2:
                // -> kein Store-Link
                return "";
            case 3:
                // -> Amazon
                return resources.getLocalizedString("ML_amazon");
            default:
                return resources.getLocalizedString("ML_google");
        }
    }
}
