/*
 * Opens the word database file worte.db directly from a storage path worked out from the install
 * location, while the base helper only manages its own separate database. Each get method first
 * calls the base version, then derives the path again and returns a cached handle, reopening it
 * only if it was closed. close shuts the base database and both cached handles.
 */
package eu.belnelia.hangman.db;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * Öffnet die Wort-Datenbank am ermittelten Pfad (Telefon- oder SD-Speicher).
 */
public final class WordDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Static, so shared by all instances; it stays unset if the package info lookup fails.
	 */
	private static String DBPath;
	public Context context;
	
	/**
	 * db holds the read-only handle and wrdb the read-write one; each is reused while open.
	 */
	private SQLiteDatabase db = null;
	private SQLiteDatabase wrdb = null;
	
	/**
	 * @param co Kontext, in dem der Helper verwendet wird
	 */
	public WordDatabaseHelper(Context co)
	{
		// This name and version apply only to the base helper's own database file, never to
		// worte.db.
		super(co, "fake.db", null, 4);
		this.context = co;
		mapDatabasePath();
	}

	/**
	 * Pfad zur DB für Telefon- und SD-Speicher bestimmen
	 */
	private void mapDatabasePath()
	{
		PackageManager m = context.getPackageManager();
		ApplicationInfo ai = null;
    try {
      ai = m.getApplicationInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    if (ai != null) {
			File f1 = new File(context.getExternalFilesDir(null),"");
			File f2 = new File(context.getFilesDir(),"");

			//prüfen auf AppToSdCard installiert
			if((ai.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0){
				if(f1.exists()) {
					DBPath = f1.getAbsolutePath()+"/databases/";
				} else {
					DBPath = f2.getAbsolutePath()+"/databases/";
				}
			} else {
				DBPath = f2.getAbsolutePath()+"/databases/";
			}			    	
		  
		}
	}

	@Override
	public final synchronized SQLiteDatabase getReadableDatabase()
	{
		// This opens the helper's own database, which may run onCreate or onUpgrade on it; the
		// handle it returns is discarded.
		super.getReadableDatabase();
		//Für potentielle Pfadänderungen
		mapDatabasePath();

		String myPath = DBPath+"worte.db";

		
		if (db == null) {
			db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		} else {
			if (db != null && !db.isOpen()) {
				//geschlossen: neu öffnen
				db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
			}
		}
		return db; 	  
	}

	@Override
	public final synchronized SQLiteDatabase getWritableDatabase()
	{
		super.getWritableDatabase();
		//Für potentielle Pfadänderungen
		mapDatabasePath();


		String myPath = DBPath+"worte.db"; 
		
		if (wrdb == null) {
			//String path, CursorFactory factory, int flags
			wrdb = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
		} else {	
			if (wrdb != null && !wrdb.isOpen()) {
				//geschlossen: neu öffnen
				wrdb = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
			}
		}
		return wrdb;
	}


	@Override
	public final void onUpgrade(SQLiteDatabase _db, int oldVersion, int newVersion)
	{
		// The base class only passes its own database here; the tables are dropped and onCreate
		// then recreates nothing.
		_db.execSQL("DROP TABLE IF EXISTS worte");
		_db.execSQL("DROP TABLE IF EXISTS hs_normal4x4");
		_db.execSQL("DROP TABLE IF EXISTS hs_diagonal4x4");
		_db.execSQL("DROP TABLE IF EXISTS hs_frei4x4");
		_db.execSQL("DROP TABLE IF EXISTS hs_normal5x5");
		_db.execSQL("DROP TABLE IF EXISTS hs_diagonal5x5");
		_db.execSQL("DROP TABLE IF EXISTS hs_frei5x5");		
		onCreate(_db);
	}

	@Override
	public final synchronized void close()
	{
		super.close();
		if (db != null && db.isOpen()) {
			db.close();
		}
		if (wrdb != null && wrdb.isOpen()) {		
			wrdb.close();
		}
	}

	@Override
	public final void onCreate(SQLiteDatabase _db) {	}
}
