/*
 * Lets the user pick when and how often a check-in repeats, and writes each choice into the shared
 * check-in details held by CheckInActivity. Three horizontal galleries choose the repeat type, the
 * weekday and the occurrence count; their selections arrive in onItemSelected. Date and time
 * pickers update one Calendar that holds the start moment. After each change the start is stored
 * as epoch seconds with the zone offset, and fetchEndDate asks the server for the last occurrence.
 * The activity reference is set in onAttach and cleared in onDetach, and onCreateView must bind
 * the views before initRhythm reads them.
 */
package com.cymelix.checkin;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.customwidgets.GalleryLayoutManager;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.DateUtils;
import com.cymelix.utility.Globals;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.GalleryItemTransformer;

/**
 * Acts as the callback for both pickers, for the selection events of all three galleries and as a
 * touch filter on two of them.
 */
@SuppressLint("ValidFragment")
public class RhythmFragment extends BaseActivityFragment implements DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener, GalleryLayoutManager.OnItemSelectedListener,
        RecyclerView.OnItemTouchListener {

    @BindView(R.id.rv_repeats)
    public RecyclerView rv_repeats;
    @BindView(R.id.rv_days)
    public RecyclerView rv_days;
    @BindView(R.id.rv_occurrence)
    public RecyclerView rv_occurrence;
    @BindView(R.id.tv_date)
    public AppCompatTextView tv_date;
    @BindView(R.id.tv_time)
    public AppCompatTextView tv_time;
    @BindView(R.id.tv_first_checkin)
    public AppCompatTextView tv_first_check_in;
    @BindView(R.id.tv_rythm)
    public AppCompatTextView tv_rhythm;
    @BindView(R.id.tv_end_date)
    public AppCompatTextView tv_end_date;
    @BindView(R.id.ns_rythm)
    public NestedScrollView ns_rythm;

    /**
     * Set in onAttach only when the host is a CheckInActivity, and cleared in onDetach; every read
     * of the check-in details goes through it.
     */
    private CheckInActivity activity;

    private GalleryLayoutManager repeatsLayoutManager, daysLayoutManager, occurrenceLayoutManager;

    /**
     * The chosen start date and time in the device's time zone; both pickers change it, and
     * fetchEndDate and isDateTimeValid read it.
     */
    private final Calendar calendar = Calendar.getInstance();

    private TextItemAdapter repeatsAdapter, daysAdapter, occurrenceAdapter;

    public RhythmFragment() {
        // Required empty public constructor
    }

    /**
     * Only scrolls the days gallery to the tapped position; RepeatOn is written in onItemSelected,
     * not here.
     */
    private void onDaysItemClick(AdapterView parent, View view, int position, long id) {
        daysLayoutManager.smoothScrollToPosition(rv_days, null, position);

    }

    private void onOccurrenceItemClick(AdapterView parent, View view, int position, long id) {
        occurrenceLayoutManager.smoothScrollToPosition(rv_days, null, position);

    }

    private void onRepeatsItemClick(AdapterView parent, View view, int position, long id) {
        repeatsLayoutManager.smoothScrollToPosition(rv_days, null, position);
    }


    /**
     * Read by onInterceptTouchEvent and passed to the item transformers; initRhythm sets it to
     * true before the lists are built, so the transformers receive true.
     */
    private boolean enabled;

    private void setupDaysList() {
        if (daysAdapter == null)
            daysAdapter = new TextItemAdapter();

        // The items are replaced on every call, but the adapter object is created only once, so it
        // survives the view being rebuilt.
        daysAdapter.setItems(new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.check_in_days))));

        // A rebuilt view has a new RecyclerView with no adapter, so this block runs again and
        // makes a fresh layout manager for it.
        if (rv_days.getAdapter() == null) {
            rv_days.setHasFixedSize(false);
            daysLayoutManager = new GalleryLayoutManager(RecyclerView.HORIZONTAL);
            daysLayoutManager.setItemTransformer(new GalleryItemTransformer(enabled));
            daysLayoutManager.attach(rv_days, 0);
            daysLayoutManager.setCallbackInFling(true);

            rv_days.setLayoutManager(daysLayoutManager);
            rv_days.setAdapter(daysAdapter);
            daysLayoutManager.setOnItemSelectedListener(this);
            daysLayoutManager.smoothScrollToPosition(rv_days, null, 0);

            daysAdapter.setItemClickListener((parent, view, position, id) ->
                    onDaysItemClick(parent, view, position, id));
        }
    }

    /**
     * With no time chosen yet the label shows only the date; once a time exists, both go into the
     * text_first_check_in format.
     */
    private void updateFirstCheckIn() {
        if(tv_time.getText().toString().isEmpty())
            tv_first_check_in.setText(tv_date.getText().toString());
        else
            tv_first_check_in.setText(String.format(getString(R.string.text_first_check_in), tv_date.getText().toString(), tv_time.getText().toString()));
    }

    private void setupOccurrenceList() {
        if (occurrenceAdapter == null)
            occurrenceAdapter = new TextItemAdapter();
        ArrayList<String> items = new ArrayList<>();
        items.add(getString(R.string.text_infinite));
        // i is incremented inside the add, so the loop adds "1" to "10". Position 0 is the
        // infinite entry and position n means n occurrences, e.g. position 3 is "3".
        for (int i = 0; i < 10; ) {
            items.add(String.valueOf(++i));
        }
        occurrenceAdapter.setItems(new ArrayList<>(items));

        if (rv_occurrence.getAdapter() == null) {
            rv_occurrence.setHasFixedSize(false);
            occurrenceLayoutManager = new GalleryLayoutManager(RecyclerView.HORIZONTAL);
            // This transformer gets true directly, while the repeats and days galleries get the
            // enabled field.
            occurrenceLayoutManager.setItemTransformer(new GalleryItemTransformer(true));
            occurrenceLayoutManager.attach(rv_occurrence, 0);
            occurrenceLayoutManager.setCallbackInFling(true);

            rv_occurrence.setLayoutManager(occurrenceLayoutManager);
            rv_occurrence.setAdapter(occurrenceAdapter);
            occurrenceLayoutManager.setOnItemSelectedListener(this);
            occurrenceLayoutManager.smoothScrollToPosition(rv_occurrence, null, 0);

            occurrenceAdapter.setItemClickListener((parent, view, position, id) ->
                    onOccurrenceItemClick(parent, view, position, id));
        }
    }

    private void setupRepeatsList() {
        if (repeatsAdapter == null)
            repeatsAdapter = new TextItemAdapter();

        repeatsAdapter.setItems(new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.check_in_repeats))));

        if (rv_repeats.getAdapter() == null) {
            rv_repeats.setHasFixedSize(false);
            repeatsLayoutManager = new GalleryLayoutManager(RecyclerView.HORIZONTAL);
            repeatsLayoutManager.setItemTransformer(new GalleryItemTransformer(enabled));
            repeatsLayoutManager.attach(rv_repeats, 0);
            repeatsLayoutManager.setCallbackInFling(true);

            rv_repeats.setLayoutManager(repeatsLayoutManager);
            rv_repeats.setAdapter(repeatsAdapter);
            repeatsLayoutManager.setOnItemSelectedListener(this);
            repeatsLayoutManager.smoothScrollToPosition(rv_repeats, null, 0);

            repeatsAdapter.setItemClickListener((parent, view, position, id) ->
                    onRepeatsItemClick(parent, view, position, id));
        }
    }

    /**
     * Asks the server for the date of the final occurrence and shows it in tv_end_date, or blanks
     * the label on any error or missing data.
     */
    private void fetchEndDate() {
        // Cancel previous request
        ApiClient.getInstanceWithHeaders().cancelAllRequests(activity);
        // Check for internet connection
        if (NetworkUtils.isOnlineOrShowDialog(activity, false)) {
            // return if date or time has not been set yet, or occurrence is infinite.
            if (tv_date.getText().toString().isEmpty() || tv_time.getText().toString().isEmpty() || activity.getCheckInDetails().Data.TotalOccurence == 0)
                return;

            String url = getString(R.string.server_url) + getString(R.string.get_occurrence_end_date);
            // The start goes as epoch seconds, e.g. 1,700,000,000,000 ms becomes 1,700,000,000.
            final JSONObject params = ApiClient.getInstanceWithHeaders().repeatScheduleJson(calendar
                            .getTimeInMillis() / 1000, activity.getCheckInDetails().Data.RepeatType,
                    activity.getCheckInDetails().Data.RepeatOn, activity.getCheckInDetails().Data.TotalOccurence);

            ServerRequest request = new ServerRequest(activity, url, params, false, new ServerRequest.ServerCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    try {

                        // The reply can come after onDetach has nulled the activity; without this
                        // check, getString below would run on a detached fragment.
                        if (activityOf(RhythmFragment.this) == null)
                            return;

                        if (result != null && result.has("Data")) {
                            Calendar cal = Calendar.getInstance();
                            // The server's Data value is epoch seconds, so it is scaled to
                            // milliseconds for Calendar.
                            cal.setTimeInMillis(result.getLong("Data") * 1000);
                            tv_end_date.setText(String.format(getString(R.string.text_first_check_in),
                                    DateUtils.format(cal, "E dd MMM yyyy"), DateUtils.format(cal, "hh:mm a")));
                        } else {
                            tv_end_date.setText("");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tv_end_date.setText("");
                    }
                }

                @Override
                public void onError(int statusCode, String message) {
                    Logger.e(statusCode + " CheckIn End Date Occurrence: " + message);
                    tv_end_date.setText("");
                }
            });
            request.send();
        }
    }

    /**
     * RepeatOn is 1-based, so RepeatOn 3 reads entry 2 of the check_in_days array; RepeatType
     * follows the same rule for check_in_repeats.
     */
    private String selectedDayName() {
        return Arrays.asList(getResources().getStringArray(R.array.check_in_days)).get(activity.getCheckInDetails().Data.RepeatOn - 1);
    }

    private String selectedRepeatName() {
        return Arrays.asList(getResources().getStringArray(R.array.check_in_repeats)).get(activity.getCheckInDetails().Data.RepeatType - 1);
    }

    /**
     * Builds the three galleries and loads the start moment into the calendar and labels, either
     * from the stored details or from the current time for a new check-in.
     */
    private void initRhythm() {
        enabled = true;
        rv_days.addOnItemTouchListener(this);
        rv_repeats.addOnItemTouchListener(this);

        tv_date.setEnabled(enabled);
        tv_time.setEnabled(enabled);
        tv_date.setAlpha(enabled ? 1 : 0.5f);
        tv_time.setAlpha(enabled ? 1 : 0.5f);

        // The layout managers are created inside these calls, so the scrolls below must come after
        // them.
        setupRepeatsList();
        setupDaysList();
        setupOccurrenceList();

        // A StartDateTime of 0 marks a check-in with no start yet, so the current moment is stored
        // and no time label is shown.
        if (activity.getCheckInDetails().Data.StartDateTime == 0) {
            activity.getCheckInDetails().Data.StartDateTime = calendar.getTimeInMillis() / 1000;
            // getOffset returns the zone offset in milliseconds, including daylight saving at that
            // instant; e.g. 19,800,000 ms becomes 330 minutes.
            activity.getCheckInDetails().Data.TimeZoneOffsetMinutes = TimeUnit.MILLISECONDS.toMinutes(calendar.getTimeZone().getOffset(calendar.getTime().getTime()));

            // Positions 1 and 2 correspond, through onItemSelected, to RepeatType 2 and RepeatOn
            // 3.
            repeatsLayoutManager.smoothScrollToPosition(rv_repeats, null, 1);
            daysLayoutManager.smoothScrollToPosition(rv_days, null, 2);
        } else {
            // The stored seconds are scaled back to milliseconds, and the offset is recomputed for
            // that instant in the current zone.
            calendar.setTimeInMillis(activity.getCheckInDetails().Data.StartDateTime * 1000);
            activity.getCheckInDetails().Data.TimeZoneOffsetMinutes = TimeUnit.MILLISECONDS.toMinutes(calendar.getTimeZone().getOffset(calendar.getTime().getTime()));
            tv_time.setText(DateUtils.format(calendar, "hh:mm a"));

            repeatsLayoutManager.smoothScrollToPosition(rv_repeats, null, activity.getCheckInDetails().Data.RepeatType - 1);
            daysLayoutManager.smoothScrollToPosition(rv_days, null, activity.getCheckInDetails().Data.RepeatOn - 1);
            // No minus one here: an occurrence position equals the stored count, and 0 is the
            // infinite entry.
            occurrenceLayoutManager.smoothScrollToPosition(rv_occurrence, null, activity.getCheckInDetails().Data.TotalOccurence);
        }
        tv_date.setText(DateUtils.format(calendar, "E dd MMM yyyy"));
        updateFirstCheckIn();
    }

    /**
     * Redraws the date label and the first-check-in text from the calendar without changing any
     * stored value.
     */
    public void refreshDate() {
        tv_date.setText(DateUtils.format(calendar, "E dd MMM yyyy"));
        updateFirstCheckIn();
    }

    @SuppressLint("ValidFragment")
    public void setListener(CategorySelectionListener listener) {
        this.listener = listener;
    }

    /**
     * All three galleries share this listener, so the RecyclerView id picks which field the
     * position updates.
     */
    @Override
    public void onItemSelected(RecyclerView recyclerView, View item, int position) {
        switch (recyclerView.getId()) {
            case R.id.rv_repeats:
                // Positions are 0-based and stored values 1-based, e.g. position 0 stores
                // RepeatType 1.
                activity.getCheckInDetails().Data.RepeatType = position + 1;
                tv_rhythm.setText(String.format(getString(R.string.text_rhythm_on), selectedRepeatName(), selectedDayName()));
                break;
            case R.id.rv_days:
                activity.getCheckInDetails().Data.RepeatOn = position + 1;
                tv_rhythm.setText(String.format(getString(R.string.text_rhythm_on), selectedRepeatName(), selectedDayName()));
                break;
            case R.id.rv_occurrence:
                // Position 0 stores 0, which fetchEndDate treats as infinite and skips; any other
                // position stores the count itself.
                activity.getCheckInDetails().Data.TotalOccurence = position;

                if (position == 0)
                    tv_end_date.setText(getString(R.string.text_infinite));
                break;
        }
        // Runs after every selection, so the end date follows each change of type, day or count.
        fetchEndDate();
    }

    private CategorySelectionListener listener;

    /**
     * If the host is not a CheckInActivity the field stays null, and later reads of the check-in
     * details would fail.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context instanceof CheckInActivity)
            this.activity = (CheckInActivity) context;
    }

    @Override
    public void onDetach() {
        // Cleared so that a reply arriving after the fragment left sees no activity.
        this.activity = null;
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_rhythm, container, false);
        // Binding must come first, because initRhythm reads the bound views straight away.
        ButterKnife.bind(this, view);


        // Runs on each view creation, so a rebuilt view is refilled from the stored details rather
        // than reset.
        initRhythm();
        return view;
    }

    @OnClick(R.id.tv_date)
    public void onDateClick() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, R.style
                .DialogTheme, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        // The minimum is one second before now, so earlier days cannot be picked.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are 0-based like Calendar's, so they pass through unchanged; the time
        // is reset to midnight.
        calendar.set(year, month, dayOfMonth, 0, 0, 0);

        tv_date.setText(DateUtils.format(calendar, "E dd MMM yyyy"));
        // A new date clears the time, so the user must choose a time again before isDateTimeValid
        // accepts the form.
        tv_time.setText("");

        updateFirstCheckIn();
        activity.getCheckInDetails().Data.StartDateTime = calendar.getTimeInMillis() / 1000;
        activity.getCheckInDetails().Data.TimeZoneOffsetMinutes = TimeUnit.MILLISECONDS.toMinutes(calendar.getTimeZone().getOffset(calendar.getTime().getTime()));

        // The listener is notified first, then the end date is requested for the new start.
        listener.onRefresh();
        fetchEndDate();
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
        return !enabled;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {

    }

    @OnClick(R.id.tv_time)
    public void onTimeClick() {
        // The last argument false gives a 12-hour picker, matching the "hh:mm a" label format.
        TimePickerDialog timePickerDialog = new TimePickerDialog(activity, R.style.DialogTheme, this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        timePickerDialog.show();
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // The date already in the calendar is kept and only the hour and minute change, with
        // seconds set to 0.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), hourOfDay, minute, 0);

        tv_time.setText(DateUtils.format(calendar, "hh:mm a"));

        updateFirstCheckIn();
        activity.getCheckInDetails().Data.StartDateTime = calendar.getTimeInMillis() / 1000;
        activity.getCheckInDetails().Data.TimeZoneOffsetMinutes = TimeUnit.MILLISECONDS.toMinutes(calendar.getTimeZone().getOffset(calendar.getTime().getTime()));

        listener.onRefresh();
        fetchEndDate();

        // The time is stored even when it is in the past; the user is only shown the message.
        if (!isDateTimeValid()) {
            Globals.showSuccessToast(activity, getString(R.string.err_check_in_select_future_time));
        }
    }

    /**
     * Returns whether the start may be saved; on failure it scrolls to the bottom of the form and
     * shows a message.
     */
    public boolean isDateTimeValid() {
        // Editing means a non-zero configuration id with no reset requested; then the start is
        // accepted without checks.
        final boolean edit = 0 != activity.checkInConfigurationId && !activity.resetRequested;

        if (edit)
            return true;

        if (tv_date.getText().toString().isEmpty() || tv_time.getText().toString().isEmpty()) {
            ns_rythm.smoothScrollTo(0, ns_rythm.getBottom());
            Globals.showSuccessToast(activity, activity.getString(R.string.err_check_in_enter_time));
            return false;
        }
        // Fails unless the calendar is strictly after the current moment, so the present minute
        // counts as not allowed.
        if (!calendar.after(Calendar.getInstance()) || calendar.equals(Calendar.getInstance())) {
            ns_rythm.smoothScrollTo(0, ns_rythm.getBottom());
            Globals.showSuccessToast(activity, activity.getString(R.string.err_check_in_past_date_not_allowed));
            return false;
        }

        return true;
    }

    /**
     * Lets the anonymous request callback read the private activity field, which is null once the
     * fragment has detached.
     */
    public static CheckInActivity activityOf(RhythmFragment fragment) {
        return fragment.activity;
    }
}
