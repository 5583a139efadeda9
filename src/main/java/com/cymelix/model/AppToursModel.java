/*
 * Holds one app-tour page: a title, a title colour id, display text and an image id, each readable
 * and replaceable through getters and setters.
 */
package com.cymelix.model;

import android.content.Context;

import java.util.ArrayList;

public class AppToursModel {

    public String getDisplayText() {
        return displayText;
    }

    public int getImageID() {
        return imageID;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColorID() {
        return titleColorID;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColorID(int titleColorID) {
        this.titleColorID = titleColorID;
    }

    private String title;
    private int titleColorID;
    private String displayText;
    private int imageID;

    /**
     * Private, so only code inside this class can create pages.
     */
    private AppToursModel (String title, int colorID, String text, int imageID){
        this.title = title;
        this.titleColorID = colorID;
        this.displayText = text;
        this.imageID = imageID;
    }

    /**
     * Returns a new empty list on each call, so callers never share one instance and see no
     * entries.
     */
    public static  ArrayList<AppToursModel> initAppTours(Context context){
        ArrayList<AppToursModel> mImageList = new ArrayList<>();
        return mImageList;
    }

}
