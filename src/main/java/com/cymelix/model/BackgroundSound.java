/*
 * Builds the list of background-sound tabs from the locally stored sound categories, one entry per
 * sound type. Each entry pairs a BackgroundType, a BackgroundSoundCategoryFragment already loaded
 * with that type's sounds, and a tag holding the type's name. initBackgroundSound is the only way
 * to create entries, since the constructor is private; the setters can later swap the type,
 * fragment or tag.
 */
package com.cymelix.model;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.cymelix.greendao.db.BackgroundSoundCategories;
import com.cymelix.greendao.db.BackgroundSoundCategoriesDao;
import com.cymelix.timer.BackgroundSoundCategoryFragment;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BackgroundSound implements Serializable {

    private AppConstants.BackgroundType reminderTabType;

    private Fragment fragment;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Set to SoundTypeName by initBackgroundSound.
     */
    private String tag;

    public AppConstants.BackgroundType getReminderTabType() {
        return reminderTabType;
    }

    public void setReminderTabType(AppConstants.BackgroundType reminderTabType) {
        this.reminderTabType = reminderTabType;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    private BackgroundSound (AppConstants.BackgroundType type, Fragment fragment, String tag){
        this.reminderTabType = type;
        this.fragment = fragment;
        this.tag = tag;

    }

    public static  ArrayList<BackgroundSound> initBackgroundSound(Context context, Globals globals, boolean isFromTimer){
        ArrayList<BackgroundSound> mList = new ArrayList<>();

            // one entry per sound type among the downloaded categories
            List<BackgroundSoundCategories> downloadedCategoryList  =  globals.getBackgroundSoundCategoriesDao2().queryRawCreate(" GROUP BY " + BackgroundSoundCategoriesDao.Properties.SoundTypeId.columnName).list();

            // The first row gets type bg and every later row gets neurosync, so three sound types
            // give bg, neurosync, neurosync in query order. An empty category table yields an
            // empty list.
            for(int i=0; i< downloadedCategoryList.size(); i++) {
                if (i == 0) {
                    AppConstants.BackgroundType type = AppConstants.BackgroundType.bg;

                    // Each fragment receives the sounds returned for this SoundTypeId, the type's
                    // premium flag, the id itself and isFromTimer; the sound type name becomes the
                    // tag.
                    mList.add(new BackgroundSound(type,
                            BackgroundSoundCategoryFragment.newInstance(type, globals.getBackgroundSounds(downloadedCategoryList.get(i).SoundTypeId),
                                    downloadedCategoryList.get(i).SoundTypeIsPremium, downloadedCategoryList.get(i).SoundTypeId,isFromTimer), downloadedCategoryList.get(i).SoundTypeName));
                } else {
                    AppConstants.BackgroundType type = AppConstants.BackgroundType.neurosync;

                    mList.add(new BackgroundSound(type,
                            BackgroundSoundCategoryFragment.newInstance(type, globals.getBackgroundSounds(downloadedCategoryList.get(i).SoundTypeId),
                                    downloadedCategoryList.get(i).SoundTypeIsPremium, downloadedCategoryList.get(i).SoundTypeId,isFromTimer), downloadedCategoryList.get(i).SoundTypeName));
                }
            }

        return mList;
    }

}
