/*
 * Runnable that, when run, saves the given TimerFragment's sound categories through its static
 * saveSoundCategoriesOf helper.
 */
package com.cymelix.timer;

class SoundCategorySaveTask implements Runnable {
    public final TimerFragment timerFragment;

    public SoundCategorySaveTask(TimerFragment timerFragment) {
        this.timerFragment = timerFragment;
    }

    @Override
    public void run() {
        TimerFragment.saveSoundCategoriesOf(timerFragment);
    }
}
