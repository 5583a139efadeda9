/*
 * Gson target for a preset list response. Its Data list is typed with the UserPreset class from
 * the greendao db package, so parsed entries come out as those objects directly. The nested Data
 * class lays out a flat set of preset fields covering start and end sounds, sound media, reminder
 * settings and durations.
 */
package com.cymelix.model;

import com.cymelix.greendao.db.UserPreset;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Preset model
 */
public class PresetModel implements Serializable {

    /**
     * This field holds UserPreset items, not instances of the nested Data class of this file.
     */
    @SerializedName("Data")
    public ArrayList<UserPreset> Data;
    @SerializedName("IsSuccess")
    public boolean IsSuccess;
    @SerializedName("Message")
    public String Message;
    @SerializedName("TotalCount")
    public int TotalCount;

    public static class Data implements Serializable {

        @SerializedName("Description")
        public String Description;
        @SerializedName("EndSoundId")
        public int EndSoundId;
        /**
         * Duration and StartSoundDelayDuration are long, while SoundMediaFileDuration is int; this
         * code fixes no units for them.
         */
        @SerializedName("Duration")
        public long Duration;
        @SerializedName("Name")
        public String Name;
        @SerializedName("NoOfReminder")
        public int NoOfReminder;
        @SerializedName("ReminderInstructionFile")
        public String ReminderInstructionFile;
        @SerializedName("ReminderInstructionTypeName")
        public String ReminderInstructionTypeName;
        @SerializedName("SoundCategoryName")
        public String SoundCategoryName;
        @SerializedName("SoundMediaFile")
        public String SoundMediaFile;
        @SerializedName("SoundMediaTitle")
        public String SoundMediaTitle;
        @SerializedName("SoundTypeName")
        public String SoundTypeName;
        @SerializedName("StartSoundId")
        public int StartSoundId;
        @SerializedName("ReminderInstructionTypeId")
        public int ReminderInstructionTypeId;
        @SerializedName("SoundCategoryId")
        public int SoundCategoryId;
        @SerializedName("SoundMediaFileDuration")
        public int SoundMediaFileDuration;
        @SerializedName("SoundMediaId")
        public int SoundMediaId;
        @SerializedName("SoundTypeId")
        public int SoundTypeId;
        @SerializedName("StartSoundDelayDuration")
        public long StartSoundDelayDuration;
        @SerializedName("UserMeditationPresetId")
        public int UserMeditationPresetId;

        /**
         * The private constructor keeps other classes from creating Data with new; Gson can still
         * call it by reflection when it parses.
         */
        private Data() {}

    }
}
