/*
 * Keeps the Facebook part of the settings screen in step with one switch. On each change, four
 * views take one shared visibility. They are looked up anew through the activity each time, so the
 * activity's layout must already be set when the switch first changes.
 */
package eu.belnelia.hangman;

import android.view.View;
import android.widget.CompoundButton;

import eu.belnelia.hangman.lite.R;

/**
 * Shows the Facebook sharing options while the options toggle is on and hides them when it is off.
 */
final class FacebookOptionsToggleListener implements CompoundButton.OnCheckedChangeListener
{
    final Einstellungen activity;

    FacebookOptionsToggleListener( final Einstellungen activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged( final CompoundButton button, final boolean checked )
    {
        // GONE rather than INVISIBLE, so the hidden rows also give up their space in the layout.
        final int visibility = checked ? View.VISIBLE : View.GONE;
        activity.findViewById( R.id.einstellungen_facebook_aktionen_cat ).setVisibility( visibility );
        activity.findViewById( R.id.einstellungen_highscore_post_aktivieren ).setVisibility( visibility );
        activity.findViewById( R.id.einstellungen_erfolge_post_aktivieren ).setVisibility( visibility );
        activity.findViewById( R.id.einstellungen_spielen_post_aktivieren ).setVisibility( visibility );
    }
}
