/*
 * Shows the player's stored score next to an online top list and a rank image. onCreate applies
 * the highscore font to all 33 table cells. onResume sizes the views from the screen width and
 * shows the local score. When the saved player name is not a placeholder, it also shows a progress
 * dialog and sends a get_highscore request built as a HighscoreResponseCallback. populateScores
 * fills the rows from responseJson and sets rank, which the static updateRankImage turns into a
 * drawable. onPause cancels the pending request, and onStop releases backgrounds and drops
 * resourceHelper, which onResume recreates.
 */
package eu.belnelia.hangman.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import eu.belnelia.hangman.helper.ScoreSummary;
import eu.belnelia.hangman.lite.R;
import eu.belnelia.library.helper.Crypto;
import eu.belnelia.library.helper.ImageScaler;
import eu.belnelia.library.helper.LocalizedResources;
import eu.belnelia.library.helper.ToastTask;
import eu.belnelia.library.helper.webservice.JsonPostSender;
import eu.belnelia.library.helper.webservice.WebserviceRequest;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineHighscoreActivity extends Activity {

    private SharedPreferences preferences;
    private String playerName;
    private Display display;
    int screenWidth;
    private ImageView rankImage;
    private TextView highscoreView;

    /**
     * Read by populateScores; only when it holds a non-empty scores array does the table fill,
     * otherwise the empty-score text is shown.
     */
    JSONObject responseJson;

    /**
     * Kept so onPause can cancel a request still running; it stays null when the name check fails.
     */
    private JsonPostSender webRequestTask;
    ProgressDialog progressDialog;
    LocalizedResources resourceHelper;
    /**
     * -1 means no highlighted entry; otherwise it is the numeric rang of the entry whose marker is
     * true, which updateRankImage maps to an image.
     */
    int rank = -1;
    /**
     * Eleven rows of three cells in rank, name, points order. Entry i of the server list goes to
     * indices i*3 to i*3+2, so entry 2 fills row 3 (indices 6, 7, 8).
     */
    int[] scoreViewIds = {
            R.id.ohs_rang_1, R.id.ohs_name_1, R.id.ohs_punkte_1,
            R.id.ohs_rang_2, R.id.ohs_name_2, R.id.ohs_punkte_2,
            R.id.ohs_rang_3, R.id.ohs_name_3, R.id.ohs_punkte_3,
            R.id.ohs_rang_4, R.id.ohs_name_4, R.id.ohs_punkte_4,
            R.id.ohs_rang_5, R.id.ohs_name_5, R.id.ohs_punkte_5,
            R.id.ohs_rang_6, R.id.ohs_name_6, R.id.ohs_punkte_6,
            R.id.ohs_rang_7, R.id.ohs_name_7, R.id.ohs_punkte_7,
            R.id.ohs_rang_8, R.id.ohs_name_8, R.id.ohs_punkte_8,
            R.id.ohs_rang_9, R.id.ohs_name_9, R.id.ohs_punkte_9,
            R.id.ohs_rang_10, R.id.ohs_name_10, R.id.ohs_punkte_10,
            R.id.ohs_rang_11, R.id.ohs_name_11, R.id.ohs_punkte_11};

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resourceHelper = new LocalizedResources(this);

        // Suche nach gespeichertem Namen
        preferences = getSharedPreferences("einstellungen", Context.MODE_PRIVATE);
        playerName = preferences.getString("einstellungen_name", "");

        setContentView(R.layout.onlinehighscore);
        //set display
        display = getWindowManager().getDefaultDisplay();

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("OnlineHighScore_gestartet", null);

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/highscore.ttf");

        // All 33 cells get the asset font once here; populateScores later changes only their text
        // and color.
        for (int i = 0; i < scoreViewIds.length; i++) {
            TextView textView = (TextView) findViewById(scoreViewIds[i]);
            textView.setTypeface(tf);
        }

        // Index 1 is the name cell of row 1, which holds the empty-score text until scores arrive.
        TextView textView = (TextView) findViewById(scoreViewIds[1]);
        textView.setText(resourceHelper.getLocalizedString("OHA_score_leer"));
        textView = (TextView) findViewById(R.id.tv_ohs_rang);
        textView.setText(resourceHelper.getLocalizedString("OHA_rang"));

    }

    @Override
    protected void onResume() {

        try {

            // onStop sets resourceHelper to null, so it has to be rebuilt when the activity comes
            // back.
            if (resourceHelper == null) {
                resourceHelper = new LocalizedResources(this);
            }

            display = getWindowManager().getDefaultDisplay();
            screenWidth = display.getWidth();

            // Linke Seite des Layouts...
            // Überschrift
            TextView tv_titel = (TextView) findViewById(R.id.tv_onlinehs_titel);
            // The title is three quarters of the screen wide and 12% of that tall: on 1080 pixels,
            // 810 by 97.
            int width = (int) (screenWidth * 0.75);
            int height = (int) (width * 0.12);
            tv_titel.getLayoutParams().width = width;
            tv_titel.getLayoutParams().height = height;
            Drawable background = ImageScaler.loadScaledDrawable(getResources(), resourceHelper.getDrawableId("bt_onlinehighscore"), screenWidth, screenWidth);
            tv_titel.setBackgroundDrawable(background);

            // TextView für Highscore Anzeige
            width = screenWidth / 2;
            height = width / 4;
            highscoreView = (TextView) findViewById(R.id.tv_onlinehighscore);
            highscoreView.getLayoutParams().width = width;
            highscoreView.getLayoutParams().height = height;
            background = ImageScaler.loadScaledDrawable(getResources(), resourceHelper.getDrawableId("rahmen"), screenWidth, screenWidth);
            highscoreView.setBackgroundDrawable(background);

            // Bildanzeige für den aktuellen Rang zu dem letzten Highscore
            width = screenWidth / 7;
            height = width * 2;
            rankImage = (ImageView) findViewById(R.id.iv_ohs_rang);
            rankImage.getLayoutParams().width = width;
            rankImage.getLayoutParams().height = height;

            // Rechte Seite des Layouts...
            TableLayout tableLayout = (TableLayout) findViewById(R.id.tableLayout3);
            // Each padding is half of 8%, 9%, 12% and 9% of the width; on 1080 pixels that gives
            // 43, 48, 64 and 48 after truncation.
            int padding_left = (int) (screenWidth * 0.08f / 2);
            int padding_top = (int) (screenWidth * 0.09f / 2);
            int padding_right = (int) (screenWidth * 0.12f / 2);
            int padding_bottom = (int) (screenWidth * 0.09f / 2);
            tableLayout.setPadding(padding_left, padding_top, padding_right, padding_bottom);
            // Fensterhintergrund mit zentraler, skalierter Größe laden
            background = ImageScaler.loadScaledDrawable(getResources(), resourceHelper.getDrawableId("rahmen"), screenWidth, screenWidth);
            tableLayout.setBackgroundDrawable(background);

            // Alten Highscore auslesen
            ScoreSummary summary = new ScoreSummary(this);
            int highscore = summary.getScore();

            // Highscore in TextView setzen
            highscoreView.setText("OnlineHighscore: " + highscore);

            // Schriftgröße steuern
            int maxTextWidth = screenWidth / 2;
            // The size is first set to 100 so the reference text is measured at a known size; the
            // final size then scales linearly from that measurement.
            highscoreView.setTextSize(100);
            // A fixed five-digit reference string is measured instead of the real text, so the
            // font size does not change with the score's digit count.
            String refText = "OnlineHighscore: 10456";
            Rect bounds = new Rect();
            Paint textPaint = highscoreView.getPaint();
            textPaint.getTextBounds(refText, 0, refText.length(), bounds);
            int px = bounds.right - bounds.left;
            // With maxTextWidth 540 and a measured width of 1200 pixels, 540 * 0.85 / 1200 * 100
            // gives 38.25, so the reference text fills about 85% of half the screen.
            float scaleFactor = maxTextWidth * 0.85f / px * 100;
            highscoreView.setTextSize(scaleFactor);

            // Prüfung auf Leer oder ungültigen Namen, mit dem zuletzt gespeicherten Namen
            playerName = preferences.getString("einstellungen_name", "");
            // matches compares the whole name, so the name is rejected only when it is empty, a
            // single space or exactly one of the four placeholder names; a name such as Player1
            // passes.
            boolean namenOK = (playerName.length() != 0) && (!playerName.matches("Spieler")) && (!playerName.matches("Player")) && (!playerName.matches(" ")) && (!playerName.matches("Dein Name")) && (!playerName
                    .matches("Your Name"));

            if (namenOK) {
                // Fortschrittsdialog erstellen
                progressDialog = new ProgressDialog(this);
                progressDialog.setTitle(resourceHelper.getLocalizedString("OHA_lade_daten"));
                progressDialog.setMessage(resourceHelper.getLocalizedString("OHA_aktualisierung"));
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(true);

                progressDialog.show();

                // Daten für Anfrage an Server aufbereiten
                Hashtable<String, String> params = new Hashtable<String, String>();

                String savedName = getSharedPreferences("einstellungen", Context.MODE_PRIVATE)
                        .getString("einstellungen_name", resourceHelper.getLocalizedString("einstellungen_spielername_default"));
                String name;

                // Line breaks in the saved name become spaces before it is joined with the
                // device's ANDROID_ID.
                if (savedName.contains("\n")) {
                    name = savedName.replace("\n", " ");
                } else {
                    name = savedName;
                }

                // The plain text is the name immediately followed by the ANDROID_ID; Crypto
                // encrypts it and it is sent hex-encoded as playerid.
                String plainText = name + Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

                params.put("action", "get_highscore");

                // If encryption throws, the request is still built and sent, only without a
                // playerid parameter.
                try {
                    params.put("playerid", Crypto.toHex(Crypto.encrypt(plainText)));
                } catch (Exception e) {

                }

                // Daten für Anfrage an Server aufbereiten
                WebserviceRequest request = new HighscoreResponseCallback(this);
                request.disable();
                request.setPassword("");
                request.setUser("Hangman");
                request.setUrl("https://www.sample-studio.example/hangman/webservice/highscoreservice.php");
                request.setParams(params);

                // Anfrage an Server senden
                webRequestTask = new JsonPostSender(request, this);

            } else {
                // Without a usable name no request is sent, and a localized hint is shown as a
                // toast instead.
                new ToastTask(this, true).execute(resourceHelper.getLocalizedString("OHA_set_name"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // super.onResume runs after the try block, so it is reached even when the setup above
        // throws.
        super.onResume();
    }

    @Override
    protected void onPause() {

        // A request still running from onResume is cancelled here; onResume creates a new one when
        // the screen returns.
        if (webRequestTask != null) {
            webRequestTask.cancelTask();
        }

        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Releases the backgrounds of the table and the title, and of the rank image only if
            // one was set; failures are printed.
            stripImageView(findViewById(resourceHelper.getViewId("tableLayout3")));
            if (rankImage.getBackground() != null) {
                stripImageView(findViewById(resourceHelper.getViewId("iv_ohs_rang")));
            }
            stripImageView(findViewById(resourceHelper.getViewId("tv_onlinehs_titel")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Dropped after the views are released; onResume checks for null and creates it again.
        resourceHelper = null;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * Each element of scores is itself an array whose first object holds rang, PlayerName,
     * PlayerScore and marker. The marked entry is shown in blue with HTML-decoded values and sets
     * rank. Other entries show in white as rang followed by a dot, the name, and the score in
     * parentheses.
     */
    public final void populateScores() {
        // Auslesen der Scores
        JSONArray scores = null;
        try {
            scores = responseJson.getJSONArray("scores");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Without a scores array the empty-score text shows.
        if (scores != null && scores.length() > 0) {

            // A JSONException in any entry ends the loop, and the rows already filled stay on
            // screen.
            try {
                for (int i = 0; i < scores.length(); i++) {
                    JSONArray jsonScore = scores.getJSONArray(i);
                    JSONObject score = jsonScore.getJSONObject(0);
                    // Only a marked entry updates rank: if several are marked the last one wins,
                    // and if none is marked rank keeps its earlier value.
                    if (score.getBoolean("marker")) {
                        rank = Integer.parseInt(score.getString("rang"));
                        Spanned rang = Html.fromHtml(score.getString("rang"));
                        TextView scoreView = (TextView) findViewById(scoreViewIds[i * 3]);
                        scoreView.setText(rang);
                        scoreView.setTextColor(getResources().getColor(R.color.blau_ohs));

                        Spanned name = Html.fromHtml(score.getString("PlayerName"));
                        TextView scoreTextView = (TextView) findViewById(scoreViewIds[i * 3 + 1]);
                        scoreTextView.setText(name);
                        scoreTextView.setTextColor(getResources().getColor(R.color.blau_ohs));

                        Spanned playerScore = Html.fromHtml(score.getString("PlayerScore"));
                        TextView specialScoreView = (TextView) findViewById(scoreViewIds[i * 3 + 2]);
                        specialScoreView.setText(playerScore);
                        specialScoreView.setTextColor(getResources().getColor(R.color.blau_ohs));

                    } else {
                        TextView scoreView = (TextView) findViewById(scoreViewIds[i * 3]);
                        scoreView.setText(score.getString("rang") + ". ");
                        scoreView.setTextColor(getResources().getColor(R.color.weiss));

                        TextView scoreTextView = (TextView) findViewById(scoreViewIds[i * 3 + 1]);
                        scoreTextView.setText(score.getString("PlayerName"));
                        scoreTextView.setTextColor(getResources().getColor(R.color.weiss));

                        TextView specialScoreView = (TextView) findViewById(scoreViewIds[i * 3 + 2]);
                        specialScoreView.setText("(" + score.getString("PlayerScore") + ")");
                        specialScoreView.setTextColor(getResources().getColor(R.color.weiss));
                    }
                }
            } catch (JSONException e) {
            }
        } else {
            // No scores means no highlighted rank, so updateRankImage picks the empty image.
            rank = -1;
            try {
                TextView scoreView = (TextView) findViewById(scoreViewIds[1]);
                scoreView.setText(resourceHelper.getLocalizedString("OHA_score_leer"));


            } catch (Exception e) {

                // If showing the empty text fails, the exception message is logged to analytics as
                // Error_OHS.
                Bundle param = new Bundle();
                param.putString("Exception", e.getMessage());
                mFirebaseAnalytics.logEvent("Error_OHS", param);
            }
        }
    }


    /**
     * Detaches the background drawable's callback and clears the background, then flushes the
     * resources' layout cache and the view's drawing cache; views without a background only get
     * the cache flushes.
     */
    public void stripImageView(View v) {
        if (null != v.getBackground()) {

            v.getBackground().setCallback(null);
            v.setBackgroundResource(0);
        }
        v.getResources().flushLayoutCache();
        v.destroyDrawingCache();
    }

    // Rangbild passend zum aktuellen Online-Rang setzen
    static void updateRankImage(OnlineHighscoreActivity activity) {
        // Uses the activity's rank, screenWidth and resourceHelper; if resourceHelper is null
        // after onStop, the exception is caught and printed and the image stays as it was.
        ImageView rankView = (ImageView) activity.findViewById(R.id.iv_ohs_rang);
        try {
            int rank = activity.rank;
            String rankDrawable;
            // -1 selects the empty image, and any other value below 2 gives rang_z_. Ranks up to 5
            // each have their own image, then wider bands follow: 6 to 10 give rang_u_, 37 falls
            // in 31 to 40 and gives rang_p_, and anything above 500 gives rang_a_.
            if (rank == -1) {
                rankDrawable = "leer";
            } else if (rank < 2) {
                rankDrawable = "rang_z_";
            } else if (rank < 3) {
                rankDrawable = "rang_y_";
            } else if (rank < 4) {
                rankDrawable = "rang_x_";
            } else if (rank < 5) {
                rankDrawable = "rang_w_";
            } else if (rank < 6) {
                rankDrawable = "rang_v_";
            } else if (rank < 11) {
                rankDrawable = "rang_u_";
            } else if (rank < 16) {
                rankDrawable = "rang_t_";
            } else if (rank < 21) {
                rankDrawable = "rang_s_";
            } else if (rank < 26) {
                rankDrawable = "rang_r_";
            } else if (rank < 31) {
                rankDrawable = "rang_q_";
            } else if (rank < 41) {
                rankDrawable = "rang_p_";
            } else if (rank < 51) {
                rankDrawable = "rang_o_";
            } else if (rank < 61) {
                rankDrawable = "rang_n_";
            } else if (rank < 81) {
                rankDrawable = "rang_m_";
            } else if (rank < 101) {
                rankDrawable = "rang_l_";
            } else if (rank < 121) {
                rankDrawable = "rang_k_";
            } else if (rank < 151) {
                rankDrawable = "rang_j_";
            } else if (rank < 181) {
                rankDrawable = "rang_i_";
            } else if (rank < 211) {
                rankDrawable = "rang_h_";
            } else if (rank < 241) {
                rankDrawable = "rang_g_";
            } else if (rank < 271) {
                rankDrawable = "rang_f_";
            } else if (rank < 301) {
                rankDrawable = "rang_e_";
            } else if (rank < 351) {
                rankDrawable = "rang_d_";
            } else if (rank < 401) {
                rankDrawable = "rang_c_";
            } else if (rank < 501) {
                rankDrawable = "rang_b_";
            } else {
                rankDrawable = "rang_a_";
            }
            // The chosen name is resolved to a drawable id by resourceHelper and loaded through
            // ImageScaler with the stored screen width.
            Drawable background = ImageScaler.loadScaledDrawable(activity.getResources(),
                    activity.resourceHelper.getDrawableId(rankDrawable), activity.screenWidth, activity.screenWidth);
            rankView.setBackgroundDrawable(background);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
