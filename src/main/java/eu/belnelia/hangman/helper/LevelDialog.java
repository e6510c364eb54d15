package eu.belnelia.hangman.helper;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import eu.belnelia.hangman.lite.R;
import eu.belnelia.library.helper.LocalizedResources;

/**
 * Shows a dialog for the successful completion of the current level.
 * The dialog has an OK and a LEAVE-button. Therefore it has to be modal.
 *
 */
public final class LevelDialog
	{
		private Dialog dialog;
		private Button okButton;
		private Button leaveButton;
		private LocalizedResources translator;
		private Context context;

		/**
		 *
		 * @param context
		 * @param title_key name of string for title
		 * @param text_key name of string for text
		 * @param punktetext_key HTML text for the points
		 * @param image_key name of drawable for image
		 */
		public LevelDialog(final Context context, final String title_key, final String text_key, final String punktetext_key, final String image_key)
			{
			this.context = context;
			this.translator = new LocalizedResources(this.context);

			this.dialog = new Dialog(this.context);
			this.dialog.setContentView(R.layout.newleveldialog);

			// Show title and message.
			this.dialog.setTitle(this.translator.getLocalizedString(title_key));
			// Back key and outside touches do not close the dialog; only code calling dismiss(),
			// such as a button listener, can.
			this.dialog.setCancelable(false);
			TextView text;
			text = (TextView)this.dialog.findViewById(R.id.NLDleveltext);
			text.setText(this.translator.getLocalizedString(text_key));

			text = (TextView)this.dialog.findViewById(R.id.NLDpunktetext);
			// Unlike the other keys, this argument is rendered as HTML directly, not looked up as
			// a string name.
			text.setText(Html.fromHtml(punktetext_key));

			// Add image and define behaviour of buttons.
			final ImageView levelImage = (ImageView)this.dialog.findViewById(R.id.NLDimage);
			// Any failure finding or setting the image is only logged; the dialog still shows
			// without it.
			try
				{
				levelImage.setImageResource(this.translator.getDrawableId(image_key));
				}
			catch(final Exception e)
			{e.printStackTrace();}

			this.okButton = (Button)this.dialog.findViewById(R.id.NLDButtonOK);
			this.okButton.setText(this.translator.getLocalizedString("tx_button_ok"));

			this.leaveButton = (Button)this.dialog.findViewById(R.id.NLDButtonVerlassen);
			this.leaveButton.setText(this.translator.getLocalizedString("tx_button_verlassen"));

			}


		public final void show()
			{this.dialog.show();}

		public final void dismiss()
			{dialog.dismiss();}

		/**
		 * Buttons do nothing until a listener is set, and a click never dismisses the dialog by
		 * itself.
		 */
		public final void setOkListener(final View.OnClickListener l)
			{
			this.okButton.setOnClickListener(l);
			}

		public final void setLeaveListener(final View.OnClickListener l)
			{
			this.leaveButton.setOnClickListener(l);
			}
	}
