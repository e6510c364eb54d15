/*
 * Runs one hangman round after another on an Android screen. The word comes either from a
 * per-language SQLite word list or, when the stored category id is -2, from text typed into a
 * player dialog; it is shown as underscores and revealed letter by letter as the 26 letter buttons
 * are pressed. onButtonClick tints and disables the pressed button and hands the letter to
 * gefundenNochNicht. That method updates the display, the round points and the miss counter; on a
 * win or loss it records statistics, unlocks figures and gallows by level, and opens an
 * end-of-round dialog. The gallows images are scaled to the screen in onCreate, the hanging figure
 * is rebuilt as a looping frame animation after every miss, and neueRunde resets the shared round
 * state before waehleWort draws the next word. The database is opened on demand by openDatabase
 * and closed after each query and in the pause, stop and destroy callbacks.
 */
package eu.belnelia.hangman.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.InputFilter;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import eu.belnelia.hangman.Main;
import eu.belnelia.hangman.db.WordDatabaseHelper;
import eu.belnelia.hangman.db.WordStore;
import eu.belnelia.hangman.helper.FrameAnimationDrawable;
import eu.belnelia.hangman.helper.LevelDialog;
import eu.belnelia.hangman.helper.SaveGame;
import eu.belnelia.hangman.lite.R;
import eu.belnelia.library.helper.AppRater;
import eu.belnelia.library.helper.ImageScaler;
import eu.belnelia.library.helper.LocalizedResources;
import eu.belnelia.library.helper.MessageDialog;
import eu.belnelia.library.helper.highscore.ScoreSender;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Random;

public class SpielflaecheActivity extends Activity{

	/**
	 * changeRun is created and posted to timerHandler in onResume, and removed again in onPause.
	 */
	Handler timerHandler;
	Runnable changeRun;
	int elapsedSeconds;
	boolean timerStopped;
	Random rand = new Random();
	private FirebaseAnalytics mFirebaseAnalytics;

	private SQLiteDatabase db;
	private WordDatabaseHelper dbHelper;
	private Cursor sqlCursor, catCursor, sqlIds;
	private String catQuery, wordQuery;
	private LinkedList<String> ids, catIds;
	private String kategorieId, wortId;

	private char[] staticWordChar;
	private char[] anzeige;

	String gespeicherterZustand;

	int groesse;

	LocalizedResources tr;

	private View galStuff, galgenContainer;
	LinearLayout galInnen;
	private LinearLayout head, foot;
	RelativeLayout galgenBild;

	ImageView mannBild;
	
	SharedPreferences optionen;

	FrameAnimationDrawable frameAnimation;
	
	private ImageScaler scaler;
	
	int kategorieIdInt;
	/**
	 * Both numbers are the stored list selections plus one, so they start at 1; they pick the
	 * "mann"/"galgen" drawables, the frame arrays and the usage counters.
	 */
	private int manNummer, galgenNummer;
	long[] muster = {0, 100};
	/**
	 * langesMuster is played on a correct guess and nochOderLoesung on a miss; as Vibrator.vibrate
	 * expects, the arrays alternate pause and vibration lengths in milliseconds.
	 */
	long[] langesMuster = {0, 300};
	long[] nochOderLoesung = {0, 150, 100, 150};
	/**
	 * The ids run from A to Z in alphabetical order. buchstabenButtonsReset and neueRunde walk
	 * this array, and its length of 26 bounds the loops that build the names "button_01" to
	 * "button_26".
	 */
	int[] buttonIds = {R.id.button_01, R.id.button_02, R.id.button_03, R.id.button_04, R.id.button_05,
					   R.id.button_06, R.id.button_07, R.id.button_08, R.id.button_09, R.id.button_10,
					   R.id.button_11, R.id.button_12, R.id.button_13, R.id.button_14, R.id.button_15,
					   R.id.button_16, R.id.button_17, R.id.button_18, R.id.button_19, R.id.button_20,
					   R.id.button_21, R.id.button_22, R.id.button_23, R.id.button_24, R.id.button_25,
					   R.id.button_26 };
	/**
	 * gefundenNochNicht sets this flag when it unlocks a figure or gallows. levelUpCounter then
	 * holds the reached level, 1 to 8, and indexes levelTitel and levelBild at levelUpCounter-1.
	 */
	private boolean levelAufgestiegen = false;
	private int levelUpCounter = -1;
	/**
	 * There are twelve entries, but only indices 0 to 7 are reached, because levelUpCounter is
	 * only ever set to 1 through 8.
	 */
	private String[] levelTitel = {"SA_level_vogel", "SA_level_baum", "SA_level_schaf", "SA_level_baustelle",
						  "SA_level_maus", "SA_level_zelle", "SA_level_kuh", "SA_level_bruecke",
						  "SA_level_klassik_hangman", "SA_level_klassik_galgen", "SA_level_drachen_hangman", "SA_level_burg_galgen"};
	private String[] levelBild = {"level_vogel", "level_baum", "level_schaf", "level_baustelle",
			  "level_maus", "level_zelle", "level_kuh", "level_bruecke",
			  "level_klassik_hangman", "level_klassik_galgen", "level_drachen", "level_burg"};

	MessageDialog dialog;
	
	protected String player1, player2, eingabeWort;
	protected boolean abgebrochen = false;
	/**
	 * fullAnimation is set for figures 3 and 5. abgebrochenOderBeendet marks a round that ended in
	 * a win or loss, so that onDestroy does not count it as aborted.
	 */
	boolean fullAnimation, abgebrochenOderBeendet;
	/**
	 * Both names must be saved before zweispielerbedingungen shows the dialog for entering the
	 * word.
	 */
	boolean spielerName1Gespeichert = false, spielerName2Gespeichert = false;
	boolean spielerEins = false;
	String nameEins;
	private String nameZwei;
	
	Animation schaukeln;
	
	private WordStore wordStore;

	SaveGame statistik;
	Vibrator vibrator;

	boolean vibrationAn = false;
	/**
	 * punkte holds the points of the current round, two per revealed position. gesamtPunkte is the
	 * running total read from SaveGame.
	 */
	int punkte = 0;
	int gesamtPunkte;

	private String staticWord = "";
	String toDisplay = "";

	/**
	 * hints[0] holds the label shown before any hint is opened; hints[1] to hints[5] hold the hint
	 * texts, or null when a hint is missing. hintCurrent indexes this array, and hintsUsed counts
	 * the paid hints, each costing 10 % of the round points.
	 */
	private String[] hints = {"Hinweis anzeigen ->","","","","",""};
	int hintsUsed = 0;
	int hintCurrent = 0;
	/**
	 * Counts the misses still allowed: 6 means nothing is drawn yet, and 0 or less means the round
	 * is lost.
	 */
	int fehlversuch = 6;
	private String kategorie = "";
	int level = 0;
	int naechstesLevel = 0;

	private float random;

	String newItem = null;
	boolean showDialog = false;

	/**
	 * Set on each letter press and cleared only when the round goes on, so further presses are
	 * ignored while a letter is handled or an end dialog is open; neueRunde clears it as well.
	 */
	boolean buttonspamFilter = false;

	TextView hinweis, punktezahl, gesamtpunktezahl, ebene, wortBild, kategorieHinweis;
	Button button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		optionen = this.getSharedPreferences("options", MODE_PRIVATE);

		// The statistics must be loaded before levelVonPunkten and punkteLevel run, because both
		// read gesamtPunkte.
		statistik = SaveGame.getInstance();
		statistik.loadFromPreferences(this);
		gesamtPunkte = statistik.getTotalPoints();

		tr = new LocalizedResources(this);
		scaler = new ImageScaler();

		level = levelVonPunkten();
		
		naechstesLevel = punkteLevel();
		
		abgebrochenOderBeendet = false;

		hints[0] = tr.getLocalizedString("SA_showhints");
		// The category name and id are stored under language-specific keys. The default id "-1"
		// makes ladeWortliste query every category.
		if(tr.language.matches("de")) {
			kategorie = optionen.getString("kategoriename_de", tr.getLocalizedString("MA_alle_kategorien"));
			kategorieId = optionen.getString("kategoriedbid_de", "-1");

		} else {
			kategorie = optionen.getString("kategoriename_en", tr.getLocalizedString("MA_alle_kategorien"));
			kategorieId = optionen.getString("kategoriedbid_en", "-1");
		}
		// The stored id must be an integer string; -2 selects the mode where the word is typed in,
		// and that mode is excluded from all statistics counters.
		kategorieIdInt = Integer.parseInt(kategorieId);

		if (kategorieIdInt != -2){
			int gestartetWert = statistik.getStartedGames()+1;
			statistik.setStartedGames(gestartetWert);
		}
		
		wordStore = new WordStore("WORD_STORE_KEY");

		int x, y;

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		// The word list is loaded before the layout is built, so the id queue exists when
		// waehleWort runs further down; in the -2 mode this call returns at once.
		ladeWortliste();
		
		manNummer = Integer.valueOf(optionen.getString("mannlistselected", "0"))+1;
		galgenNummer = Integer.valueOf(optionen.getString("galgenlistselected", "0"))+1;

		mFirebaseAnalytics.logEvent("Spielfläche_gestartet", null);

		// Each start increments a per-figure and a per-gallows usage counter, kept as a string in
		// the "options" preferences; for example "mann2used" goes from "4" to "5". commit writes
		// synchronously.
		String manBenutzt = "mann"+manNummer+"used";
		int manBenutztWert = Integer.valueOf(optionen.getString(manBenutzt, "0"))+1;
		optionen.edit().putString(manBenutzt, String.valueOf(manBenutztWert)).commit();
		String galgenBenutzt = "galgen"+galgenNummer+"used";
		int galgenBenutztWert = Integer.valueOf(optionen.getString(galgenBenutzt, "0"))+1;
		optionen.edit().putString(galgenBenutzt, String.valueOf(galgenBenutztWert)).commit();

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		// setContentView must come before any findViewById below.
		setContentView(R.layout.spiel);
		vibrationAn = optionen.getBoolean("vibration", true);

		galInnen = (LinearLayout)findViewById(R.id.linearLayout6);
		galgenBild = (RelativeLayout)findViewById(R.id.relativeLayout4);
		// y is five ninths of the screen height, and the division happens first: a height of 1920
		// gives 1920/9 = 213, times 5 = 1065.
		Display mDisplay = getWindowManager().getDefaultDisplay();
		x = mDisplay.getWidth(); 
		y = mDisplay.getHeight()/9*5;

		int verhaeltnis = 0;
		// The gallows is 15:13; only when its width-scaled height fits is it scaled to the width.
		if ((float) y / x >= 13f / 15) {
			// On a 1080 x 1920 screen the ratio 1065/1080 is about 0.99, which is above 13/15
			// (about 0.87). verhaeltnis therefore stays 0, and the gallows becomes 1080 wide and
			// 1080*13/15 = 936 high. When the ratio is lower, the height y sets the size and the
			// width is y*15/13.
			verhaeltnis=0;
		} else {
			verhaeltnis=1;
		}

		// If an image fails to load, the error is printed and the view keeps its layout
		// background.
		try{
			if (verhaeltnis!=0) {
				galInnen.setBackgroundDrawable(ImageScaler.loadScaledDrawable(getResources(),
						tr.getDrawableId("galgen_"+galgenNummer), y*15/13, y));
				galInnen.getLayoutParams().height = y;
				galInnen.getLayoutParams().width = y*15/13;
			} else {
				galInnen.setBackgroundDrawable(ImageScaler.loadScaledDrawable(getResources(),
						tr.getDrawableId("galgen_"+galgenNummer), x, x*13/15));
				galInnen.getLayoutParams().width = x;
				galInnen.getLayoutParams().height = x*13/15;
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		// The front overlay is always scaled to the screen width x, whichever branch was chosen
		// above.
		try{
			galgenBild.setBackgroundDrawable(ImageScaler.loadScaledDrawable(getResources(),
					tr.getDrawableId("galgen_"+galgenNummer+"_front"), x, x*13/15));
		} catch(Exception e){
			e.printStackTrace();
		}

		if (verhaeltnis!=0) {
			galgenBild.getLayoutParams().height = y;
			galInnen.getLayoutParams().width = y*15/13;
		} else {
			galgenBild.getLayoutParams().width = x;
			galgenBild.getLayoutParams().height = x*13/15;
		}

		// galStuff and galgenContainer are given the same box as the gallows so that the stacked
		// layers line up.
		galStuff = findViewById(R.id.relativeLayout3);
		if (verhaeltnis!=0) {
			galStuff.getLayoutParams().height = y;
			galStuff.getLayoutParams().width = y*15/13;
		} else {
			galStuff.getLayoutParams().width = x;
			galStuff.getLayoutParams().height = x*13/15;
		}

		galgenContainer = findViewById(R.id.linearLayout7);
		if (verhaeltnis!=0) {
			galgenContainer.getLayoutParams().width = y*15/13;
		} else {
			galgenContainer.getLayoutParams().width = x;
		}

		head =(LinearLayout)findViewById(R.id.SA_kopf_gross);
		foot =(LinearLayout)findViewById(R.id.linearLayoutButtons);
		Display displayl = getWindowManager().getDefaultDisplay();
		// The button area takes three ninths of the screen height and the header one ninth;
		// skaliereButtons uses the same three ninths.
		foot.getLayoutParams().height = displayl.getHeight()/9*3;

		int weiteBgs = displayl.getWidth();
		int hoeheBgs = displayl.getHeight();
		try{
			head.setBackgroundDrawable(ImageScaler.loadScaledDrawable(getResources(),
					R.drawable.kopf, weiteBgs, hoeheBgs/9));
			foot.setBackgroundDrawable(ImageScaler.loadScaledDrawable(getResources(),
					R.drawable.boden, weiteBgs, hoeheBgs/9*3));

		}catch(Exception e){
			e.printStackTrace();
		}

		// kategorieHinweis is set here because updateScore resizes its text.
		kategorieHinweis = (TextView)findViewById(R.id.tv_category);
		kategorieHinweis.setText(tr.getLocalizedString("MA_kategorietext")+": "+kategorie);

		// updateScore also looks up hinweis and wortBild, which waehleWort writes to, so it must
		// run before the first word is chosen.
		updateScore();
		if (kategorieIdInt != -2){
			waehleWort();
		} else {
			zweispielerbedingungen();
		}

		animateButtons();

		switchHint();
		
		skaliereButtons();

		mFirebaseAnalytics.logEvent("Werbung_Admob_angefordert", null);

		// The banner uses the smart size, and its unit id is read from a raw string resource.
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adViewLayout);
		adLayout.setGravity(Gravity.CENTER);
		AdView ad = new AdView(this);
		ad.setAdSize(AdSize.SMART_BANNER);
		ad.setAdUnitId(tr.getRawString("admob_id_spiel"));
		adLayout.addView(ad);
		ad.loadAd(new AdRequest.Builder().build());
		
		// Figures 3 and 5 play all of their frames; every other figure plays half of its frames
		// forward and back, as built in loadHangmanFrames.
		if(manNummer==3 || manNummer==5){
			fullAnimation = true;
		} else {
			fullAnimation = false;
		}
		
		buchstabenButtonsReset();
	}

	@Override
	protected void onResume() {
		super.onResume();        

		// The database is reopened here because onPause closed it.
		openDatabase();
		MobileAds.initialize(getApplicationContext(), tr.getRawString("admob_pub_id"));

		random = rand.nextFloat()*10;

		// A fresh runnable is posted once, 980 ms from now; onPause removes it from the handler.
		changeRun = new TimerTickRunnable(this);

		timerHandler = new Handler();
		timerHandler.postDelayed(changeRun, 980);

		// onPause cleared the figure view and recycled its frames, so the figure is rebuilt here
		// for the current miss count.
		updateHangman();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		db.close();
		db = null;
		dbHelper.close();
		dbHelper = null;
		
		// A round counts as aborted only when the activity ends before a win or loss has set
		// abgebrochenOderBeendet, and never in the -2 mode.
		if (!abgebrochenOderBeendet && kategorieIdInt != -2){
			int abgebrochenWert = statistik.getAbortedGames()+1;
			statistik.setAbortedGames(abgebrochenWert);
		}
		
		// The backgrounds of the header, footer and both gallows layers are released; see
		// stripImageView.
		stripImageView(head);
		stripImageView(foot);
		stripImageView(galInnen);
		stripImageView(galgenBild);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("FH", gespeicherterZustand);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onPause() {
		super.onPause();

		if(db.isOpen()){
			db.close();
		}
		if(dbHelper != null) {
			dbHelper.close();
		}
		
        timerHandler.removeCallbacks(changeRun);
        if(mannBild != null) {
			mannBild.setBackgroundDrawable(null);
			mannBild.setImageDrawable(null);
        }

		// The frame bitmaps are recycled after the animation stops, so they cannot be drawn again;
		// updateHangman in onResume loads new ones.
		if(frameAnimation != null) {
			frameAnimation.stop();
			for (int i = 0; i < frameAnimation.getNumberOfFrames(); i++) {
				Drawable frame = frameAnimation.getFrame(i);
				if (frame instanceof BitmapDrawable) {
					((BitmapDrawable) frame).getBitmap().recycle();
				}
				frame.setCallback(null);
			}
		}

	}
	@Override
	protected void onStop() {
		super.onStop();
		
		if (db != null && db.isOpen()){
			db.close();
		}
		if(dbHelper != null) {
			dbHelper.close();
		}
		
		vibrator.cancel();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onBackPressed() {
		vibrator.cancel();
		
		Intent back = new Intent(getApplicationContext(),
				Main.class);
		// REORDER_TO_FRONT brings an existing Main instance forward instead of stacking a new one
		// on top, and finish ends this screen.
		back.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(back);
		finish();		
		super.onBackPressed();
	}
	
	/**
	 * All 26 cases do the same thing for their letter: disable the button, dim it to alpha 120,
	 * tint it green on a hit or red on a miss with MULTIPLY, and pass the letter on to
	 * gefundenNochNicht. Both the tint check and the reveal are case-sensitive comparisons against
	 * staticWord with an upper-case letter.
	 */
	public void onButtonClick(View v) {
		// The flag is set before the letter is handled and is cleared by gefundenNochNicht only
		// when the round goes on.
		if(!buttonspamFilter){
			buttonspamFilter = true;
			switch (v.getId())
			{
			case R.id.button_01:
				button = (Button)findViewById(R.id.button_01);
				button.setEnabled(false);
				button.getBackground().setAlpha(120);
				if (staticWord.contains("A")){
					button.getBackground().setColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY);
				}else {
					button.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
				}
				gefundenNochNicht('A');

				break;
			case R.id.button_02:
				button = (Button)findViewById(R.id.button_02);
				button.setEnabled(false);
				button.getBackground().setAlpha(120);
				if (staticWord.contains("B")){
					button.getBackground().setColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY);
				}else {
					button.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
				}
				gefundenNochNicht('B');	

				break;
			case R.id.button_03:
				button = (Button)findViewById(R.id.button_03);
				button.setEnabled(false);
				button.getBackground().setAlpha(120);
				if (staticWord.contains("C")){
					button.getBackground().setColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY);
				}else {
					button.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
				}
				gefundenNochNicht('C');	

				break;
			case R.id.button_04:
				button = (Button)findViewById(R.id.button_04);
				button.setEnabled(false);
				button.getBackground().setAlpha(120);
				if (staticWord.contains("D")){
					button.getBackground().setColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY);
				}else {
					button.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
				}
				gefundenNochNicht('D');	

				break;
			case R.id.button_05:
				button = (Button)findViewById(R.id.button_05);
				button.setEnabled(false);
				button.getBackground().setAlpha(120);
				if (staticWord.contains("E")){
					button.getBackground().setColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY);
				}else {
					button.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
				}
				gefundenNochNicht('E');	

				break;
			case R.id.button_06:
				button = (Button)findViewById(R.id.button_06);
				button.setEnabled(false);
				button.getBackground().setAlpha(120);
				if (staticWord.contains("F")){
					button.getBackground().setColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY);
				}else {
					button.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
				}
				gefundenNochNicht('F');	

				break;
			case R.id.button_07:
				button = (Button)findViewById(R.id.button_07);
				button.setEnabled(false);
				button.getBackground().setAlpha(120);
				if (staticWord.contains("G")){
					button.getBackground().setColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY);
				}else {
					button.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
				}
				gefundenNochNicht('G');	

				break;
			case R.id.button_08:
				button = (Button)findViewById(R.id.button_08);
				button.setEnabled(false);
				button.getBackground().setAlpha(120);
				if (staticWord.contains("H")){
					button.getBackground().setColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY);
				}else {
					button.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
				}
				gefundenNochNicht('H');	

				break;
			case R.id.button_09:
				button = (Button)findViewById(R.id.button_09);
				button.setEnabled(false);
				button.getBackground().setAlpha(120);
				if (staticWord.contains("I")){
					button.getBackground().setColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY);
				}else {
					button.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
				}
				gefundenNochNicht('I');	

				break;
			case R.id.button_10:
				button = (Button)findViewById(R.id.button_10);
				button.setEnabled(false);
				button.getBackground().setAlpha(120);
				if (staticWord.contains("J")){
					button.getBackground().setColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY);
				}else {
					button.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
				}
				gefundenNochNicht('J');	

				break;
			case R.id.button_11:
				button = (Button)findViewById(R.id.button_11);
				button.setEnabled(false);
				button.getBackground().setAlpha(120);
				if (staticWord.contains("K")){
					button.getBackground().setColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY);
				}else {
					button.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
				}
				gefundenNochNicht('K');	

				break;
			case R.id.button_12:
				button = (Button)findViewById(R.id.button_12);
				button.setEnabled(false);
				button.getBackground().setAlpha(120);
				if (staticWord.contains("L")){
					button.getBackground().setColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY);
				}else {
					button.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
				}
				gefundenNochNicht('L');	

				break;
			case R.id.button_13:
				button = (Button)findViewById(R.id.button_13);
				button.setEnabled(false);
				button.getBackground().setAlpha(120);
				if (staticWord.contains("M")){
					button.getBackground().setColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY);
				}else {
					button.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
				}
				gefundenNochNicht('M');	

				break;
			case R.id.button_14:
				button = (Button)findViewById(R.id.button_14);
				button.setEnabled(false);
				button.getBackground().setAlpha(120);
				if (staticWord.contains("N")){
					button.getBackground().setColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY);
				}else {
					button.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
				}
				gefundenNochNicht('N');	

				break;
			case R.id.button_15:
				button = (Button)findViewById(R.id.button_15);
				button.setEnabled(false);
				button.getBackground().setAlpha(120);
				if (staticWord.contains("O")){
					button.getBackground().setColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY);
				}else {
					button.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
				}
				gefundenNochNicht('O');	

				break;
			case R.id.button_16:
				button = (Button)findViewById(R.id.button_16);
				button.setEnabled(false);
				button.getBackground().setAlpha(120);
				if (staticWord.contains("P")){
					button.getBackground().setColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY);
				}else {
					button.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
				}
				gefundenNochNicht('P');	

				break;
			case R.id.button_17:
				button = (Button)findViewById(R.id.button_17);
				button.setEnabled(false);
				button.getBackground().setAlpha(120);
				if (staticWord.contains("Q")){
					button.getBackground().setColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY);
				}else {
					button.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
				}
				gefundenNochNicht('Q');	

				break;
			case R.id.button_18:
				button = (Button)findViewById(R.id.button_18);
				button.setEnabled(false);
				button.getBackground().setAlpha(120);
				if (staticWord.contains("R")){
					button.getBackground().setColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY);
				}else {
					button.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
				}
				gefundenNochNicht('R');	

				break;
			case R.id.button_19:
				button = (Button)findViewById(R.id.button_19);
				button.setEnabled(false);
				button.getBackground().setAlpha(120);
				if (staticWord.contains("S")){
					button.getBackground().setColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY);
				}else {
					button.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
				}
				gefundenNochNicht('S');	

				break;
			case R.id.button_20:
				button = (Button)findViewById(R.id.button_20);
				button.setEnabled(false);
				button.getBackground().setAlpha(120);
				if (staticWord.contains("T")){
					button.getBackground().setColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY);
				}else {
					button.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
				}
				gefundenNochNicht('T');	

				break;
			case R.id.button_21:
				button = (Button)findViewById(R.id.button_21);
				button.setEnabled(false);
				button.getBackground().setAlpha(120);
				if (staticWord.contains("U")){
					button.getBackground().setColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY);
				}else {
					button.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
				}
				gefundenNochNicht('U');	

				break;
			case R.id.button_22:
				button = (Button)findViewById(R.id.button_22);
				button.setEnabled(false);
				button.getBackground().setAlpha(120);
				if (staticWord.contains("V")){
					button.getBackground().setColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY);
				}else {
					button.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
				}
				gefundenNochNicht('V');	

				break;
			case R.id.button_23:
				button = (Button)findViewById(R.id.button_23);
				button.setEnabled(false);
				button.getBackground().setAlpha(120);
				if (staticWord.contains("W")){
					button.getBackground().setColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY);
				}else {
					button.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
				}
				gefundenNochNicht('W');	

				break;
			case R.id.button_24:
				button = (Button)findViewById(R.id.button_24);
				button.setEnabled(false);
				button.getBackground().setAlpha(120);
				if (staticWord.contains("X")){
					button.getBackground().setColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY);
				}else {
					button.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
				}
				gefundenNochNicht('X');	

				break;
			case R.id.button_25:
				button = (Button)findViewById(R.id.button_25);
				button.setEnabled(false);
				button.getBackground().setAlpha(120);
				if (staticWord.contains("Y")){
					button.getBackground().setColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY);
				}else {
					button.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
				}
				gefundenNochNicht('Y');	

				break;
			case R.id.button_26:
				button = (Button)findViewById(R.id.button_26);
				button.setEnabled(false);
				button.getBackground().setAlpha(120);
				if (staticWord.contains("Z")){
					button.getBackground().setColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY);
				}else {
					button.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
				}
				gefundenNochNicht('Z');	

				break;
			// A view id that is not one of the letter buttons is only logged as an analytics
			// event.
			default:
				Bundle bundle = new Bundle();
				bundle.putString("Button:", ""+v.getId());
				mFirebaseAnalytics.logEvent("Error_SpielflächeActivity", bundle);
				break;
			}
		}
	}

	public void onButtonClickHints(View v)
	{
		switch (v.getId()){
		case R.id.bt_nexthint:
			// A hint is charged only when moving onto one that has not been paid for yet. With
			// hintsUsed = hintCurrent = 1, pressing next charges a hint and hintsUsed becomes 2.
			// After stepping back to 1 with hintsUsed at 2, pressing next does not charge again.
			if(hintsUsed <= (hintCurrent)){
				hintsUsed = hintsUsed+1;
				punktezahl = (TextView) findViewById(R.id.punkte);
				// Example: with punkte 20 and hintsUsed 2 the label reads "20-20%=16", since
				// round(0.2*20) = 4.
				punktezahl.setText(tr.getLocalizedString("SA_punkte")+" "+punkte+"-"+hintsUsed*10+"%="+(punkte-Math.round(hintsUsed*0.1f*punkte)));
			}

			// This condition always holds, so hintCurrent rises on every press. What keeps
			// hints[hintCurrent] inside the array is switchHint, which disables the next button at
			// index 5 or when the following hint is null or empty.
			if(hints.length+1 > hintCurrent){
				hintCurrent = hintCurrent+1;
			}
			hinweis = (TextView) findViewById(R.id.tv_hint);
			hinweis.setText(hints[hintCurrent]);
			switchHint();
			break;
		case R.id.bt_previoushint:
			// Because switchHint disables the previous button at 0 and 1, stepping back stops at
			// hint 1 and the label in hints[0] is not shown again.
			if(hintCurrent > 0){
				hintCurrent = hintCurrent - 1;
			}
			switchHint();
			hinweis = (TextView) findViewById(R.id.tv_hint);
			hinweis.setText(hints[hintCurrent]);
			break;
		default:
			Bundle bundle = new Bundle();
			bundle.putString("Button:", ""+v.getId());
			mFirebaseAnalytics.logEvent("Error_SpielflächeActivity", bundle);
			break;
		}  
	}

	/**
	 * Refreshes the total, round and level labels, resets the hint line to hints[0], and sizes
	 * each text so that a sample string fills a fixed share of the screen width.
	 */
	final void updateScore()
	{
		gesamtpunktezahl = (TextView)this.findViewById(R.id.tv_gesamtpunkte);
		gesamtpunktezahl.setText(tr.getLocalizedString("STA_gesamtpunkte")+gesamtPunkte);

		punktezahl = (TextView)this.findViewById(R.id.punkte);
		punktezahl.setText(tr.getLocalizedString("SA_punkte")+" "+punkte+"-"+hintsUsed*10+"%="+(punkte-Math.round(hintsUsed*0.1f*punkte)));

		ebene = (TextView)this.findViewById(R.id.tv_stufe);

		// punkteLevel returns 9999999 once the last level is reached, and the label then shows
		// "/-" instead of a target.
		if (naechstesLevel!=9999999){
			ebene.setText(tr.getLocalizedString("SA_level")+" "+level+" - "+tr.getLocalizedString("SA_nextlevel")+" "+gesamtPunkte+"/"+naechstesLevel);
		} else {
			ebene.setText(tr.getLocalizedString("SA_level")+" "+level+" - "+tr.getLocalizedString("SA_nextlevel")+" "+gesamtPunkte+"/-");
		}

		hinweis = (TextView)findViewById(R.id.tv_hint);
		hinweis.setText(hints[0]);

		wortBild = (TextView)findViewById(R.id.text_aktuelleswort);

		Display mDisplay = getWindowManager().getDefaultDisplay();

		// Textgrößen werden so gewählt, dass ein Mustertext einen festen Anteil der Bildschirmbreite einnimmt
		int faktor2 = (mDisplay.getWidth())/2;
		// Each text is measured at size 100 and then rescaled, because text width grows in
		// proportion to size. Example: on a 1080-wide screen faktor2 is 540 and the target is 351
		// px; if the sample measures 702 px at size 100, the size becomes 351/702*100 = 50.
		gesamtpunktezahl.setTextSize(100);
		String wortBGP = "Gesamtpunkte: 99999";
		Rect boundsBGP = new Rect();
		Paint painterBGP = gesamtpunktezahl.getPaint();
		painterBGP.getTextBounds(wortBGP, 0, wortBGP.length(), boundsBGP);
		int breiteBGP = boundsBGP.right - boundsBGP.left;
		float textgroeseBGP=100f, brows = faktor2*0.65f;

		textgroeseBGP = ((brows / breiteBGP)*100);
		gesamtpunktezahl.setTextSize(textgroeseBGP);

		punktezahl.setTextSize(100);
		String wortBPH = "Punkte: 999-99%=999";
		Rect boundsBPH  = new Rect();
		Paint painterBPH  = punktezahl.getPaint();
		painterBPH.getTextBounds(wortBPH, 0, wortBPH.length(), boundsBPH);
		int breiteBPH = boundsBPH.right - boundsBPH.left;
		float textgroeseBPH=100, browsBPH = faktor2*0.65f;

		textgroeseBPH = ((browsBPH / breiteBPH)*100);

		punktezahl.setTextSize(textgroeseBPH);

		// The level line uses 55 % of the full width. The hint line takes 1.5 times that size and
		// the word 3 times.
		int faktor = (mDisplay.getWidth());
		ebene.setTextSize(100);
		String wortEbene = "Level 12 - Naechstes Level: 99999/99999";
		Rect boundsEbene = new Rect();
		Paint painterEbene = ebene.getPaint();
		painterEbene.getTextBounds(wortEbene, 0, wortEbene.length(), boundsEbene);
		int breiteEbene = boundsEbene.right - boundsEbene.left;
		float browsEbene = faktor*0.55f;

		float textgroesseEbene = ((browsEbene / breiteEbene)*100);
		ebene.setTextSize(textgroesseEbene);

		hinweis.setTextSize(textgroesseEbene*1.5f);

		wortBild.setTextSize(textgroesseEbene*3);

		kategorieHinweis.setTextSize(100);
		String wortKG = "Kategorie: Persoenlichkeiten (9999)";
		Rect boundsKG = new Rect();
		Paint painterKG = kategorieHinweis.getPaint();
		// Only the first 34 characters of the sample are measured, and the category label is
		// scaled to 60 % of the width.
		painterKG.getTextBounds(wortKG, 0, 34, boundsKG);
		int breiteKG = boundsKG.right - boundsKG.left;
		float textgroeseKG=100, browsKG = faktor*0.6f;

		textgroeseKG = ((browsKG / breiteKG)*100);
		kategorieHinweis.setTextSize(textgroeseKG);
	}

	/**
	 * Each letter button becomes a square whose side is the smaller of a seventh of the screen
	 * width and a quarter of the button area, which is three ninths of the height. On 1080 x 1920,
	 * 1080/7 = 154 and (1920/9*3)/4 = 159, so the side is 154.
	 */
	private void skaliereButtons(){

		DecimalFormat f = new DecimalFormat("00");
		
		Display mDisplay2 = getWindowManager().getDefaultDisplay();
		int x2 = mDisplay2.getWidth();
		int y2 = mDisplay2.getHeight()/9*3; 

		if(x2/7<y2/4){
			y2 = x2/7;
		} else {
			y2 = y2/4;
		}

		for(int i = 1; i<=buttonIds.length; i++){
			try{
				// The ids are looked up by name, "button_01" and so on; a name that cannot be
				// found only prints a stack trace.
				findViewById(tr.getViewId("button_"+f.format(i))).getLayoutParams().height = y2;
				findViewById(tr.getViewId("button_"+f.format(i))).getLayoutParams().width = y2;
			} catch(Exception e){
				e.printStackTrace();
			}
		}		
	}	

	final void animateButtons(){

		DecimalFormat f = new DecimalFormat("00");
		for(int i = 1; i<=buttonIds.length; i++){
			try{
				schaukeln = AnimationUtils.loadAnimation(this, R.anim.shake);

				// A new animation is loaded for each button so each gets its own duration between
				// 0 and 500 ms. The random float times 50000 is rounded and then integer-divided
				// by 100; for example 0.4321 gives 21605, which becomes 216 ms.
				schaukeln.setDuration(Math.round(rand.nextFloat()*500f*100f)/100);

				findViewById(tr.getViewId("button_"+f.format(i))).setAnimation(schaukeln);
			} catch(Exception e){
				e.printStackTrace();
			}
		}		
	}	

	/**
	 * Fills the queue ids with the word ids of the chosen category, or of all categories when the
	 * id is -1, in shuffled order.
	 */
	private void ladeWortliste()
	{
		if(kategorieIdInt == -2){
			return;
		}
		openDatabase();
		
		SharedPreferences mPrefs = getSharedPreferences("einstellungen",MODE_PRIVATE);
		
		ids = new LinkedList<String>();
		catIds = new LinkedList<String>();

		// kategorieId is placed directly into the SQL text, and so is the language code.
		if(kategorieId.matches("-1")){
			catQuery = "SELECT DISTINCT(kategorie_id) FROM woerter_"+tr.language+"_kategorien";
		} else{
			catQuery = "SELECT DISTINCT(kategorie_id) FROM woerter_"+tr.language+"_kategorien where kategorie_id = "+kategorieId;
		}

		try{
			catCursor = db.rawQuery(catQuery, null);

			catCursor.moveToFirst();

			while (!catCursor.isAfterLast()) {
				catIds.add(catCursor.getString(0));

				catCursor.moveToNext();
			}
			catCursor.close();

			// For each category id, the word ids joined to that category are read. When
			// "einstellungen_id" in the "einstellungen" preferences is empty, only rows with lite
			// 'x' are admitted; otherwise rows with 'x' or 'y' are admitted.
			do{
				wordQuery = "";
				// The do-while loop runs at least once. If no category id was found, poll yields
				// null, the condition becomes "= null", and SQL matches no rows for it.
				wordQuery += "SELECT * FROM (SELECT w.wort_id FROM woerter_"+tr.language+" w INNER JOIN woerter_"+tr.language+"_kategorien wk ON w.wort_id = wk.wort_id "
						+"where wk.kategorie_id = "+catIds.poll();
				if(mPrefs.getString("einstellungen_id", "").length() == 0){
					wordQuery += " AND lite in('x')";
				}
				if(mPrefs.getString("einstellungen_id", "").length() != 0){
					wordQuery += " AND lite in('x','y')";
				}
				wordQuery += ") ORDER BY RANDOM()";
				sqlIds = db.rawQuery(wordQuery, null);

				sqlIds.moveToFirst();

				while (!sqlIds.isAfterLast()) {
					ids.add(sqlIds.getString(0));

					sqlIds.moveToNext();
				}

				sqlIds.close();
			} while (!catIds.isEmpty());

			// Shuffling the combined list mixes the categories, so ids is not grouped by category.
			Collections.shuffle(ids,
					new Random(System.currentTimeMillis()));

		} catch(Exception e){
		} finally{
			// After any failure, ids keeps whatever was collected so far. The database is closed
			// in every case, and openDatabase reopens it when needed.
			if(db != null) db.close();
		}
	}

	/**
	 * Drives the -2 mode through a chain of dialogs: an exit prompt when abgebrochen is set,
	 * otherwise the dialog for the first name, then the second name, then the word. Only the
	 * dialog for the first step still missing is shown on each call.
	 */
	final void zweispielerbedingungen(){
		SharedPreferences mPrefs = getSharedPreferences("einstellungen",MODE_PRIVATE);

		if(abgebrochen){
			dialog = new MessageDialog(this, tr.getLocalizedString("SA_zweispieler_abbruch_titel"), tr.getLocalizedString("SA_zweispieler_abbruch_text"),false);

			dialog.setTwoButtons(tr.getLocalizedString("tx_button_cancel"), new DisableFlagClickListener(this),
					tr.getLocalizedString("tx_button_beenden"), new ExitToMainClickListener(this));
			dialog.show(Gravity.CENTER);
		}

		if(abgebrochen){
			return;
		}

		if(!spielerName1Gespeichert || !spielerName2Gespeichert){
			if(!spielerName1Gespeichert){
				String spielername1str;

				// The first name defaults to "spielername1" from the options, then to
				// "einstellungen_name", and then to a localized placeholder.
				if(optionen.getString("spielername1", "").length()==0){
					spielername1str = mPrefs.getString("einstellungen_name", "");
				} else {
					spielername1str = optionen.getString("spielername1", "");
				}
				final EditText eingabe1;
				eingabe1 = new EditText(SpielflaecheActivity.this);
				eingabe1.setSingleLine();

				if(spielername1str.length()==0){
					eingabe1.setText(tr.getLocalizedString("SA_zweispieler_name1_spieler1"));
				} else {
					eingabe1.setText(spielername1str);
				}
				// The first name is limited to 20 characters and the second to 15.
				eingabe1.setFilters(new InputFilter[] {
						new InputFilter.LengthFilter(20)
				});

				dialog = new MessageDialog(SpielflaecheActivity.this, eingabe1, tr.getLocalizedString("SA_zweispieler_name1_titel"), tr.getLocalizedString("SA_zweispieler_name1_text"));

				dialog.setTwoButtons(tr.getLocalizedString("tx_button_verlassen"), new EnableFlagClickListener(this), 
						tr.getLocalizedString("tx_button_ok"), new PlayerOneNameClickListener(this, eingabe1));
				dialog.show(Gravity.CENTER);
			}
			if(spielerName1Gespeichert && !spielerName2Gespeichert){
				String spielername2 = optionen.getString("spielername2", "");

				final EditText eingabe2;
				eingabe2 = new EditText(SpielflaecheActivity.this);
				eingabe2.setSingleLine();

				if(spielername2.length()==0){
					spielername2 = tr.getLocalizedString("SA_zweispieler_name2_spieler2");
					eingabe2.setText(spielername2);
				} else {
					eingabe2.setText(spielername2);
				}
				
				eingabe2.setFilters(new InputFilter[] {
						new InputFilter.LengthFilter(15)
				});
				dialog = new MessageDialog(SpielflaecheActivity.this, eingabe2, tr.getLocalizedString("SA_zweispieler_name2_titel"), tr.getLocalizedString("SA_zweispieler_name2_text"));

				dialog.setTwoButtons(tr.getLocalizedString("tx_button_verlassen"), new EnableFlagAltClickListener(this), 
						tr.getLocalizedString("tx_button_ok"), new PlayerTwoNameClickListener(this, eingabe2));
				dialog.show(Gravity.CENTER);
			}
		}
		if(spielerName1Gespeichert && spielerName2Gespeichert){
			// spielerEins decides which player's name appears in the dialog title; the other name
			// starts the dialog text.
			if(spielerEins){
				nameEins = player1;
				nameZwei = player2;
			} else {
				nameEins = player2;
				nameZwei = player1;
			}
			final EditText eingabe;
			eingabe = new EditText(SpielflaecheActivity.this);
			eingabe.setSingleLine();
			// The word entry is filtered by WordInputFilter and limited to 20 characters.
			eingabe.setFilters(new InputFilter[] {
					new WordInputFilter(this),
					new InputFilter.LengthFilter(20)});
			eingabe.setText("");

			dialog = new MessageDialog(SpielflaecheActivity.this, eingabe, tr.getLocalizedString("SA_zweispieler_wort_titel")+" "+nameEins, nameZwei+tr.getLocalizedString("SA_zweispieler_wort_text1")+" "+nameEins+" "+tr.getLocalizedString("SA_zweispieler_wort_text2"));

			dialog.setTwoButtons(tr.getLocalizedString("tx_button_verlassen"), new EnableFlagThirdClickListener(this), 
					tr.getLocalizedString("tx_button_ok"), new WordSubmitClickListener(this, eingabe));
			dialog.show(Gravity.CENTER);
		}
	}

	/**
	 * Returns at the first character that Character.isLetter accepts, which includes letters
	 * outside A to Z. An empty string gives false, and a null string throws on toCharArray.
	 */
	public static boolean containsLetter( String s ) {
        for( char ch : s.toCharArray() ) {
            if( Character.isLetter(ch) ) {
                return true;
            }
        }
        return false;
    }

	/**
	 * Sets staticWord and hints for a new round, then fills anzeige with placeholders and shows it
	 * in wortBild.
	 */
	final void waehleWort() {
		if(!kategorieId.matches("-2")){

			// Ids are taken from the head of the queue, and the list is reloaded once it is empty.
			// If even the reload yields no id, wortId is null, the query finds no row, and the
			// exception from reading the empty cursor is caught, so staticWord keeps its previous
			// value.
			if (!ids.isEmpty()){
				wortId = ids.poll();
			} else {
				ladeWortliste();
				wortId = ids.poll();
			}
			openDatabase();

			String wordPicture;
			try {
				// The columns are read by index: 0 is the word, 1 to 5 are the hints, 6 is _id and
				// 7 is the category id.
				sqlCursor = db.rawQuery("SELECT w.wort, w.hint1, w.hint2, w.hint3, w.hint4, w.hint5, w._id, "
						+ "wk.kategorie_id FROM woerter_"+tr.language+" AS w INNER JOIN woerter_"+tr.language+"_kategorien AS wk "
						+ "ON w.wort_id= wk.wort_id where w.wort_id = "+wortId, null);

				sqlCursor.moveToFirst();
				wordPicture = sqlCursor.getString(0);
				wordPicture = wordStore.decode(wordPicture);
				staticWord = wordPicture;

				// For words whose category id is "100", the "no hints" label is shown and every
				// hint slot is set to null, so switchHint keeps the next button disabled.
				if(sqlCursor.getString(7).matches("100")){
					hints[0] = tr.getLocalizedString("SA_keine_hints");
					hints[1] = null;
					hints[2] = null;
					hints[3] = null;
					hints[4] = null;
					hints[5] = null;}
				else{
					hints[0] = tr.getLocalizedString("SA_showhints");
					for(int hint=1; hint<6; hint++) {
						String dec = wordStore.decode(sqlCursor.getString(hint));
						// Empty decoded hints are stored as null, which switchHint treats as
						// missing.
						if(dec.length()==0) {
							hints[hint] = null;
						} else {
							hints[hint] = dec;
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (sqlCursor != null && !sqlCursor.isClosed()) {
					sqlCursor.close();   
				}
				if (db != null) {
					db.close();
				}
			}
		} else {
			staticWord = eingabeWort;
			hints[0] = tr.getLocalizedString("SA_keine_hints");
			hints[1] = null;
			hints[2] = null;
			hints[3] = null;
			hints[4] = null;
			hints[5] = null;
		}

		hinweis.setText(hints[0]);

		if(staticWord != null){
			staticWordChar = staticWord.toCharArray();
		}

		// anzeige has one slot per character of the word: spaces stay spaces and every other
		// character becomes '_'. "AB C", for example, gives "__ _". The toDisplay built here is
		// replaced right away by updateAnzeigeFalsch.
		anzeige = new char[staticWord.length()];
		toDisplay ="";

		for (int i=0; i<staticWord.length(); i++) {
			if (staticWordChar[i] == ' ') {
				anzeige[i] = ' ';
				toDisplay += "  ";

			} else {
				anzeige[i] = '_';
				toDisplay += "_ ";
			}
		}

		updateAnzeigeFalsch();

		wortBild.setText(toDisplay);
	}

	private void updateAnzeigeFalsch(){
		toDisplay = "";

		// Ziffern und Satzzeichen werden sofort aufgedeckt
		for (int i = 0; i<staticWord.length(); i++) {

			// Character.forDigit with radix 10 yields '0' to '9', so every digit in the word is
			// revealed from the start, together with the four punctuation marks below.
			for(int digit = 0; digit < 10; digit++){
				char current = Character.forDigit(digit, 10);
				if(staticWordChar[i] == current){
					anzeige[i] = staticWordChar[i];
				}
			}
			if(staticWordChar[i] == '\'' || staticWordChar[i] == '-' || staticWordChar[i] == '.' || staticWordChar[i] == '&'){
				anzeige[i] = staticWordChar[i];
			} 
		}

		// Each slot is followed by a space, so "A1" still hidden shows as "_ 1 ".
		for (int i = 0; i<staticWord.length(); i++) {
			toDisplay += anzeige[i]+" ";
		}

		wortBild.setText(toDisplay);
	}

	final void switchHint(){
		// The previous button is enabled only from hintCurrent 2 upward, so it never leads back to
		// the label in hints[0].
		if(hintCurrent != 0 && hintCurrent != 1){
			Button previous = (Button)findViewById(R.id.bt_previoushint);
			previous.getBackground().setAlpha(255);
			previous.setEnabled(true);
		} else {
			Button previous = (Button)findViewById(R.id.bt_previoushint);
			previous.getBackground().setAlpha(90);
			previous.setEnabled(false);
		}

		// Checking hintCurrent != 5 first keeps the read of hints[hintCurrent+1] inside the
		// six-slot array.
		if(hintCurrent != 5 && hints[hintCurrent+1] != null && !hints[hintCurrent+1].equals("")){
			Button next = (Button)findViewById(R.id.bt_nexthint);
			next.getBackground().setAlpha(255);
			next.setEnabled(true);
			return;
		}
		Button next = (Button)findViewById(R.id.bt_nexthint);
		next.getBackground().setAlpha(90);
		next.setEnabled(false);
	}

	/**
	 * If the background is a BitmapDrawable, its bitmap is recycled; any other background is
	 * detached from the view. The background is cleared in both cases. After this the view must
	 * not draw its old background again.
	 */
	public static void stripImageView(View imageView) {
		if (imageView.getBackground() instanceof BitmapDrawable) {
			((BitmapDrawable)imageView.getBackground()).getBitmap().recycle();
		} else if (imageView.getBackground() != null) {
			imageView.getBackground().setCallback(null) ;
			imageView.setBackgroundResource(0);
		}

		imageView.setBackgroundDrawable(null);
		imageView.getResources().flushLayoutCache();
		imageView.destroyDrawingCache ();
	}

	/**
	 * Handles one guessed letter and returns true when it occurs in the word. A hit reveals every
	 * matching position and may end the round as won; a miss uses up one attempt and may end it as
	 * lost.
	 */
	private boolean gefundenNochNicht(char c) {
		boolean gefunden = false;
		if(staticWord.contains(String.valueOf(c))){

			if (vibrationAn) {
				vibrator.vibrate(langesMuster, -1);
			}
			toDisplay = "";
			int revealed=0;
			// Every position holding c is revealed and counted. "ANANAS" with 'A' reveals 3
			// positions, which adds 6 points below.
			for (int i = 0; i<staticWord.length(); i++) {
				if (staticWordChar[i] == c) {
					anzeige[i] = c;
					revealed=revealed+1;
				}
			}

			for (int i = 0; i<staticWord.length(); i++) {
				toDisplay += anzeige[i]+" ";
			}

			wortBild.setText(toDisplay);

			if (kategorieIdInt != -2){
				punkte = punkte+(revealed*2);
				punktezahl = (TextView) findViewById(R.id.punkte);
				punktezahl.setText(tr.getLocalizedString("SA_punkte")+" "+punkte+"-"+hintsUsed*10+"%="+(punkte-Math.round(hintsUsed*0.1f*punkte)));
			}

			// The round is won once no '_' is left in the display string.
			if (!toDisplay.contains("_")) {
				// The net round points are added to the total: with punkte 20 and hintsUsed 2, 16
				// points are added.
				int gesamtdazu = punkte-Math.round(hintsUsed*0.1f*punkte)+gesamtPunkte;

				statistik.updateTotalPoints(gesamtdazu);
				gesamtPunkte=gesamtdazu;
				
				if (kategorieIdInt != -2){
					int gespieltWert = statistik.getPlayedGames()+1;
					statistik.setPlayedGames(gespieltWert);
					int gewonnenWert = statistik.getWonGames()+1;
					statistik.setWonGames(gewonnenWert);
				}
				
				// Used hints are added to the statistics in every mode, including -2.
				int hintsGesamtWert = statistik.getHints()+hintsUsed;
				statistik.setHints(hintsGesamtWert);

				boolean mann2erreicht = optionen.getBoolean("mann2pushed", false);
				boolean mann3erreicht = optionen.getBoolean("mann3pushed", false);
				boolean mann4erreicht = optionen.getBoolean("mann4pushed", false);
				boolean mann5erreicht = optionen.getBoolean("mann5pushed", false);
				boolean mann6erreicht = optionen.getBoolean("mann6pushed", false);
				boolean mann7erreicht = optionen.getBoolean("mann7pushed", false);

				boolean galgen2erreicht = optionen.getBoolean("galgen2pushed", false);
				boolean galgen3erreicht = optionen.getBoolean("galgen3pushed", false);
				boolean galgen4erreicht = optionen.getBoolean("galgen4pushed", false);
				boolean galgen5erreicht = optionen.getBoolean("galgen5pushed", false);
				boolean galgen6erreicht = optionen.getBoolean("galgen6pushed", false);
				boolean galgen7erreicht = optionen.getBoolean("galgen7pushed", false);

				level = levelVonPunkten();

				// Mit jedem neuen Level wird einmalig ein Mann oder Galgen freigeschaltet
				if(level>0){
					if(level>1){
						if(level>2){
							if(level>3){
								if(level>4){
									if(level>5){
										if(level>6){
											if(level>7){
												if(level<=8){
													if(!galgen5erreicht){
														levelAufgestiegen = true;
														levelUpCounter = 8;
														ScoreSender scoreSender = new ScoreSender(this);
														scoreSender.sendAchievement("galgen5_"+tr.language+".php");
														optionen.edit().putBoolean("galgen5pushed", true).commit();
													}
												}
											}
											else {
												if(!mann5erreicht){
													levelAufgestiegen = true;
													levelUpCounter = 7;
													ScoreSender scoreSender = new ScoreSender(this);
													scoreSender.sendAchievement("mann5_"+tr.language+".php");
													optionen.edit().putBoolean("mann5pushed", true).commit();
												}
											}
										}
										else {
											if(!galgen4erreicht){
												levelAufgestiegen = true;
												levelUpCounter = 6;
												ScoreSender scoreSender = new ScoreSender(this);
												scoreSender.sendAchievement("galgen4_"+tr.language+".php");
												optionen.edit().putBoolean("galgen4pushed", true).commit();
											}
										}
									}
									else {
										if(!mann4erreicht){
											levelAufgestiegen = true;
											levelUpCounter = 5;
											ScoreSender scoreSender = new ScoreSender(this);
											scoreSender.sendAchievement("mann4_"+tr.language+".php");
											optionen.edit().putBoolean("mann4pushed", true).commit();
										}
									}
								}
								else {
									if(!galgen3erreicht){
										levelAufgestiegen = true;
										levelUpCounter = 4;
										ScoreSender scoreSender = new ScoreSender(this);
										scoreSender.sendAchievement("galgen3_"+tr.language+".php");
										optionen.edit().putBoolean("galgen3pushed", true).commit();
									}
								}
							}
							else {
								if(!mann3erreicht){
									levelAufgestiegen = true;
									levelUpCounter = 3;
									ScoreSender scoreSender = new ScoreSender(this);
									scoreSender.sendAchievement("mann3_"+tr.language+".php");
									optionen.edit().putBoolean("mann3pushed", true).commit();
								}
							}
						}
						else {
							if(!galgen2erreicht){
								levelAufgestiegen = true;
								levelUpCounter = 2;
								ScoreSender scoreSender = new ScoreSender(this);
								scoreSender.sendAchievement("galgen2_"+tr.language+".php");
								optionen.edit().putBoolean("galgen2pushed", true).commit();
							}
						}
					}
					else {
						if(!mann2erreicht){
							levelAufgestiegen = true;
							levelUpCounter = 1;
							ScoreSender scoreSender = new ScoreSender(this);
							scoreSender.sendAchievement("mann2_"+tr.language+".php");
							optionen.edit().putBoolean("mann2pushed", true).commit();
						}
					}
				}

				abgebrochenOderBeendet = true;
				new AppRater(getApplicationContext());
				AppRater.recordGamePlayed(getApplicationContext());

				// The level dialog takes its title and image from index levelUpCounter-1. The flag
				// is reset so that the next win shows a level dialog only if there is a new
				// unlock.
				if(levelAufgestiegen){
					
					LevelDialog levelDialog = new LevelDialog(SpielflaecheActivity.this, 
							"SA_neues_level", levelTitel[levelUpCounter-1], 
							tr.getLocalizedString("SA_erreichte_punkte")+" "+punkte+"-"+hintsUsed*10+"%="+(punkte-Math.round(hintsUsed*0.1f*punkte))+"<br/>"+tr.getLocalizedString("SA_neue_runde") ,
							levelBild[levelUpCounter-1]);

					levelDialog.setOkListener(new LetterGuessClickListener(this, levelDialog));
					levelDialog.setLeaveListener(new ReturnToMainClickListener(this, levelDialog));
					levelDialog.show();

					levelAufgestiegen=false;

				}  else {
					String message = "";
					// In the -2 mode the end message leaves out the points and the solution.
					if(kategorieIdInt != -2){
						message = tr.getLocalizedString("SA_erreichte_punkte")+" "+punkte+"-"+hintsUsed*10+"%="+(punkte-Math.round(hintsUsed*0.1f*punkte))+"\n\n"+tr.getLocalizedString("SA_loesung")+"\n\n"+staticWord+"\n\n"+tr.getLocalizedString("SA_neue_runde");
					} else {
						message = tr.getLocalizedString("SA_neue_runde");
					}

					dialog = new MessageDialog(this, tr.getLocalizedString("SA_runde_ende"), message , false);

					dialog.setTwoButtons(tr.getLocalizedString("tx_button_verlassen"), new ExitToMainAltClickListener(this), 
							tr.getLocalizedString("tx_button_ok"), new LetterGuessAltClickListener(this));
					dialog.show(Gravity.CENTER);
				}

			} else {
				// The round goes on, so letter presses are accepted again.
				buttonspamFilter = false;
			}

			gefunden = true;
		} else {
			if (vibrationAn) {
				vibrator.vibrate(nochOderLoesung, -1);
			}
			// A miss takes one attempt away and redraws the figure at the next stage.
			fehlversuch--;
			updateHangman();

			if (fehlversuch <= 0) {
				// Two-player rounds are kept out of the statistics, as on a win.
				if (kategorieIdInt != -2){
					int gespieltWert = statistik.getPlayedGames()+1;
					statistik.setPlayedGames(gespieltWert);
					int verlorenWert = statistik.getLostGames()+1;
					statistik.setLostGames(verlorenWert);
				}

				// The full word replaces the spaced placeholder display.
				wortBild.setText(staticWord);
				abgebrochenOderBeendet = true;
				new AppRater(getApplicationContext());
				AppRater.recordGamePlayed(getApplicationContext());

				dialog = new MessageDialog(this, tr.getLocalizedString("SA_runde_ende"),
						tr.getLocalizedString("SA_verloren")+"\n\n"+tr.getLocalizedString("SA_loesung")+"\n\n"+staticWord+"\n\n"+tr.getLocalizedString("SA_neue_runde"),
						false);

				dialog.setTwoButtons(tr.getLocalizedString("tx_button_verlassen"), new ExitToMainSecondClickListener(this), 
						tr.getLocalizedString("tx_button_ok"), new LetterGuessSecondClickListener(this));
				dialog.show(Gravity.CENTER);
			} else {
				buttonspamFilter = false;
			}
		}
		return gefunden;
	}

	/**
	 * Maps the total points to a level through fixed thresholds: 70, 175, 335, 565, 925, 1500,
	 * 2500, 4000, 7250, 11500, 18500 and 25000. For example, 400 points give level 3, and 25000 or
	 * more give 12.
	 */
	final int levelVonPunkten(){
		if(gesamtPunkte>=70){
			if(gesamtPunkte>=175){
				if(gesamtPunkte>=335){
					if(gesamtPunkte>=565){
						if(gesamtPunkte>=925){
							if(gesamtPunkte>=1500){
								if(gesamtPunkte>=2500){
									if(gesamtPunkte>=4000){
										if(gesamtPunkte>=7250){
											if(gesamtPunkte>=11500){
												if(gesamtPunkte>=18500){
													if(gesamtPunkte>=25000){
														return 12;
													}
													return 11;
												}
												return 10;
											}
											return 9;
										}
										return 8;
									}
									return 7;
								}
								return 6;
							}
							return 5;
						}
						return 4;
					}
					return 3;
				}
				return 2;
			}
			return 1;
		}
		return 0;
	}

	/**
	 * Returns the threshold of the next level for the same ladder as levelVonPunkten. For example,
	 * 400 points give 565; at 25000 or more, 9999999 signals that no level is left.
	 */
	final int punkteLevel(){
		if(gesamtPunkte>=70){
			if(gesamtPunkte>=175){
				if(gesamtPunkte>=335){
					if(gesamtPunkte>=565){
						if(gesamtPunkte>=925){
							if(gesamtPunkte>=1500){
								if(gesamtPunkte>=2500){
									if(gesamtPunkte>=4000){
										if(gesamtPunkte>=7250){
											if(gesamtPunkte>=11500){
												if(gesamtPunkte>=18500){
													if(gesamtPunkte>=25000){
														return 9999999;
													}
													return 25000;
												}
												return 18500;
											}
											return 11500;
										}
										return 7250;
									}
									return 4000;
								}
								return 2500;
							}
							return 1500;
						}
						return 925;
					}
					return 565;
				}
				return 335;
			}
			return 175;
		}
		return 70;
	}

	/**
	 * With 6 attempts left the figure is cleared. With 5 down to 1 left, stages 1 to 5 are loaded,
	 * and at 0 or below, stage 6. Any exception is swallowed.
	 */
	final void updateHangman(){

		try{

			if (fehlversuch==6){

				mannBild =(ImageView)findViewById(R.id.iv_mann);
				mannBild.setBackgroundDrawable(null);
			} else if (fehlversuch==5){
				loadHangmanFrames(1);

			} else if (fehlversuch==4){
				loadHangmanFrames(2);

			} else if (fehlversuch==3){
				loadHangmanFrames(3);

			} else if (fehlversuch==2){
				loadHangmanFrames(4);

			} else if (fehlversuch==1){
				loadHangmanFrames(5);

			} else {
				loadHangmanFrames(6);

			}
		} catch (Exception e){
		}
	}

	/**
	 * Replaces the figure with a looping animation for one stage, built from the drawables
	 * "mann<figure>_<stage>_<NN>", each shown for 300 ms, and places it on the gallows.
	 */
	@SuppressWarnings("deprecation")
	private void loadHangmanFrames(int index) {
		mannBild =(ImageView)findViewById(R.id.iv_mann);
		Display mDisplay = getWindowManager().getDefaultDisplay();
		int x2 = mDisplay.getWidth();
		
		int widthRelGalgenBild = galInnen.getMeasuredWidth();
		int heightRelGalgenBild = galInnen.getMeasuredHeight();

		try {

			if(frameAnimation!= null) {
				frameAnimation.stop();
			}
			
			// From stage 2 on, the frame field of the previous animation is copied into the new
			// one, so the motion carries on across stages.
			int temporaryFrame = 1;
			if(index > 1){
				temporaryFrame = frameAnimation.frame;
			}
			
			if(mannBild != null) {
				mannBild.setBackgroundDrawable(null);
				mannBild.setImageDrawable(null);
			}

			// The old frame bitmaps are recycled before the new ones are loaded.
			if (frameAnimation != null) {
				for (int i = 0; i < frameAnimation.getNumberOfFrames(); i++) {
					Drawable frame = frameAnimation.getFrame(i);
					if (frame instanceof BitmapDrawable) {
						if (((BitmapDrawable) frame).getBitmap() != null) {
							((BitmapDrawable) frame).getBitmap().recycle();
						}
					}
					frame.setCallback(null);
				}
			} 

			int[] arrayInt;
			// Only the length of the integer array "man"+manNummer is used here, as the number of
			// frames per stage.
			arrayInt = getResources().getIntArray(tr.getArrayId("man"+manNummer));
			int framebreaks = arrayInt.length;

			frameAnimation = new FrameAnimationDrawable(arrayInt);

			int scaleBreite, scaleHoehe = 0;
			// The figure is 11/30 of the gallows width and 20/11 as high as it is wide: a gallows
			// 1080 wide gives 396 x 720.
			scaleBreite = galInnen.getLayoutParams().width*11/30;
			scaleHoehe = scaleBreite*20/11;

			if(fullAnimation){
				for(int j = 1; j <= framebreaks; j++ ) {
					String number;
					// Frame numbers are padded to two digits, so frame 7 becomes "07".
					if(j<10){
						number = "0"+j;

					} else {
						number = ""+j;

					}
					
					Drawable drawable = ImageScaler.loadScaledDrawable(getResources(),
							tr.getDrawableId("mann"+manNummer+"_"+index+"_"+number), 
							scaleBreite, scaleHoehe);
					
					frameAnimation.addFrame(drawable, 300);
				}
			}
			
			// Ohne volle Animation wird die erste Hälfte vor- und wieder zurückgespielt
			if(!fullAnimation){
				// Without the full animation, frames play forward and back. With framebreaks 10,
				// frames 1 to 6 play, then 5 down to 2, and the loop returns to 1 without a jump.
				for(int j = 1; j <= (framebreaks/2+1); j++ ) {
					String number;
					if(j<10){
						number = "0"+j;

					} else {
						number = ""+j;

					}
					Drawable drawable = ImageScaler.loadScaledDrawable(getResources(),
							tr.getDrawableId("mann"+manNummer+"_"+index+"_"+number), 
							scaleBreite, scaleHoehe);

					frameAnimation.addFrame(drawable, 300);
				}
			}

			if(!fullAnimation){
				for(int j = (framebreaks/2); j > 1; j-- ) {
					String number;
					if(j<10){
						number = "0"+j;

					} else {
						number = ""+j;

					}

					Drawable drawable = ImageScaler.loadScaledDrawable(getResources(),
							tr.getDrawableId("mann"+manNummer+"_"+index+"_"+number), 
							scaleBreite, scaleHoehe);

					frameAnimation.addFrame(drawable, 300);
				}
			}

			mannBild.setBackgroundDrawable(frameAnimation);

			frameAnimation.setOneShot(false);

			frameAnimation.frame = (temporaryFrame);
			
			mannBild.getLayoutParams().width = scaleBreite;
			mannBild.getLayoutParams().height = scaleHoehe;

				// The left margin is half the screen space beside the gallows plus 39 % of the
				// gallows width, and the top margin is 6.5 % of its height. A 1080 screen with a
				// gallows 1080 x 936 gives 421 and 60.
				int xMann = (int) ((x2-widthRelGalgenBild)/2+(widthRelGalgenBild)*0.39);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mannBild.getLayoutParams();
				int yMann = (int) (heightRelGalgenBild*0.065);

				layoutParams.leftMargin=xMann;
				layoutParams.topMargin=yMann;

				mannBild.setLayoutParams(layoutParams);

			frameAnimation.start();

		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Restores full alpha and clears the hit/miss tint on all 26 buttons; it does not enable them,
	 * which neueRunde does.
	 */
	final void buchstabenButtonsReset(){
		for(int i = 0; i < buttonIds.length; i++){
			button = (Button)findViewById(buttonIds[i]);
			button.getBackground().setAlpha(255);
			button.getBackground().clearColorFilter();
		}
	}

	// Setzt Punkte, Hinweise, Buttons und Galgen für eine neue Runde zurück
	void neueRunde(){
		if (kategorieIdInt != -2){
			int gestartetWert = statistik.getStartedGames()+1;
			statistik.setStartedGames(gestartetWert);
		}
		abgebrochenOderBeendet = false;
		punkte = 0;
		// The total is read again from SaveGame, so the level label includes the points from the
		// previous win.
		gesamtPunkte = statistik.getTotalPoints();
		fehlversuch = 6;
		hintsUsed = 0;
		hintCurrent = 0;
		level = levelVonPunkten();
		naechstesLevel = punkteLevel();
		// updateScore must run before waehleWort because it sets hinweis and wortBild; switchHint
		// runs after it so that it sees the new word's hints.
		updateScore();
		toDisplay = "";
		buchstabenButtonsReset();
		// fehlversuch is 6 again at this point, so this call clears the figure.
		updateHangman();
		buttonspamFilter = false;
		for(int i = 0; i < buttonIds.length; i++){
			((Button)findViewById(buttonIds[i])).setEnabled(true);
		}
		animateButtons();
		waehleWort();
		switchHint();
		showDialog = false;
	}

    /**
     * Creates the helper only once and replaces db whenever it is null or closed, so it can be
     * called before every query without opening a second handle.
     */
    private void openDatabase() {
    	if(dbHelper==null) {
    		dbHelper = new WordDatabaseHelper(this);
    	}
  	  
		if (this.db == null && dbHelper != null) {
			this.db = dbHelper.getReadableDatabase();
		}
		if (this.db != null && dbHelper != null && !this.db.isOpen()) {
		   	 this.db = dbHelper.getReadableDatabase();
		}
	}
  	
}
