/*
 * Shows an app-update prompt that reuses the terms and privacy layout with its two legal sections
 * hidden. Its texts depend on whether Globals reports a forced update and whether a login is
 * stored. The agree button opens the store listing through Globals. The decline button closes only
 * this screen for an optional update, or the whole affinity for a forced one. ButterKnife binds
 * the views in onCreate before setupViews reads them.
 */
package com.cymelix.tutorials;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.customwidgets.HTMLTextView;
import com.cymelix.utility.Globals;
import com.heapanalytics.android.internal.HeapInternal;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import unnamed.LocaleHelper;

public class UpdateAppActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Views from activity_tnc_privacy, bound by ButterKnife.bind in onCreate and null until then.
     */
    @BindView(R.id.toolbar_title)
    public AppCompatTextView toolbar_title;
    @BindView(R.id.btn_agree)
    public AppCompatButton btn_agree;
    @BindView(R.id.btn_decline)
    public AppCompatButton btn_decline;
    @BindView(R.id.tv_desc)
    public HTMLTextView tv_desc;
    @BindView(R.id.ll_privacy)
    public LinearLayout ll_privacy;
    @BindView(R.id.ll_tnc)
    public LinearLayout ll_tnc;
    /**
     * Application object, set in setupViews and read again in onClick.
     */
    private Globals globals;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tnc_privacy);

        // Same default-font interceptor setup as the splash screen.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                                .build()))
                .build());

        // bind must run before setupViews, which reads the bound views.
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        globals = ((Globals) getApplicationContext());
        Globals.startUxCam();

        // The layout's privacy and terms sections are hidden, leaving the title, description and
        // two buttons.
        ll_privacy.setVisibility(View.GONE);
        ll_tnc.setVisibility(View.GONE);
        toolbar_title.setVisibility(View.VISIBLE);
        // Texts follow a three-way choice. A forced update uses text_app_update_required,
        // desc_force_update_app and action_exit. Otherwise a stored login picks
        // desc_update_app_after_login over desc_update_app, and decline reads text_no_thanks.
        HeapInternal.suppress_android_widget_TextView_setText(toolbar_title, getString(globals.isForceUpdateRequired() ? R.string.text_app_update_required : R.string.text__update_title));
        toolbar_title.setTextColor(getResources().getColor(R.color.rounded_green_button));
        tv_desc.setHtml(getString(globals.isForceUpdateRequired() ? R.string.desc_force_update_app :
                globals.getUserLoginDetail() == null ? R.string.desc_update_app : R.string.desc_update_app_after_login));
        tv_desc.setGravity(Gravity.CENTER);
        HeapInternal.suppress_android_widget_TextView_setText(btn_agree, getString(R.string.action_update));
        HeapInternal.suppress_android_widget_TextView_setText(btn_decline, getString(globals.isForceUpdateRequired() ? R.string.action_exit : R.string.text_no_thanks));
        btn_agree.setOnClickListener(this);
        btn_decline.setOnClickListener(this);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleHelper.wrapContext(newBase)));
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        super.applyOverrideConfiguration(LocaleHelper.updateConfiguration(getBaseContext(), overrideConfiguration));
    }

    @Override
    public void onPause() {
        super.onPause();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onResume() {
        super.onResume();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onClick(View view) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
        switch (view.getId()) {
            // Agree opens the store listing and leaves this prompt open.
            case R.id.btn_agree:
                globals.openStoreListing(this);
                break;
            case R.id.btn_decline:
                // A forced update closes this activity and those below it with the same affinity,
                // while an optional one closes only this prompt.
                if (globals.isForceUpdateRequired()) {
                    finishAffinity();
                } else {
                    finish();
                }
                break;
        }
    }

}
