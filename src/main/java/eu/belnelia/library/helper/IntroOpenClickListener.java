/*
 * Handles the intro dialog's open button: it may start the given intro Activity, then closes the
 * intro dialog and turns the intro off for good.
 */
package eu.belnelia.library.helper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Listener to handle clicks in the intro dialog
 *
 */
final class IntroOpenClickListener implements View.OnClickListener
{
    final IntroSplash owner;
    final Class<?> introClass;
    final SharedPreferences.Editor editor;

    IntroOpenClickListener(IntroSplash owner, Class<?> introClass, SharedPreferences.Editor editor)
    {
        this.owner = owner;
        this.introClass = introClass;
        this.editor = editor;
    }

    @Override
    public final void onClick(View view)
    {
        // Intro-Activity öffnen
        if (owner.openAfterDismiss)
        {
            IntroSplash.context.startActivity(new Intent(IntroSplash.context, introClass));
        }
        owner.dialog.dismiss();
        // The editor belongs to the "introsplash" preferences; with this flag set,
        // IntroSplash.showIntro returns early on every later launch.
        editor.putBoolean("introdeaktiviert", true).commit();
    }
}
