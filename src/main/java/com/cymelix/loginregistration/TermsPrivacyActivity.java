/*
 * Asks a logged-in user to re-accept the terms and the privacy policy when the stored login detail
 * marks either as changed. A row whose document did not change is hidden and pre-checked, so only
 * the changed documents need ticking. Agreeing, when online with both boxes checked, posts to the
 * server. On success it clears both flags, saves the login detail and opens
 * AppConfigurationActivity with this intent's extras. The toolbar menu offers logout through a
 * confirmation dialog, while back and decline send the user to the home screen and close the
 * task's activities.
 */
package com.cymelix.loginregistration;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.model.UserLoginDetail;
import com.cymelix.program.TermsConditionActivity;
import com.cymelix.utility.Globals;
import com.heapanalytics.android.internal.HeapInternal;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.LocaleHelper;

public class TermsPrivacyActivity extends AppCompatActivity {
  @BindView(R.id.cb_tnc)
  public AppCompatCheckBox cb_tnc;
  @BindView(R.id.cb_privacy)
  public AppCompatCheckBox cb_privacy;
  @BindView(R.id.btn_agree)
  public AppCompatButton btn_agree;
  @BindView(R.id.btn_decline)
  public AppCompatButton btn_decline;
  @BindView(R.id.ll_tnc)
  public LinearLayout ll_tnc;
  @BindView(R.id.ll_privacy)
  public LinearLayout ll_privacy;
  @BindView(R.id.tc_toolbar)
  public Toolbar tc_toolbar;
  @BindView(R.id.tv_tnc)
  public AppCompatTextView tv_tnc;
  @BindView(R.id.tv_privacy)
  public AppCompatTextView tv_privacy;

  private Globals globals;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    HeapInternal.autoInit(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tnc_privacy);
    // Installs a default font for views inflated through the ViewPump wrapper that
    // attachBaseContext puts around the context.
    CalligraphyConfig config = new CalligraphyConfig.Builder().setDefaultFontPath("fonts/OpenSans-Regular.ttf").build();
    io.github.inflationx.viewpump.ViewPump.init(io.github.inflationx.viewpump.ViewPump.builder().addInterceptor(new CalligraphyInterceptor(config)).build());
    ButterKnife.bind(this);

    Globals.startUxCam();
    setSupportActionBar(tc_toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayShowHomeEnabled(false);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    // Let the window extend beyond the screen decorations
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    // globals must be set before init, which reads the saved login detail from it.
    globals = (Globals) getApplicationContext();
    init();
  }

  @Override
  public void attachBaseContext(Context context) {
    // The context is wrapped by LocaleHelper first and by ViewPump outside it, so inflation goes
    // through the font interceptor on top of the locale-adjusted context.
    super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleHelper.wrapContext(context)));
  }

  @Override
  public void applyOverrideConfiguration(Configuration configuration) {
    super.applyOverrideConfiguration(LocaleHelper.updateConfiguration(getBaseContext(), configuration));
  }

  @OnClick(R.id.btn_agree)
  public void onAgreeClick() {
    // When the network check returns false nothing further happens here.
    if (NetworkUtils.isOnlineOrShowDialog(this, true)) {
      // Both boxes must be ticked; init pre-ticks hidden rows, so in practice this checks only the
      // visible ones.
      if (!cb_tnc.isChecked() || !cb_privacy.isChecked()) {
        Globals.showErrorToast(this, getString(R.string.error_accept_terms));
        return;
      }
      updateTermsPrivacy();
    }
  }

  @OnClick(R.id.btn_decline)
  public void onDecline() {
    onBackPressed();
  }

  @Override
  public void onBackPressed() {
    // Go to the home screen when the user presses back
    Intent startMain = new Intent(Intent.ACTION_MAIN);
    // A MAIN/HOME intent with NEW_TASK brings up the home screen, and finishAffinity then closes
    // this activity and those below it with the same affinity.
    startMain.addCategory(Intent.CATEGORY_HOME);
    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(startMain);
    finishAffinity();
  }

  @Override
  public void onPause() {
    super.onPause();
    // FLAG_SECURE is on only while paused, so the recent-apps thumbnail shows no content but the
    // screen works normally while in front.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
  }

  @Override
  public void onResume() {
    super.onResume();
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
  }

  @OnCheckedChanged({R.id.cb_tnc, R.id.cb_privacy})
  public void onCheckedChanged() {
    // This only changes the button's tint; taps still reach onAgreeClick, which repeats the check.
    updateAgreeButton(cb_tnc.isChecked() && cb_privacy.isChecked());
  }

  private void init() {
    UserLoginDetail loginDetail = globals.getUserLoginDetail();
    // An unchanged document needs no new consent, so its box is ticked up front and the agree
    // check ignores it.
    if (!loginDetail.Data.IsChangedInTermsAndCondition) {
      cb_tnc.setChecked(true);
      ll_tnc.setVisibility(View.GONE);
    }
    if (!loginDetail.Data.IsChangedInPrivacyPolicy) {
      cb_privacy.setChecked(true);
      ll_privacy.setVisibility(View.GONE);
    }

    // Each row stays visible only when its document has changed.
    ll_tnc.setVisibility(loginDetail.Data.IsChangedInTermsAndCondition ? View.VISIBLE : View.GONE);
    ll_privacy.setVisibility(loginDetail.Data.IsChangedInPrivacyPolicy ? View.VISIBLE : View.GONE);

    // Without LinkMovementMethod the ClickableSpan set below would never receive taps.
    tv_tnc.setMovementMethod(LinkMovementMethod.getInstance());
    tv_privacy.setMovementMethod(LinkMovementMethod.getInstance());

    String strTnc = getString(R.string.text_accept_tnc);
    String strTncHighlight = getString(R.string.text_accept_tnc_hightlight);
    int startIndexTnc = strTnc.indexOf(strTncHighlight);
    int endIndexTnc = startIndexTnc + strTncHighlight.length();
    HeapInternal.suppress_android_widget_TextView_setText(
        tv_tnc,
        TextUtils.expandTemplate(
            buildClickableText(strTnc, startIndexTnc, endIndexTnc)
        )
    );
    String strPrivacy = getString(R.string.text_agree_privacy);
    String strPrivacyHighlight = getString(R.string.text_agree_privacy_highlight);
    int startIndexPrivacy = strPrivacy.indexOf(strPrivacyHighlight);
    int endIndexPrivacy = startIndexPrivacy + strPrivacyHighlight.length();
    HeapInternal.suppress_android_widget_TextView_setText(
        tv_privacy,
        TextUtils.expandTemplate(
            buildClickableText(strPrivacy, startIndexPrivacy, endIndexPrivacy)
        )
    );
    // Applies the initial button tint from the ticks set above.
    onCheckedChanged();
  }

  private void updateAgreeButton(boolean isEnabled) {
    if (isEnabled)
      btn_agree.setBackground(Globals.getTintedDrawable(R.drawable.green_rounded_corner_button, R.color.rounded_green_login_button));
    else
      btn_agree.setBackground(Globals.getTintedDrawable(R.drawable.green_rounded_corner_button, R.color.rounded_green_login_disable_button));
  }

  private SpannableStringBuilder buildClickableText(String strText, int startIndex, int endIndex) {
    SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(strText);
    // The colour span and the clickable span cover the same start..end range and differ only in
    // flags, which matter only if text is inserted at the span edges.
    spannableBuilder.setSpan(
        new ForegroundColorSpan(Color.rgb(52, 138, 30)),
        startIndex,
        endIndex,
        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    spannableBuilder.setSpan(
        new ClickableSpan() {
          @Override
          public void onClick(@NonNull View view) {
            HeapInternal.capture_android_text_style_ClickableSpan_onClick(this, view);
            // One span class serves both text views: the id of the tapped view picks the page, and
            // any other id does nothing.
            if (NetworkUtils.isOnlineOrShowDialog(TermsPrivacyActivity.this, true))
              switch (view.getId()) {
                case R.id.tv_tnc:
                  openWebPage(getString(R.string.terms_conditions), getString(R.string.terms_and_condition_url));
                  break;
                case R.id.tv_privacy:
                  openWebPage(getString(R.string.privacy_policy), getString(R.string.privacy_policy_url));
                  break;
              }
          }
        },
        startIndex,
        endIndex,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spannableBuilder;
  }

  //send logout request to server
  private void requestLogout(boolean showProgressBar) {
    // The request body is kept final so the error and response callbacks can save it.
    final JSONObject requestJsonObject = ApiClient.getInstanceWithHeaders().userDeviceJson();
    String requestURL = getString(R.string.server_url) + getString(R.string.user_logout_url);
    ServerRequest serverRequest = new ServerRequest(this, requestURL, requestJsonObject, showProgressBar, false,
        new ServerRequest.ServerCallback() {
          @Override
          public void onSuccess3(JSONObject response1) {
            // On success the session is reset and the LogoutUser entry is emptied.
            resetSession();
            globals.getPreferencesEditor().putString("LogoutUser", "");
          }

          @Override
          public void onError(int errorCode, String strMessage) {
            resetSession();
            // On failure the request JSON is saved under LogoutUser after the session reset, so it
            // is written after the user data has been cleared.
            globals.getPreferencesEditor().putString("LogoutUser", requestJsonObject.toString());
          }
        }, response -> onLogoutResponse(requestJsonObject, response));
    serverRequest.send();
  }


  //clear user data and return to login
  private void resetSession() {
    // Clears user data first, then leaves for the login screen.
    globals.clearAllUserData(TermsPrivacyActivity.this, globals);
    navigateToLogin();
  }

  private void onLogoutResponse(JSONObject requestJsonObject, String response) {
    resetSession();
    globals.getPreferencesEditor().putString("LogoutUser", requestJsonObject.toString());
  }

  // Shows the logout confirmation dialog
  private void showLogoutDialog() {
    // Set the dialog text
    String sDialogText = getString(R.string.logout_tc_msg);
    Globals.DialogListener onDialogSubmitListener = new Globals.DialogListener() {
      @Override
      public void onNegative() {
        requestLogout(true);
      }

      @Override
      public void onPositive(int myClickId) {
      }
    };
    Globals.showTermsDialog(TermsPrivacyActivity.this, onDialogSubmitListener,
        getString(R.string.alert), sDialogText, getString(R.string.cancel), getString(R.string.action_logout),
        true, false, 0, Gravity.CENTER);
  }

  //navigate to login page
  private void navigateToLogin() {
    startActivity(new Intent(TermsPrivacyActivity.this, LoginActivity.class));
    // finishAffinity keeps back from returning to this screen after logout.
    finishAffinity();
  }

  //open the terms or policy page
  private void openWebPage(String strTitle, String strURL) {
    Intent termsIntent = new Intent(TermsPrivacyActivity.this, TermsConditionActivity.class);
    termsIntent.putExtra("Title", strTitle);
    termsIntent.putExtra("URL", strURL);
    startActivity(termsIntent);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Reuses the unfriend menu and renames its single item; onOptionsItemSelected still matches it
    // by the action_unfriend id.
    getMenuInflater().inflate(R.menu.unfriend_menu, menu);
    menu.findItem(R.id.action_unfriend).setTitle(getString(R.string.action_logout));
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    HeapInternal.capture_android_app_Activity_onOptionsItemSelected(this, item);
    if (item.getItemId() == R.id.action_unfriend) {
      showLogoutDialog();
    }
    return super.onOptionsItemSelected(item);
  }

  // Update terms and policy
  private void updateTermsPrivacy() {
    // The update request carries an empty JSON body.
    JSONObject jsonObject = new JSONObject();
    String requestURL = getString(R.string.server_url) + getString(R.string.update_terms_privacy_url);
    ServerRequest serverRequest = new ServerRequest(this, requestURL, jsonObject, true,
        new ServerRequest.ServerCallback() {
          @Override
          public void onSuccess3(JSONObject response1) {
            // A null response is reported as a server error and changes nothing.
            if (response1 == null) {
              Globals.showErrorToast(TermsPrivacyActivity.this, TermsPrivacyActivity.this.getString(R.string.msg_server_error));
              return;
            }
            try {
              // A missing or false IsSuccess leaves the screen as it is, with no message.
              if (response1.has("IsSuccess") && response1.getBoolean("IsSuccess")) {
                UserLoginDetail loginDetail = globals.getUserLoginDetail();
                // With no saved login the user is sent to a fresh login screen, and this task's
                // activities are closed.
                if (loginDetail == null) {
                  startActivity(new Intent(TermsPrivacyActivity.this, LoginActivity.class)
                      .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                      .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                  finishAffinity();
                } else {
                  // Both flags are cleared and saved, so the next check does not show this screen
                  // again for these versions.
                  loginDetail.Data.IsChangedInTermsAndCondition = false;
                  loginDetail.Data.IsChangedInPrivacyPolicy = false;
                  globals.saveUserLogin(loginDetail);
                  // All extras of the incoming intent are passed on to the configuration screen.
                  startActivity(new Intent(TermsPrivacyActivity.this, AppConfigurationActivity.class)
                      .putExtras(TermsPrivacyActivity.this.getIntent()));
                  finish();
                }
              }
            } catch (Exception ex) {
              // JSON and other exceptions are only printed; the user stays on this screen.
              ex.printStackTrace();
            }
          }

          @Override
          public void onError(int errorCode, String strMessage) {
            Globals.showErrorToast(TermsPrivacyActivity.this, strMessage);
          }
        });
    serverRequest.send();
  }
}
