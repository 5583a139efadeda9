/*
 * Builds the fixed set of content filters, each pairing a FilterType with a localized label and a
 * selected flag. init creates eight entries, all unselected, and callers track the user's choice
 * through setSelected or the public field. The numeric id of each filter lives on the FilterType
 * constant and is separate from its list position.
 */
package com.cymelix.model;

import android.content.Context;

import com.cymelix.android.R;

import java.util.ArrayList;

public class FilterModel {

    private FilterType filterType;

    public String displayText;

    public boolean isSelected;

    /**
     * Returns a new list on each call, so selection state is not carried over between calls. The
     * Context must be non-null, because every label is read through it.
     */
    public static ArrayList<FilterModel> init(Context context) {
        ArrayList<FilterModel> list = new ArrayList<>();

        list.add(new FilterModel(FilterType.filter_all, context.getString(R.string.text_filter_all), false));
        list.add(new FilterModel(FilterType.filter_favourites, context.getString(R.string.text_filter_favourites), false));
        list.add(new FilterModel(FilterType.filter_filter_new, context.getString(R.string.text_filter_new), false));
        list.add(new FilterModel(FilterType.filter_most_playes, context.getString(R.string.text_filter_most_played), false));
        list.add(new FilterModel(FilterType.filter_short, context.getString(R.string.text_filter_short), false));
        list.add(new FilterModel(FilterType.filter_medium, context.getString(R.string.text_filter_medium), false));
        list.add(new FilterModel(FilterType.filter_long, context.getString(R.string.text_filter_long), false));
        list.add(new FilterModel(FilterType.filter_extended, context.getString(R.string.text_filter_extended), false));
        return list;
    }

    public String getDisplayText() {
        return displayText;
    }

    public FilterType getFilterType() {
        return filterType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setFilterType(FilterType filterType) {
        this.filterType = filterType;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    private FilterModel(FilterType filterType, String displayText, boolean isSelected) {
        this.filterType = filterType;
        this.displayText = displayText;
        this.isSelected = isSelected;
    }

    /**
     * filterID is set per constant and differs from ordinal(). There is no id 3, so
     * filter_most_playes has ordinal 3 but filterID 4, and every later constant is shifted by one.
     */
    public enum FilterType {

        filter_all(0),
        filter_favourites(1),
        filter_filter_new(2),

        filter_most_playes(4),

        filter_short(5),
        filter_medium(6),
        filter_long(7),
        filter_extended(8);

        public int filterID;

        FilterType(int filterID) {
            this.filterID = filterID;
        }

        public int getFilterID() {
            return filterID;
        }

        /**
         * Each enum constant is a single instance, so this setter changes the id for every use of
         * that constant in the process.
         */
        public void setFilterID(int filterID) {
            this.filterID = filterID;
        }
    }

}
