/*
 * Builds the reminder tabs, each pairing a ReminderTypeFragment with a tag taken from a
 * ReminderInstructionType row's Name. initReminderFragment reads all rows from the DAO and makes
 * one fragment per meditation style in a fixed order: breath, boady, loving_kindness, none. The
 * caller's position is passed only to the tab whose style id matches styleId.
 */
package com.cymelix.model;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.cymelix.greendao.db.ReminderInstructionType;
import com.cymelix.timer.ReminderTypeFragment;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;

import java.io.Serializable;
import java.util.ArrayList;

public class ReminderInstruction implements Serializable {
    private Fragment fragment;
    private String tag;
    private AppConstants.MeditationStyle reminderTabType;

    private ReminderInstruction(Fragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    /**
     * The DAO query must return at least four rows, because indices 0 to 3 are read directly;
     * fewer rows throw IndexOutOfBoundsException. The query's row order decides which row pairs
     * with which style. Every tab except one gets position 0. Example: with styleId equal to
     * loving_kindness's id and pos 2, only the third fragment receives 2. If styleId matches none
     * of the four ids, every tab gets 0.
     */
    public static ArrayList<ReminderInstruction> initReminderFragment(Context context, int pos, int styleId, Globals globals, boolean isStart) {
        ArrayList<ReminderInstruction> items = new ArrayList<>();
        ArrayList<ReminderInstructionType> reminderTypes = (ArrayList<ReminderInstructionType>) globals.getReminderInstructionTypeDao2().queryBuilder().list();
        items.add(new ReminderInstruction(ReminderTypeFragment.newInstance(AppConstants.MeditationStyle.breath, reminderTypes.get(0), styleId == AppConstants.MeditationStyle.breath.getId() ? pos : 0, isStart), reminderTypes.get(0).Name));
        items.add(new ReminderInstruction(ReminderTypeFragment.newInstance(AppConstants.MeditationStyle.boady, reminderTypes.get(1), styleId == AppConstants.MeditationStyle.boady.getId() ? pos : 0, isStart), reminderTypes.get(1).Name));
        items.add(new ReminderInstruction(ReminderTypeFragment.newInstance(AppConstants.MeditationStyle.loving_kindness, reminderTypes.get(2), styleId == AppConstants.MeditationStyle.loving_kindness.getId() ? pos : 0, isStart), reminderTypes.get(2).Name));
        items.add(new ReminderInstruction(ReminderTypeFragment.newInstance(AppConstants.MeditationStyle.none, reminderTypes.get(3), styleId == AppConstants.MeditationStyle.none.getId() ? pos : 0, isStart), reminderTypes.get(3).Name));
        return items;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getTag() {
        return tag;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
