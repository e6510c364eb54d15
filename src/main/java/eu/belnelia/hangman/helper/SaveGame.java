package eu.belnelia.hangman.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import eu.belnelia.library.helper.Crypto;
import eu.belnelia.library.helper.LocalizedResources;
import eu.belnelia.library.helper.highscore.ScoreSender;
import eu.belnelia.library.helper.webservice.JsonPostSender;
import eu.belnelia.library.helper.webservice.WebserviceRequest;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains all data to be saved in a backup.
 *
 */
public final class SaveGame
{

  // >------------------------------------------------------------------------------ ATTRIBUTES

  private Context context;
  private SharedPreferences prefs;
  private SharedPreferences.Editor editor;

  /** true if saving data has been loaded into this instance. */
  private boolean loaded = false;

  private int totalPoints = 0;
  private int startedGames = 0;
  private int abortedGames = 0;
  private int playedGames = 0;
  private int wonGames = 0;
  private int lostGames = 0;
  private int hints = 0;

  /**
   * Created without a context; loadFromPreferences must run before any getter or setter, since
   * only it opens prefs and editor.
   */
  private static SaveGame instance = new SaveGame();


  // >------------------------------------------------------------------------------ CONSTRUCTOR

  @Override
  public final Object clone()
  {
    // Builds an independent instance from the JSON form instead of using Object.clone.
    return this.copy();
  }

  /**
   * Returns the shared instance.
   */
  public static SaveGame getInstance()
  {
    return (instance);
  }

  /**
   * Default constructor. Do not use.
   */
  private SaveGame()
  {
    // do nothing
  }

  /**
   * Create an instance of this class with the given data.
   *
   * @param data save game in byte array form.
   * @param context context used to access the preferences.
   */
  public SaveGame(final byte[] data, final Context context)
  {
    // With null data no preferences are opened, so this instance's getters and setters cannot be
    // used.
    this.context = context;
    
    // nothing to load without data
    if (data == null) {
      return;
    }

    openPreferences();

    // Decodes with the platform default charset, matching the getBytes() call in copy().
    final String json = new String(data);
    // Counters start at zero, so an empty string leaves them all zero. Missing keys or malformed
    // JSON are only logged, keeping values read so far; a non-numeric value throws.
    this.reset();

    // break down json string.
    if (!json.trim().equals(""))
    {
      try
      {
        final JSONObject game = new JSONObject(json);

        // the version entry is required but not evaluated
        game.getString("version");
        // getString also accepts the numeric values written by toString().
        this.totalPoints = Integer.valueOf(game.getString("gesamtpunkte"));
        this.startedGames = Integer.valueOf(game.getString("anzgestartet"));
        this.abortedGames = Integer.valueOf(game.getString("anzabgebrochen"));
        this.playedGames = Integer.valueOf(game.getString("gespielte"));
        this.wonGames = Integer.valueOf(game.getString("gewonnene"));
        this.lostGames = Integer.valueOf(game.getString("verlorene"));
        this.hints = Integer.valueOf(game.getString("hints"));
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      catch (NumberFormatException e)
      {
        e.printStackTrace();
        throw new RuntimeException("Save data has an invalid number in it: " + json, e);
      }
    }
  }

  /**
   * Loads all values from the preferences into this class instance and submits the highscore.
   */
  public void loadFromPreferences(final Context context)
  {
    // Only the first call opens the preferences; every call rereads them and submits the
    // highscore.
    if (loaded == false)
    {
      this.context = context;
      openPreferences();

      loaded = true;
    }

    this.reset();

    abortedGames = getAbortedGames();
    startedGames = getStartedGames();
    totalPoints = getTotalPoints();
    playedGames = getPlayedGames();
    wonGames = getWonGames();
    lostGames = getLostGames();
    hints = getHints();

    this.submitHighscore();
  }

  /**
   * Opens the preferences dataset to read / write game data.
   */
  private void openPreferences()
  {
    prefs = this.context.getSharedPreferences("options", Context.MODE_PRIVATE);
    editor = prefs.edit();
  }

  @Override
  public String toString()
  {
    // transform values to json and create a string.
    try
    {
      final JSONObject game = new JSONObject();

      // create json from class variables.
      game.put("version", "1.0");
      game.put("gesamtpunkte", totalPoints);
      game.put("anzgestartet", startedGames);
      game.put("anzabgebrochen", abortedGames);
      game.put("gespielte", playedGames);
      game.put("gewonnene", wonGames);
      game.put("verlorene", lostGames);
      game.put("hints", hints);

      // return json string
      return game.toString();
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      throw new RuntimeException("Error converting save data to JSON.", e);
    }
  }

  /**
   * Creates a new save game that is the merge of this and other.<br />
   * Handles the highest score problem (only takes the data with maximum points).
   *
   * @param other save game.
   * @return new save game.
   */
  public SaveGame merge(final SaveGame other)
  {
    final SaveGame merged = this.copy();

    // save game with higher points is taken.
    if (other.totalPoints > this.totalPoints)
    {
      // Setters commit to the preferences, so taking the other game's values also stores them, not
      // just the returned copy.
      merged.setAbortedGames(other.abortedGames);
      merged.setStartedGames(other.startedGames);
      // Only stored if higher than the saved total, which then clears the submission flag.
      merged.updateTotalPoints(other.totalPoints);
      merged.setPlayedGames(other.playedGames);
      merged.setWonGames(other.wonGames);
      merged.setHints(other.hints);
      merged.setLostGames(other.lostGames);
    }

    return (merged);
  }

  /**
   * Creates a copy of this instance.
   */
  private SaveGame copy()
  {
    return (new SaveGame(this.toString().getBytes(), this.context));
  }

  /**
   * Resets all values to zero.
   */
  private void reset()
  {
    abortedGames = 0;
    startedGames = 0;
    totalPoints = 0;
    playedGames = 0;
    wonGames = 0;
    lostGames = 0;
    hints = 0;
  }

  /**
   * Every getter rereads its preference and overwrites the field; values are stored as strings.
   */
  public final int getTotalPoints()
  {
    // wird gebraucht fürs Einlesen
    totalPoints = Integer.valueOf(prefs.getString("gesamtpunkte", "0"));

    return totalPoints;
  }

  /**
   * Equal or lower points are ignored. A new maximum clears the submission flag, so the next load
   * submits again.
   */
  public final void updateTotalPoints(final int punkte)
  { // wichtig: nur weiterzählen, wenn mehr Punkte als die vorherigen!
    if (getTotalPoints() < punkte)
    {
      editor.putString("gesamtpunkte", Integer.toString(punkte)).commit();
      totalPoints = punkte;

      setOhsSuccess(false);
    }
  }

  public final int getStartedGames()
  {
    startedGames = Integer.valueOf(prefs.getString("gestartet", "0"));

    return startedGames;
  }

  public final void setStartedGames(final int anz)
  {
    editor.putString("gestartet", Integer.toString(anz)).commit();
    startedGames = anz;
  }

  public final int getAbortedGames()
  {
    abortedGames = Integer.valueOf(prefs.getString("abgebrochen", "0"));

    return abortedGames;
  }

  public final void setAbortedGames(final int anz)
  {
    editor.putString("abgebrochen", Integer.toString(anz)).commit();
    abortedGames = anz;

  }

  public final int getPlayedGames()
  {
    playedGames = Integer.valueOf(prefs.getString("gespieltespiele", "0"));

    return playedGames;
  }

  public final void setPlayedGames(final int gesp)
  {
    editor.putString("gespieltespiele", Integer.toString(gesp)).commit();
    playedGames = gesp;
  }

  public final int getWonGames()
  {
    wonGames = Integer.valueOf(prefs.getString("gewonnenespiele", "0"));

    return wonGames;
  }

  public final void setWonGames(final int gew)
  {
    editor.putString("gewonnenespiele", Integer.toString(gew)).commit();
    wonGames = gew;
  }

  public final int getHints()
  {
    hints = Integer.valueOf(prefs.getString("hints", "0"));

    return hints;
  }

  public final void setHints(final int hi)
  {
    editor.putString("hints", Integer.toString(hi)).commit();
    hints = hi;
  }

  /**
   * The preference key differs from the JSON key "verlorene".
   */
  public final int getLostGames()
  {
    lostGames = Integer.valueOf(prefs.getString("verlorenespiele", "0"));

    return lostGames;
  }

  public final void setLostGames(final int lost)
  {
    editor.putString("verlorenespiele", Integer.toString(lost)).commit();
    lostGames = lost;
  }

  /**
   * Submits this save game to the highscore webservice. Only does that when the last submission
   * was not successful and the player name is meaningful.
   */
  private void submitHighscore()
  {
    // skip if the last submission succeeded
    if (prefs.getBoolean("savegameohserfolg", true)) {
      // A missing flag counts as success, so nothing is sent until it has been set to false.
      return;
    }

    // check if name is empty or wrong
    if (this.nameSinnvoll() == false) {
      return;
    }

    // get translation
    LocalizedResources translator = new LocalizedResources(this.context);

    // Data to be submitted to webservice
    Hashtable<String, String> params = new Hashtable<String, String>();

    // encrypt ids, name before submitting
    String name = this.context.getSharedPreferences("einstellungen", Context.MODE_PRIVATE)
        .getString("einstellungen_name",
            translator.getLocalizedString("einstellungen_spielername_default"));
    if (name.contains("\n"))
      name = name.replace("\n", " ");
    // The player id combines name and ANDROID_ID, so renaming the player yields a different id.
    String deviceID = name
        + Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    final ScoreSummary summary = new ScoreSummary(this.context);
    final String hscore = summary.getSummary();
    params.put("action", "set_highscore");
    // If encryption throws, the remaining parameters, including hscore, are left out of the
    // request.
    try
    {
      params.put("playerid", Crypto.toHex(Crypto.encrypt(deviceID)));
      params.put("playername", Crypto.toHex(Crypto.encrypt(name)));
      params.put("hscore", hscore);
    }
    catch (Exception e)
    {}

    // The callback stores the outcome in the flag checked at the start of this method.
    WebserviceRequest wsr = new HighscoreCallback(this);
    wsr.disable();
    wsr.setPassword("<WEBSERVICE_PASSWORD>");
    wsr.setUser("Hangman");
    wsr.setUrl("https://highscores.example/hangman/webservice/highscoreservice.php");
    wsr.setParams(params);
    new JsonPostSender(wsr, this.context);

    new ScoreSender(this.context).submitScore(hscore);
  }

  /**
   * Checks if given name is "sinnvoll".
   */
  private boolean nameSinnvoll()
  {
    // read in preference
    String name = context.getSharedPreferences("einstellungen", Context.MODE_PRIVATE)
        .getString("einstellungen_name", "");

    // invalid cases:
    // 1. is empty
    // 2. is "Spieler"
    // 3. is "Player"
    // 4. is " "
    // 5. is "Dein Name"
    // 6. is "Your Name"
    if ((name.length() == 0) || (name.matches("Spieler")) || (name.matches("Player"))
        || name.matches(" ") || (name.matches("Dein Name")) || (name.matches("Your Name")))
    {
      // matches() needs the whole name to equal each pattern, and none contain regex
      // metacharacters, so these are exact comparisons; "Player " with a trailing space passes.
      return false;
    }
    return true;
  }

  /**
   * Stores whether the highscore was successfully submitted.
   * @param success true if OHS was successfully submitted.
   */
  public void setOhsSuccess(final boolean success)
  {
    editor.putBoolean("savegameohserfolg", success).commit();
  }
}
