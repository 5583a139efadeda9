/*
 * Builds the fixed list of navigation drawer headers. Each header pairs a FilterType with display
 * text resolved from string resources. The constructor is private, so headers are created only by
 * initHeader.
 */
package com.cymelix.model;

import android.content.Context;

import com.cymelix.android.R;

import java.io.Serializable;
import java.util.ArrayList;

public class DrawerHeader implements Serializable {
    private String displayText;
    private FilterType headerType;

    private DrawerHeader(FilterType headerType, String displayText) {
        this.headerType = headerType;
        this.displayText = displayText;
    }

    /**
     * Needs a Context to resolve the string resources, so the text follows the current locale.
     * Each call returns a new list of four headers in the order they are added.
     */
    public static ArrayList<DrawerHeader> initHeader(Context mContext) {
        // Initialize an empty list to store drawer headers
        ArrayList<DrawerHeader> filterArrayList = new ArrayList<>();

        // Add different drawer headers with their respective types and display text
        filterArrayList.add(new DrawerHeader(FilterType.control_panel, mContext.getString(R.string.title_control_panel)));
        filterArrayList.add(new DrawerHeader(FilterType.community, mContext.getString(R.string.title_community)));
        filterArrayList.add(new DrawerHeader(FilterType.help, mContext.getString(R.string.title_help)));
        filterArrayList.add(new DrawerHeader(FilterType.about_awakened_mind, mContext.getString(R.string.title_about_awakened_mind)));

        // Return the list of drawer headers
        return filterArrayList;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public FilterType getHeaderType() {
        return headerType;
    }

    public void setHeaderType(FilterType headerType) {
        this.headerType = headerType;
    }

    /**
     * The constants are declared in the same order that initHeader adds its headers.
     */
    public enum FilterType {
        control_panel,
        community,
        help,
        about_awakened_mind
    }
}
