/*
 * Screen for reporting a new word, with an optional category and a list of hints, to a web
 * service. The user types the word, picks a category from the local database or types a new one,
 * and adds hints; the dialog listeners call back into selectCategory and the hint adapter.
 * wortSenden first looks the word up in the local word table, then validates it, encodes and
 * encrypts the word, category and each hint, disables the send button, and posts them with a
 * WordReportCallback. The database helper is reopened on demand and closed after each use.
 */
package eu.belnelia.hangman.activities;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import eu.belnelia.hangman.db.WordDatabaseHelper;
import eu.belnelia.hangman.db.WordStore;
import eu.belnelia.hangman.lite.R;
import eu.belnelia.library.helper.Crypto;
import eu.belnelia.library.helper.LocalizedResources;
import eu.belnelia.library.helper.ToastTask;
import eu.belnelia.library.helper.webservice.JsonPostSender;
import eu.belnelia.library.helper.webservice.WebserviceRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;

public class WortMeldenActivity extends ListActivity
{
	/**
	 * @Local {@link LocalizedResources}
	 */
	LocalizedResources			localizer;
	/**
	 * Uppercased text of the word field, set on each send. Newlines are replaced by spaces after
	 * the length check.
	 */
	String						word;
	EditText					wordInput;
	private AlertDialog			dialog;
	/**
	 * The hint dialog listener adds to this adapter, and taps on list items remove from it.
	 */
	HintAdapter					hintAdapter;
	/**
	 * Category cursor of the latest picker, kept so the next picker can close it.
	 */
	Cursor						cursor;
	private SQLiteDatabase		database;
	private WordDatabaseHelper	dbHelper;
	/**
	 * Filled by the dialog listeners each time they hide the keyboard.
	 */
	protected InputMethodManager	inputMethodManager;
	/**
	 * Disabled when a report is posted; wortSenden re-enables it only when the word is already
	 * known.
	 */
	Button						addWordButton;
	private String hint;
	private String kategorie;
	private WordStore wordStore;
	private TextView kategorieText;

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.hintAdapter = new HintAdapter(this);

		this.setListAdapter(this.hintAdapter);

		this.localizer = new LocalizedResources(this);

		// Encodes words before they are compared with the wort column of the local table.
		this.wordStore = new WordStore("WORD_STORE_KEY");
		
		// Only exactly "de" selects the German layout.
		if (this.localizer.language.matches("de"))
			this.setContentView(R.layout.wort_melden_de);
		else
			this.setContentView(R.layout.wort_melden_en);


		this.addWordButton = (Button) this.findViewById(R.id.button_wort_einfuegen);
	}

	@Override
	protected void onPause()
	{
		// Dismisses a still-open category picker so it is not left showing once the activity
		// pauses.
		if ((this.dialog != null) && this.dialog.isShowing())
		{
			this.dialog.dismiss();
		}
		super.onPause();
	}

	/**
	 * Takes a View so it can serve as a click handler; the view is ignored.
	 */
	public void neueKategorie(final View view)
	{
		this.neueKategorie();
	}
	/**
	 * Clears the category area and inflates the language's button row into it, undoing
	 * selectCategory. wortSenden calls it with null.
	 */
	public void resetKategorie(final View view)
	{
		final LinearLayout catList = (LinearLayout)this.findViewById(R.id.WMA_linearLayoutKategorie);
		catList.removeAllViews();
		final LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (this.localizer.language.matches("de"))
			inflater.inflate(R.layout.kategoriebuttonrow_de, catList,true);
		else
			inflater.inflate(R.layout.kategoriebuttonrow_en, catList,true);
	}

	public void wortSenden(final View button)
	{
		this.wordInput = (EditText)this.findViewById(R.id.wort_einzufuegen);
		this.kategorieText = (TextView) this.findViewById(R.id.wma_kategorietext);
		// The word is uppercased before the lookup and the length check, so both see the uppercase
		// form.
		this.word = this.wordInput.getText().toString().toUpperCase();

		// Helper and database are created lazily and reopened if an earlier call closed them,
		// since each use closes both at its end.
		if (this.dbHelper == null)
		{
			this.dbHelper = new WordDatabaseHelper(this);
		}
		if ((this.database==null)&&(this.dbHelper!=null))
			this.database = this.dbHelper.getReadableDatabase();

		if ((this.database!=null)&&(this.dbHelper!=null)&&(!this.database.isOpen()))
			this.database = this.dbHelper.getReadableDatabase();

		// The encoded word is matched against the table woerter_<language>, for example
		// woerter_de. Any matching row means the word is already known.
		final String wort = this.wordStore.encode(this.word);

		final String wortTabelle = "woerter_" + this.localizer.language;
		final Cursor zumWortCursor = this.database.query(wortTabelle, new String[] { "_id", "wort" },
				"wort=?", new String[] { wort }, null, null, null);
		boolean schonDrin = zumWortCursor.getCount() > 0;

		zumWortCursor.close();

		// alte Ressourcen schließen
		if (this.database.isOpen())
			this.database.close();

		if (this.dbHelper != null)
			this.dbHelper.close();

		// A known word resets the form (field, category row, hints, add-hint image and send
		// button), and nothing is sent.
		if (schonDrin)
		{
			// Wort schon gemeldet...
			final ToastTask tt = new ToastTask(this, false);
			tt.execute(this.localizer.getLocalizedString("WMA_gemeldet")
					+ this.word);
			this.wordInput.setText("");
			this.resetKategorie(null);

			this.hintAdapter.clear();
			this.enableAddHint();
			this.addWordButton.setEnabled(true);
			return;
		}
		// findViewById gives null when no category row was inflated by selectCategory; the
		// category is then sent empty.
		if (this.kategorieText==null)
		{
			this.kategorie = "";
		}
		else
		{
			this.kategorie = this.kategorieText.getText().toString().toUpperCase();
		}
		// Words of 0 to 2 characters stop here with a toast. This check runs after the known-word
		// lookup.
		if (this.word.length() < 3)
		{
			Toast.makeText(this, this.localizer.getLocalizedString("WMA_wort_zu_kurz"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (this.word.contains("\n"))
		{
			this.word = this.word.replace("\n", " ");
		}
		if (this.kategorie.contains("\n"))
		{
			this.kategorie = this.kategorie.replace("\n", " ");
		}

		try
		{

			// Each value is URL-encoded as UTF-8, then encrypted and hex-encoded by Crypto before
			// it goes into the parameters.
			this.encodedWord = URLEncoder.encode(this.word, "UTF-8");
			this.encodedCategory = URLEncoder.encode(this.kategorie, "UTF-8");

		}catch (final UnsupportedEncodingException e2)
		{
			e2.printStackTrace();
		}

		final WebserviceRequest ws = new WordReportCallback(this);

		// The parameters are action, wort, kategorie, hint1 to hintN in list order, and sprache.
		// Two hints give the keys hint1 and hint2.
		final Hashtable<String, String> values = new Hashtable<String, String>();
		String hintName = "";
		values.put("action", "wort");
		try
		{
			values.put("wort", Crypto.toHex(Crypto.encrypt(this.encodedWord)));
			values.put("kategorie", Crypto.toHex(Crypto.encrypt(this.encodedCategory)));

			for (int i = 0; i < this.hintAdapter.getCount(); i++)
			{
				this.hint = (String) this.hintAdapter.getItem(i);
				if (this.hint.contains("\n"))
				{
					this.hint = this.hint.replace("\n", " ");
				}
				try
				{
					this.encodedHint = URLEncoder.encode(this.hint, "UTF-8");

				}catch (final UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
				try
				{
					this.encodedHintValue = Crypto.toHex(Crypto.encrypt(this.encodedHint));

				}catch (final Exception e)
				{
					e.printStackTrace();
				}
				hintName = "hint" + (i + 1);
				values.put(hintName, this.encodedHintValue);
			}
		} catch (final Exception e)
		{
			;
		}
		values.put("sprache", this.localizer.language);

		ws.setPassword("<WEBSERVICE_PASSWORD>");
		ws.setUser("Hangman");
		ws.setUrl("https://www.webservice.example/hangman/webservice/wortservice.php");

		ws.setParams(values);
		ws.disable();

		// Disabled before the post starts so a second tap cannot send the same report again.
		this.addWordButton.setEnabled(false);
		new JsonPostSender(ws, this);
	}

	private void neueKategorie()
	{
		// Both listeners get the same text field so each can hide its keyboard. OK passes the text
		// to selectCategory.
		final AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle(this.localizer.getLocalizedString("WMA_neue_kategorie_titel"));
		alert.setMessage(this.localizer
				.getLocalizedString("WMA_neue_kategorie_message"));

		// Set an EditText view to get user input
		final AutoCompleteTextView input = new AutoCompleteTextView(this);
		alert.setView(input);

		alert.setPositiveButton(
				this.localizer
						.getLocalizedString("tx_button_ok"),
				new CategoryConfirmListener(this, input));

		alert.setNegativeButton(
				this.localizer
						.getLocalizedString("tx_button_cancel"),
				new CategoryCancelListener(this, input));

		alert.show();
	}

	/**
	 * Shows the given category in the category area, as a typed one is shown.
	 */
	final void selectCategory(final String kategorieName)
	{
		// Replaces whatever is in the category area, buttons or an earlier category row, with one
		// kategorierow whose text view then holds the name.
		final LinearLayout catList = (LinearLayout)this.findViewById(R.id.WMA_linearLayoutKategorie);
		catList.removeAllViews();
		catList.addView(((LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.kategorierow, null));
		((TextView)this.findViewById(R.id.wma_kategorietext)).setText(kategorieName);
	}

	/**
	 * Undoes the state HintAdapter sets at five hints: the image becomes tappable again and fully
	 * opaque at alpha 255.
	 */
	public final void enableAddHint()
	{
		final ImageView addHintView = (ImageView) this.findViewById(R.id.wma_add_hint);
		addHintView.setClickable(true);
		addHintView.setAlpha(255);
	}

	@Override
	protected void onListItemClick(final ListView l, final View v, final int position, final long id)
	{
		// Tapping a hint row removes that hint; removeHint re-enables adding once fewer than five
		// remain.
		this.hintAdapter.removeHint(position);
		super.onListItemClick(l, v, position, id);
	}

	/**
	 * Opens a single-choice dialog of the distinct category names that appear in
	 * woerter_<language>_kategorien, sorted ascending. The picked item goes to
	 * WordPickDialogListener.
	 */
	public void kategorieWaehlen(final View view)
	{
		if (this.dbHelper == null)
		{
			this.dbHelper = new WordDatabaseHelper(this);
		}
		if ((this.database==null)||(this.dbHelper!=null))
			this.database = this.dbHelper.getReadableDatabase();

		if (((this.database!=null)||(this.dbHelper!=null))&&(!this.database.isOpen()))
			this.database = this.dbHelper.getReadableDatabase();

		try
		{
			// The cursor of an earlier picker is closed before the new one replaces it.
			if (this.cursor != null)
				this.cursor.close();
			// Table and column names carry the language code, for example kategoriename_de and
			// woerter_de_kategorien. The _id column, taken from kategorien, is required by
			// SimpleCursorAdapter.
			this.cursor = this.database.rawQuery("SELECT distinct kategoriename_"
					+ this.localizer.language + ", k._id FROM kategorien k INNER JOIN woerter_"
					+ this.localizer.language + "_kategorien wk ON k.kategorie_id = wk.kategorie_id ORDER BY kategoriename_"
					+ this.localizer.language + " ASC", null);

			this.cursor.moveToFirst();

			final SimpleCursorAdapter cursorAdapter = new SimpleCursorAdapter(this,
					android.R.layout.select_dialog_singlechoice,
					this.cursor, new String[] { "kategoriename_" + this.localizer.language },
					new int[] { android.R.id.text1 });
			cursorAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(this.localizer.getLocalizedString("MA_waehle_kategorie"));
			// -1 means no item is preselected.
			builder.setSingleChoiceItems(cursorAdapter, -1, new WordPickDialogListener(this));
			this.dialog = builder.create();
			this.dialog.show();
		}finally
		{
			// The finally block closes the database and the helper after the dialog is shown,
			// whether the query succeeded or threw.
			if (this.database != null)
				this.database.close();

			if (this.dbHelper != null)
				this.dbHelper.close();
		}
	}

	/**
	 * Per-send intermediate values: the URL-encoded hint, word and category, and the encrypted hex
	 * of the current hint. encodedWord starts empty.
	 */
	private String encodedHint;

	private String encodedWord = "";

	private String encodedCategory;

	private String encodedHintValue;

	/**
	 * OK appends the typed text to hintAdapter; cancel only hides the keyboard.
	 */
	public void hintHinzufuegen(final View view)
	{
		final AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle(this.localizer.getLocalizedString("WMA_neuer_hint_titel"));
		alert.setMessage(this.localizer
				.getLocalizedString("WMA_neue_hint_message"));

		// Set an EditText view to get user input
		final AutoCompleteTextView input = new AutoCompleteTextView(this);
		alert.setView(input);

		alert.setPositiveButton(this.localizer.getLocalizedString("tx_button_ok"),
				new HintConfirmListener(this, input));

		alert.setNegativeButton(this.localizer.getLocalizedString("tx_button_cancel"),
				new HintCancelListener(this, input));

		alert.show();
	}
}
