/*
 * Handles the intro dialog's skip button. It closes the intro, asks for a player name if none is
 * stored, and turns the intro off for good. The name prompt works the same way as in
 * IntroCancelListener, with saving done by SaveNameClickListener.
 */
package eu.belnelia.library.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

/**
 * Listener to handle clicks in the intro dialog
 *
 */
final class IntroSkipClickListener implements View.OnClickListener
{
    final IntroSplash owner;
    final SharedPreferences.Editor editor;

    IntroSkipClickListener(IntroSplash owner, SharedPreferences.Editor editor)
    {
        this.owner = owner;
        this.editor = editor;
    }

    @Override
    public final void onClick(View view)
    {
        // dismiss does not fire the intro's cancel listener, so the name prompt is shown only
        // once, from here.
        owner.dialog.dismiss();
        // Spielernamen abfragen, falls noch keiner gesetzt ist
        SharedPreferences prefs = IntroSplash.context.getSharedPreferences("einstellungen", Context.MODE_PRIVATE);
        if (prefs.getString("einstellungen_name", "").length() == 0)
        {
            final EditText name = new EditText(IntroSplash.context);
            name.setSingleLine();
            name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
            final MessageDialog dialog = new MessageDialog(IntroSplash.context, name, owner.resources.getLocalizedString("einstellungen_spielername"), owner.resources.getLocalizedString("einstellungen_spielername_summary"));
            OnClickListener dismissListener = new DismissClickListener(owner, dialog);
            OnClickListener saveNameListener = new SaveNameClickListener(owner, name, prefs, dialog);

            dialog.setTwoButtons(owner.resources.getLocalizedString("tx_button_cancel"), dismissListener, owner.resources.getLocalizedString("tx_button_ok"), saveNameListener);
            dialog.show(Gravity.BOTTOM);
        }
        // This runs whether or not the name prompt was shown. The name lives in a different
        // preferences file, "einstellungen", so this commit does not touch it.
        editor.putBoolean("introdeaktiviert", true).commit();
    }
}
