/*
 * Opens the player name dialog when the name field is clicked, the same dialog that onBackPressed
 * shows.
 */
package eu.belnelia.hangman;

import android.view.View;

final class NameFieldClickListener implements View.OnClickListener
{
    final Einstellungen activity;

    NameFieldClickListener(final Einstellungen activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onClick( final View view )
    {
        activity.showNameDialog();
    }
}
