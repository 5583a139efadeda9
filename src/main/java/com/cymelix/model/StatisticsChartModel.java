/*
 * Gson maps a chart response into Data, which holds three series: last week, last month and last
 * year. Each series is a list of Details points pairing a Date value with a meditation duration,
 * and the whole response carries the usual success flag, message and count.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StatisticsChartModel {
    public static class Details {

        @SerializedName("Date")
        public long Date;
        @SerializedName("MeditationDuration")
        public long MeditationDuration;
    }

    public static class Data {

        @SerializedName("LastWeek")
        public ArrayList<Details> LastWeek;
        @SerializedName("LastMonth")
        public ArrayList<Details> LastMonth;
        @SerializedName("LastYear")
        public ArrayList<Details> LastYear;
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
