/*
 * Timer tick that adds one to the activity's second counter and schedules the next tick.
 */
package eu.belnelia.hangman.activities;

final class TimerTickRunnable implements Runnable {

	final SpielflaecheActivity activity;
	
	TimerTickRunnable(SpielflaecheActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.elapsedSeconds++;
		
		if (!activity.timerStopped)
			activity.timerHandler.postDelayed(activity.changeRun, 980);
	}

}
