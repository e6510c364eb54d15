package eu.belnelia.hangman.db;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Prüft die Wort-Datenbank und kopiert sie bei Bedarf aus den Assets an ihren Speicherort
 * (Telefon- oder SD-Speicher).
 */
public final class DatenbankInitialisierer {
	/**
	 * Set only by checkDataBase, which resets it to false at the start of each call.
	 */
	public boolean databaseOk = false;
	/**
	 * Set to true by checkDataBase when only the alternative location holds an openable DB.
	 * Nothing here resets it to false.
	 */
	public boolean movedDbFound = false;
	/**
	 * Static, so every new instance overwrites the paths for all instances. Both paths end with
	 * "/databases/", so "worte.db" is appended directly.
	 */
	private static String dbDirectory;
	private static String altDbDirectory;
	/**
	 * Stays UNDEF until checkDataBase finds a readable DB, or copyDataBase finishes or fails
	 * while writing.
	 */
	private defectState defectState = this.defectState.UNDEF;
	
	public static enum defectState {
		ENOSPC,		// java.io.IOException: No space left on device
		IOERR,		// andere IOExceptions
		CURERR, 	// Cursor auf der DB nicht lesbar
		UNDEF,    // Status unbestimmt
		OK;
	}
	/**
	 * Kontext, in dem der DatenbankInitialisierer verwendet wird
	 */
	public Context context;

	/**
	 * Bestimmt die Datenbankpfade für Telefon- und SD-Speicher.
	 * @param anActivity Kontext, in dem der DatenbankInitialisierer verwendet wird
	 */
	public DatenbankInitialisierer(Context anActivity){
			
		context = anActivity;
		
		//определение пути к датам приложения
		PackageManager m = context.getPackageManager();
		ApplicationInfo ai = null;
    try {
      ai = m.getApplicationInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    // If the package info can't be read, both paths keep their previous values, which are null on
    // first use.
    if (ai != null) {
			File f1 = new File(context.getExternalFilesDir(null),"");
					
			File f2 = new File(anActivity.getFilesDir(),"");

			//prüfen auf AppToSdCard installiert
			if((ai.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0){
				Log.v(getClass().getSimpleName(), "Datadir: "+f1.getAbsolutePath()+ " " + f2.getAbsolutePath());
				if(f1.exists()) {
					dbDirectory = f1.getAbsolutePath()+"/databases/";
					altDbDirectory = f2.getAbsolutePath()+"/databases/";
				} else {
					dbDirectory = f2.getAbsolutePath()+"/databases/";
					altDbDirectory = f1.getAbsolutePath()+"/databases/";
				}
			} else {
				dbDirectory = f2.getAbsolutePath()+"/databases/";
        altDbDirectory = f1.getAbsolutePath()+"/databases/";
				Log.v(getClass().getSimpleName(), "Datadir: "+f1.getAbsolutePath()+ " " + f2.getAbsolutePath());
			}
		}
	}
	
	/**
	 * Löscht die DB am alternativen Ort und kopiert die Wort-Datenbank neu aus den Assets.
	 * Fehler beim Kopieren werden an Crashlytics gemeldet.
	 */
	public final void initDatabase(){
		
		// Both branches delete the DB at the alternative location and copy the asset again. They
		// differ only in their log and Crashlytics texts.
		if(movedDbFound==true){
			//nur eine verschobene DB gefunden: neu kopieren
			Log.v(getClass().getSimpleName(), "Initialisierung nur verschieben der DB");

			//alte DB am alternativen Ort löschen
			context.deleteDatabase(altDbDirectory  + "worte.db");
			Log.v("DatenbankInitialisierer","delete DB: " + altDbDirectory +"worte.db");

			Log.v(getClass().getSimpleName(), "DB verschieben");
			// Only a failure to open the asset reaches this catch, because write errors are
			// handled inside copyDataBase. In that case defectState remains UNDEF.
			try {
				copyDataBase();
			} catch (Exception e){
				Crashlytics.log("DBInitialisierer initDB() verschoben");		
				Crashlytics.logException(e);	
			}
			return;
		};

		Log.v(getClass().getSimpleName(), "Initialisierung als reine Neuinstallation");
		//alte DB am alternativen Ort löschen
		context.deleteDatabase(altDbDirectory  +"worte.db");
		Log.v("DatenbankInitialisierer","delete DB: " + altDbDirectory +"worte.db");
		
		
		Log.v(getClass().getSimpleName(), "Initialisierung als Neuinstallation");		
		try {
			copyDataBase();
		} catch (Exception e){
			Crashlytics.log("DBInitialisierer initDB() Neuinstallation");		
			Crashlytics.logException(e);		
		}
		

	}

	/**
	 * Kopiert die DB-Datei aus den Assets. Klappt das Kopieren nicht, wird der defectState
	 * entsprechend gesetzt (ENOSPC oder IOERR).
	 *
	 * @throws java.io.IOException wenn das Asset nicht geöffnet werden kann
	 */
	private void copyDataBase() throws IOException {
		// Reset first so an earlier OK does not survive a failed copy.
		defectState = this.defectState.UNDEF;

		context.deleteDatabase(altDbDirectory);
		Log.v(getClass().getSimpleName(), "Methode: copyDataBase");
		//Asset öffnen
		InputStream myInput = context.getAssets().open("databases/worte.mp3") ;
        
    File file = new File(dbDirectory );
    // FileOutputStream does not create missing parent directories.
    if(!file.exists()) {
      file.mkdirs();
    }
    //Pfad zum ZielDB-Datei
    String outFileName = dbDirectory  +"worte.db";
		Log.v(getClass().getSimpleName(), "outFileName erzeugt: " + outFileName); 	    
    //Виведемо outpath in Logs
    Log.v(getClass().getSimpleName(), "OutFileName: " + outFileName);


		OutputStream myOutput = null;
		try {
			myOutput = new FileOutputStream(outFileName);
			Log.v(getClass().getSimpleName(), "OutputStream erstellt.");

			//Копіювати Quelle /Ziel
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((length = myInput.read(buffer))>0){
				myOutput.write(buffer, 0, length);
			}
     	myOutput.flush();
			myOutput.close();
			myInput.close();
			defectState = this.defectState.OK;		
			Log.v(getClass().getSimpleName(), "DefectStatus: OK");							
		} catch (IOException e){
			Log.v(getClass().getSimpleName(), "Exception: " + e.getMessage());									
			// ENOSPC is recognised only by the exception text. Every other IOException counts as
			// IOERR and is reported.
			if(e.getMessage().contains("ENOSPC"))
				{defectState = this.defectState.ENOSPC;}
			else {
				Crashlytics.log("DBInitialisierer initDB() copyDataBase(): anderer Fehler als ENOSPC");						
				Crashlytics.logException(e);																			
				defectState = this.defectState.IOERR;
			}
		} finally {
			// A failed copy closes both streams too.
			if (myOutput != null) myOutput.close();
			myInput.close();
		}

	}

	/**
	 * Prüft, ob die Wort-Datenbank vorhanden ist, die Version 9 hat und lesbar ist.
	 * Gibt es nur eine DB am alternativen Ort, wird movedDbFound gesetzt.
	 *
	 * @return <b> true </b> DB vorhanden und lesbar, <br/> <b> false </b> DB fehlt oder ist nicht lesbar
	 */
	public final boolean checkDataBase(){
		SQLiteDatabase checkDB = null;
		Log.v(getClass().getSimpleName(), "Methode: checkDataBase");

		databaseOk = false;
		// Only this location counts for the result. The alternative location is opened only to set
		// movedDbFound.
		String myPath = dbDirectory+"worte.db";

	  try {
	  	checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
	  } catch (Exception e)	{
			Log.v(getClass().getSimpleName(), "Wort-Datenbank existiert nicht");
		}
		// If the version is not 9, databaseOk stays false and defectState is left unchanged.
		if(checkDB != null){
			Log.v(getClass().getSimpleName(), "Öffnenpfad: "+myPath+ " checkDB != null");

			//Version prüfen; a damaged file fails already here and counts as CURERR
			int version = 0;
			try {
				version = checkDB.getVersion();
			} catch (Exception e) {
				defectState = this.defectState.CURERR;
			}
			if (version == 9) {
				//testen, ob das Lesen gelingt
				Cursor checkCursor = null;
				// An empty 'kategorien' table also leaves databaseOk false and defectState
				// unchanged. A missing table fails the query and counts as CURERR.
				try {
					checkCursor = checkDB.rawQuery("select * from kategorien limit 1", null);
					if ((checkCursor != null) && (checkCursor.getCount() > 0)) {
						Log.v(getClass().getSimpleName(), "CheckCursor Count: " + checkCursor.getCount());
						databaseOk = true;
						defectState = this.defectState.OK;
						Log.v(getClass().getSimpleName(), "Cursor == 1");
					};
					//коректно закрити Cursor
					if (checkCursor != null) checkCursor.close();

				} catch (Exception e) {
					//залишаємо що само databaseOk = false
					Log.v(getClass().getSimpleName(), "CheckCursor Exception: " + e.getMessage());
					defectState = this.defectState.CURERR;
					databaseOk= false;
					if (checkCursor != null) checkCursor.close();
				}
			}
		checkDB.close();

		} else {
			//Prüfen, ob es nur eine verschobene DB am alternativen Ort gibt
			SQLiteDatabase secondCheckDb = null;
			String altDbPath = altDbDirectory+"worte.db";

			try {
				secondCheckDb = SQLiteDatabase.openDatabase(altDbPath, null, SQLiteDatabase.OPEN_READONLY);
			} catch (Exception e)	{
				Log.v(getClass().getSimpleName(), "Wort-Datenbank wurde nicht verschoben");
			}
			if (secondCheckDb != null) {
				Log.v(getClass().getSimpleName(), "Öffnenpfad: "+altDbPath+ " verschobenDB != null");
				movedDbFound = true;
				secondCheckDb.close();
			}
		}

		return databaseOk;
	}

	public final defectState getDefectState() {
		return defectState;
	}
}
