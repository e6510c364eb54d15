/*
 * When the intro dialog is cancelled instead of closed with a button, asks for a player name if
 * none is stored yet. The prompt is a MessageDialog around a single-line text field, and it
 * reaches the context and resources through IntroSplash. Saving and closing are left to
 * SaveNameClickListener and DismissClickListener. This listener does not set "introdeaktiviert",
 * so the intro can come back on a later launch.
 */
package eu.belnelia.library.helper;

import android.content.DialogInterface;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View.OnClickListener;
import android.widget.EditText;

/**
 * Listener to handle cancelling the intro dialog
 *
 */
final class IntroCancelListener implements DialogInterface.OnCancelListener
{
    final IntroSplash owner;

    IntroCancelListener(IntroSplash owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface)
    {
        // Spielernamen abfragen, falls noch keiner gesetzt ist
        SharedPreferences prefs = IntroSplash.context.getSharedPreferences("einstellungen", Context.MODE_PRIVATE);
        // A missing name (default "") or an empty stored name brings up the prompt; any stored
        // name, even one character long, skips it.
        if (prefs.getString("einstellungen_name", "").length() == 0)
        {
            final EditText name = new EditText(IntroSplash.context);
            name.setSingleLine();
            name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
            final MessageDialog dialog = new MessageDialog(IntroSplash.context, name, owner.resources.getLocalizedString("einstellungen_spielername"), owner.resources.getLocalizedString("einstellungen_spielername_summary"));
            OnClickListener dismissListener = new DismissClickListener(owner, dialog);
            OnClickListener saveNameListener = new SaveNameClickListener(owner, name, prefs, dialog);

            // The first caption and listener go to the first visible dialog button (see
            // TwoButtonShowListener), so that button reads as cancel and only dismisses.
            dialog.setTwoButtons(owner.resources.getLocalizedString("tx_button_cancel"), dismissListener, owner.resources.getLocalizedString("tx_button_ok"), saveNameListener);
            dialog.show(Gravity.BOTTOM);
        }
    }
}
