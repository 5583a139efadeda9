/*
 * Fills a CircleLayout from a category list and maps taps back to categories. populate first
 * clears the pie and sets both slice colours from the Meditate colour. It then adds one white,
 * centred label per category, in list order, so label n sits in slice n. A touch listener turns
 * the lift point into a slice index, which is then used as an index into that same list. The same
 * listener handles every populate call.
 */
package com.cymelix.help_me_now;

import android.app.Activity;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.cymelix.customwidgets.CircleLayout;
import com.cymelix.model.GetHelpMeNowConfigurationModel;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;

import java.util.ArrayList;


/**
 * Fills the help-me-now pie with one slice per category, labelled with its name; tapping a slice
 * tells the listener which category was chosen.
 */
public class PieItemBuilder {

    public interface OnCategoryClickListener {
        void onCategoryClick(GetHelpMeNowConfigurationModel.CategoryList category);
    }

    private final Activity activity;
    private final CircleLayout pie;
    private final OnCategoryClickListener listener;

    public PieItemBuilder(Activity activity, CircleLayout pie, OnCategoryClickListener listener) {
        this.activity = activity;
        this.pie = pie;
        this.listener = listener;
    }

    public void populate(ArrayList<GetHelpMeNowConfigurationModel.CategoryList> categories) {
        // Cleared before the null check, so repeated calls never stack labels and a null list
        // leaves an empty pie.
        pie.removeAllViews();
        if (categories == null) return;
        int color = Globals.getTypeColor(activity, AppConstants.NavigationSection.Meditate);
        // The second colour keeps the RGB of the first and swaps its alpha for 0xB0, so 0xFF3366CC
        // becomes 0xB03366CC.
        pie.setSliceColors(color, (color & 0x00FFFFFF) | 0xB0000000);
        for (GetHelpMeNowConfigurationModel.CategoryList category : categories) {
            AppCompatTextView label = new AppCompatTextView(activity);
            label.setText(category.CategoryName);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(0xFFFFFFFF);
            label.setOnClickListener(v -> listener.onCategoryClick(category));
            pie.addView(label);
        }
        // A tap anywhere in a slice counts, not only on its label.
        pie.setOnTouchListener((v, event) -> {
            if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
                int slice = pie.sliceAt(event.getX(), event.getY());
                // Indices outside the category list are ignored, so a slice with no category does
                // nothing.
                if (slice >= 0 && slice < categories.size()) {
                    v.performClick();
                    listener.onCategoryClick(categories.get(slice));
                }
            }
            // Returning true claims the gesture from ACTION_DOWN on, which is what lets the later
            // ACTION_UP reach this listener.
            return true;
        });
    }
}
