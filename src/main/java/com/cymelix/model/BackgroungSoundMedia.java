/*
 * Gson target for a list of sound media items, each with file, title, duration and update-time
 * fields from the server.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BackgroungSoundMedia {

    @SerializedName("IsSuccess")
    public boolean IsSuccess;
    @SerializedName("Message")
    public String Message;
    @SerializedName("TotalCount")
    public int TotalCount;
    @SerializedName("Data")
    public ArrayList<Data> Data;
    public static class Data implements Serializable {

        @SerializedName("SoundMediaId")
        public int SoundMediaId;
        @SerializedName("SoundCategoryId")
        public int SoundCategoryId;
        @SerializedName("File")
        public String File;
        @SerializedName("Title")
        public String Title;
        @SerializedName("SoundPlaybackCount")
        public int SoundPlaybackCount;
        @SerializedName("MediaUpdatedDateTime")
        public long MediaUpdatedDateTime;
        @SerializedName("SoundIsEnable")
        public boolean SoundIsEnable;
        @SerializedName("Duration")
        public long Duration;
        public boolean isPlaying = false;
        public int progress = 0;
        public boolean isDownloaded = false;
        public int DownloadStatus = 0;

    }
}
