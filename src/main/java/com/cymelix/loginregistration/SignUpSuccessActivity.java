/*
 * Shows the confirmation after a sign-up or a password recovery, using the email and a recovery
 * flag from the intent extras, and leaves at once if no email extra is present. After a sign-up a
 * countdown hides the resend link until it expires. Each expiry doubles the wait for the next
 * round. Tapping resend asks Globals to send the verification mail again and restarts the
 * countdown.
 */
package com.cymelix.loginregistration;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;
import com.heapanalytics.android.internal.HeapInternal;

public class SignUpSuccessActivity extends BaseAppCompatActivity {

  private boolean fromRecoverPassword;
  @BindView(R.id.tv_text)
  public AppCompatTextView tv_text;
  @BindView(R.id.tv_email)
  public AppCompatTextView tv_email;
  @BindView(R.id.tvResendMail)
  public AppCompatTextView tvResendMail;
  @BindView(R.id.tvTimer)
  public AppCompatTextView tvTimer;

  /**
   * countdownSeconds is the number shown, timerDurationMillis the timer length, resendDelaySeconds
   * the per-round start value; they begin equal and all double together at each expiry, e.g.
   * 5/5000/5 then 10/10000/10 then 20/20000/20.
   */
  public int countdownSeconds = 5,timerDurationMillis=5000,resendDelaySeconds=5;

  private void init() {
    Bundle bundle = getIntent().getExtras();
    // The email extra is required; the recovery flag is optional and stays false when absent.
    if (null != bundle && bundle.containsKey("email")) {
      if (bundle.containsKey("From_Recover_Password"))
        fromRecoverPassword = bundle.getBoolean("From_Recover_Password");
      HeapInternal.suppress_android_widget_TextView_setText(tv_email, bundle.getString("email"));
      if (fromRecoverPassword)
        // Password recovery scenario
        HeapInternal.suppress_android_widget_TextView_setText(tv_text, getString(R.string.text_email_sent));
      // After a sign-up the verification mail can be sent again once the timer has run out; a
      // recovery mail is not resent here.
      tvResendMail.setVisibility(View.GONE);
      if (fromRecoverPassword)
        tvTimer.setVisibility(View.GONE);
      else
        startResendTimer();
    } else {
      // Without an email there is nothing to show, so the screen closes.
      onBackPressed();
    }
  }

  @OnClick(R.id.iv_back)
  public void ActionSignin() {
    onBackPressed();
  }

  public void startResendTimer() {
    // Ticks every 1000 ms for the current timerDurationMillis, which grows each round.
    new CountDownTimer(timerDurationMillis, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        // Displays the current count and then decrements it, so the label counts down one per tick
        // from the round's start value.
        HeapInternal.suppress_android_widget_TextView_setText(tvTimer, String.format(getApplicationContext().getString(R.string.text_resend_mail_timer), countdownSeconds));
        countdownSeconds = countdownSeconds - 1;
      }

      @Override
      public void onFinish() {
        tvResendMail.setVisibility(View.VISIBLE);
        tvTimer.setVisibility(View.GONE);
        // Chained assignment: resendDelaySeconds doubles first and countdownSeconds is reset to
        // it, e.g. 5 becomes 10 and the next round counts down from 10 over 10000 ms.
        countdownSeconds=resendDelaySeconds=resendDelaySeconds*2;
        timerDurationMillis=timerDurationMillis*2;
      }
    }.start();

  }


  @OnClick(R.id.tvResendMail)
  public void onResendMailClick(){
    ((Globals) getApplicationContext()).resendVerificationMail(this, tv_email.getText().toString());
    // Hiding the link before restarting the timer prevents another resend until the new countdown
    // ends.
    tvResendMail.setVisibility(View.GONE);
    tvTimer.setVisibility(View.VISIBLE);
    startResendTimer();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finishActivity(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    HeapInternal.autoInit(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_signup_success);
    // Binding must finish before init, which reads and writes the bound text views.
    ButterKnife.bind(this);

    init();
  }
}
