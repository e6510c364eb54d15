/*
 * Opens the friend invite with a localized title and message when the invite button is clicked.
 * refreshLoginStatus enables that button only while a Facebook token exists.
 */
package eu.belnelia.hangman;

import android.view.View;

final class InviteFriendsClickListener implements View.OnClickListener
{
    final Einstellungen activity;

    InviteFriendsClickListener ( final Einstellungen activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onClick ( final View view )
    {
        final String title = activity.localizer.getLocalizedString ( "einstellungen_freunde_einladen" );
        final String message = activity.localizer.getLocalizedString ( "einstellungen_freunde_einladen_text" );
        activity.friendInviter.invite ( title, message );
    }
}
