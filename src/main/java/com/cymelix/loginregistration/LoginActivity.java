/*
 * Runs the email and password sign-in screen: ButterKnife binds the views in onCreate, then init
 * clears any saved login, and text listeners keep the sign-in button's tint and the password eye
 * icon in step with the inputs. A tap on sign in validates the fields and posts a login JSON
 * through ServerRequest. On a verified success the login detail is stored with the password and
 * access token encrypted, the locale is set, and the app opens either the update screen or the
 * terms or configuration screen. Social buttons hand off to SocialLoginHandler, which also
 * receives onActivityResult, and an update-available local broadcast is listened for only between
 * onResume and onPause.
 */
package com.cymelix.loginregistration;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.cymelix.android.R;
import com.cymelix.apis.ServerRequest;
import com.cymelix.greendao.db.UserDownloadsDao;
import com.cymelix.model.UserLoginDetail;
import com.cymelix.utility.AppConstants.LoginProvider;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;
import com.cymelix.utility.UserAnalytics;
import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.Objects;

import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.InputValidator;
import unnamed.LocaleHelper;

public class LoginActivity extends BaseAppCompatActivity {

	@BindView(R.id.et_email)
	public AppCompatEditText et_email;
	@BindView(R.id.et_password)
	public AppCompatEditText et_password;
	@BindView(R.id.btn_signin)
	public AppCompatButton btn_signin;
	@BindView(R.id.tv_recover_password)
	public AppCompatTextView tv_recover_password;
	@BindView(R.id.tv_action_signup_signin)
	public AppCompatTextView tv_action_signup_signin;
	@BindView(R.id.iv_mask)
	public AppCompatImageView iv_mask;
	/**
	 * The application object, cast in init; the broadcast receiver and the login callback both
	 * read it, so both rely on init having run in onCreate.
	 */
	private Globals globals;
	/**
	 * Created in init and null until then, which is why onActivityResult checks it before
	 * forwarding.
	 */
	private SocialLoginHandler socialLoginManager;

	/**
	 * Shows the app-update prompt when the "UpdateAvailable" local broadcast arrives; it is
	 * registered in onResume and removed in onPause, so it only fires while this screen is in
	 * front.
	 */
	private BroadcastReceiver updateAvailableReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			globals.showAppUpdate(LoginActivity.this);
		}
	};

	/**
	 * The keyboard is hidden right after send is called, not when the response arrives.
	 */
	private void sendRequest(String url, JSONObject data) {
		new ServerRequest(this, url, data, true, new ServerRequest.ServerCallback() {

			@Override
			public void onSuccess(JSONObject response) {
				// The whole reply is mapped onto UserLoginDetail; a reply whose IsSuccess is false
				// or whose Data is missing shows its Message as an error toast.
				UserLoginDetail userLoginDetail = new Gson().fromJson(response.toString(), UserLoginDetail.class);
				if (userLoginDetail != null) {
					/*save user detail data*/
					if (userLoginDetail.IsSuccess && userLoginDetail.Data != null) {

						Log.e("TAG", "login: onSucceedToPostCall: MatrixPortalURL:"+userLoginDetail.Data.MatrixPortalURL);

						if (userLoginDetail.Data.IsVerified) {

							// The password is read again from the field, not from the request, and
							// it is encrypted along with the token before anything is saved;
							// isEncrypted is then set to mark the stored values as ciphertext.
							userLoginDetail.Data.Password = Globals.getCipher().encrypt(Globals.getTrimmedText(et_password));
							userLoginDetail.Data.AccessToken = Globals.getCipher().encrypt(userLoginDetail.Data.AccessToken);

							// The token saved here is the encrypted form produced on the line
							// above.
							globals.saveAccessToken(userLoginDetail.Data.AccessToken);
							globals.saveLanguageId(userLoginDetail.Data.LanguageId);

							LocaleHelper.setLocale(globals.getApplicationContext(), userLoginDetail.Data.LanguageCode);

							userLoginDetail.Data.isEncrypted = true;
							userLoginDetail.Data.LoginType = LoginProvider.normal.getId();
							globals.saveUserLogin(userLoginDetail);
							globals.saveAppVersion(globals.getAppVersionName());
							// Data.AppVersion is read without a null check, so a verified reply
							// must carry it.
							globals.saveCurrentAppVersion(userLoginDetail.Data.AppVersion.Android);
                            globals.saveForceUpdate(userLoginDetail.Data.AppVersion.IsForceUpdateAvailable);
							// Passes Data.Id and Data.UserId to UserDownloadsDao.updateUUID on the
							// downloads database.
							UserDownloadsDao.updateUUID(globals.getUserDownloadsDao2().getDatabase(), userLoginDetail.Data.Id, userLoginDetail.Data.UserId);

							new UserAnalytics(LoginActivity.this).trackLogin(userLoginDetail, globals.getDeviceToken());

							// This runs after the force-update flag from this reply was saved, so
							// a forced update opens the update screen and skips openNextScreen.
							if (globals.isForceUpdateRequired()){
								globals.openUpdateScreen(LoginActivity.this);
								return;
							}
							openNextScreen();
						} else {
							// An unverified account gets the verification dialog with the returned
							// email and message, and nothing from the reply is saved.
							globals.showEmailNotVerifiedDialog(LoginActivity.this, userLoginDetail.Data.EmailId, userLoginDetail.Message);
						}
					} else {
						Globals.showErrorToast(LoginActivity.this, userLoginDetail.Message);
					}
				}
			}

			@Override
			public void onError(int errorCode, String errorMessageResId) {
				Globals.showErrorToast(LoginActivity.this, errorMessageResId);
			}
		}).send();

		Globals.hideKeyboard(this);
	}


	/**
	 * Checks, in order, that the email is not empty, that its format is valid, and that the
	 * password is not empty, stopping at the first failure. With showError false it only returns
	 * the result, which onTextChanged uses for the tint. For example, the email "a@" with an empty
	 * password fails the format check, so the password message never shows.
	 */
	private boolean validateInputs(boolean showError) {
		if (InputValidator.isEmpty(et_email)) {
			if (showError) {
				Globals.showErrorToast(this, getString(R.string.err_msg_enter_email));
				focusView(et_email);
			}
			return false;
		}

		if (InputValidator.isInvalidEmail(et_email)) {
			if (showError) {
				Globals.showErrorToast(this, getString(R.string.err_msg_enter_proper_email));
				focusView(et_email);
			}
			return false;
		}

		if (InputValidator.isEmpty(et_password)) {
			if (showError) {
				Globals.showErrorToast(this, getString(R.string.err_msg_enter_password));
				focusView(et_password);
			}
			return false;
		}

		return true;
	}

	@OnClick(R.id.btn_signin)
	public void Signin() {
		if (!validateInputs(true)) {
            return;
        }
		ApiClient mApiInterface = ApiClient.getInstanceWithHeaders();
		String mUrl = getString(R.string.server_url) + getString(R.string.user_login_url);
		// The trimmed email and password go to loginJson with 0L and false as its last two
		// arguments.
		JSONObject postData = mApiInterface.loginJson(Globals.getTrimmedText(et_email), Globals.getTrimmedText(et_password), 0L, false);
		sendRequest(mUrl, postData);
	}

	@OnClick(R.id.tv_action_signup_signin)
	public void GotoSignup() {
		startActivity(new Intent(this, RegistrationActivity.class));
	}

	@OnClick(R.id.tv_recover_password)
	public void RecoverPassword() {
		startActivity(new Intent(this, RecoverPasswordActivity.class));
	}

	/**
	 * Holding the eye icon shows the password as plain text, and lifting, leaving or scrolling
	 * restores the masked password type; the binding's touch listener returns true, so this method
	 * receives the whole gesture.
	 */
	@OnTouch(R.id.iv_mask)
	public void onMaskTouch(MotionEvent motionEvent) {
		Globals.hideKeyboard(LoginActivity.this);
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				et_password.setInputType(InputType.TYPE_CLASS_TEXT);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_OUTSIDE:
			case MotionEvent.ACTION_SCROLL:
				et_password.setInputType(InputType.TYPE_CLASS_TEXT |
						InputType.TYPE_TEXT_VARIATION_PASSWORD);
				break;
		}
		// requireNonNull throws before setSelection if the field has no Editable; changing the
		// input type can move the caret, so it is put back at the end of the text.
		Objects.requireNonNull(et_password.getText());
		et_password.setSelection(et_password.getText().length());
	}

	/**
	 * Reads the login that the success callback has just saved, so it must run after
	 * saveUserLogin. A changed privacy policy or changed terms leads to TermsPrivacyActivity, and
	 * otherwise AppConfigurationActivity opens; both receive isFromLogin=true.
	 */
	private void openNextScreen() {
		UserLoginDetail.Data loginDetail = globals.getUserLoginDetail().Data;
		Intent intent;

		if (loginDetail.IsChangedInPrivacyPolicy || loginDetail.IsChangedInTermsAndCondition) {
			intent = new Intent(this, TermsPrivacyActivity.class);
		} else {
			intent = new Intent(this, AppConfigurationActivity.class);
		}

		intent.putExtra("isFromLogin", true);
		// finishAffinity finishes this activity and the ones below it in the task before the next
		// screen starts, so back does not return to login.
		finishAffinity();
		startActivity(intent);

	}

	/**
	 * The keyboard is forced visible for this window only when the view actually takes focus.
	 */
	private void focusView(View v) {
		if (v.requestFocus()) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}

	/**
	 * Runs after each edit of either field and once from init. The button stays clickable either
	 * way, and only its tint changes; the eye icon is hidden whenever the password is empty.
	 */
	@OnTextChanged(value = {R.id.et_email, R.id.et_password}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
	public void onTextChanged() {

		if (validateInputs(false)) {
			btn_signin.setBackground(Globals.getTintedDrawable(R.drawable.green_rounded_corner_button, R.color.rounded_green_login_button));
		} else {
			btn_signin.setBackground(Globals.getTintedDrawable(R.drawable.green_rounded_corner_button, R.color.rounded_green_login_disable_button));
		}

		if (et_password.getText().toString().isEmpty()) {
			iv_mask.setVisibility(View.GONE);
		} else {
			iv_mask.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Order matters: globals must be set before anything else uses it, saveUserLogin(null) drops
	 * any stored login when this screen opens, and the final onTextChanged sets the first tint and
	 * icon state.
	 */
	private void init() {
		globals = ((Globals) getApplicationContext());
		globals.saveUserLogin(null);
		globals.fetchRegionInfo();

		socialLoginManager = new SocialLoginHandler(this);

		SpannableString content = new SpannableString(getString(R.string.login_recover_password));
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		// Sets the underlined recover-password text through the HeapInternal helper instead of
		// calling setText directly.
		HeapInternal.suppress_android_widget_TextView_setText(tv_recover_password, content);
		onTextChanged();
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

	/**
	 * If this activity is the root of its task, the language selection screen is started first, so
	 * closing login does not leave the task empty.
	 */
	@OnClick(R.id.iv_back)
	public void onBackClick() {
		if (isTaskRoot()) {
			startActivity(new Intent(this, LanguageSelectionActivity.class));
		}
		finishActivity(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		HeapInternal.autoInit(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Binding must follow setContentView because the views are looked up in the inflated
		// layout, and init reads the bound fields.
		ButterKnife.bind(this);
		init();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from social sign-in flows are passed on to SocialLoginHandler.
		if (socialLoginManager != null) {
			socialLoginManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each registration here is paired with the unregister in onPause.
		LocalBroadcastManager.getInstance(this).registerReceiver((updateAvailableReceiver),
		  new IntentFilter("UpdateAvailable"));
	}

	@Override
	public void onPause() {
		super.onPause();
		if (updateAvailableReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(updateAvailableReceiver);
		}
	}
}
