/*
 * Shows a bottom sheet with a check-in configuration's summary (next, start and end dates, count
 * and recurrence) and a set of actions on it. onCreate inflates the layout, gets the Globals
 * application object, binds the views and calls setupViews, which fills the summary and hides
 * actions that do not apply. The action handlers each dismiss the sheet first. They then either
 * open another screen, ask for confirmation and hand the delete to a CheckInRepository, or report
 * export and share requests through CheckInOptionsListener. When the repository calls back, the
 * configuration id stored in the user's login details is set to 0 and either the activity is
 * finished or the listener is told.
 */
package com.cymelix.checkin_details;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.checkin.CheckInActivity;
import com.cymelix.model.CheckInResult;
import com.cymelix.model.UserLoginDetail;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.DateUtils;
import com.cymelix.utility.Globals;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class CheckInOptions extends BottomSheetDialog {

    /**
     * Host activity; it supplies resources and strings, starts the follow-up screens and is
     * finished on reset or clear.
     */
    private final Activity activity;
    private final CheckInResult.CheckInConfiguration configuration;
    private final boolean fromResults;
    /**
     * May be null; every use checks for null first.
     */
    private final CheckInOptionsListener listener;
    /**
     * Index into the configuration's occurrence list that drives the scale descriptor row and
     * ScaleReadMoreDialog.
     */
    private int selectedPosition = 0;
    /**
     * Created in setupViews, so it is null until onCreate has run.
     */
    private CheckInRepository occurrenceLoader;
    /**
     * Set in onCreate from the application context, before setupViews reads it.
     */
    private Globals globals;

    @BindView(R.id.tv_next_check_in)
    public AppCompatTextView tv_next_check_in;
    @BindView(R.id.tv_start_date)
    public AppCompatTextView tv_start_date;
    @BindView(R.id.tv_end_date)
    public AppCompatTextView tv_end_date;
    @BindView(R.id.tv_no_of_checkins)
    public AppCompatTextView tv_no_of_checkins;
    @BindView(R.id.text_no_of_check_ins)
    public AppCompatTextView text_no_of_check_ins;
    @BindView(R.id.tv_recurrence)
    public AppCompatTextView tv_recurrence;
    @BindView(R.id.text_next_check_in)
    public AppCompatTextView text_next_check_in;
    @BindView(R.id.text_start_date)
    public AppCompatTextView text_start_date;
    @BindView(R.id.text_end_date)
    public AppCompatTextView text_end_date;
    @BindView(R.id.ll_scale_descriptor)
    public LinearLayout ll_scale_descriptor;
    @BindView(R.id.ll_export_survey)
    public LinearLayout ll_export_survey;
    @BindView(R.id.ll_share_results)
    public LinearLayout ll_share_results;
    @BindView(R.id.ll_edit_survey)
    public LinearLayout ll_edit_survey;
    @BindView(R.id.ll_reset_survey)
    public LinearLayout ll_reset_survey;
    @BindView(R.id.ll_delete_survey)
    public LinearLayout ll_delete_survey;


    public CheckInOptions(@NonNull Activity activity, CheckInResult.CheckInConfiguration configuration, boolean fromResults, int selectedPosition, CheckInOptionsListener listener) {
        super(activity, R.style.AppBottomSheetDialogTheme);
        this.activity = activity;
        this.configuration = configuration;
        this.fromResults = fromResults;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }

    private void setupViews() {
        // The repository gets clearConfiguration as its callback, which ties the delete flow back
        // to this sheet.
        occurrenceLoader = new CheckInRepository(activity, globals, () -> clearConfiguration());
        bindSummary();

        // The scale descriptor row is shown only when the occurrence list is non-empty and the
        // selected occurrence's answer type is SCALE; selectedPosition must be a valid index into
        // that list.
        if (configuration.getResultCheckInOccurenceModelList() != null && !configuration.getResultCheckInOccurenceModelList().isEmpty() &&
                configuration.getResultCheckInOccurenceModelList().get(selectedPosition).getAnswerTypeId() == AppConstants.QuestionType.SCALE.getId()) {
            ll_scale_descriptor.setVisibility(View.VISIBLE);
        } else {
            ll_scale_descriptor.setVisibility(View.GONE);
        }
        // Opened from results, the sheet also hides the scale descriptor, export and share rows,
        // whatever the check above chose.
        if (fromResults) {
            ll_scale_descriptor.setVisibility(View.GONE);
            ll_export_survey.setVisibility(View.GONE);
            ll_share_results.setVisibility(View.GONE);
        }
        // Edit, reset and delete stay visible only for the configuration whose id matches the one
        // stored in the logged-in user's details.
        if (configuration.getCheckInConfigurationId() != globals.getUserLoginDetail().Data.CheckInConfigurationId) {
            ll_edit_survey.setVisibility(View.GONE);
            ll_reset_survey.setVisibility(View.GONE);
            ll_delete_survey.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the stored configuration id to 0 and saves the login details so no configuration counts
     * as current. It then either closes the activity or, from results, lets the listener refresh.
     */
    private void clearConfiguration() {
        UserLoginDetail detail = globals.getUserLoginDetail();
        detail.Data.CheckInConfigurationId = 0;
        globals.saveUserLogin(detail);
        if (!fromResults) {
            activity.finish();
        } else {
            if (listener != null) listener.onConfigurationCleared();
        }
    }

    private void loadOccurrences() {
        occurrenceLoader.deleteCheckIn(configuration.getCheckInConfigurationId());
    }

    /**
     * A single Calendar is reused for every date, and the recurrence line reads its time from it.
     * That time therefore comes from the last date that was set: the start date if non-zero, else
     * the end date, else the next date, else the current time.
     */
    private void bindSummary() {
        Calendar selectedDate = Calendar.getInstance();
        // A value of 0 means no date, and both the value and its label are hidden. Values are in
        // seconds.
        if (configuration.getNextDateTime() == 0) {
            tv_next_check_in.setVisibility(View.GONE);
            text_next_check_in.setVisibility(View.GONE);
        } else {
            // The cast to long comes before the multiplication so large second counts cannot
            // overflow int. For example, 3,000,000 seconds gives 3,000,000,000 ms, which is past
            // the int maximum.
            selectedDate.setTimeInMillis((long) configuration.getNextDateTime() * 1000);
            tv_next_check_in.setText(DateUtils.formatDate(selectedDate, "EEE dd MMM yyyy"));
        }
        if (configuration.getEndDateTime() == 0) {
            tv_end_date.setVisibility(View.GONE);
            text_end_date.setVisibility(View.GONE);
        } else {
            selectedDate.setTimeInMillis((long) configuration.getEndDateTime() * 1000);
            tv_end_date.setText(DateUtils.formatDate(selectedDate, "EEE dd MMM yyyy"));
        }
        if (configuration.getStartDateTime() == 0) {
            tv_start_date.setVisibility(View.GONE);
            text_start_date.setVisibility(View.GONE);
        } else {
            selectedDate.setTimeInMillis((long) configuration.getStartDateTime() * 1000);
            tv_start_date.setText(DateUtils.formatDate(selectedDate, "EEE dd MMM yyyy"));
        }
        tv_no_of_checkins.setText(String.valueOf(configuration.getNoOfOccurrance()));
        // The label's plural form follows the occurrence count, e.g. one form for 1 and another
        // for 5.
        text_no_of_check_ins.setText(activity.getResources().getQuantityString(R.plurals.total_check_ins, configuration.getNoOfOccurrance()));

        // Repeat type and repeat-on ids are 1-based: id 1 picks the first entry of each string
        // array. The time is formatted as "hh:mm a" and lowercased, e.g. "09:30 am".
        String recurrence = String.format(activity.getString(R.string.text_check_in_on),
                new ArrayList<>(Arrays.asList(activity.getResources().getStringArray(R.array.check_in_repeats)))
                        .get(configuration.getRepeatTypeId() - 1),
                new ArrayList<>(Arrays.asList(activity.getResources().getStringArray(R.array.check_in_days)))
                        .get(configuration.getRepeatOn() - 1),
                DateUtils.formatDate(selectedDate, "hh:mm a").toLowerCase());

        tv_recurrence.setText(recurrence);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because the binding searches the
        // window's decor view.
        View contentView = this.getLayoutInflater().inflate(R.layout.check_in_survey_options_bottom_sheet, null);
        setContentView(contentView);
        // globals and the view bindings must be ready before setupViews, which reads both.
        globals = (Globals) activity.getApplicationContext();
        ButterKnife.bind(this);
        // Full-width, content-high window with a transparent background so the sheet's own
        // drawable shows; the window may be null, so it is checked first.
        if (this.getWindow() != null) {
            this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        setupViews();
    }

    @OnClick(R.id.ll_scale_descriptor)
    public void onScaleDescriptorClick() {
        dismiss();
        // Opens the scale details for the occurrence at selectedPosition.
        new ScaleReadMoreDialog(activity, configuration.getResultCheckInOccurenceModelList().get(selectedPosition));
    }

    @OnClick(R.id.ll_delete_survey)
    public void onDeleteSurvey() {
        dismiss();
        // The delete confirmation is offered only when the network check passes.
        if (NetworkUtils.isOnlineOrShowDialog(activity, true)) {
            Globals.showTermsDialog(activity, new Globals.DialogListener() {
                @Override
                public void onPositive(int which) {
                    // Confirming runs the repository delete for this configuration id.
                    loadOccurrences();
                }

                @Override
                public void onNegative() {
                }
            }, activity.getString(R.string.confirm), activity.getString(R.string.err_notification_delete_check_in), activity.getString(R.string.text_yes), activity.getString(R.string.text_no), true, false, 0, 17);
        }
    }

    @OnClick(R.id.ll_edit_survey)
    public void onEditSurvey() {
        dismiss();
        if (NetworkUtils.isOnlineOrShowDialog(activity, true)) {
            // Uses the id stored in the login details; the edit row is only visible when that id
            // equals this configuration's id.
            activity.startActivity(new Intent(activity, CheckInActivity.class).putExtra("CheckInConfigurationId", globals.getUserLoginDetail().Data.CheckInConfigurationId));
        }
    }

    @OnClick(R.id.ll_export_survey)
    public void onExportSurvey() {
        dismiss();
        if (NetworkUtils.isOnlineOrShowDialog(activity, true)) {
            if (this.listener != null) {
                // false means export; the id tells the listener which configuration to export.
                listener.onExportOrShareRequested(false, configuration.getCheckInConfigurationId());
            }
        }
    }

    @OnClick(R.id.ll_reset_survey)
    public void onResetSurvey() {
        dismiss();
        if (NetworkUtils.isOnlineOrShowDialog(activity, true)) {
            Globals.showTermsDialog(activity, new Globals.DialogListener() {
                @Override
                public void onPositive(int which) {
                    // Closes the current activity, then opens CheckInActivity with the reset flag
                    // and this configuration's id.
                    activity.finish();
                    activity.startActivity(new Intent(activity, CheckInActivity.class).putExtra("check_in_reset", true).putExtra("CheckInConfigurationId", configuration.getCheckInConfigurationId()));
                }

                @Override
                public void onNegative() {

                }
            }, activity.getString(R.string.confirm), activity.getString(R.string.err_notification_reset_check_in), activity.getString(R.string.text_yes), activity.getString(R.string.text_no), true, false, 0, 17);
        }
    }

    @OnClick(R.id.ll_share_results)
    public void onShareSurvey() {
        dismiss();
        // Unlike export, share goes to the listener with no network check.
        if (this.listener != null)
            listener.onExportOrShareRequested(true, configuration.getCheckInConfigurationId());
    }

    /**
     * Implemented by the host: onConfigurationCleared runs after a clear when opened from results,
     * and onExportOrShareRequested gets true for share and false for export.
     */
    public interface CheckInOptionsListener {
        void onConfigurationCleared();

        void onExportOrShareRequested(boolean isShare, int checkInConfigurationId);
    }
}
