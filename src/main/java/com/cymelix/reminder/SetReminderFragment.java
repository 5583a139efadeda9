/*
 * Edits the weekly reminder. onCreateView builds seven day toggles and fills every control from
 * the stored ReminderModel. The save button writes a fresh model and the on/off flag to Globals,
 * then asks AlarmReceiver to update the alarms. The model keeps a 12-hour time with an AM flag
 * while the TimePicker works in 24 hours, so each direction converts.
 */
package com.cymelix.reminder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.cymelix.android.R;
import com.cymelix.model.ReminderModel;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;

import java.text.DateFormatSymbols;
import java.util.ArrayList;

/**
 * The weekly meditation reminder: on or off, the time of day, the weekdays and the message. Saved
 * as the ReminderModel in prefs; AlarmReceiver then sets one weekly alarm per chosen day.
 */
public class SetReminderFragment extends BaseActivityFragment {

    private Globals globals;
    private SwitchCompat sw_reminder;
    private TimePicker tp_reminder_time;
    private EditText et_reminder_message;
    private final ArrayList<ToggleButton> dayButtons = new ArrayList<>();

    /**
     * Title is the reminder action label in upper case; TabType files the screen under the Other
     * navigation section.
     */
    public static SetReminderFragment newInstance(Context context) {
        SetReminderFragment fragment = new SetReminderFragment();
        Bundle args = new Bundle();
        args.putString("Title", context.getString(R.string.action_set_reminders).toUpperCase());
        args.putSerializable("TabType", AppConstants.NavigationSection.Other);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object is Globals, which holds the saved reminder and its on flag.
        globals = (Globals) getHostActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_reminder, container, false);
        sw_reminder = view.findViewById(R.id.sw_reminder);
        tp_reminder_time = view.findViewById(R.id.tp_reminder_time);
        et_reminder_message = view.findViewById(R.id.et_reminder_message);
        LinearLayout ll_days = view.findViewById(R.id.ll_days);
        // Day 0 is Sunday, as AlarmReceiver counts them (Calendar.DAY_OF_WEEK - 1).
        String[] names = new DateFormatSymbols().getShortWeekdays();
        // The list is a field and outlives the view, so without clearing it a recreated view would
        // add a second set of seven buttons behind the old ones.
        dayButtons.clear();
        for (int day = 0; day < 7; day++) {
            ToggleButton button = new ToggleButton(getHostActivity());
            // getShortWeekdays is indexed from Calendar.SUNDAY, which is 1, hence day + 1.
            button.setTextOn(names[day + 1]);
            button.setTextOff(names[day + 1]);
            // Width 0 with weight 1 shares the row equally among the seven buttons.
            button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            ll_days.addView(button);
            dayButtons.add(button);
        }
        view.findViewById(R.id.btn_save_reminder).setOnClickListener(v -> save());
        showReminder();
        return view;
    }

    private void showReminder() {
        // With nothing saved, a new ReminderModel is shown with whatever its constructor sets.
        ReminderModel reminder = globals.getReminder() != null ? globals.getReminder() : new ReminderModel(getHostActivity());
        sw_reminder.setChecked(globals.isReminderOn());
        // Stored 12-hour time to picker hours: 12 AM gives 0, 7 AM gives 7, 12 PM gives 12, 7 PM
        // gives 19. A null AM flag counts as AM.
        int hour = reminder.getHour() % 12 + (Boolean.FALSE.equals(reminder.isAM()) ? 12 : 0);
        tp_reminder_time.setHour(hour);
        tp_reminder_time.setMinute(reminder.getMin());
        for (int day = 0; day < 7; day++) {
            // A missing or short day list ticks the day, so days with no stored value show as on;
            // a stored null shows as off.
            Boolean selected = reminder.getSelectedDay() != null && day < reminder.getSelectedDay().size() ? reminder.getSelectedDay().get(day) : Boolean.TRUE;
            dayButtons.get(day).setChecked(Boolean.TRUE.equals(selected));
        }
        et_reminder_message.setText(reminder.getMessage());
    }

    /** Keeps the reminder and sets or clears the alarms to match */
    private void save() {
        ReminderModel reminder = new ReminderModel(getHostActivity());
        int hour = tp_reminder_time.getHour();
        // Back to 12-hour form: hour 0 gives 12 AM, 12 gives 12 PM, 13 gives 1 PM.
        reminder.setIsAM(hour < 12);
        reminder.setHour(hour % 12 == 0 ? 12 : hour % 12);
        reminder.setMin(tp_reminder_time.getMinute());
        ArrayList<Boolean> days = new ArrayList<>();
        for (ToggleButton button : dayButtons) days.add(button.isChecked());
        reminder.setSelectedDay(days);
        String message = et_reminder_message.getText().toString().trim();
        // A blank message is not set, so the new model keeps the message it starts with.
        if (!message.isEmpty()) reminder.setMessage(message);
        globals.saveReminder(reminder);
        globals.saveReminderOn(sw_reminder.isChecked());
        // Ordered after both saves, so Globals already holds the new reminder and flag when the
        // alarms are updated.
        new AlarmReceiver().updateAlarms(getHostActivity());
        if (!sw_reminder.isChecked()) Globals.showNormalToast(getHostActivity(), getString(R.string.msg_reminder_off));
        goBack();
    }
}
