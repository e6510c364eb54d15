/*
 * Runs when the name dialog is cancelled without a button. It stores the same dismiss flag as the
 * cancel button, so onBackPressed stops asking.
 */
package eu.belnelia.hangman;

import android.content.DialogInterface;

final class NameDialogCancelListener implements DialogInterface.OnCancelListener
{
    final Einstellungen activity;

    NameDialogCancelListener( final Einstellungen activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onCancel( final DialogInterface dialog )
    {
        activity.preferences.edit().putBoolean( "einstellungen_name_dismiss", true ).commit();
    }
}
