/*
 * Describes one tab in a tabbed screen: the fragment it shows, a tag, a toolbar title, an icon
 * drawable, a background colour and its navigation section. Three static factories build the tab
 * sets for the main screen, the meditate screen and a single learn category. Each factory creates
 * its fragments eagerly through factory calls and takes colours from Globals.getTypeColor. The
 * returned list's order is the tab order.
 */
package com.cymelix.model;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.cymelix.android.R;
import com.cymelix.dashboard.DashboardFragment;
import com.cymelix.greendao.db.Categories;
import com.cymelix.learn.LearnTabFragment;
import com.cymelix.learn.MainTabFragment;
import com.cymelix.learn.MediaLauncher;
import com.cymelix.learn.SubCategoryProgramFragment;
import com.cymelix.meditate.GuidedFragment;
import com.cymelix.meditate.MeditateFragment;
import com.cymelix.timer.PresetFragment;
import com.cymelix.timer.TimerFragment;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;

import java.io.Serializable;
import java.util.ArrayList;

public class TabFragments implements Serializable {
    private Fragment fragment;
    private String tag;
    private String toolbar_title;
    private int imageId;
    /**
     * Receives the constructor's last argument, which every factory fills with a colour from
     * Globals.getTypeColor.
     */
    private int backColor;
    /**
     * Set from the constructor's first argument and read back through getDashboardTabType.
     */
    private AppConstants.NavigationSection dashboardTabType;


    private TabFragments(AppConstants.NavigationSection typeIntro, Fragment fragment, String tag, String toolbar_title, int imageId, int type) {
        this.dashboardTabType = typeIntro;
        this.fragment = fragment;
        this.tag = tag;
        this.toolbar_title = toolbar_title;
        this.imageId = imageId;
        this.backColor = type;
    }

    /**
     * Always starts with the Learn tab. The Meditate and Neurosync tabs are added only when
     * MediaLauncher reports a nonzero count of linked content for this category's id. The result
     * therefore has one to three tabs, always in the order Learn, Meditate, Neurosync. Example: a
     * category with Neurosync content but no Meditate content yields [Learn, Neurosync], so index
     * 1 is Neurosync. A null category id throws NullPointerException at intValue. Each tab here
     * uses the same string for its tag and its toolbar title.
     */
    public static ArrayList<TabFragments> initLearnFragments(Context context, Categories category) {
        ArrayList<TabFragments> items = new ArrayList<>();
        items.add(new TabFragments(AppConstants.NavigationSection.Learn, SubCategoryProgramFragment.newInstance(category, AppConstants.NavigationSection.Learn), context.getString(R.string.tab_title_learn), context.getString(R.string.tab_title_learn), R.drawable.learn_48_pt2, Globals.getTypeColor(context,AppConstants.NavigationSection.Learn)));
        if (new MediaLauncher(context).countLinkedContent(AppConstants.NavigationSection.Meditate, category.getCategoryId().intValue()) != 0)
            items.add(new TabFragments(AppConstants.NavigationSection.Meditate, SubCategoryProgramFragment.newInstance(category, AppConstants.NavigationSection.Meditate), context.getString(R.string.meditate), context.getString(R.string.meditate), R.drawable.meditate_48_pt, Globals.getTypeColor(context, AppConstants.NavigationSection.Meditate)));
        if (new MediaLauncher(context).countLinkedContent(AppConstants.NavigationSection.Neurosync, category.getCategoryId().intValue()) != 0)
            items.add(new TabFragments(AppConstants.NavigationSection.Neurosync, SubCategoryProgramFragment.newInstance(category, AppConstants.NavigationSection.Neurosync), context.getString(R.string.text_neurosync), context.getString(R.string.text_neurosync), R.drawable.neurosync_48_pt, Globals.getTypeColor(context, AppConstants.NavigationSection.Neurosync)));
        return items;
    }

    /**
     * Returns four tabs: Dashboard, Learn, Meditate and Neurosync. The Learn tab gets a null tag
     * and a null toolbar title, so getTag and getToolbar_title return null at index 1 and callers
     * must handle that.
     */
    public static ArrayList<TabFragments> initMainFragement(Context context) {
        ArrayList<TabFragments> items = new ArrayList<>();
        items.add(new TabFragments(AppConstants.NavigationSection.Dashboard, DashboardFragment.newInstance(context), context.getString(R.string.tab_title_dashboard), context.getString(R.string.dashboard), R.drawable.dashboard_48_pt, Globals.getTypeColor(context, AppConstants.NavigationSection.Dashboard)));
        items.add(new TabFragments(AppConstants.NavigationSection.Learn, LearnTabFragment.newInstance(context, AppConstants.NavigationSection.Learn), null, null, R.drawable.learn_48_pt2, Globals.getTypeColor(context, AppConstants.NavigationSection.Learn)));
        items.add(new TabFragments(AppConstants.NavigationSection.Meditate, MeditateFragment.newInstance(context), context.getString(R.string.tab_title_meditate), context.getString(R.string.meditate), R.drawable.meditate_48_pt2, Globals.getTypeColor(context, AppConstants.NavigationSection.Meditate)));
        items.add(new TabFragments(AppConstants.NavigationSection.Neurosync, MainTabFragment.newInstance(context, AppConstants.NavigationSection.Neurosync), context.getString(R.string.tab_title_neurosync), context.getString(R.string.title_neurosync), R.drawable.neurosync_48_pt, Globals.getTypeColor(context, AppConstants.NavigationSection.Neurosync)));
        return items;
    }

    /**
     * Returns three tabs, Guided, Timer and Preset, each with a different section type but all
     * using the Meditate colour. The Guided fragment receives the subcategory list, and the Timer
     * fragment receives the main menu list.
     */
    public static ArrayList<TabFragments> initMeditateFragments(Context context, ArrayList<Categories> subMenu, ArrayList<MainMenu> mainMenuList) {
        ArrayList<TabFragments> items = new ArrayList<>();
        items.add(new TabFragments(AppConstants.NavigationSection.Meditate, GuidedFragment.newInstance(context, subMenu), context.getString(R.string.tab_title_guided), context.getString(R.string.tab_title_guided), R.drawable.ic_action_name, Globals.getTypeColor(context, AppConstants.NavigationSection.Meditate)));
        items.add(new TabFragments(AppConstants.NavigationSection.Timer, TimerFragment.newInstance(context, mainMenuList), context.getString(R.string.tab_title_timer), context.getString(R.string.tab_title_timer), R.drawable.ic_action_name, Globals.getTypeColor(context, AppConstants.NavigationSection.Meditate)));
        items.add(new TabFragments(AppConstants.NavigationSection.Preset, PresetFragment.resetInstance(), context.getString(R.string.title_preset), context.getString(R.string.title_preset), R.drawable.neurosync_48_pt, Globals.getTypeColor(context, AppConstants.NavigationSection.Meditate)));

        return items;
    }

    public int getBackColor() {
        return backColor;
    }

    public AppConstants.NavigationSection getDashboardTabType() {
        return dashboardTabType;
    }

    /**
     * The fragment is created when the list is built; setFragment lets a caller swap in another
     * one.
     */
    public Fragment getFragment() {
        return fragment;
    }

    public int getImageId() {
        return imageId;
    }

    public String getTag() {
        return tag;
    }

    public String getToolbar_title() {
        return toolbar_title;
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
    }

    public void setDashboardTabType(AppConstants.NavigationSection dashboardTabType) {
        this.dashboardTabType = dashboardTabType;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setToolbar_title(String toolbar_title) {
        this.toolbar_title = toolbar_title;
    }
}
