package eu.belnelia.hangman.activities;

import android.view.MotionEvent;
import android.view.View;

/**
 * Ignores both view and event; every touch is reported as handled.
 */
final class ConsumeTouchListener implements View.OnTouchListener {
	
	final AboutActivity activity;
	
	ConsumeTouchListener(AboutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		//Clicks nach unten und oben verschlucken, nicht durchdringen lassen
		return true;
	}

}
