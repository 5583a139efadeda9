/*
 * Listens for the system volume-changed broadcast and passes it to one registered screen so that
 * screen can refresh its volume display. Screens register through the three setters, and the
 * receiver keeps each reference until it is replaced.
 */
package com.cymelix.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cymelix.timer.StartMeditationActivity;
import com.cymelix.timer.TimerFragment;
import com.cymelix.timer.VolumeFragment;
import com.orhanobut.logger.Logger;

public class MediaButtonReceiver extends BroadcastReceiver {
    // StartMeditation Activity handling..
   private StartMeditationActivity startMeditationActivity = null;
   private VolumeFragment volumeFragment = null;
   private TimerFragment timerFragment = null;

   @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Other actions are ignored. When several handlers are set, only the first in this order
        // is told: VolumeFragment, then StartMeditationActivity, then TimerFragment. Setting a
        // higher handler back to null lets the next one receive updates.
        if (action.equals("android.media.VOLUME_CHANGED_ACTION")) {
            Logger.d("Music Stream", "has changed");

           // StartMeditation Activity handling..
           if (volumeFragment != null) {
                volumeFragment.refreshDeviceVolume();
            }else
           if(startMeditationActivity != null){

                startMeditationActivity.updateVolumeText();
            } else
           if(timerFragment != null){
               timerFragment.updateVolumeText();
           }

        }
    }

    public void setHandlerForVolumeFragment(VolumeFragment frag){
        volumeFragment = frag;
    }

    // StartMeditation Activity handling..
    public void setHandlerStartMeditationActivity(StartMeditationActivity act){
        startMeditationActivity = act;
    }

    public void setHandlerTimerFragment(TimerFragment frag){
        timerFragment = frag;
    }
}
