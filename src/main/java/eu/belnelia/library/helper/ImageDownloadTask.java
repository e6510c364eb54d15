package eu.belnelia.library.helper;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Lädt ein Bild im Hintergrund herunter und merkt sich dieses zur nächsten Anzeige.
 *
 */
final class ImageDownloadTask extends AsyncTask<Void, Void, Void>
{
    /**
     * Written on the background thread and read in onPostExecute on the UI thread. It stays null
     * when no URL is set or downloadBitmap returns null.
     */
    private Bitmap bitmap;

    @Override
    protected final Void doInBackground(Void... unused)
    {
        // do nothing if url is null or empty
        if (SplashDialog.imageUrl != null && SplashDialog.imageUrl.length() != 0)
        {
            bitmap = SplashDialog.downloadBitmap(SplashDialog.imageUrl);
        }
        return null;
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }

    /**
     * Runs on the UI thread after doInBackground. The image is saved before the splash data, and
     * only when a bitmap arrived.
     */
    @Override
    protected final void onPostExecute(Void unused)
    {
        // actualize only if download completed

        if (bitmap != null)
        {
            if (SplashDialog.debug)
            {
                SplashDialog.log("Download abgeschlossen, Größe: " + bitmap.getHeight() + " x " + bitmap.getWidth());
            }

            SplashDialog.saveImage(bitmap);
            SplashDialog.saveSplashData();
        }
        else
        {
            if (SplashDialog.debug)
            {
                SplashDialog.log("Bilddownload fehlgeschlagen");
            }
        }
        super.onPostExecute(unused);
    }
}
