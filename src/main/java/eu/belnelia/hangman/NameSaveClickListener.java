/*
 * Handles the name dialog's OK button. It saves the typed text as the player name, shows it in the
 * settings screen's name field and closes the dialog.
 */
package eu.belnelia.hangman;

import android.view.View;
import android.widget.EditText;

import eu.belnelia.library.helper.MessageDialog;

final class NameSaveClickListener implements View.OnClickListener
{
    final Einstellungen activity;
    final EditText nameEdit;
    final MessageDialog dialog;

    NameSaveClickListener( final Einstellungen activity, final EditText nameEdit, final MessageDialog dialog )
    {
        this.activity = activity;
        this.nameEdit = nameEdit;
        this.dialog = dialog;
    }

    @Override
    public final void onClick( final View view )
    {
        final String name = nameEdit.getText().toString();
        // The text is saved as typed, even when empty. No dismiss flag is set, so an empty save
        // leaves onBackPressed asking again.
        activity.preferences.edit().putString( "einstellungen_name", name ).commit();
        activity.nameEdit.setText( name );
        dialog.dismiss();
    }
}
