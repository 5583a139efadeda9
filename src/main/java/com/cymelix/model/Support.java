/*
 * Builds the support menu. Each entry pairs a SupportListType value with a localized title and an
 * optional description. init returns seven entries in the enum's declaration order. The five help
 * entries get body text from string resources, while feedback and rate entries get a null
 * description. Callers must therefore check for null before showing a description, or branch on
 * getSupport to handle those two entries as actions.
 */
package com.cymelix.model;

import android.content.Context;

import com.cymelix.android.R;

import java.io.Serializable;
import java.util.ArrayList;

public class Support implements Serializable {
    /**
     * init adds entries in this same order, so a list position matches the ordinal of its
     * constant. For example, position 5 is give_us_feedback.
     */
    public enum SupportListType{
         about_app,how_use_learning_center,how_use_guided_meditation,how_use_neuosync,how_use_timer,give_us_feedback,rate_app
    }

    public SupportListType getSupport() {
        return support;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getDescription() {
        return description;
    }

    public void setSupport(SupportListType support) {
        this.support = support;
    }

    private SupportListType support;

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    private String displayText;

    private String description;

    /**
     * The constructor is private, so entries come only from init; the setters can still change
     * them afterwards.
     */
    private Support(SupportListType support, String displayText,String desc) {
        this.displayText=displayText;
        this.support=support;
        this.description=desc;
    }

    public static ArrayList<Support> init(Context context) {
        ArrayList<Support> support_item=new ArrayList<>();
        support_item.add(new Support(SupportListType.about_app,context.getString(R.string.title_abouthisapp),context.getString(R.string.About_This_App)));
        support_item.add(new Support(SupportListType.how_use_learning_center,context.getString(R.string.title_howtouselearningcenter),context.getString(R.string.text_banner_main_menu_leaning)));
        support_item.add(new Support(SupportListType.how_use_guided_meditation,context.getString(R.string.title_howtouseguidedmeditation),context.getString(R.string.text_banner_main_menu_guided)));
        support_item.add(new Support(SupportListType.how_use_neuosync,context.getString(R.string.title_howtousenuerosync),context.getString(R.string.text_banner_main_menu_neurosync)));
        support_item.add(new Support(SupportListType.how_use_timer,context.getString(R.string.title_howtousetimer),context.getString(R.string.text_banner_main_menu_timer)));
        support_item.add(new Support(SupportListType.give_us_feedback,context.getString(R.string.title_giveusfeedback),null));
        support_item.add(new Support(SupportListType.rate_app,context.getString(R.string.title_ratethisapp),null));
        return support_item;
    }
}
