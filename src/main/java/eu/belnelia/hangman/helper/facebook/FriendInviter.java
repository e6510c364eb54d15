/*
 * Builds a game request from the given title and message and opens the SDK's request dialog over
 * the settings activity. No callback is registered, so which friends were invited is not reported
 * back.
 */
package eu.belnelia.hangman.helper.facebook;

import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;

import eu.belnelia.hangman.Einstellungen;

/**
 * Invites Facebook friends to the game.
 */
public final class FriendInviter
{
    private final Einstellungen activity;

    public FriendInviter ( final Einstellungen activity )
    {
        this.activity = activity;
    }

    public final void invite ( final String title, final String message )
    {
        GameRequestDialog.show ( activity, new GameRequestContent.Builder ().setTitle ( title ).setMessage ( message ).build () );
    }
}
