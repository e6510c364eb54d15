package eu.belnelia.hangman;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.google.firebase.analytics.FirebaseAnalytics;

import eu.belnelia.hangman.activities.AboutActivity;
import eu.belnelia.hangman.activities.OnlineHighscoreActivity;
import eu.belnelia.hangman.activities.SpielflaecheActivity;
import eu.belnelia.hangman.activities.StatistikActivity;
import eu.belnelia.hangman.activities.WortMeldenActivity;
import eu.belnelia.hangman.db.DatenbankInitialisierer;
import eu.belnelia.hangman.db.WordDatabaseHelper;
import eu.belnelia.hangman.helper.SaveGame;
import eu.belnelia.hangman.helper.ScoreSummary;
import eu.belnelia.hangman.lite.R;
import eu.belnelia.library.basegameutils.BaseGameUtils;
import eu.belnelia.library.helper.AppRater;
import eu.belnelia.library.helper.ImageScaler;
import eu.belnelia.library.helper.IntroSplash;
import eu.belnelia.library.helper.LocalizedResources;
import eu.belnelia.library.helper.MessageDialog;
import eu.belnelia.library.helper.SplashDialog;

import java.io.IOException;
import java.util.Calendar;

/**
 * This is the start screen. It holds the language, vibration, category, character and gallows
 * settings, and the Google Play Games connection used to load and save progress as a saved-game
 * snapshot.
 */
public class Main extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	public static String fileHint;
	private FirebaseAnalytics mFirebaseAnalytics;

    ImageButton characterButton;							// Knopf für die Auswahl der Figur
	ImageButton gallowsButton;								// Knopf für die Auswahl des Galgens
	public static final byte[] keyMaterial = new byte[36];
	private ImageView germanFlag;
	private ImageView englishFlag;
	 
	private boolean vibrationEnabled;   					// gibt an, ob vibriert werden soll
	private ImageView vibrationButton;						// Knopf für die Vibration
	 
	protected Button categoryButton;						// Knopf für die Auswahl der Kategorien
	private Button helpButton;								// Knopf für die Hilfe	
	private Button statisticsButton;						// Knopf für die Statistik
	private Button wortMeldenButton;						// Knopf für die Eingabe neuer Wörter
	private Button startButton;								// Knopf für den Start eines (neuen) Spiels
	private Button onlineHighscoreButton;					// Knopf für die Highscorewertung
	private Button exitButton;								// Knopf für das Beenden der Applikation
	private TextView logoView;								// Logo
	String language;										// Spracheinstellung
	private Display display;								// der Bildschirm
	private int screenWidth;								// Bildschirmbreite
	private ImageView preferencesButton;                    // Knopf für die Einstellungen
	
	DatenbankInitialisierer dbInitializer;					// Datenbankinitialisierer
	
	String categoryNameDe;									// Name der Kategorie für Deutsch
	String categoryNameEn;									// Name der Kategorie für English
	Integer categoryIndexDe;								// Index der ausgewählten Kategorie (deutsches Wort)
	Integer categoryIndexEn;                                // Index der ausgewählten Kategorie (englisches Wort)
	int characterIndex;										// Index des ausgewählten Strichmännchens
	int gallowsIndex;                                       // Index des ausgewählten Galgens
	
	private SQLiteDatabase database;
	private WordDatabaseHelper dbHelper;
	Cursor categoryCursor;
	SharedPreferences preferences;
	LocalizedResources translator; 
	private boolean clickLocked=false;
	private Integer[] characterPreviewIcons = {
	        R.drawable.mann1_prev,
			R.drawable.mann2_prev,
			R.drawable.mann3_prev,
     	   	R.drawable.mann4_prev,
     	   	R.drawable.mann5_prev,
     	   	R.drawable.mann6_prev,
     	   	R.drawable.mann7_prev
	       	};

	int[] characterButtonIcons = {
			R.drawable.mann1_button,
			R.drawable.mann2_button,
			R.drawable.mann3_button,
			R.drawable.mann4_button,
			R.drawable.mann5_button,
			R.drawable.mann6_button,
			R.drawable.mann7_button
	};
	private String[] characterLabelsDe = { "frei", "ab Level 1","ab Level 3", "ab Level 5" , "ab Level 7" ,
							   	   "ab Level 9" , "ab Level 11"};
	private String[] characterLabelsEn = { "free", "level 1 required","level 3 required", "level 5 required" , "level 7 required" ,
			   							   	   "level 9 required" , "level 11 required"};
	/**
	 * These are the minimum levels for each character. The array is parallel by index to
	 * characterPreviewIcons, characterButtonIcons and both label arrays. All five arrays must keep
	 * seven entries in the same order, and each number must match the level named in its label.
	 */
	private int[] characterLevels= {0,1,3,5,7,9,11};
	
	private Integer[] gallowsPreviewIcons = {
	        R.drawable.galgen_1_pref,
			R.drawable.galgen_2_pref,
			R.drawable.galgen_3_pref,
  	   		R.drawable.galgen_4_pref,		
  	   		R.drawable.galgen_5_pref,
  	   		R.drawable.galgen_6_pref,
  	   		R.drawable.galgen_7_pref	
	};
	
	int[] gallowsButtonIcons = {
			R.drawable.galgen_1_button,
			R.drawable.galgen_2_button,
			R.drawable.galgen_3_button,
			R.drawable.galgen_4_button,		
			R.drawable.galgen_5_button,
			R.drawable.galgen_6_button,
			R.drawable.galgen_7_button
		};
	
	
	private String[] gallowsLabelsDe = { "frei", "ab Level 2","ab Level 4", "ab Level 6" , "ab Level 8" ,
			   							   	   "ab Level 10" , "ab Level 12"};
	private String[] gallowsLabelsEn = { "free", "level 2 required","level 4 required", "level 6 required" , "level 8 required" ,
			   							   	   "level 10 required" , "level 12 required"};

	/**
	 * Gallows unlock at even levels and characters at odd ones. This array is parallel by index to
	 * the gallows icon and label arrays in the same way.
	 */
	private int[] gallowsLevels= {0,2,4,6,8,10,12};

	private int score;
	private UnlockableRowAdapter characterAdapter;
	private UnlockableRowAdapter gallowsAdapter;
	private boolean pendingLoad =false;
	SaveGame gameProgress =SaveGame.getInstance(); 
	private static final int RC_SIGN_IN = 9001;             // Request Code für eine Authentifizierung bei Google Play
	private static final int RC_OPEN_SNAPSHOT = 9002;
	private boolean signInInProgress = false; // "Mutex" für onConnectionFailed
	boolean signInRequested = false; // Wurde via Button ein SignIn ausgelöst?
	private boolean signInAllowed = true; // ob ein Signin bei fehlgeschlagener Verbindung ausgelöst wird (nur beim ersten Mal)
	String snapshotFileName="snapshotTemp";
	ProgressDialog cloudProgressDialog=null;
	ProgressDialog progressDialog;
	protected SnapshotMetadata snapshotMetadata;
	Dialog cloudSaveDialog;
	boolean loginDialogShowing;
	boolean cloudLoaded =false; // gibt an, ob bereits Daten aus Google Play Games Saved Games geladen wurden



	/**
	 * Hauptfunktion
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		translator = new LocalizedResources(this);
		translator.detectLanguage();
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("app_open", null);

		setContentView(R.layout.main_de);
		String id2 = translator.getRawString("id2");
		
		initPreferences();
		language =preferences.getString("sprache", "de"); // lese die Spracheinstellung aus
		dbInitializer= new DatenbankInitialisierer(getApplicationContext()); // Datenbankinitialisierer
		dbInitialized=dbInitializer.checkDataBase();
		display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		String id1 = translator.getRawString("id1");
		translator.interleave(id1,id2);


		// führe die Updates durch
		if (isVersionCurrent()==false) {
			// setze die aktuelle Versionsnummer 
			SharedPreferences sp = getSharedPreferences("version", MODE_PRIVATE);
			SharedPreferences.Editor e= sp.edit();
			int version=0;
			try {
				version = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(),0).versionCode;
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
			e.putInt("versioncode",version);
			e.commit();
			
			// The new version code is committed first, so this block runs once per version change.
			// The notice only appears when "einstellungen_id" is set in "options", and the key is
			// removed right after, so it is shown at most once.
			if (preferences.getString("einstellungen_id", "").length()!=0){
				AlertDialog.Builder builder=new AlertDialog.Builder(this);
				builder.setMessage(translator.getLocalizedString("fb_api_update_text")).setCancelable(false)
		               .setNeutralButton("OK",new OpenSettingsClickListener(this));
				AlertDialog alert = builder.create();
				alert.show();	
				preferences.edit().remove("einstellungen_id").commit();
			}		
		}
		
		// wenn die Datenbank initialisiert ist:
		if (dbInitialized==false){
			InitializationTask initTask=new InitializationTask(this);
			initTask.execute();
		}
		else {
			loadCategorySelection();
			loadCharacterSelection();
			loadGallowsSelection();
			// Bewertungs-Diag
			new AppRater(this).showPrompt();

			// Info-Dialog
			new SplashDialog(this,"Hangman","RmcNIGjD?g0o");
			// Intro
			new IntroSplash(this).showIntro(Einstellungen.class); 				
		}

		// The client is built at the end of onCreate because onStart, which always follows, calls
		// isConnecting on it without a null check. The Drive app folder scope is requested
		// alongside the games scope because saved-game snapshots need it.
		apiClient=new GoogleApiClient.Builder(this)
		.addConnectionCallbacks(this)
        .addOnConnectionFailedListener(this)
		.addApi(Games.API)
        .addScope(Games.SCOPE_GAMES)
		.addApi(Drive.API)
		.addScope(Drive.SCOPE_APPFOLDER)
		.build(); // create the GoogleAPI Client


	}

	private boolean dbInitialized=false; // gibt an, ob die Datenbank initialisiert ist

    @Override
	protected void onActivityResult(int requestCode, int responseCode,
	        Intent intent) {
	    super.onActivityResult(requestCode, responseCode, intent); 
	    // Both sign-in flags are cleared on every result, success or not, so a later explicit
	    // request can start a new resolution. On RESULT_OK the client connects again, which leads
	    // to onConnected.
	    if (requestCode == RC_SIGN_IN){ // durch den Sign-In Button wurde der Ablauf gestartet
	        signInRequested = false;
	        signInInProgress = false;		
	        if (responseCode == RESULT_OK) {
	        	// Success
	        	// reconnect
	        	apiClient.connect();

	        } else if (this == null) {
	            Log.e("BaseGameUtils", "*** No Activity. Can't show failure dialog!");
	        } else {
	            Dialog errorDialog;
	            switch (responseCode) {
	            case 10002: // Anmeldung fehlgeschlagen
	                errorDialog = BaseGameUtils.makeSimpleDialog(this, getString(eu.belnelia.library.R.string.sign_in_failed));
	                break;
	            case 10003: // Lizenzprüfung fehlgeschlagen
	                errorDialog = BaseGameUtils.makeSimpleDialog(this, getString(eu.belnelia.library.R.string.license_failed));
	                break;
	            case 10004: // App falsch konfiguriert
	                errorDialog = BaseGameUtils.makeSimpleDialog(this, getString(eu.belnelia.library.R.string.app_misconfigured));
	                break;
	            default:
	                errorDialog = GooglePlayServicesUtil.getErrorDialog(GooglePlayServicesUtil.isGooglePlayServicesAvailable(this),
	                        this, requestCode, null);
	                if (errorDialog == null) {
	                    Log.e("BaseGamesUtils", "No standard error dialog available. Making fallback dialog.");
	                    errorDialog = BaseGameUtils.makeSimpleDialog(this, getString(R.string.signin_other_error));
	                }
	                break;
	            }
	            errorDialog.show();
	        }
	    }
	    else if(requestCode == RC_OPEN_SNAPSHOT){
	    	if (intent == null){
	    	}
	    	else{
	    		
	    	}
	    }
	}	

	@Override
	protected void onStart(){
		super.onStart();
		// If a dialog from an earlier start is no longer visible, loginDialogShowing is cleared so
		// the dialog can be offered again.
		if ( cloudSaveDialog!=null && cloudSaveDialog.isShowing()==false){
			loginDialogShowing=false;
		}
		// Google Play Spielstand-Speichern
		if (!apiClient.isConnecting() && 
				!apiClient.isConnected() && 
				preferences.getBoolean("googlecloudsaveaktiviert", false)==true){ 
			apiClient.connect();
		}
		if (preferences.getBoolean("googlecloudsaveaktiviert",true)==true){ 			
			if (isCloudConnected()==false &&
				apiClient.isConnecting()==false && 
				loginDialogShowing==false &&
				(cloudSaveDialog==null || cloudSaveDialog.isShowing()==false)){ // wenn nicht verbunden ist ...
				// The flag is set before showing so a repeated onStart does not stack a second
				// dialog; onConnected clears it.
				loginDialogShowing=true;
				cloudSaveDialog = new Dialog(this);
				cloudSaveDialog.setContentView(R.layout.cloudsavedialog); 
				cloudSaveDialog.setTitle(translator.getLocalizedString("MA_google_cloud_save_dialog_titel")); 
				cloudSaveDialog.setCancelable(false);
				TextView text = (TextView) cloudSaveDialog.findViewById(R.id.CSDtext);
				text.setText(translator.getLocalizedString("MA_google_cloud_save_dialog_text"));
				SignInButton loginButton = (SignInButton) cloudSaveDialog.findViewById(R.id.CSDButtonGoogle);
				loginButton.setOnClickListener(new CloudSaveEnableListener(this));
				Button cancelButton = (Button) cloudSaveDialog.findViewById(R.id.CSDButtonVerlassen);
				cancelButton.setText(translator.getLocalizedString("tx_button_cancel")); 
				cancelButton.setOnClickListener(new CloudSaveDisableListener(this));
				if (!isFinishing()){
					cloudSaveDialog.show();
				}
			}
		}
	}
	
	
	/**
	 * Initialisierung
	 */
	@Override
	protected void onResume(){
		super.onResume();
		// Globale Einstellungen aus letzter Sitzung laden:
		initPreferences();

		
		// Progress is reread from preferences on every resume, so the score, and with it the
		// unlock level, includes games finished in other screens.
		gameProgress =SaveGame.getInstance();
		gameProgress.loadFromPreferences(this);
		score=gameProgress.getTotalPoints();

		// Spracheinstellungen aktualisieren
		updateLanguageFlags();

		// Lies die Vibrationseinstellung aus
		vibrationEnabled=preferences.getBoolean("vibration", true); 
		updateVibrationIcon();
		// layoutButtons relies on screenWidth, which is read once in onCreate. setLanguage also
		// calls it, because the backgrounds depend on the language.
		layoutButtons();
		clickLocked=false;
	}

	@Override
	protected void onStop(){
		// Dismissing the dialog and clearing the field here makes onConnected build a new one on
		// the next connection.
		if (cloudProgressDialog !=null){
			cloudProgressDialog.dismiss();
			cloudProgressDialog =null;
		}

		// write score to google drive ...
		if (isCloudConnected()==true){ 
			gameProgress =SaveGame.getInstance();
			gameProgress.loadFromPreferences(this);
			if (isCloudConnected()==true && cloudSaveBlocked==false){
				new SnapshotFetchTask(this,snapshotMetadata).execute(); // save score also when closing the app
			}
		} 
		super.onStop(); 
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// score summary meldung
		new ScoreSummary(this);
	}
	

	/**
	 * Auslösefunktion für Starten der Spielflaeche
	 * @param buttonView
	 */
	public void startespielflaeche(View buttonView){
		// clickLocked stops a second tap from opening another screen before this activity resumes.
		// It is set after every tap, even a locked one, but not when the failure dialog shows, as
		// no screen opens then; only onResume clears it.
		if (clickLocked ==false){
			// Prüfen, ob die Datenbank erfolgreich initialisiert wurde	
			if (	dbInitializer.getDefectState()==DatenbankInitialisierer.defectState.OK){
				// initialisiert
				Intent i3 = new Intent(this,SpielflaecheActivity.class);
				i3.putExtra("FH", fileHint);
				startActivity(i3);
			}
			else{ // nicht initialisiert!
				String s=null; // String der Meldung
				switch ( dbInitializer.getDefectState()) {
				case IOERR: s= translator.getLocalizedString("MA_dbinit_ioerr");break;
				case UNDEF: s= translator.getLocalizedString("MA_dbinit_undef");break;
				case ENOSPC: s= translator.getLocalizedString("MA_dbinit_enospc");break;
				default: s= translator.getLocalizedString("MA_dbinit_undef");break;
				}
				MessageDialog diag = new MessageDialog(this, translator.getLocalizedString("MA_dbinit_diag_titel"),s,false);

				FinishClickListener finishButtonListener=new FinishClickListener(this,diag);
				CancelClickListener cancelButtonListener=new CancelClickListener(this,diag);
				diag.setTwoButtons(translator.getLocalizedString("tx_button_beenden"), finishButtonListener, translator.getLocalizedString("tx_button_main_screen"), cancelButtonListener);
				diag.show(Gravity.CENTER);	
				return;
			}
		}
		clickLocked=true;
	}
	
	/**
	 * Auslösefunktion für Setzen der Spracheinstellung auf deutsch
	 * @param buttonView
	 */
	public  void setSpracheDeutsch(View buttonView){
		setLanguage("de");
	}
	
	/**
	 * Auslösefunktion für Setzen der Spracheinstellung auf englisch
	 * @param buttonView
	 */
	public  void setSpracheEnglisch(View buttonView){
		setLanguage("en");
	}
	
	/** 
	 * Action Dialog für die Auswahl der Wortliste(Kategorie)
	 *
	 * @param buttonView
	 */
	public void kategorie_onClick(View buttonView){
		// matches requires the whole string to match, so for "de" it behaves like equals.
		// categoryIndexDe and categoryIndexEn are unboxed here and are only set by
		// loadCategorySelection.
		if (language.matches("de")){
			showCategoryDialog(categoryIndexDe);			
		}
		else { // english language
			showCategoryDialog(categoryIndexEn);
		}
		
	}

	/** 
	 * Starten der Hilfe-Ansicht
	 * ---------------------------------------
	 * @param buttonView
	 */
	public void starteHilfe(View buttonView){
		if (clickLocked ==false){
			startActivity( new Intent(this,AboutActivity.class));
		}
		clickLocked=true;
	}
	
	/** 
	 * Starten der Statistik-Ansicht
	 * ---------------------------------------
	 * @param buttonView
	 */
	public void starteStatistik(View buttonView){
		if (clickLocked ==false){
			startActivity(new Intent(this,StatistikActivity.class));
		}
		clickLocked=true;
	}
	
	/** 
	 * Starten der online Highscore Abfrage
	 * ---------------------------------------
	 * @param buttonView
	 */
	public void starteOnlineHighscore(View buttonView){
		if (clickLocked ==false){
			startActivity(new Intent(getApplicationContext(),OnlineHighscoreActivity.class));
		}
		clickLocked=true;
	}
	
	/** 
	 * Starten der Wortmelden-Ansicht
	 * ---------------------------------------
	 * @param buttonView
	 */
	public void starteWortMelden(View buttonView){
		if (clickLocked ==false){
			startActivity(new Intent(this,WortMeldenActivity.class));
		}
		clickLocked=true;
	}

	public void starteEinstellungen(View buttonView){
		if (clickLocked ==false){
			startActivity(new Intent(this, Einstellungen.class));
		}
		clickLocked=true;
	}

	

	public void mann_onClick(View buttonView) {
		int index=characterIndex;  // selektiere den zuletzt gewählten Eintrag
		int highestLevelReached=levelForScore();
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    if (translator.language.matches("de")){
		    characterAdapter = new UnlockableRowAdapter (this, characterPreviewIcons , characterLabelsDe,characterLevels,highestLevelReached); 
		    builder.setTitle(translator.getLocalizedString("MA_waehle_hangman"));	
	    }
	    else {
	    	characterAdapter =new UnlockableRowAdapter (this, characterPreviewIcons , characterLabelsEn,characterLevels,highestLevelReached); 
			builder.setTitle(translator.getLocalizedString("MA_waehle_hangman"));
	    }

	    builder.setSingleChoiceItems(characterAdapter,index,new SecondOptionClickListener(this));
	    AlertDialog alert=builder.create();
		alert.getListView().setVerticalScrollBarEnabled(true );
		alert.getListView().setScrollbarFadingEnabled(false);
	    alert.show();
	}

    public void galgen_onClick(View buttonView) {
		int index=gallowsIndex;  // selektiere den zuletzt gewählten Eintrag
		int highestLevelReached=levelForScore();
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    if (translator.language.matches("de")){
		    gallowsAdapter =new UnlockableRowAdapter (this, gallowsPreviewIcons , gallowsLabelsDe, gallowsLevels,highestLevelReached); 
		    builder.setTitle(translator.getLocalizedString("MA_waehle_galgen"));	
	    }
	    else {
	    	gallowsAdapter =new UnlockableRowAdapter (this, gallowsPreviewIcons , gallowsLabelsEn, gallowsLevels,highestLevelReached); 
			builder.setTitle(translator.getLocalizedString("MA_waehle_galgen"));	
	    }
	    
	    builder.setSingleChoiceItems(gallowsAdapter,index,new ThirdOptionClickListener(this));
	    AlertDialog alert=builder.create();
		alert.getListView().setVerticalScrollBarEnabled(true );
		alert.getListView().setScrollbarFadingEnabled(false);
	    alert.show();
	}

	public void exit(View buttonView) {
		this.finish();
	}
	

	/**
	 * Sofern noch keine Einstellungen vorliegen, werden jetzt welche angelegt.
	 */
	private void initPreferences() {
		if (preferences	== null){
			preferences	= getSharedPreferences("options", MODE_PRIVATE);
		}
	}
	
	/**
	 * Ruft man diese Funktion auf, so wird die Spracheinstellung in 
	 * "options" gespeichert und die Oberfläche mit den übersetzten
	 * Strings aktualisiert.
	 * @param langCode
	 */
	private void setLanguage(String langCode){
		language=langCode;
		// The choice is committed to "options" before the translator reloads. The flags, category
		// text and buttons are redrawn afterwards so they follow the new language.
		preferences.edit().putString("sprache", langCode).commit();
		translator.reloadLanguage();
		updateLanguageFlags();
		updateCategoryButtonText();
		layoutButtons();
	}
	
	/**
	 * Markiert die gewählte Spracheinstellung durch eine Änderung 
	 * der Transparenz
	 */
	private void updateLanguageFlags(){
		// The active language's flag is fully opaque at 255 and the other is dimmed to 100. Any
		// code other than "de" is treated as English.
		if (language.equals("de")){
			germanFlag = (ImageView)findViewById(R.id.imageButton_deutsch);
			germanFlag.setAlpha(255);
			englishFlag = (ImageView)findViewById(R.id.imageButton_englisch);		     
			englishFlag.setAlpha(100);
		}
		else {
			germanFlag = (ImageView)findViewById(R.id.imageButton_deutsch);
			germanFlag.setAlpha(100);
			englishFlag = (ImageView)findViewById(R.id.imageButton_englisch);		     
			englishFlag.setAlpha(255);
		}	
	}
	
	/**
	 * Erzeugt ein Bild des Vibrations-Knopfes, je nachdem ob
	 * die Vibrationsfunktion eingeschaltet ist oder nicht
	 */
	private void updateVibrationIcon(){
		// Off is shown by the off icon together with an alpha of 80.
		if (vibrationEnabled){
			vibrationButton = (ImageView)findViewById(R.id.button_vibration);
			vibrationButton.setBackgroundResource(R.drawable.icon_vibrate_on);
			vibrationButton.setAlpha(255);
		} else{
			vibrationButton = (ImageView)findViewById(R.id.button_vibration);
			vibrationButton.setBackgroundResource(R.drawable.icon_vibrate_off);
			vibrationButton.setAlpha(80);
		}		
	}
	
	
	/**
	 * Layoutet die Knöpfe entsprechend der gewählten Sprache
	 * und der Bildschirmbreite
	 */
	private void layoutButtons(){
		helpButton = (Button) findViewById(R.id.button_help);   
		statisticsButton = (Button)findViewById(R.id.button_statistik);
		wortMeldenButton = (Button)findViewById(R.id.button_wort_melden);
        try {
			// Drawable names are built from the language code, such as "button_hilfe_de". Any
			// failure is only logged, and the buttons not yet set keep their previous background.
			helpButton.setBackgroundResource(translator.getDrawableId("button_hilfe_"+language));
			statisticsButton.setBackgroundResource(translator.getDrawableId("button_statistik_"+language));
			wortMeldenButton.setBackgroundResource(translator.getDrawableId("button_wortsenden_"+language));
		} catch (Exception e) {
			e.printStackTrace();
		}
		startButton = (Button)findViewById(R.id.imageButton_start);
		onlineHighscoreButton = (Button)findViewById(R.id.button_onlinehighscore);
		exitButton = (Button)findViewById(R.id.imageButton_exit);
		
		// Buttons skalieren
	    wortMeldenButton.getLayoutParams().width=(int) (screenWidth*.70);
	    wortMeldenButton.getLayoutParams().height=(int) ((int) (screenWidth*.70)*0.12);
	    // help skalieren
	    helpButton.getLayoutParams().width=(int) (screenWidth*.70);
	    helpButton.getLayoutParams().height=(int) ((int) (screenWidth*.70)*0.12);
	    // Vibrations-Knopf skalieren
	    vibrationButton = (ImageView)findViewById(R.id.button_vibration);
	    // The square icons use 0.70*0.12 of the width in a single step. On 1080 px that is 90.72,
	    // truncated to 90, matching the height of the wide buttons.
	    vibrationButton.getLayoutParams().width=(int) (screenWidth*.70*0.12);
	    vibrationButton.getLayoutParams().height=(int) (screenWidth*.70*0.12);
	    // Preferences-Knopf skalieren
	    preferencesButton = (ImageView)findViewById(R.id.button_preferences);
	    preferencesButton.getLayoutParams().width=(int) (screenWidth*.70*0.12);
	    preferencesButton.getLayoutParams().height=(int) (screenWidth*.70*0.12);
	    // statistics skalieren
	    statisticsButton.getLayoutParams().width=(int) (screenWidth*.70);
	    statisticsButton.getLayoutParams().height=(int) ((int) (screenWidth*.70)*0.12);	  
	    // start skalieren
	    startButton.getLayoutParams().width=(int) (screenWidth*.70);
	    startButton.getLayoutParams().height=(int) ((int) (screenWidth*.70)*0.12);
	    // onlineHighscore skalieren
	    onlineHighscoreButton.getLayoutParams().width=(int) (screenWidth*.70);  
	    onlineHighscoreButton.getLayoutParams().height=(int) ((int) (screenWidth*.70)*0.12);
	    // exit skalieren
	    exitButton.getLayoutParams().width=(int) (screenWidth*.70);
	    exitButton.getLayoutParams().height=(int) ((int) (screenWidth*.70)*0.12);
	    
	    // icons über den Knöpfen
	    categoryButton=(Button)findViewById(R.id.button_kategorie);
		// On a 1080 px screen the category button is 405 wide and (int)(405*0.375) = 151 high.
		categoryButton.getLayoutParams().width=(int) (screenWidth*.375);
	    categoryButton.getLayoutParams().height=(int) ((int) (screenWidth*.375)*0.375);

		// logo hangman skalieren
		logoView= (TextView)findViewById(R.id.im_logo);
		try {
			logoView.setBackgroundDrawable(ImageScaler.loadScaledDrawable(this.getResources(), R.drawable.logo_hangman_lite, (int) (screenWidth*.6), (int) (screenWidth*.6)));
		} catch (java.lang.Exception e1){
			e1.printStackTrace();
		}
	    // On a 1080 px screen the logo is 648 wide and (int)(648*0.22) = 142 high. Its drawable is
	    // loaded scaled to 648 by 648.
	    logoView.getLayoutParams().width=(int) (screenWidth*.6);
	    logoView.getLayoutParams().height=(int) ((int) (screenWidth*.6)*0.22);
	    	      	
        // deutsch-icon skalieren
        germanFlag = (ImageView)findViewById(R.id.imageButton_deutsch);
     	// On a 1080 px screen each flag is 162 wide and (int)(162*0.625) = 101 high.
     	germanFlag.getLayoutParams().width=(int) (screenWidth*.15);
	    germanFlag.getLayoutParams().height=(int) ((int) (screenWidth*.15)*0.625);
	    
	    // englische flagge skalieren
	    englishFlag = (ImageView)findViewById(R.id.imageButton_englisch);
	    englishFlag.getLayoutParams().width=(int) (screenWidth*.15);
	    englishFlag.getLayoutParams().height=(int) ((int) (screenWidth*.15)*0.625);
	    
	    characterButton = (ImageButton)findViewById(R.id.bt_mann);
		// On a 1080 px screen the character and gallows buttons are 243 wide and (int)(243*0.9) =
		// 218 high.
		characterButton.getLayoutParams().width=(int) (screenWidth*.225);
		characterButton.getLayoutParams().height=(int) ((int) (screenWidth*.225)*0.9);
		
		gallowsButton = (ImageButton)findViewById(R.id.bt_galgen);
		gallowsButton.getLayoutParams().width=(int) (screenWidth*.225);
		gallowsButton.getLayoutParams().height=(int) ((int) (screenWidth*.225)*0.9);	
	    
	}
	

	/**
	 * Läd die früher getroffene Auswahl einer Wortliste aus den Shared Preferences.
	 */
	final void loadCategorySelection(){
		// Laden der früheren Auswahl
		categoryIndexDe=Integer.valueOf(preferences.getString("kategorielistselected_de", "-1"));
		categoryIndexEn=Integer.valueOf(preferences.getString("kategorielistselected_en", "-1"));
		
		// Laden der zuletzt gewählten Kategorienamen
		categoryNameDe=preferences.getString("kategoriename_de",translator.getRawString("MA_alle_kategorien_de")); 
		categoryNameEn=preferences.getString("kategoriename_en",translator.getRawString("MA_alle_kategorien_en"));
		
		updateCategoryButtonText();
	}
	
	private void updateCategoryButtonText(){
		categoryButton=(Button)findViewById(R.id.button_kategorie);
		
		if (language.matches("de")){
			categoryButton.setText(categoryNameDe);
		}
		else {
			categoryButton.setText(categoryNameEn);
		}
		fitCategoryTextSize();
	}

	final void fitCategoryTextSize(){
		display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth()/3;
		float textSize=100.0f;
		// The size must be reset to 100 before measuring. getTextBounds uses the paint's current
		// size, and the formula below assumes the measurement was taken at exactly 100.
		categoryButton.setTextSize(textSize);
		Rect boundsRect= new Rect();
		String str=null;
		if (language.matches("de")){
			str=categoryNameDe;
		}
		else {
			str=categoryNameEn;
		}
		categoryButton.getPaint().getTextBounds(str, 0, str.length(), boundsRect);
		// The text was measured at size 100, so that size is scaled by the ratio of target width
		// to measured width. On a 1080 px display the width is 360 and the target is 306 px. A
		// name measuring 612 px then gives 306 / 612 * 100 = 50.
		textSize=(width*.85f / (boundsRect.right-boundsRect.left))*textSize; // berechnet die passende Textgröße
		categoryButton.setTextSize(textSize);
	}
	
	final void loadCharacterSelection() {
		// Laden der früheren Auswahl
		characterIndex=Integer.valueOf(preferences.getString("mannlistselected", "0"));
		characterButton = (ImageButton)findViewById(R.id.bt_mann);
		characterButton.setImageResource(characterButtonIcons[characterIndex]);
	}
	
	final void loadGallowsSelection() {
		// Laden der früheren Auswahl
		gallowsIndex=Integer.valueOf(preferences.getString("galgenlistselected", "0"));
		gallowsButton = (ImageButton)findViewById(R.id.bt_galgen);
		gallowsButton.setImageResource(gallowsButtonIcons[gallowsIndex]);
	}
	
	private void showCategoryDialog(int categoryIndex){
		SharedPreferences options = getSharedPreferences("einstellungen", MODE_PRIVATE);

		if (dbHelper ==null){
		dbHelper = new WordDatabaseHelper(this);
		}
			if (database ==null ||dbHelper!=null){
		    database =dbHelper.getReadableDatabase();
			}
		   	if (database !=null ||dbHelper != null){
		   		if (database.isOpen()==false){
		   			database =dbHelper.getReadableDatabase();
		   		}
		   	}
		// The filter depends on "einstellungen_id" in the "einstellungen" preferences. When it is
		// empty, only rows with lite 'x' count; otherwise rows with 'x' or 'y' count. The same
		// filter applies to the total in the "all categories" row and to each category's count.
		String bedingung="";
		if (options.getString("einstellungen_id", "").length()==0){
			 bedingung="WHERE lite in('x')";
		}
		if (options.getString("einstellungen_id", "").length()!=0){
			bedingung="WHERE lite in('x','y')";
		}
			try {

				// The query joins three parts with UNION ALL. The first is a fixed two-player row
				// with _id -2. The second is a fixed "all categories" row with _id -1 that shows
				// the filtered word count. The third gives one row per category, with its word
				// count appended as " (n)". Column 0 is the display name and column 1 the _id, and
				// selectCategory relies on that order. The localized texts are placed inside
				// single quotes, so none of them may contain a single quote. In SQLite the closing
				// ORDER BY applies to the whole compound result, so the two fixed rows are sorted
				// by name together with the categories.
				// The cursor of an earlier dialog is closed before the new one replaces it.
				if (categoryCursor !=null){categoryCursor.close();}
				categoryCursor =database.rawQuery("SELECT '"
											+translator.getLocalizedString("MA_modus_2p")			// Anzeigetext
				                   			+"' AS kategoriename_"+language 							// Kategoriename
				                   			+", '-2' AS _id, '"										// _id-Wert
				                   			+translator.getLocalizedString("MA_modus_2p_untertitel") 	// Untertitel
				                   			+"' AS untertitel_"+language									// Untertitel
				                   			+" UNION ALL SELECT '"									// Verbinden mit folgender Zeile
				                   			+translator.getLocalizedString("MA_alle_kategorien")		// Anzeigetext
				                   			+" ('|| (SELECT count(*) FROM woerter_"+language+"_kategorien "+bedingung+")||')' AS kategoriename_"+language 							// Kategoriename
				                   			+", '-1' AS _id, '"										// _id-Wert
				                   			+translator.getLocalizedString("MA_alle_kategorien_untertitel") 	// Untertitel
				                   			+"' AS untertitel_"+language									// Untertitel
				                   			+" UNION ALL "											// Verbinden mit folgender Zeile
				                			+" SELECT kategoriename_"+language							//kategoriename
				                   			+"||' ('||count(*)||')' AS kategoriename_de, k.kategorie_id as _id,"
				                   			+" k.untertitel_"+language									//untertitel
				                   			+" FROM kategorien AS k INNER JOIN woerter_"+language+"_kategorien AS wk ON k.kategorie_id= wk.kategorie_id "
				                   			+bedingung+" GROUP BY wk.kategorie_id "
				                   			+"ORDER BY kategoriename_"+language+" ASC", null);			//ORDER BY
				categoryCursor.moveToFirst();
				SimpleCursorAdapter adapter =new SimpleCursorAdapter (this,
						R.layout.custom2linelistitem,
						categoryCursor, 
						new String[]{"kategoriename_"+language,"untertitel_"+language},
						new int[] {android.R.id.text1, android.R.id.text2});
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
			    builder.setTitle(translator.getLocalizedString("MA_waehle_kategorie"));
			    builder.setSingleChoiceItems(adapter,categoryIndex,new FirstOptionClickListener(this));
			    AlertDialog alert=builder.create();
				alert.getListView().setVerticalScrollBarEnabled(true );
				alert.getListView().setScrollbarFadingEnabled(false);
			    alert.show();		 
			}
			catch(Exception e){e.printStackTrace();}
			finally{
					// The database and helper are closed after every dialog, so the checks above
					// open a readable database again on the next call.
					if (database !=null){database.close();	} 
					if (dbHelper !=null){ dbHelper.close();}
					}
			}


	/**
	 * Maps the total score to a level from 0 to 12 using fixed minimum scores: 70, 175, 335, 565,
	 * 925, 1500, 2500, 4000, 7250, 11500, 18500 and 25000. For example, 600 points pass 565 but
	 * not 925 and give level 4. A score of 69 or a negative score gives 0. The result is passed as
	 * highestLevelReached to the row adapters, whose level tables stop at 12.
	 */
	private int levelForScore(){

		if (score>=70){
			// Level 1
			if (score>=175){
				// Level 2
				if (score>=335){
					// Level 3
					if (score>=565){
						// Level 4
						if (score>=925){
							// Level 5
							if (score>=1500){
								// Level 6
								if (score>=2500){
									// Level 7
									if (score>=4000){
										// Level 8
										if (score>=7250){
											// Level 9
											if (score>=11500){
												// Level 10
												if (score>=18500){
													// Level 11
													if (score>=25000){
														// Level 12
														return 12;
													}else return 11;
												}else return 10;
											}else return 9;
										}else return 8;
									}else return 7;
								}else return 6;
							}else return 5;
						}else return 4;
					}else return 3;
				}else return 2;
			}else return 1;
		}else return 0;
	}

	GoogleApiClient apiClient;
		
	
	/**
	 * Prüft, ob die aktuelle Versionsnummer auch der gespeicherten entspricht, um 
	 * zu sehen, ob ein Update geschehen oder nicht geschehen ist.
	 * @return TRUE wenn die Versionsnummern übereinstimmen, sonst FALSE.
	 */
	private boolean isVersionCurrent(){		
		SharedPreferences sp = getSharedPreferences("version", MODE_PRIVATE);
		// The default of -1 means a fresh install with no stored code always counts as an update.
		// If the package lookup fails, the current code stays 0.
		int saved= sp.getInt("versioncode", -1);
		int current=0;
		try {
			current = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(),0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (saved == current){
			return true; // up to date
		}else return false; // not up to date
	}


	/**
	 * Verbindung fehlgeschlagen
	 */
	@Override
	public final void onConnectionFailed(ConnectionResult result) {
		// While an earlier resolution is still running, further failures are ignored.
		// onActivityResult clears this flag when the sign-in screen returns.
		if (signInInProgress) { // eine Auflösung läuft bereits
			return;
		}
		// Resolution starts automatically only on the first failure. After that, only an explicit
		// request through signInRequested can start another one. Both flags are cleared, so each
		// request is used only once.
		if (signInRequested ||
				signInAllowed ){
			signInAllowed=false; // es soll nur ein Mal der RC_SIGN_IN gestartet werden
			signInRequested = false;
			// "Resolution Intent"
			signInInProgress=BaseGameUtils.resolveConnectionFailure(this, apiClient, result, getString(R.string.signin_other_error));
		}
	}
	
	
	/**
	 * Verbindung erfolgreich hergestellt
	 * -----------------------
	 * --> versuche Spieldaten
	 *     aus der Cloud zu laden
	 */
	@Override
	public final void onConnected(Bundle connectionHint) {
		loginDialogShowing=false;
		// When cloud saving is switched off, a connection that still came through is signed out
		// and dropped instead of used.
		if (preferences.getBoolean("googlecloudsaveaktiviert",true)==false){
			if (isCloudConnected()==true){
				signInRequested = false;
				Games.signOut(apiClient);
                apiClient.disconnect();
				cloudLoaded=false; // da die Verbindung zur Cloud wieder abgebaut wird, müssen die Versuche, Daten zu laden, auch erneut gestartet werden
			}
		}
		else {
			// lade Spieldaten
			if (cloudLoaded==false && isFinishing()==false){
				if (cloudProgressDialog ==null){
					cloudProgressDialog =new ProgressDialog(this);
					cloudProgressDialog.setMessage(translator.getLocalizedString("MA_loading_from_cloud"));
				}
				cloudProgressDialog.show();
				new SnapshotLoadTask(this).execute();
			}
		}
	}

	private boolean isCloudConnected(){
		return apiClient==null?false:apiClient.isConnected();
	}
    
	// Laden aus Google Play Game Saved Games
			void loadSnapshot(Snapshot snapshot) throws IOException{
				initPreferences();
				gameProgress =SaveGame.getInstance();
				gameProgress.loadFromPreferences(this);
				SaveGame cloudGameProgress = new SaveGame(snapshot.getSnapshotContents().readFully(),this);
				gameProgress= gameProgress.merge(cloudGameProgress); 
				score= gameProgress.getTotalPoints();
				cloudSaveBlocked=false;
				cloudLoaded=true;
			}
			
		    boolean cloudSaveBlocked =false;

            /**
             * Status 0 and status 4002 both return the opened snapshot unchanged. Status 4004
             * merges both conflicting versions into the local progress and writes the result into
             * the primary snapshot. Any other status, or an IOException during the merge, returns
             * null, so callers have to handle null.
             */
            final Snapshot resolveSnapshotResult(Snapshots.OpenSnapshotResult snapshotResult) {
                int statusCode = snapshotResult.getStatus().getStatusCode();
                switch (statusCode) {
                    case 0:
                        return snapshotResult.getSnapshot();
                    case 4002:
                        return snapshotResult.getSnapshot();
                    case 4004: // sync conflict -> solve conflict
                        try {
                            // merge the two game saves
                            loadSnapshot(snapshotResult.getSnapshot());
                            loadSnapshot(snapshotResult.getConflictingSnapshot());
                            Snapshot loadedSnapshot = snapshotResult.getSnapshot();
                            // The merged progress is stored as the bytes of its toString form, the
                            // same encoding writeSnapshot uses.
                            loadedSnapshot.getSnapshotContents().writeBytes(gameProgress.toString().getBytes());
                            return loadedSnapshot;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        return null;
                }
                return null;
            }

	
	/**
	 * Button to toggle the Vibration feature on and off
	 * @param buttonView
	 */
	public void toggleVibration(View buttonView){
		if (vibrationEnabled ==true){ // if the vibration feature was switched on before
			preferences.edit().putBoolean("vibration", false).commit(); // switch it off
			vibrationEnabled =false;
		}
		else { // if it was switched off before
			preferences.edit().putBoolean("vibration", true).commit(); // switch it on
			vibrationEnabled=true;
		}
		updateVibrationIcon();
	}

	/**
	 * Übernimmt die im Kategorie-Dialog gewählte Kategorie und speichert sie
	 */
	static void selectCategory(Main main, int position){
		main.categoryButton=(Button)main.findViewById(R.id.button_kategorie);
		main.categoryCursor.moveToPosition(position);
		if (main.language.matches("de")){
			main.preferences.edit().putString("kategoriename_de", main.categoryCursor.getString(0)).commit();
			main.categoryNameDe=main.categoryCursor.getString(0);
			main.categoryIndexDe=position;
			main.categoryButton.setText(main.categoryNameDe);
			main.fitCategoryTextSize();
			main.preferences.edit().putString("kategoriedbid_de", main.categoryCursor.getString(1)).commit();
			main.preferences.edit().putString("kategorielistselected_de", String.valueOf(position)).commit();
		}
		else {
			main.preferences.edit().putString("kategoriename_en", main.categoryCursor.getString(0)).commit();
			main.categoryNameEn=main.categoryCursor.getString(0);
			main.categoryIndexEn=position;
			main.categoryButton.setText(main.categoryNameEn);
			main.fitCategoryTextSize();
			main.preferences.edit().putString("kategoriedbid_en", main.categoryCursor.getString(1)).commit();
			main.preferences.edit().putString("kategorielistselected_en", String.valueOf(position)).commit();
		}
	}

	/**
	 * Übernimmt das gewählte Strichmännchen und speichert die Auswahl
	 */
	static void selectCharacter(Main main, int position){
		// position must be below 7 to index characterButtonIcons. It is stored as a string,
		// matching how loadCharacterSelection reads it.
		main.characterButton = (ImageButton)main.findViewById(R.id.bt_mann);
		main.preferences.edit().putString("mannlistselected", String.valueOf(position)).commit();
		main.characterIndex=position;
		main.characterButton.setImageResource(main.characterButtonIcons[main.characterIndex]);
	}

	/**
	 * Übernimmt den gewählten Galgen und speichert die Auswahl
	 */
	static void selectGallows(Main main, int position){
		main.gallowsButton = (ImageButton)main.findViewById(R.id.bt_galgen);
		main.preferences.edit().putString("galgenlistselected", String.valueOf(position)).commit();
		main.gallowsIndex=position;
		main.gallowsButton.setImageResource(main.gallowsButtonIcons[main.gallowsIndex]);
	}

	/**
	 * Schreibt den aktuellen Spielstand in den Snapshot und speichert ihn in Google Play Games
	 */
	static String writeSnapshot(Main main, Snapshot snapshot){
		// The contents are the bytes of the progress's toString form. commitAndClose closes the
		// snapshot, so it cannot take further writes afterwards. The description records the save
		// time.
		snapshot.getSnapshotContents().writeBytes(main.gameProgress.toString().getBytes());
		SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
				.setDescription("Modified data at: " + Calendar.getInstance().getTime()).build();
		Games.Snapshots.commitAndClose(main.apiClient, snapshot, metadataChange);
		return snapshot.toString();
	}
	
	/**
	 * Eine fehlgeschlagene Snapshot-Liste sperrt das Speichern beim Beenden
	 */
	static void handleSnapshotError(Main main){
		main.cloudSaveBlocked=true;
	}

	/**
	 * Merkt sich, dass der SignIn über den Button angefordert wurde
	 */
	static void enableCloudSaveState(Main main){
		main.signInRequested=true;
	}

	/**
	 * Nimmt die SignIn-Anforderung zurück und beendet die Verbindung
	 */
	static void disableCloudSave(Main main){
		main.signInRequested=false;
		main.apiClient.disconnect();
	}

	@Override
	public final void onConnectionSuspended(int cause) {
		
	}

}
