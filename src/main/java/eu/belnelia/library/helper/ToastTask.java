/*
 * Shows a toast through an AsyncTask. The message passed to execute goes through doInBackground
 * unchanged and is shown in onPostExecute, which runs on the UI thread.
 */
package eu.belnelia.library.helper;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Task um im Hintergrund einen Toast anzuzeigen
 */
public final class ToastTask extends AsyncTask<String, String, String>
{
    Context context;

    // is it a long duration?
    boolean longDuration = false;

    // parameters
    String message;

    public ToastTask(Context context, boolean longDuration)
    {
        this.context = context;
        this.longDuration = longDuration;
    }

    @Override
    protected final String doInBackground(String... message)
    {
        // Only the first argument is used. execute must get at least one, or this index throws
        // ArrayIndexOutOfBoundsException.
        this.message = message[0];
        return this.message;
    }

    @Override
    protected final void onPostExecute(String message)
    {
        Toast toast;
        // longDuration picks LENGTH_LONG, otherwise LENGTH_SHORT.
        if (longDuration)
        {
            toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        }
        else
        {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);

        }
        toast.show();
    }
}
