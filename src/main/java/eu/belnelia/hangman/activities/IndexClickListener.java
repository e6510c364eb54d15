/*
 * Tap handler that removes the hint whose list position was fixed when this listener was created.
 */
package eu.belnelia.hangman.activities;

import android.view.View;

final class IndexClickListener implements View.OnClickListener {
	
	final int index;
	final HintAdapter outer;
	
	IndexClickListener(HintAdapter outer, int index) {
		this.outer = outer;
		this.index = index;
	}
	
	@Override
	public final void onClick(View v) {
		// The call goes through the activity's hintAdapter, not through the outer adapter
		// reference.
		outer.activity.hintAdapter.removeHint(index);
	}

}
