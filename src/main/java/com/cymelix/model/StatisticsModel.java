/*
 * Serves two roles. An instance is one display row of title, time and duration set by the
 * constructor. The nested Data class, together with the outer Data, Message, TotalCount and
 * IsSuccess fields, receives the statistics response through Gson. Both are Serializable, so the
 * nested Data must keep implementing Serializable for an instance holding it to serialize.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatisticsModel implements Serializable {
    public String title;

    public long time;
    public long duration;

    /**
     * The row fields carry no SerializedName, so Gson would use the Java names title, time and
     * duration if it ever mapped an instance.
     */
    public StatisticsModel(long time, long duration, String title){
        this.time=time;
        this.duration=duration;
        this.title=title;
    }

    /**
     * Every field is an int covering per-section durations, session totals and averages, and
     * per-section "last meditation on" values. Gson fails on a JSON number that does not fit an
     * int, such as 12.5.
     */
    public static class Data implements Serializable{
    @SerializedName("NeurosyncDuration")
    public int NeurosyncDuration;
    @SerializedName("LearningSectionDuration")
    public int LearningSectionDuration;
    @SerializedName("AverageSession")
    public int AverageSession;
    @SerializedName("TotalDuration")
    public int TotalDuration;
    @SerializedName("GuidedMeditationLastMeditationOn")
    public int GuidedMeditationLastMeditationOn;
    @SerializedName("AverageDurationPerWeek")
    public int AverageDurationPerWeek;
    @SerializedName("TimerDuration")
    public int TimerDuration;
    @SerializedName("GuidedMeditationDuration")
    public int GuidedMeditationDuration;
    @SerializedName("TimerLastMeditationOn")
    public int TimerLastMeditationOn;
    @SerializedName("TotalSession")
    public int TotalSession;
    @SerializedName("LearningSectionLastMeditationOn")
    public int LearningSectionLastMeditationOn;
    @SerializedName("NeurosyncLastMeditationOn")
    public int NeurosyncLastMeditationOn;
    @SerializedName("LastSessionOn")
    public int LastSessionOn;
    @SerializedName("LongestMeditationDuration")
    public int LongestMeditationDuration;
}

    @SerializedName("Data")
    public Data Data;
    @SerializedName("Message")
    public String Message;
    @SerializedName("TotalCount")
    public int TotalCount;
    @SerializedName("IsSuccess")
    public boolean IsSuccess;
}
