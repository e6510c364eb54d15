package eu.belnelia.library.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.TextView;

import eu.belnelia.library.Ids;
import eu.belnelia.library.Layouts;

/**
 * Zeigt nach genügend Starts, Spielen und Tagen einen Dialog zum Bewerten der App.
 */
public final class AppRater
{
    private LocalizedResources strings;
    private static String appName;
    private final boolean promptFlag = false;
    /**
     * Static so the click listeners can reach it; every new AppRater replaces it.
     */
    static Context appContext;

    public AppRater(Context context)
    {
        appContext = context;
        strings = new LocalizedResources(appContext);
        appName = strings.getPackageString("app_name");
    }

    public final void showPrompt()
    {
        // A missing resource yields an empty string, which Integer.valueOf rejects with
        // NumberFormatException.
        int daysUntilPrompt = Integer.valueOf(strings.getRawString("DAYS_UNTIL_PROMPT"));
        int launchesUntilPrompt = Integer.valueOf(strings.getRawString("LAUNCHES_UNTIL_PROMPT"));
        int gamesPlayed = Integer.valueOf(strings.getRawString("GAMES_PLAYED"));

        SharedPreferences prefs = appContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter on every call
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        // Counted and committed before the opt-out check, so launches keep counting after "never"
        // was chosen.
        editor.putLong("launch_count", launch_count).commit();

        // "Never" has been picked -> get out
        if (prefs.getBoolean("dontshowagain", false))
        {
            return;
        }

        // Only recordGamePlayed increments this, in the same "apprater" file.
        long game_count = prefs.getLong("games_count", 0);

        // GET date of first launch, if not yet set, set it
        long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero means no first launch has been stored yet. The value put here is persisted by the
        // commit at the end of this method.
        if (date_firstLaunch == 0)
        {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Show the prompt once enough launches, games and days have passed
        if (launch_count >= launchesUntilPrompt && game_count >= gamesPlayed)
        {
            // Days are converted to milliseconds in long arithmetic because of the 24L, e.g. 3
            // days = 259,200,000 ms. The counters only grow, so once all three thresholds are met
            // the prompt shows on every call until the flag is set.
            if (System.currentTimeMillis() >= date_firstLaunch + (daysUntilPrompt * 24L * 60 * 60 * 1000))
            {
                Dialog dialog;
                dialog = new Dialog(appContext);
                dialog.setTitle(strings.getLocalizedString("AR_bewerte") + appName);
                dialog.setContentView(Layouts.appRaterDialog);

                // Den Text zusammenbauen
                TextView text = (TextView) dialog.findViewById(Ids.rateText);
                text.setText(strings.getLocalizedString("AR_text1") + appName + strings.getLocalizedString("AR_text2"));

                Button rateNowButton = (Button) dialog.findViewById(Ids.rateNowButton);
                rateNowButton.setText(strings.getLocalizedString("AR_bewerte") + appName + strings.getLocalizedString("AR_bewerte_jetzt"));
                // This editor goes to the listeners, which commit "dontshowagain" through it.
                rateNowButton.setOnClickListener(new RateClickListener(this, editor, dialog));

                Button rateLaterButton = (Button) dialog.findViewById(Ids.rateLaterButton);
                rateLaterButton.setText(strings.getLocalizedString("AR_bewerte_spaeter"));
                rateLaterButton.setOnClickListener(new LaterClickListener(this, dialog));

                Button alreadyRatedButton = (Button) dialog.findViewById(Ids.alreadyRatedButton);
                alreadyRatedButton.setText(strings.getLocalizedString("AR_bereits_bewertet"));
                alreadyRatedButton.setOnClickListener(new NoClickListener(this, editor, dialog));

                dialog.show();
            }
        }

        // Mandatory point for editor to accept the changes :)
        editor.commit();
    }

    /**
     * Increments the counter of played games.
     * @param context
     * Context of the calling Activity.
     */
    public static void recordGamePlayed(Context context)
    {
        // Uses the same preference file and key that showPrompt compares against GAMES_PLAYED.
        SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Increment games counter on every call
        long game_count = prefs.getLong("games_count", 0) + 1;
        editor.putLong("games_count", game_count).commit();
    }
}
