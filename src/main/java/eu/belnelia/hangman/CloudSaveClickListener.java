/*
 * Flips the cloud-save setting on each click of its check box. The new value is stored under
 * "googlecloudsaveaktiviert" in the "options" preferences, which Einstellungen.onCreate reads to
 * set the box, and in the activity's cloudSaveEnabled field.
 */
package eu.belnelia.hangman;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

final class CloudSaveClickListener implements View.OnClickListener
{
    final Einstellungen activity;

    CloudSaveClickListener( final Einstellungen activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onClick ( final View view )
    {

        SharedPreferences options = activity.getSharedPreferences ( "options", Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = options.edit ();

        // The new value comes from the in-memory flag, not from the check box. Both start from the
        // same stored value in onCreate.
        if ( activity.cloudSaveEnabled )
        {
            editor.putBoolean( "googlecloudsaveaktiviert", false ).commit ();
            activity.cloudSaveEnabled = false;
        }
        else
        {
            editor.putBoolean( "googlecloudsaveaktiviert", true ).commit ();
            activity.cloudSaveEnabled = true;
        }
    }
}
