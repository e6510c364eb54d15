/*
 * Handles the name dialog's cancel button. It stores the dismiss flag that stops onBackPressed
 * from asking for a name again, then closes the dialog.
 */
package eu.belnelia.hangman;

import android.view.View;

import eu.belnelia.library.helper.MessageDialog;

final class NameCancelClickListener implements View.OnClickListener
{
    final Einstellungen activity;
    final MessageDialog dialog;

    NameCancelClickListener( final Einstellungen activity, final MessageDialog dialog )
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick( final View view )
    {
        activity.preferences.edit().putBoolean( "einstellungen_name_dismiss", true ).commit();
        dialog.dismiss();
    }
}
