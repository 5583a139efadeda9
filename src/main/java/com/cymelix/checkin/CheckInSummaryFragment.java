/*
 * Shows a summary of a check-in setup: the number of statements, the start date and time, the
 * repeat schedule, and the counts of selected users, emails and groups. The leading numbers are
 * enlarged and bold. It reads data from the hosting CheckInActivity captured in onAttach and from
 * the Globals object captured in onCreateView, so updateSummary and the click handlers work only
 * after both have run. Taps on the three sections report positions 1, 2 or 3 through the listener
 * set with setListener3. If a configuration exists and no reset is requested, the statements tap
 * shows an alert instead.
 */
package com.cymelix.checkin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.customwidgets.HTMLTextView;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.DateUtils;
import com.cymelix.utility.Globals;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@SuppressLint("ValidFragment")
public class CheckInSummaryFragment extends BaseActivityFragment {
    /**
     * The application object, cast from the activity's application context in onCreateView. It is
     * read for the login detail's CheckInConfigurationId.
     */
    private Globals globals;
    @BindView(R.id.tv_statement)
    public HTMLTextView tv_statement;

    @BindView(R.id.iv_statement)
    public AppCompatImageView iv_statement;

    @BindView(R.id.tv_statement_time)
    public HTMLTextView tv_statement_time;

    @BindView(R.id.tv_statement_occurs)
    public HTMLTextView tv_statement_occurs;

    @BindView(R.id.tv_affected_user)
    public HTMLTextView tv_affected_user;

    @OnClick(R.id.ll_statements)
    public void onClickStatement() {
        // A non-zero configuration id with no reset requested shows the notice dialog instead of
        // reporting position 1. The same test in updateSummary picks the view icon and the
        // configured statements.
        if (globals.getUserLoginDetail().Data.CheckInConfigurationId != 0 && !activity.resetRequested) {
            Globals.showTermsDialog(activity, null, activity.getString(R.string.text_check_in), activity.getString(R.string.text_remove_current_occurrence_alert), activity.getString(R.string.text_ok), "", true, false, 0, Gravity.CENTER);
        } else {
            if (listener3 != null)
                listener3.onPositionSelected(1);
        }
    }

    @OnClick(R.id.ll_occurances)
    public void onClickOccurrence() {
        // Sets the activity's fromNotification flag before reporting position 2; onClickRecipients
        // does the same before reporting position 3.
        activity.fromNotification = true;
        if (listener3 != null)
            listener3.onPositionSelected(2);
    }

    @OnClick(R.id.ll_recipients)
    public void onClickRecipients() {
        activity.fromNotification = true;
        if (listener3 != null)
            listener3.onPositionSelected(3);
    }

    /**
     * Receives the tapped section's position. Until it is set, section taps do nothing, apart from
     * the statements alert.
     */
    private CategorySelectionListener listener3;


    @BindView(R.id.tv_checkin_user)
    public HTMLTextView tv_check_in_user;

    @BindView(R.id.tv_checkin_email)
    public HTMLTextView tv_check_in_email;

    @BindView(R.id.tv_checkin_groups)
    public HTMLTextView tv_check_in_groups;

    /**
     * Stays null when the fragment is attached to any other context. Every method below reads it.
     */
    private CheckInActivity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof CheckInActivity) {
            this.activity = (CheckInActivity) context;
        }
    }

    /**
     * RepeatOn is 1-based, so 1 gives the first entry of check_in_days. A value of 0 or one above
     * the array length throws an index exception.
     */
    private String getRepeatDayName() {
        List<String> days = Arrays.asList(getResources().getStringArray(R.array.check_in_days));
        return days.get(activity.getCheckInDetails().Data.RepeatOn-1);
    }

    /**
     * The same 1-based lookup, using RepeatType as the index into check_in_repeats.
     */
    private String getRepeatTypeName() {
        List<String> repeats = Arrays.asList(getResources().getStringArray(R.array.check_in_repeats));
        return repeats.get(activity.getCheckInDetails().Data.RepeatType-1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_checkin_summary, container, false);
        ButterKnife.bind(this, rootView);
        // This runs after onAttach, so it depends on onAttach having received a CheckInActivity.
        globals = (Globals) activity.getApplicationContext();
        return rootView;
    }

    // Enlarges and bolds the ranges [start, end) and [start2, end2).
    private SpannableString highlightSpans(String text, int start, int end, int start2, int end2) {
        SpannableString spanTxt = new SpannableString(text);
        // A RelativeSizeSpan of 1.8 draws the range at 1.8 times the surrounding text size.
        // Callers pass 0,0 for the second range when they want only one range styled, since an
        // empty range covers no characters.
        spanTxt.setSpan(new RelativeSizeSpan(1.8f), start, end, 0);
        spanTxt.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanTxt.setSpan(new RelativeSizeSpan(1.8f), start2, end2, 0);
        spanTxt.setSpan(new StyleSpan(Typeface.BOLD), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanTxt;
    }

    public void updateSummary() {
        Calendar calendar = Calendar.getInstance();
        // StartDateTime is in seconds. Multiplying by 1000L makes the product a long, so large
        // values are not cut to int before they reach setTimeInMillis.
        calendar.setTimeInMillis(this.activity.getCheckInDetails().Data.StartDateTime*1000L);

        String date = DateUtils.formatDate(calendar, "dd/MM/yy");
        String time = DateUtils.formatDate(calendar, "hh:mm a");
        // Upper-casing affects the AM/PM marker. The indexOf calls below search for this
        // upper-cased text.
        time = time.toUpperCase();

        if (globals.getUserLoginDetail().Data.CheckInConfigurationId != 0 && !activity.resetRequested) {
            iv_statement.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.check_in_view));
        } else {
            iv_statement.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.checkin_edit));
        }

        // The wildcard type lets either source list be used, and only its size is read. This is
        // the same condition as in onClickStatement.
        ArrayList<?> statements = globals.getUserLoginDetail().Data.CheckInConfigurationId != 0 && !activity.resetRequested ? activity.getCheckInDetails().Data.UserConfiguredStatements : activity.getSelectedStatements();
        int size = statements.size();

        String stmtNumber = getResources().getQuantityString(R.plurals.numberOfStatements, size, size);
        // Example: 12 statements gives "12".length() = 2, so characters 0 and 1 are styled. This
        // assumes the plural text begins with the number.
        HeapInternal.suppress_android_widget_TextView_setText(tv_statement, highlightSpans(stmtNumber, 0, String.valueOf(size).length(), 0, 0));

        String stmtTime = String.format(getString(R.string.text_statements_time), date, time);
        // The first range is the date at the start of the text; the "dd/MM/yy" pattern gives 8
        // characters, so characters 0–7 are styled. The second range is located by indexOf of the
        // time text.
        HeapInternal.suppress_android_widget_TextView_setText(tv_statement_time, highlightSpans(stmtTime, 0, date.length(), stmtTime.indexOf(time), stmtTime.indexOf(time) + time.length()));

        // The repeat type fills the first placeholder and the day name fills the second.
        HeapInternal.suppress_android_widget_TextView_setText(tv_statement_occurs, String.format(getString(R.string.text_occurs), getRepeatTypeName(), getRepeatDayName()));
        // Uses the same leading-number highlight for the user count, and the email and group lines
        // below follow the same pattern.
        HeapInternal.suppress_android_widget_TextView_setText(tv_check_in_user, highlightSpans(getResources().getQuantityString(R.plurals.numberOfUsers, this.activity.getSelectedUsers().size(), this.activity.getSelectedUsers().size()), 0, String.valueOf(this.activity.getSelectedUsers().size()).length(), 0, 0));
        HeapInternal.suppress_android_widget_TextView_setText(tv_check_in_email, highlightSpans(getResources().getQuantityString(R.plurals.numberOfEmails, this.activity.getSelectedEmails().size(), this.activity.getSelectedEmails().size()), 0, String.valueOf(this.activity.getSelectedEmails().size()).length(), 0, 0));
        HeapInternal.suppress_android_widget_TextView_setText(tv_check_in_groups, highlightSpans(getResources().getQuantityString(R.plurals.numberOfGroups, this.activity.getSelectedGroups().size(), this.activity.getSelectedGroups().size()), 0, String.valueOf(this.activity.getSelectedGroups().size()).length(), 0, 0));

    }

    public void showAffectedUsers(int count) {
        tv_affected_user.setVisibility(View.VISIBLE);
        // count picks the plural form and fills its number. Each call sets the view visible.
        HeapInternal.suppress_android_widget_TextView_setText(tv_affected_user, getResources().getQuantityString(R.plurals.numberOfAffectedUser, count, count));
    }

    @SuppressLint("ValidFragment")
    public void setListener3(CategorySelectionListener listener3) {
        // Replaces any earlier listener. Passing null makes the section taps report nothing.
        this.listener3 = listener3;
    }
}
