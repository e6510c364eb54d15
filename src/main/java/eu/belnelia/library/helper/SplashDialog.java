/*
 * Each construction stores the context statically, shows once the image an earlier start saved,
 * and then asks the web service for the current splash. SplashResponseCallback.parse passes the
 * reply's image address to offer, which keeps a new address in imageUrl for ImageDownloadTask. The
 * "splash" preferences hold the last saved address under "url" and the display flag under "shown".
 * saveSplashData clears "shown", so a new image appears on the next construction, not the current
 * one. Every static helper uses the static context, so a construction must come first.
 */
package eu.belnelia.library.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import eu.belnelia.library.helper.webservice.JsonPostSender;
import eu.belnelia.library.helper.webservice.WebserviceRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;

/**
 * Info dialog: shows once a splash image that an earlier start downloaded, then asks the web
 * service for the current splash and downloads its image for the next start.
 */
public final class SplashDialog
{
    static String imageUrl;
    static boolean debug;
    private static Context context;

    public SplashDialog(Context context, String appName, String key)
    {
        SplashDialog.context = context;
        // Boolean.valueOf gives true only for the text "true" in any case; anything else, null
        // included, gives false.
        debug = Boolean.valueOf(new LocalizedResources(context).getRawString("dev"));
        SharedPreferences prefs = preferences();
        File image = imageFile();
        // "shown" defaults to true, so nothing appears until saveSplashData has run, and the saved
        // file must still exist.
        if (!prefs.getBoolean("shown", true) && image.exists())
        {
            ImageView view = new ImageView(context);
            view.setImageBitmap(BitmapFactory.decodeFile(image.getPath()));
            Dialog dialog = new Dialog(context);
            dialog.setTitle(appName);
            dialog.setContentView(view);
            dialog.show();
            prefs.edit().putBoolean("shown", true).commit();
        }
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("action", "splash");
        params.put("app", appName);
        params.put("key", key);
        WebserviceRequest request = new SplashResponseCallback();
        request.disable();
        request.setPassword("<WEBSERVICE_PASSWORD>");
        request.setUser("Hangman");
        request.setUrl("https://apps.example/splash/webservice/splashservice.php");
        request.setParams(params);
        new JsonPostSender(request, context);
    }

    /**
     * Starts the download of an image address that is not saved yet.
     */
    static void offer(String url)
    {
        // An empty address starts nothing either, so a service that keeps sending the same image
        // causes a single download.
        if (url.length() != 0 && !url.equals(preferences().getString("url", "")))
        {
            imageUrl = url;
            new ImageDownloadTask().execute();
        }
    }

    static Bitmap downloadBitmap(String url)
    {
        // Any exception gives null, and decodeStream also returns null for data that is no image;
        // the stream is closed either way.
        try (InputStream in = new URL(JsonPostSender.serviceUrl(url)).openStream())
        {
            return BitmapFactory.decodeStream(in);
        }
        catch (Exception e)
        {
            log("Bilddownload fehlgeschlagen: " + e);
            return null;
        }
    }

    static void saveImage(Bitmap bitmap)
    {
        try (FileOutputStream out = new FileOutputStream(imageFile()))
        {
            // PNG is lossless, so the quality value has no effect; a null bitmap throws inside the
            // try and is only logged.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        catch (Exception e)
        {
            log("Bild nicht gespeichert: " + e);
        }
    }

    static void saveSplashData()
    {
        preferences().edit().putString("url", imageUrl).putBoolean("shown", false).commit();
    }

    static void log(String message)
    {
        Log.i(context.getPackageName(), SplashDialog.class.getSimpleName() + " " + message);
    }

    private static SharedPreferences preferences()
    {
        return context.getSharedPreferences("splash", Context.MODE_PRIVATE);
    }

    private static File imageFile()
    {
        // The file name is fixed, so each saved image replaces the previous one.
        return new File(context.getFilesDir(), "splash.png");
    }
}
