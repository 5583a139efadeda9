/*
 * Binds CheckInOptions' fields to the views in its window and wires the click rows to its handler
 * methods. Each click row is also kept in a field so that unbind can remove its listener. unbind
 * can run only once.
 */
package com.cymelix.checkin_details;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class CheckInOptions_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private CheckInOptions target;
    /**
     * References kept only so unbind can detach their click listeners.
     */
    private View scaleDescriptor;
    private View exportSurvey;
    private View shareResults;
    private View editSurvey;
    private View resetSurvey;
    private View delete;

    @UiThread
    public CheckInOptions_ViewBinding(CheckInOptions target) {
        // For a dialog the search root is the window's decor view, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckInOptions_ViewBinding(CheckInOptions target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so a layout change that drops one of these views fails at bind time.
        target.tv_next_check_in = Utils.findRequiredViewAsType(source, R.id.tv_next_check_in, "field 'tv_next_check_in'", AppCompatTextView.class);
        target.tv_start_date = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tv_start_date'", AppCompatTextView.class);
        target.tv_end_date = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tv_end_date'", AppCompatTextView.class);
        target.tv_no_of_checkins = Utils.findRequiredViewAsType(source, R.id.tv_no_of_checkins, "field 'tv_no_of_checkins'", AppCompatTextView.class);
        target.text_no_of_check_ins = Utils.findRequiredViewAsType(source, R.id.text_no_of_check_ins, "field 'text_no_of_check_ins'", AppCompatTextView.class);
        target.tv_recurrence = Utils.findRequiredViewAsType(source, R.id.tv_recurrence, "field 'tv_recurrence'", AppCompatTextView.class);
        target.text_next_check_in = Utils.findRequiredViewAsType(source, R.id.text_next_check_in, "field 'text_next_check_in'", AppCompatTextView.class);
        target.text_start_date = Utils.findRequiredViewAsType(source, R.id.text_start_date, "field 'text_start_date'", AppCompatTextView.class);
        target.text_end_date = Utils.findRequiredViewAsType(source, R.id.text_end_date, "field 'text_end_date'", AppCompatTextView.class);

        View view;
        // The message names both the field and the handler, so a missing view shows which click
        // wiring failed.
        view = Utils.findRequiredView(source, R.id.ll_scale_descriptor, "field 'll_scale_descriptor' and method 'onScaleDescriptorClick'");
        target.ll_scale_descriptor = Utils.castView(view, R.id.ll_scale_descriptor, "field 'll_scale_descriptor'", LinearLayout.class);
        scaleDescriptor = view;
        // DebouncingOnClickListener ignores further clicks that come before the first one has been
        // handled, so a quick double tap runs the handler once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScaleDescriptorClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_export_survey, "field 'll_export_survey' and method 'onExportSurvey'");
        target.ll_export_survey = Utils.castView(view, R.id.ll_export_survey, "field 'll_export_survey'", LinearLayout.class);
        exportSurvey = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExportSurvey();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_share_results, "field 'll_share_results' and method 'onShareSurvey'");
        target.ll_share_results = Utils.castView(view, R.id.ll_share_results, "field 'll_share_results'", LinearLayout.class);
        shareResults = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareSurvey();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_edit_survey, "field 'll_edit_survey' and method 'onEditSurvey'");
        target.ll_edit_survey = Utils.castView(view, R.id.ll_edit_survey, "field 'll_edit_survey'", LinearLayout.class);
        editSurvey = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditSurvey();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_reset_survey, "field 'll_reset_survey' and method 'onResetSurvey'");
        target.ll_reset_survey = Utils.castView(view, R.id.ll_reset_survey, "field 'll_reset_survey'", LinearLayout.class);
        resetSurvey = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onResetSurvey();
            }
        });


        // The delete row follows the same pattern; its handler asks for confirmation before the
        // repository delete.
        view = Utils.findRequiredView(source, R.id.ll_delete_survey, "field 'll_delete_survey' and method 'onDeleteSurvey'");
        target.ll_delete_survey = Utils.castView(view, R.id.ll_delete_survey, "field 'll_delete_survey'", LinearLayout.class);
        delete = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteSurvey();
            }
        });

    }

    /**
     * Clears the target first, so a second call throws instead of clearing twice. It then nulls
     * the target's fields and removes each stored row's click listener.
     */
    @Override
    @CallSuper
    public void unbind() {
        CheckInOptions target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_next_check_in = null;
        target.tv_start_date = null;
        target.tv_end_date = null;
        target.tv_no_of_checkins = null;
        target.text_no_of_check_ins = null;
        target.tv_recurrence = null;
        target.text_next_check_in = null;
        target.text_start_date = null;
        target.text_end_date = null;
        target.ll_scale_descriptor = null;
        target.ll_export_survey = null;
        target.ll_share_results = null;
        target.ll_edit_survey = null;
        target.ll_reset_survey = null;
        target.ll_delete_survey = null;

        scaleDescriptor.setOnClickListener(null);
        scaleDescriptor = null;
        exportSurvey.setOnClickListener(null);
        exportSurvey = null;
        shareResults.setOnClickListener(null);
        shareResults = null;
        editSurvey.setOnClickListener(null);
        editSurvey = null;
        resetSurvey.setOnClickListener(null);
        resetSurvey = null;
        delete.setOnClickListener(null);
        delete = null;
    }
}
