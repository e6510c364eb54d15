/*
 * Stores the typed player name in the "einstellungen" preferences and closes the name prompt.
 */
package eu.belnelia.library.helper;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

/**
 * Listener to handle clicks in the player name dialog
 *
 */
final class SaveNameClickListener implements View.OnClickListener
{
    final IntroSplash owner;
    final EditText nameField;
    final SharedPreferences prefs;
    final MessageDialog dialog;

    SaveNameClickListener(IntroSplash owner, EditText name, SharedPreferences pref, MessageDialog dialog)
    {
        this.owner = owner;
        nameField = name;
        prefs = pref;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        String namePlayer = nameField.getText().toString();
        // An empty field stores "", which the intro listeners treat as no name, so the prompt
        // comes back the next time they run. The field's filter caps input at 15 characters.
        prefs.edit().putString("einstellungen_name", namePlayer).commit();
        dialog.dismiss();
    }
}
