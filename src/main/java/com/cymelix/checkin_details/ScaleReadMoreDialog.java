/*
 * Shows a bottom-anchored dialog listing the scale descriptors of one check-in occurrence's
 * statements. The constructor configures and shows the dialog itself, but only for scale-type
 * occurrences; for any other answer type nothing is set up or shown. Views are bound on a later
 * main-thread post. That step hides the read-more section, shows the rating section, wires both
 * close actions to dismiss, and fills a ScaleDescriptorAdapter with the statements.
 */
package com.cymelix.checkin_details;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.model.CheckInResult;
import com.cymelix.utility.AppConstants;

class ScaleReadMoreDialog extends Dialog {

    private final CheckInResult.ResultCheckInOccurenceModelList occurrence;
    private final Context context;
    private ScaleDescriptorAdapter adapter;

    public ScaleReadMoreDialog(@NonNull Context context, CheckInResult.ResultCheckInOccurenceModelList occurenceModelList) {
        super(context);
        this.context = context;
        this.occurrence = occurenceModelList;
        // Callers do not call show(); setUp does so when the answer type qualifies.
        setUp();
    }

    private void setUp() {
        // For non-scale occurrences the dialog is left unconfigured and is never shown.
        if (occurrence.getAnswerTypeId() != AppConstants.QuestionType.SCALE.getId()) {
            return;
        }

        // The title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setContentView(R.layout.dialog_read_more);
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The slide animation and bottom gravity make the dialog behave like a bottom sheet
            // over a transparent background.
            getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            getWindow().setGravity(Gravity.BOTTOM);
        }
        // bindViews runs on a later message of the current thread's looper, after show() below has
        // returned.
        new Handler().post(this::bindViews);
        show();
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    private void onBackgroundClicked(View v){
        dismiss();
    }

    private void bindViews() {
        LinearLayout linearLayout = findViewById(R.id.ll_read_more);
        RecyclerView recyclerView = findViewById(R.id.rv_scale);
        RelativeLayout relativeLayout = findViewById(R.id.ns_ratting);
        AppCompatImageView closeButton = findViewById(R.id.iv_close);
        linearLayout.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.VISIBLE);
        ImageViewCompat.setImageTintList(closeButton, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.tab_light_blue)));
        closeButton.setOnClickListener(this::onCloseClicked);
        // The background view dismisses the dialog in the same way as the close button.
        findViewById(R.id.vw_click).setOnClickListener(this::onBackgroundClicked);
        // With no statements the recycler is left without an adapter and stays empty.
        if (occurrence == null || occurrence.getCheckInStatementList().isEmpty()) {
            return;
        }

        if (adapter == null) {
            adapter = new ScaleDescriptorAdapter(context);
        }
        adapter.setStatements(occurrence.getCheckInStatementList());

        // The layout manager and adapter are attached only once; later calls just refresh the
        // statements.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
        }
    }
}
