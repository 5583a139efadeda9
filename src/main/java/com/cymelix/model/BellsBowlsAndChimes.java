/*
 * Maps a sound media id to a relative audio path, using a fixed table of four bell, bowl and chime
 * entries.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BellsBowlsAndChimes implements Serializable {


    @SerializedName("SoundMediaId")
    private int SoundMediaId;

    @SerializedName("SoundCategoryId")
    private int SoundCategoryId;

    @SerializedName("SoundPath")
    private String SoundPath;
    @SerializedName("Duration")
    private long Duration;

    private BellsBowlsAndChimes (int SoundMediaId,int SoundCategoryId,String path,long Duration){
        this.SoundCategoryId = SoundCategoryId;
        this.SoundMediaId = SoundMediaId;
        this.SoundPath= path;
        this.Duration = Duration;
    }


    /**
     * All four entries share SoundCategoryId 1 and duration 420, and each path is relative to the
     * bells_bowls_and_chimes folder.
     */
    private static  ArrayList<BellsBowlsAndChimes> initOfflineBackgroundSounds(){

        ArrayList<BellsBowlsAndChimes> mList = new ArrayList<>();



        mList.add( new BellsBowlsAndChimes(1, 1, "bells_bowls_and_chimes/"+"Bilateral Bells.mp3", 420));
        mList.add( new BellsBowlsAndChimes(2, 1, "bells_bowls_and_chimes/"+"Meditation Bells.mp3", 420));
        mList.add( new BellsBowlsAndChimes(3, 1, "bells_bowls_and_chimes/"+"Metal Crystal Bowls.mp3", 420));
        mList.add( new BellsBowlsAndChimes(4, 1, "bells_bowls_and_chimes/"+"Wind Chimes.mp3", 420));


        return mList;
    }

    public static String getSoundPath(int SoundMediaIdToFind){
        // Rebuilds the table on each call and scans it linearly, returning the first matching
        // path; for example 3 gives bells_bowls_and_chimes/Metal Crystal Bowls.mp3, while 5
        // matches nothing and returns an empty string.
        ArrayList<BellsBowlsAndChimes> mList = initOfflineBackgroundSounds();
        for (int i=0; i<mList.size(); i++) {

            if (mList.get(i).SoundMediaId == SoundMediaIdToFind) {
                return mList.get(i).SoundPath;

            }

        }
        return "";
    }
}
