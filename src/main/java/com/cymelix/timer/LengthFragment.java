/*
 * Lets the user pick a length in hours, minutes and seconds on three wheels, or switch on a
 * no-limit mode. The initial length comes from the "length" argument in seconds, split into the
 * three wheel values. A zero or negative length selects no-limit, except on the start/end sound
 * route, where the no-limit icon is hidden. Wheel selections update the three fields. Saving sends
 * a Duration in seconds, 0 for no limit, to a StartDelayActivity host, TimerFragment or a
 * NavigationActivity host, then calls goBack.
 */
package com.cymelix.timer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.cymelix.android.R;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class LengthFragment extends BaseActivityFragment implements WheelPicker.OnItemSelectedListener {

    @BindView(R.id.wp_hours)
    public WheelPicker wp_hours;

    @BindView(R.id.wp_min)
    public WheelPicker wp_min;

    @BindView(R.id.wp_sec)
    public WheelPicker wp_sec;

    @BindView(R.id.iv_nolimit)
    public AppCompatImageView iv_nolimit;

    @BindView(R.id.ll_time_picker)
    public LinearLayout ll_time_picker;

    @BindView(R.id.ll_title)
    public LinearLayout ll_title;

    @BindView(R.id.ll_nolimit)
    public LinearLayout ll_nolimit;

    @BindView(R.id.v_top)
    public View v_top;

    @BindView(R.id.v_bottom)
    public View v_bottom;

    /**
     * These hold the wheel values as counts of hours, minutes and seconds. The exception is after
     * getTotalSeconds, which leaves hours and minutes converted to seconds.
     */
    private long hours;
    private long minutes;
    private long seconds;
    private boolean noLimit;
    private boolean isForEditPreset = false;

    private List<String> hourItems;
    private List<String> minuteItems;
    private List<String> secondItems;
    /**
     * Set only in setupPickers when the arguments carry isFromStartEndSound=true. It sends the
     * save result to the host activity instead.
     */
    private boolean isFromStartEndSound;

    /**
     * The label lists start empty here, and populateItems fills them once the wheels are bound.
     */
    public LengthFragment() {
        hourItems = new ArrayList<>();
        minuteItems = new ArrayList<>();
        secondItems = new ArrayList<>();
    }

    private void scrollHours() {
        // The index equals the value because the labels run 00, 01, ... in order. For example, 7
        // hours selects position 7.
        wp_hours.setSelectedItemPosition((int) hours);
    }

    private void scrollMinutes() {
        wp_min.setSelectedItemPosition((int) minutes);
    }

    private void scrollSeconds() {
        wp_sec.setSelectedItemPosition((int) seconds);
    }

    public static LengthFragment newInstance(Context context, long length, boolean isForEditPreset) {

        LengthFragment fragment = new LengthFragment();

        Bundle bundle = new Bundle();
        bundle.putString("Title", context.getString(R.string.title_length).toUpperCase());
        bundle.putBoolean("ForEditPreset", isForEditPreset);
        bundle.putSerializable("TabType", AppConstants.NavigationSection.Meditate);
        bundle.putSerializable("TimerCategory", AppConstants.SoundSetting.length);
        bundle.putLong("length", length);

        fragment.setArguments(bundle);
        return fragment;
    }

    private void setLength(long length) {
        // Splits total seconds into hours, minutes and seconds. For example, 3725 gives 1 hour,
        // 125 seconds left, then 2 minutes and 5 seconds.
        seconds = length;
        hours = TimeUnit.SECONDS.toHours(seconds);
        seconds -= TimeUnit.HOURS.toSeconds(hours);
        minutes = TimeUnit.SECONDS.toMinutes(seconds);
        seconds -= TimeUnit.MINUTES.toSeconds(minutes);

        // The posts defer each scroll to a later pass of the main thread, after the wheel has
        // taken its data and been set up.
        wp_hours.post(() -> {
            scrollHours();
        });
        wp_min.post(() -> {
            scrollMinutes();
        });
        wp_sec.post(() -> {
            scrollSeconds();
        });
    }

    /**
     * Tints the icon, the selected wheel text and both divider views with the Meditate colour.
     */
    private void applyColors() {
        int color = Globals.getTypeColor(getHostActivity(), AppConstants.NavigationSection.Meditate);
        iv_nolimit.setColorFilter(color);
        wp_hours.setSelectedItemTextColor(color);
        wp_min.setSelectedItemTextColor(color);
        wp_sec.setSelectedItemTextColor(color);
        v_top.setBackgroundColor(color);
        v_bottom.setBackgroundColor(color);
    }

    private void populateItems() {
        for (int i = 0; i < 24; i++) {
            // Formatting with the English locale keeps ASCII two-digit labels, so Integer.parseInt
            // in onItemSelected can read them back.
            hourItems.add(String.format(Locale.ENGLISH, "%02d", i));
        }
        for (int i = 0; i < 60; i++) {
            minuteItems.add(String.format(Locale.ENGLISH, "%02d", i));
            secondItems.add(String.format(Locale.ENGLISH, "%02d", i));
        }
        wp_hours.setData(hourItems);
        wp_min.setData(minuteItems);
        wp_sec.setData(secondItems);
    }

    // converts the hour and minute fields to seconds in place and returns the total
    private long getTotalSeconds() {
        long hSec, mSec, sSec;
        // For example, hours 1, minutes 2 and seconds 5 give 3600 + 120 + 5 = 3725.
        hSec = hours = TimeUnit.HOURS.toSeconds(hours);
        mSec = minutes = TimeUnit.MINUTES.toSeconds(minutes);
        sSec = seconds;
        return hSec + mSec + sSec;
    }

    @OnClick(R.id.iv_nolimit)
    public void noLimit() {
        // Turning no-limit off shows the picker, title and dividers again and switches the icon to
        // no_limit_off. The wheel values are kept as they were.
        if (noLimit) {
            noLimit = false;
            ll_nolimit.setVisibility(View.GONE);
            ll_time_picker.setVisibility(View.VISIBLE);
            v_bottom.setVisibility(View.VISIBLE);
            v_top.setVisibility(View.VISIBLE);
            ll_title.setVisibility(View.VISIBLE);
            iv_nolimit.setImageResource(R.drawable.no_limit_off);
        } else {
            setNoLimitState();
        }
    }

    private void setupPickers() {
        populateItems();
        wp_hours.setOnItemSelectedListener(this);
        wp_min.setOnItemSelectedListener(this);
        wp_sec.setOnItemSelectedListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key reads as false, so the default route keeps the no-limit icon visible.
            boolean _isFromStartEndSound = bundle.getBoolean("isFromStartEndSound");
            if (_isFromStartEndSound) {
                isFromStartEndSound = true;
                iv_nolimit.setVisibility(View.INVISIBLE);
            }
            // Without a "length" argument, the wheels stay at their first items and no-limit stays
            // off.
            if (bundle.containsKey("length")) {
                long length = bundle.getLong("length");
                if (length > 0) {
                    setLength(length);
                } else {
                    if (!_isFromStartEndSound)
                        setNoLimitState();
                }
            }
        }
    }

    @Override
    public void onForeground() {
        super.onForeground();
        removeFragment(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        if (getArguments() == null)
            return;

        // Without the key, the field keeps its default of false and saving uses the navigation
        // route.
        if (getArguments().containsKey("ForEditPreset")) {
            isForEditPreset = getArguments().getBoolean("ForEditPreset");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Cleared after the base call so only timer_menu remains, whatever the host added.
        menu.clear();
        inflater.inflate(R.menu.timer_menu, menu);

        // The handler returns false, so the click is not consumed here and normal menu dispatch
        // still runs after the save.
        menu.findItem(R.id.action_timer_save).setOnMenuItemClickListener(item -> onSaveClicked(item));
    }

    private boolean onSaveClicked(MenuItem item) {
        Intent result = new Intent();

        if (noLimit) {
            result.putExtra("Duration", 0);
        } else {
            result.putExtra("Duration", getTotalSeconds());
        }

        if (isFromStartEndSound) {
            // On the start/end sound route, a result is set and the activity finished only when
            // the host is a StartDelayActivity.
            if (getHostActivity() instanceof StartDelayActivity) {
                getHostActivity().setResult(Activity.RESULT_OK, result);
                getHostActivity().finish();
            }
        } else {
            if (isForEditPreset) {
                TimerFragment.getInstance().applyMenuResult(AppConstants.SoundSetting.length.ordinal(), result);
            } else {

                if (getHostActivity() instanceof NavigationActivity) {
                    ((NavigationActivity) getHostActivity()).onFragmentActivityResult(AppConstants.SoundSetting.length.ordinal(), result);
                }
            }
        }

        // Runs on every route, including a host that matched neither instanceof check.
        goBack();
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_length, container, false);
        ButterKnife.bind(this, view);
        // Both steps need the bound views, so they run right after binding and before the view is
        // returned.
        applyColors();
        setupPickers();
        return view;
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // The data is the selected label, such as "07", which parses to 7 for the matching field.
        switch (picker.getId()) {
            case R.id.wp_hours:
                hours = Integer.parseInt(String.valueOf(data));
                break;
            case R.id.wp_min:
                minutes = Integer.parseInt(String.valueOf(data));
                break;
            case R.id.wp_sec:
                seconds = Integer.parseInt(String.valueOf(data));
                break;
        }
    }

    private void setNoLimitState() {
        noLimit = true;
        // INVISIBLE keeps the layout space of the picker and title, while the dividers are removed
        // from the layout with GONE.
        ll_nolimit.setVisibility(View.VISIBLE);
        ll_time_picker.setVisibility(View.INVISIBLE);
        ll_title.setVisibility(View.INVISIBLE);
        v_bottom.setVisibility(View.GONE);
        v_top.setVisibility(View.GONE);
        iv_nolimit.setImageResource(R.drawable.no_limit_on);
    }
}
