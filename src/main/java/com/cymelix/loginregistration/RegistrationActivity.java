/*
 * Drives e-mail and social sign-up on one ButterKnife-bound form. init reads the optional social
 * extras into loginType and loginId, which later decide whether the password is checked and what
 * is sent. validateInputs serves both the live button styling, without toasts, and Signup, with
 * toasts. Signup posts the form through ServerRequest, and the answer is parsed into
 * UserLoginDetail. Depending on its success and verified flags, the answer is shown as an error,
 * sent on to openAfterSocialSignUp, or sent on to SignUpSuccessActivity. Provider logins and their
 * activity results go to SocialLoginHandler.
 */
package com.cymelix.loginregistration;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.cymelix.android.R;
import com.cymelix.apis.ServerRequest;
import com.cymelix.model.UserLoginDetail;
import com.cymelix.program.TermsConditionActivity;
import com.cymelix.utility.AppConstants.LoginProvider;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;
import com.cymelix.utility.UserAnalytics;
import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;

import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.InputValidator;
import unnamed.LocaleHelper;

/**
 * Sign-up by e-mail: the names, e-mail address and password go to the server once the terms and
 * the privacy policy are accepted; the server mails a verification link, which
 * SignUpSuccessActivity tells about. Opened by SocialLoginHandler for a provider account that the
 * server doesn't know yet ("isSocialUser"), the form comes filled from the provider's answer and
 * asks no password: the account is made for that sign-in, is verified by the provider, and the
 * user goes on as after a login. The social buttons work as on LoginActivity.
 */
public class RegistrationActivity extends BaseAppCompatActivity {

	@BindView(R.id.et_fname)
	public AppCompatEditText et_fname;
	@BindView(R.id.et_lname)
	public AppCompatEditText et_lname;
	@BindView(R.id.et_email)
	public AppCompatEditText et_email;
	@BindView(R.id.et_password)
	public AppCompatEditText et_password;
	@BindView(R.id.cb_tnc)
	public AppCompatCheckBox cb_tnc;
	@BindView(R.id.tv_tnc)
	public AppCompatTextView tv_tnc;
	@BindView(R.id.cb_privacy)
	public AppCompatCheckBox cb_privacy;
	@BindView(R.id.tv_privacy)
	public AppCompatTextView tv_privacy;
	@BindView(R.id.btn_signup)
	public AppCompatButton btn_signup;
	@BindView(R.id.tv_social_login_text)
	public AppCompatTextView tv_social_login_text;
	@BindView(R.id.ll_social)
	public LinearLayout ll_social;
	@BindView(R.id.iv_mask)
	public AppCompatImageView iv_mask;
	private Globals globals;
	private SocialLoginHandler socialLoginManager;
	/**
	 * Stays normal for e-mail sign-up; any other value makes isSocialUser true.
	 */
	private int loginType = LoginProvider.normal.getId();
	/**
	 * Empty for e-mail sign-up, and sent as is.
	 */
	private String loginId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		HeapInternal.autoInit(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);
		// Binding must come before init, which reads and changes the bound views.
		ButterKnife.bind(this);
		init();
	}

	private void init() {
		globals = (Globals) getApplicationContext();
		socialLoginManager = new SocialLoginHandler(this);
		showLink(tv_tnc, R.string.text_accept_tnc, R.string.text_accept_tnc_hightlight, R.string.terms_conditions, R.string.terms_and_condition_url);
		showLink(tv_privacy, R.string.text_agree_privacy, R.string.text_agree_privacy_highlight, R.string.privacy_policy, R.string.privacy_policy_url);

		Intent intent = getIntent();
		if (intent.hasExtra("isSocialUser")) {
			loginType = intent.getIntExtra("LoginTypeId", LoginProvider.normal.getId());
			loginId = intent.getStringExtra("LoginId");
			String firstName = intent.getStringExtra("FirstName");
			String lastName = intent.getStringExtra("LastName");
			// Only Apple answers with the names apart; the others give one name, split as
			// SocialLoginHandler does.
			if (firstName == null) {
				// A null name becomes "", which yields one empty part; "Mary Ann Smith" splits
				// into "Mary" and "Ann Smith".
				String[] names = (intent.getStringExtra("Name") == null ? "" : intent.getStringExtra("Name").trim()).split("\\s+", 2);
				firstName = names[0];
				lastName = names.length > 1 ? names[1] : "";
			}
			et_fname.setText(firstName);
			et_lname.setText(lastName);
			et_email.setText(intent.getStringExtra("EmailId"));
			// Hidden because validateInputs skips the password checks for a social user.
			et_password.setVisibility(View.GONE);
			tv_social_login_text.setVisibility(View.GONE);
			ll_social.setVisibility(View.GONE);
		}
		// Styles the button for the prefilled values before any edit happens.
		onTextChanged();
	}

	private boolean isSocialUser() {
		return loginType != LoginProvider.normal.getId();
	}

	private boolean validateInputs(boolean showError) {
		// 0 means no error; the checks run in order and only the first failure is kept.
		int error = 0;
		View field = null;
		if (InputValidator.isEmpty(et_fname)) {
			error = R.string.err_msg_enter_first_name;
			field = et_fname;
		} else if (InputValidator.isEmpty(et_lname)) {
			error = R.string.err_msg_enter_last_name;
			field = et_lname;
		} else if (InputValidator.isEmpty(et_email)) {
			error = R.string.err_msg_enter_email;
			field = et_email;
		} else if (InputValidator.isInvalidEmail(et_email)) {
			error = R.string.err_msg_enter_proper_email;
			field = et_email;
		} else if (!isSocialUser() && InputValidator.isEmpty(et_password)) {
			error = R.string.err_msg_enter_password;
			field = et_password;
		} else if (!isSocialUser() && InputValidator.containsSpace(et_password)) {
			error = R.string.err_msg_enter_valid_password_no_space;
			field = et_password;
		} else if (!isSocialUser() && InputValidator.isInvalidPassword(et_password)) {
			error = R.string.err_msg_enter_valid_password;
			field = et_password;
		} else if (!cb_tnc.isChecked() || !cb_privacy.isChecked()) {
			// No field is set here, so the toast shows but nothing takes focus.
			error = R.string.error_accept_terms;
		}
		if (error != 0 && showError) {
			Globals.showErrorToast(this, getString(error));
			// The keyboard is forced up only when the failing field actually took focus.
			if (field != null && field.requestFocus()) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			}
		}
		return error == 0;
	}

	@OnClick(R.id.btn_signup)
	public void Signup() {
		if (!validateInputs(true)) {
			return;
		}
		String url = getString(R.string.server_url) + getString(R.string.user_registration_url);
		// The password field is sent even when hidden for a social user.
		JSONObject postData = ApiClient.getInstanceWithHeaders().registrationJson(Globals.getTrimmedText(et_fname),
				Globals.getTrimmedText(et_lname), Globals.getTrimmedText(et_email), Globals.getTrimmedText(et_password), loginType, loginId);
		new ServerRequest(this, url, postData, true, new ServerRequest.ServerCallback() {
			@Override
			public void onSuccess(JSONObject response) {
				UserLoginDetail userLoginDetail = new Gson().fromJson(response.toString(), UserLoginDetail.class);
				// A response that parses to null shows nothing.
				if (userLoginDetail == null) {
					return;
				}
				if (!userLoginDetail.IsSuccess || userLoginDetail.Data == null) {
					Globals.showErrorToast(RegistrationActivity.this, userLoginDetail.Message);
				} else if (userLoginDetail.Data.IsVerified) {
					openAfterSocialSignUp(userLoginDetail);
				} else {
					startActivityWithSlide(new Intent(RegistrationActivity.this, SignUpSuccessActivity.class)
							.putExtra("email", Globals.getTrimmedText(et_email)));
					finish();
				}
			}

			@Override
			public void onError(int errorCode, String message) {
				Globals.showErrorToast(RegistrationActivity.this, message);
			}
		}).send();
		// Runs as soon as the request is sent, before any answer arrives.
		Globals.hideKeyboard(this);
	}

	/**
	 * Stores the new account's login as SocialLoginHandler stores a social login, then syncs the
	 * content for the new user.
	 */
	private void openAfterSocialSignUp(UserLoginDetail userInfo) {
		// The login type and id come from this screen, so the stored login is the provider sign-in
		// that led here.
		userInfo.Data.LoginType = loginType;
		userInfo.Data.LoginId = loginId;
		// The token is encrypted before it is saved, and the stored login holds the encrypted
		// form.
		userInfo.Data.AccessToken = Globals.getCipher().encrypt(userInfo.Data.AccessToken);
		globals.saveAccessToken(userInfo.Data.AccessToken);
		globals.saveLanguageId(userInfo.Data.LanguageId);
		LocaleHelper.setLocale(this, userInfo.Data.LanguageCode);
		globals.saveUserLogin(userInfo);
		globals.saveAppVersion(globals.getAppVersionName());
		globals.saveForceUpdate(userInfo.Data.AppVersion.IsForceUpdateAvailable);
		globals.saveCurrentAppVersion(userInfo.Data.AppVersion.Android);
		new UserAnalytics(this).trackLogin(userInfo, globals.getDeviceToken());
		// Checked after everything is saved, so the update screen opens with the user already
		// logged in; this screen stays open.
		if (globals.isForceUpdateRequired()) {
			globals.openUpdateScreen(this);
			return;
		}
		// Clears every activity of the task so Back cannot return to the sign-up form.
		finishAffinity();
		startActivity(new Intent(this, AppConfigurationActivity.class).putExtra("isNewUser", true));
	}

	/**
	 * The highlighted part of the sentence opens the page in TermsConditionActivity.
	 */
	private void showLink(AppCompatTextView textView, int textRes, int highlightRes, int titleRes, int urlRes) {
		String text = getString(textRes);
		// When the highlight is not found, indexOf gives -1 and the span starts at 0; its end is
		// capped at the text length.
		int start = Math.max(0, text.indexOf(getString(highlightRes)));
		SpannableString content = new SpannableString(text);
		content.setSpan(new ClickableSpan() {
			@Override
			public void onClick(@NonNull View view) {
				startActivity(new Intent(RegistrationActivity.this, TermsConditionActivity.class)
						.putExtra("Title", getString(titleRes)).putExtra("URL", getString(urlRes)));
			}
		}, start, Math.min(text.length(), start + getString(highlightRes).length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Without LinkMovementMethod, the ClickableSpan would not receive taps.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		HeapInternal.suppress_android_widget_TextView_setText(textView, content);
	}

	/**
	 * Called for every edit of the fields and every change of the boxes. The button is only
	 * restyled, never disabled, so Signup still validates on its own.
	 */
	@OnTextChanged(value = {R.id.et_fname, R.id.et_lname, R.id.et_email, R.id.et_password}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
	public void onTextChanged() {
		btn_signup.setBackground(Globals.getTintedDrawable(R.drawable.green_rounded_corner_button,
				validateInputs(false) ? R.color.rounded_green_login_button : R.color.rounded_green_login_disable_button));
		// The reveal icon appears only once a password has been typed.
		iv_mask.setVisibility(et_password.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
	}

	@OnCheckedChanged({R.id.cb_tnc, R.id.cb_privacy})
	public void onChackedChanged() {
		// Checking or unchecking a box changes validity too, so the button is restyled the same
		// way.
		onTextChanged();
	}

	/**
	 * Hold to reveal, as on LoginActivity.
	 */
	@OnTouch(R.id.iv_mask)
	public void onMaskTouch(MotionEvent motionEvent) {
		Globals.hideKeyboard(this);
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				et_password.setInputType(InputType.TYPE_CLASS_TEXT);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_OUTSIDE:
			case MotionEvent.ACTION_SCROLL:
				// Up, outside and scroll hide the password again; other actions, such as a move,
				// leave it as it is.
				et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				break;
		}
		// Puts the cursor back at the end after the input type change.
		et_password.setSelection(et_password.getText().length());
	}

	@OnClick(R.id.iv_back)
	public void GotoSignin() {
		// When nothing is behind this screen, language selection is opened so Back does not leave
		// the app.
		if (isTaskRoot()) {
			startActivity(new Intent(this, LanguageSelectionActivity.class));
		}
		finishActivity(this);
	}

	@OnClick(R.id.tv_action_login)
	public void onActionLoginClick() {
		startActivity(new Intent(this, LoginActivity.class));
		// Finished so Back from login does not come back to this form.
		finish();
	}

	@OnClick({R.id.iv_facebook})
	public void onFacebookLogin() {
		socialLoginManager.onSocialLoginClicked(LoginProvider.facebook);
	}

	@OnClick({R.id.iv_twitter})
	public void onTwitterLogin() {
		socialLoginManager.onSocialLoginClicked(LoginProvider.twitter);
	}

	@OnClick({R.id.iv_apple})
	public void onAppleLogin() {
		socialLoginManager.onSocialLoginClicked(LoginProvider.apple);
	}

	@OnClick({R.id.iv_google})
	public void onGoogleLogin() {
		socialLoginManager.onSocialLoginClicked(LoginProvider.google_plus);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (socialLoginManager != null) {
			// Forwarded so provider sign-in flows that SocialLoginHandler started can finish.
			socialLoginManager.onActivityResult(requestCode, resultCode, data);
		}
	}
}
