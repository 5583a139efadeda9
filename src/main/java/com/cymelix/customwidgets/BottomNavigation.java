package com.cymelix.customwidgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarItemView;

/**
 * The main screen's bottom tabs: a BottomNavigationView over the items of its app:menu, tied to
 * the tab pager. Each item keeps its own tint lists; the selected one is drawn on its section's
 * colour, and the selection can be cleared while a drawer screen is open.
 */
public class BottomNavigation extends BottomNavigationView {
    private OnItemSelectedListener itemSelectedListener;
    private ViewPager2 viewPager;
    private boolean selecting;

    public BottomNavigation(@NonNull Context context) {
        this(context, null);
    }

    public BottomNavigation(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLabelVisibilityMode(LABEL_VISIBILITY_LABELED);
        // The widget's own listener is always this class's method. The override below only stores
        // the caller's listener, so the pager is moved before the caller hears of the tap.
        super.setOnItemSelectedListener(this::onItemSelected);
    }

    private boolean onItemSelected(@NonNull MenuItem item) {
        int index = indexOf(item);
        if (viewPager != null && index >= 0 && viewPager.getCurrentItem() != index) {
            // While set, the page callback ignores the page change this call causes, so the tab
            // isn't selected a second time from the pager.
            selecting = true;
            viewPager.setCurrentItem(index, false);
            selecting = false;
        }
        // With no listener the tap is accepted, so the tapped item becomes the checked one.
        return itemSelectedListener == null || itemSelectedListener.onNavigationItemSelected(item);
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    private int indexOf(MenuItem item) {
        Menu menu = getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i) == item) return i;
        }
        return -1;
    }

    private NavigationBarItemView itemView(int index) {
        ViewGroup menuView = (ViewGroup) getMenuView();
        // Item views are the menu view's children in menu order. An index out of range, or a child
        // of another type, gives null and every caller skips it.
        View child = index >= 0 && index < menuView.getChildCount() ? menuView.getChildAt(index) : null;
        return child instanceof NavigationBarItemView ? (NavigationBarItemView) child : null;
    }

    /** Selects the tab at index, telling the listener as a tap would */
    public void setCurrentItem(int index) {
        Menu menu = getMenu();
        if (index < 0 || index >= menu.size()) return;
        // This makes the group exclusive again, so checking one item unchecks the others, even
        // after clearSelection.
        menu.setGroupCheckable(0, true, true);
        setSelectedItemId(menu.getItem(index).getItemId());
        menu.getItem(index).setChecked(true);
    }

    /** The pager follows the tabs, and a page shown from code selects its tab */
    public void setupWithViewPager(ViewPager2 pager) {
        viewPager = pager;
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // A position past the last tab is ignored. Matching the tab already selected is
                // skipped too, so a page that a tap caused doesn't select again.
                if (!selecting && position < getMenu().size() && getSelectedItemId() != getMenu().getItem(position).getItemId())
                    setCurrentItem(position);
            }
        });
    }

    /** No tab shows as selected, e.g. while a drawer screen is open */
    public void clearSelection() {
        Menu menu = getMenu();
        // An exclusive group keeps one item checked, so the group is made non-exclusive while
        // every item is unchecked, then exclusive again.
        menu.setGroupCheckable(0, true, false);
        for (int i = 0; i < menu.size(); i++) menu.getItem(i).setChecked(false);
        menu.setGroupCheckable(0, true, true);
        resetItems();
    }

    /** Drops the highlight of every tab */
    public void resetItems() {
        for (int i = 0; i < getMenu().size(); i++) {
            NavigationBarItemView view = itemView(i);
            if (view != null) view.setItemBackground(null);
        }
    }

    /** Shows the tab at index as the selected one, drawn on the given colour */
    public void highlightItem(int index, int color) {
        resetItems();
        if (index >= 0 && index < getMenu().size()) getMenu().getItem(index).setChecked(true);
        NavigationBarItemView view = itemView(index);
        if (view != null) view.setItemBackground(new ColorDrawable(color));
    }

    public void enableAnimation(boolean enable) {
        setItemActiveIndicatorEnabled(enable);
    }

    public void setItemShifting(int index, boolean shifting) {
        NavigationBarItemView view = itemView(index);
        if (view != null) view.setShifting(shifting);
    }

    /** Icon size and the tab's height, both in dp */
    public void setIconSize(float iconSizeDp, float itemHeightDp) {
        // dp is turned into pixels and truncated, e.g. 24 dp at density 2.0 gives 48 px.
        setItemIconSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconSizeDp, getResources().getDisplayMetrics()));
        // The item height is applied as the whole bar's minimum height.
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, itemHeightDp, getResources().getDisplayMetrics()));
    }

    public void setTypeface(Typeface typeface) {
        for (int i = 0; i < getMenu().size(); i++) {
            NavigationBarItemView view = itemView(i);
            if (view != null) applyTypeface(view, typeface);
        }
    }

    /**
     * Labels can sit inside nested groups, so every TextView under the item is reached by
     * recursion.
     */
    private static void applyTypeface(View view, Typeface typeface) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                applyTypeface(((ViewGroup) view).getChildAt(i), typeface);
        }
    }

    public void setIconTintList(int index, ColorStateList tint) {
        NavigationBarItemView view = itemView(index);
        if (view != null) view.setIconTintList(tint);
    }

    public void setTextTintList(int index, ColorStateList tint) {
        NavigationBarItemView view = itemView(index);
        if (view != null) view.setTextColor(tint);
    }
}
