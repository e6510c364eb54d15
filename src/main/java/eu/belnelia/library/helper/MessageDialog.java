/*
 * Wraps an AlertDialog built with an icon, OK and Cancel buttons, and either an optional neutral
 * button or a custom view. Both constructors make the dialog non-cancelable, so it closes only
 * through its buttons or dismiss. setTwoButtons and setThreeButtons register a show listener that
 * replaces the fixed captions and handlers in visible order once the buttons exist. They must
 * therefore be called before show.
 */
package eu.belnelia.library.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import eu.belnelia.library.Drawables;

/**
 * Flexiblerer Dialog um Entwickler vom Alert zu befreien.
 *
 */
public final class MessageDialog
{
    /**
     * Package-private so the show listeners can reach the dialog's buttons.
     */
    AlertDialog alertDialog;
    private Context context;

    public MessageDialog(Context context, String title, String message, boolean withNeutralButton)
    {
        this.context = context;

        // Dialog mit kreativem Text bauen
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        // The captions here are fixed English words; callers that need their own captions or
        // handlers replace them through setTwoButtons or setThreeButtons.
        builder.setCancelable(false)
                .setIcon(Drawables.dialogIcon)
                .setNegativeButton("Cancel", new NegativeButtonListener(this))
                .setPositiveButton("OK", new PositiveButtonListener(this));
        if (withNeutralButton)
        {
            builder.setNeutralButton("NEUTRAL", new NeutralButtonListener(this));
        }
        if (title != null)
        {
            builder.setTitle(title);
        }
        if (message != null)
        {
            builder.setMessage(message);
        }
        alertDialog = builder.create();
    }


    /**
     * Used for input prompts such as the player-name field. This variant never gets a neutral
     * button, so only setTwoButtons fits it.
     */
    public MessageDialog(Context context, View view, String title, String message)
    {
        this.context = context;

        // Dialog mit kreativem Text bauen
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setCancelable(false)
                .setView(view)
                .setIcon(Drawables.dialogIcon)
                .setNegativeButton("Cancel", new ViewNegativeButtonListener(this))
                .setPositiveButton("OK", new ViewPositiveButtonListener(this));
        if (title != null)
        {
            builder.setTitle(title);
        }
        if (message != null)
        {
            builder.setMessage(message);
        }
        alertDialog = builder.create();
    }

    public final void show(int gravity)
    {
        // Showing on an Activity that is already finishing is skipped; a Context that is not an
        // Activity bypasses this check.
        if (context instanceof Activity && ((Activity) context).isFinishing())
        {
            return;
        }

        // A gravity such as Gravity.BOTTOM places the dialog window at that edge of the screen.
        alertDialog.getWindow().setGravity(gravity);
        alertDialog.show();
    }

    public final void dismiss()
    {
        alertDialog.dismiss();
    }

    /**
     * Beschriftung dynamisch ersetzen, wenn geregelte Reihenfolge notwendig
     */
    public final void setTwoButtons(String okButtonCaption, View.OnClickListener okButtonClicker, String cancelButtonCaption, View.OnClickListener cancelButtonClicker)
    {
        // This replaces any show listener set before, so only the last call to setTwoButtons or
        // setThreeButtons takes effect.
        alertDialog.setOnShowListener(new TwoButtonShowListener(this, okButtonCaption, okButtonClicker, cancelButtonCaption, cancelButtonClicker));
    }

    /**
     * Beschriftung dynamisch ersetzen, wenn geregelte Reihenfolge notwendig
     */
    public final void setThreeButtons(String okButtonCaption, View.OnClickListener okButtonClicker, String neutralButtonCaption, View.OnClickListener neutralButtonClicker, String cancelButtonCaption, View.OnClickListener cancelButtonClicker)
    {
        alertDialog.setOnShowListener(new ThreeButtonShowListener(this, okButtonCaption, okButtonClicker, neutralButtonCaption, neutralButtonClicker, cancelButtonCaption, cancelButtonClicker));
    }

    /**
     * Cancel-Listener setzen
     */
    public final void setCancelListener(DialogInterface.OnCancelListener cancelListener)
    {
        // Because of setCancelable(false), the back key does not cancel this dialog, so the
        // listener fires only on an explicit cancel call.
        alertDialog.setOnCancelListener(cancelListener);
    }
}
