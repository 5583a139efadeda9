/*
 * Supplies one ViewPager2 page per check-in occurrence; each page is a CheckInDetailItemFragment
 * built from the full list and its position. The list is held by reference, so the page count
 * reflects the caller's list at the time it is queried.
 */
package com.cymelix.checkin_details;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.cymelix.model.CheckInResult;

import java.util.ArrayList;

class CheckInPagerAdapter extends FragmentStateAdapter {
    private final ArrayList<CheckInResult.ResultCheckInOccurenceModelList> occurrences;

    @SuppressLint("WrongConstant")
    public CheckInPagerAdapter(FragmentActivity fragment, ArrayList<CheckInResult.ResultCheckInOccurenceModelList> occurrences) {
        super(fragment);
        this.occurrences = occurrences;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Each fragment receives the whole list and its index, not just a single occurrence.
        return CheckInDetailItemFragment.newInstance(occurrences, position);
    }

    @Override
    public int getItemCount() {
        return occurrences.size();
    }
}
