/*
 * Once its MessageDialog is shown, relabels and rewires the dialog's three visible buttons in the
 * order they sit in the button bar. The AlertDialog's buttons can only be reached after it is
 * shown, so the work waits for onShow. A listener set directly on a button bypasses the handlers
 * the builder attached, so the given listeners must dismiss the dialog themselves if needed.
 */
package eu.belnelia.library.helper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;

final class ThreeButtonShowListener implements DialogInterface.OnShowListener
{
    final MessageDialog owner;
    final String firstText;
    final View.OnClickListener firstListener;
    final String secondText;
    final View.OnClickListener secondListener;
    final String thirdText;
    final View.OnClickListener thirdListener;

    ThreeButtonShowListener(MessageDialog owner, String firstText, View.OnClickListener firstListener, String secondText, View.OnClickListener secondListener, String thirdText, View.OnClickListener thirdListener)
    {
        this.owner = owner;
        this.firstText = firstText;
        this.firstListener = firstListener;
        this.secondText = secondText;
        this.secondListener = secondListener;
        this.thirdText = thirdText;
        this.thirdListener = thirdListener;
    }

    @Override
    public final void onShow(DialogInterface dialog)
    {
        // The positive button's parent is the button bar; its children can include spacers and
        // hidden buttons, hence the filtering below.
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
        // This needs at least three visible buttons, which exist only when the dialog was built
        // with its neutral button. With fewer, the indexing below throws
        // ArrayIndexOutOfBoundsException.
        Button[] asArray = new Button[buttons.size()];
        buttons.toArray(asArray);
        // Order follows position in the bar, not button role, so firstText lands on whichever
        // visible button comes first there.
        Button firstButton = asArray[0];
        firstButton.setText(firstText);
        firstButton.setOnClickListener(firstListener);
        Button secondButton = asArray[1];
        secondButton.setText(secondText);
        secondButton.setOnClickListener(secondListener);
        Button thirdButton = asArray[2];
        thirdButton.setText(thirdText);
        thirdButton.setOnClickListener(thirdListener);
    }
}
