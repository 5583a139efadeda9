/*
 * Holds one reminder's settings, with getters and setters: message text, hour, minute, an AM/PM
 * flag and seven per-day flags. The constructor fills in defaults, and the message comes from a
 * string resource.
 */
package com.cymelix.model;

import android.content.Context;

import com.cymelix.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class ReminderModel implements Serializable {
    public int getHour() {
        return hour;
    }

    public String getMessage() {
        return message;
    }

    public int getMin() {
        return min;
    }

    public ArrayList<Boolean> getSelectedDay() {
        return selectedDay;
    }

    private String message;
    private int hour;
    /**
     * isAM is a boxed Boolean. The constructor sets it to true, but setIsAM(null) would make
     * isAM() return null.
     */
    private Boolean isAM;

    public Boolean isAM() {
        return isAM;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setIsAM(Boolean AM) {
        isAM = AM;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setSelectedDay(ArrayList<Boolean> selectedDay) {
        this.selectedDay = selectedDay;
    }

    private int min;

    private ArrayList<Boolean>selectedDay;

    public ReminderModel(Context context){
        message =context.getString(R.string.text_meditation_reminder);
        // Arrays.asList(new Boolean[7]) yields seven nulls, which are copied into a resizable
        // ArrayList. The fill on the next line then turns every entry true, so by default the
        // reminder fires on every day.
        selectedDay =new ArrayList<>(Arrays.asList(new Boolean[7]));
        Collections.fill(selectedDay, true);
        hour=6;
        min=0;
        isAM=true;
    }
}
