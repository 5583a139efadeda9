/*
 * Builds the banner for the top of a screen: a title, description, drawable id, optional image
 * URL, tint color, and whether the title is shown. It has four sources: a stored category's JSON
 * header details, a fixed drawer item, a journey's header JSON, or a main navigation tab. Each
 * static factory returns null when it has nothing to show, so callers must handle a missing
 * header. The resulting object is Serializable and can be changed through its setters.
 */
package com.cymelix.model;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.cymelix.android.R;
import com.cymelix.greendao.db.Categories;
import com.cymelix.journey.JourneyManager;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;
import com.google.gson.Gson;

import java.io.Serializable;

/**
 * This class is getting the header content.
 */
public class HeaderContent implements Serializable {
    private String title;
    private String description;
    private int imgResID;
    private int colorID;
    private boolean isTitlePresent;
    /**
     * Not set by the constructor, so it stays false until setReadMore is called.
     */
    private boolean isReadMore;
    private String imageURL;

    public HeaderContent(String title, String description, int imgResID, String imageURL, int colorID, boolean isTitlePresent) {
        this.title = title;
        this.description = description;
        this.imgResID = imgResID;
        this.imageURL = imageURL;
        this.colorID = colorID;
        this.isTitlePresent = isTitlePresent;
    }

    /**
     * Looks up the category through the Globals application object and parses its header JSON with
     * Gson. Returns null when the category is unknown, has no header details, or the JSON parses
     * to null (Gson does this for an empty string). The drawable is found by name: for categoryId
     * 14 it looks for category_id_14. getIdentifier gives 0 when no such drawable exists, so
     * imgResID may be 0 while Image still supplies a URL.
     */
    public static HeaderContent getHeaderContentForCategory(Context context, int categoryId) {
        HeaderContent headerContent = null;
        Categories category = ((Globals)context.getApplicationContext()).getCategory(categoryId);
        if(category != null && category.getHeaderDetails() != null) {
            ProgramListModel.CategoryHeader headerObj = new Gson().fromJson(category.getHeaderDetails(), ProgramListModel.CategoryHeader.class);
            if(headerObj != null) {
                int resID = context.getResources().getIdentifier(String.valueOf("category_id_"+categoryId), "drawable", context.getPackageName());
                // The tint comes from the category's type id, not from categoryId, so categories
                // of the same type share a color.
                headerContent = new HeaderContent(headerObj.Title, headerObj.Description, resID, headerObj.Image, Globals.getTypeColor(context, category.getTypeId()), headerObj.IsTitleRequired);
            }
        }
        return headerContent;
    }

    /**
     * Only journal, mydownload and statistics have banners; any other drawer item returns null.
     * The string goes into description with an empty title and isTitlePresent false. All three
     * share the prog_media_gray tint and have no image URL.
     */
    public static HeaderContent getHeaderContentForDrawer(Context context, DrawerItems.DrawerItemType drawerItemType) {

        switch (drawerItemType) {
            case journal: {
                String title = context.getString(R.string.text_banner_journal);
                return new HeaderContent("", title, R.drawable.header_journal, null, ContextCompat.getColor(context, R.color.prog_media_gray), false);
            }
            case mydownload: {
                String title = context.getString(R.string.my_downloads_banner);
                return new HeaderContent("", title, R.drawable.header_my_downloads, null, ContextCompat.getColor(context, R.color.prog_media_gray), false);
            }

            case statistics: {
                String title = context.getString(R.string.statistics_banner);
                return new HeaderContent("", title, R.drawable.header_statistics, null, ContextCompat.getColor(context, R.color.prog_media_gray), false);
            }
        }
        return null;
    }

    /**
     * Reads the journey's header JSON from JourneyManager and parses it with Gson; a null or empty
     * string, or a null parse result, gives null. imgResID is always 0 here, so the image comes
     * only from the header image URL. The title is shown only when the header title is non-empty.
     */
    public static HeaderContent getHeaderContentForJourney(Context context, int journeyId) {
        String headerConfiguration = new JourneyManager(context).getJourneyHeader(journeyId);
        if (headerConfiguration != null && !headerConfiguration.isEmpty()) {
            GetAllJourney.JourneyHeaderConfiguration journeyHeaderConfiguration = new Gson().fromJson(headerConfiguration, GetAllJourney.JourneyHeaderConfiguration.class);
            if (journeyHeaderConfiguration != null) {
                return new HeaderContent(journeyHeaderConfiguration.getHeaderTitle(), journeyHeaderConfiguration.getHeaderDescription(), 0, journeyHeaderConfiguration.getHeaderImage(), ContextCompat.getColor(context, R.color.color_journeys_green), !journeyHeaderConfiguration.getHeaderTitle().isEmpty());
            }
        }
        return null;
    }

    /**
     * Maps a navigation tab to a fixed banner. Learn and Meditate use the same title string but
     * different descriptions and drawables. Timer and Preset both use header_timer and the
     * Meditate tint, and show no title. Any other section returns null.
     */
    public static HeaderContent getHeaderContentForTab(Context context, AppConstants.NavigationSection type) {
        switch (type) {
            case Neurosync: {
                String title = context.getString(R.string.title_banner_main_menu_neurosync);
                String desc = context.getString(R.string.text_banner_main_menu_neurosync);
                return new HeaderContent(title, desc, R.drawable.header_neurosync, null, Globals.getTypeColor(context, AppConstants.NavigationSection.Neurosync), true);
            }
            case Learn: {
                String title = context.getString(R.string.title_banner_main_menu_learning_guided);
                String desc = context.getString(R.string.text_banner_main_menu_leaning);
                return new HeaderContent(title, desc, R.drawable.header_learn, null, Globals.getTypeColor(context, AppConstants.NavigationSection.Learn), true);
            }
            case Meditate: {
                String title = context.getString(R.string.title_banner_main_menu_learning_guided);
                String desc = context.getString(R.string.text_banner_main_menu_guided);
                return new HeaderContent(title, desc, R.drawable.header_meditate, null, Globals.getTypeColor(context, AppConstants.NavigationSection.Meditate), true);
            }
            case Timer: {
                String desc = context.getString(R.string.text_banner_main_menu_timer);
                return new HeaderContent("", desc, R.drawable.header_timer, null, Globals.getTypeColor(context, AppConstants.NavigationSection.Meditate), false);
            }
            case Preset: {
                String desc = context.getString(R.string.text_banner_main_menu_preset);
                return new HeaderContent("", desc, R.drawable.header_timer, null, Globals.getTypeColor(context, AppConstants.NavigationSection.Meditate), false);
            }
            default: {
                return null;
            }
        }
    }

    public int getColorID() {
        return colorID;
    }

    public String getDescription() {
        return description;
    }

    public String getImageURL() {
        return imageURL;
    }

    public int getImgResID() {
        return imgResID;
    }

    public String getTitle() {
        return title;
    }

    public boolean isReadMore() {
        return isReadMore;
    }

    public boolean isTitlePresent() {
        return isTitlePresent;
    }

    public void setColorID(int colorID) {
        this.colorID = colorID;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setImgResID(int imgResID) {
        this.imgResID = imgResID;
    }

    public void setReadMore(boolean readMore) {
        isReadMore = readMore;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitlePresent(boolean titlePresent) {
        isTitlePresent = titlePresent;
    }
}
