/*
 * Once its MessageDialog is shown, puts two captions and click listeners on the dialog's first two
 * visible buttons, counted in button-bar order. It is the two-button form of
 * ThreeButtonShowListener and, like it, does its work in onShow, once the shown dialog's buttons
 * can be reached.
 */
package eu.belnelia.library.helper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;

final class TwoButtonShowListener implements DialogInterface.OnShowListener
{
    final MessageDialog owner;
    final String firstText;
    final View.OnClickListener firstListener;
    final String secondText;
    final View.OnClickListener secondListener;

    /**
     * The first caption and listener go to the first visible button and the second pair to the
     * second, whatever role those buttons have.
     */
    TwoButtonShowListener(MessageDialog owner, String positiveButtonCaption, View.OnClickListener positiveButtonClicker, String negativeButtonCaption, View.OnClickListener negativeButtonClicker)
    {
        this.owner = owner;
        firstText = positiveButtonCaption;
        firstListener = positiveButtonClicker;
        secondText = negativeButtonCaption;
        secondListener = negativeButtonClicker;
    }

    @Override
    public final void onShow(DialogInterface dialog)
    {
        // Hidden buttons and children of the bar that are not buttons are skipped. With the
        // dialog's OK and Cancel both visible, the list holds exactly those two.
        ViewGroup viewGroup = (ViewGroup) owner.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).getParent();
        int buttonCount = viewGroup.getChildCount();
        ArrayList<Button> buttons = new ArrayList<>();
        for (int i = 0; i < buttonCount; i++)
        {
            // Buttons gleich nach sichtbar und Button herausfiltern
            if (viewGroup.getChildAt(i).getVisibility() == View.VISIBLE)
            {
                if (viewGroup.getChildAt(i) instanceof Button)
                {
                    View view = viewGroup.getChildAt(i);
                    buttons.add((Button) view);
                }
            }
        }
        // Fewer than two visible buttons make the indexing below throw
        // ArrayIndexOutOfBoundsException; a third visible button is left unchanged.
        Button[] asArray = new Button[buttons.size()];
        buttons.toArray(asArray);
        Button firstButton = asArray[0];
        firstButton.setText(firstText);
        // A listener set directly on the button replaces the dialog's own handling, so it must
        // dismiss the dialog itself, as DismissClickListener and SaveNameClickListener do.
        firstButton.setOnClickListener(firstListener);
        Button secondButton = asArray[1];
        secondButton.setText(secondText);
        secondButton.setOnClickListener(secondListener);
    }
}
