package eu.belnelia.hangman.helper;

import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;

/**
 * AnimationDrawable with an individual duration for each frame.
 *
 */
public final class FrameAnimationDrawable extends AnimationDrawable
	{
		/** each frame duration in milliseconds */
		private volatile int[] durations;

		public int frame = 0; // index of the currently shown frame

		/**
		 * durations needs at least one entry per frame, since it is indexed by the frame number.
		 */
		public FrameAnimationDrawable(final int[] framesDuration)
			{
			this.durations = framesDuration;
			}

		@Override
		public final void run()
			{
			final int n = getNumberOfFrames();
			frame++;
			// Wraps to the first frame after the last, so this loops endlessly.
			if(frame >= n)
				frame = 0;
			selectDrawable(frame);
			//Zur nächsten Framedauer zum nächsten Frame erneut sich selbst starten
			scheduleSelf(this, SystemClock.uptimeMillis() + durations[frame]);
			}
	}
