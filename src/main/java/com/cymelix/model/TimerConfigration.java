package com.cymelix.model;

import com.cymelix.greendao.db.BackgroundSoundCategories;
import com.cymelix.greendao.db.ReminderInstructionType;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Timer configuration answer: the background sounds grouped by sound type, and the reminder
 * instruction types.
 */
public class TimerConfigration implements Serializable {
    @SerializedName("IsSuccess")
    public boolean IsSuccess;
    @SerializedName("Message")
    public String Message;
    @SerializedName("Data")
    public Data Data;

    /**
     * Gson leaves either list null when the answer omits it.
     */
    public static class Data implements Serializable {
        @SerializedName("SoundTypeList")
        public ArrayList<SoundTypeList> SoundTypeList;
        @SerializedName("ReminderInstructionTypeList")
        public ArrayList<ReminderInstructionType> ReminderInstructionTypeList;
    }

    /**
     * One sound type, with its premium flag and the background-sound categories under it.
     */
    public static class SoundTypeList implements Serializable {
        @SerializedName("Name")
        public String Name;
        @SerializedName("IsPremium")
        public boolean IsPremium;
        @SerializedName("SoundCategoryList")
        public ArrayList<BackgroundSoundCategories> SoundCategoryList;
    }
}
