/*
 * Runs the password-recovery screen: the email field drives the recover button's tint, and a tap
 * posts the trimmed email to the recover URL when the format check passes. The response is read
 * key by key. A non-empty Message with IsSuccess true opens SignUpSuccessActivity with the email
 * and a From_Recover_Password flag and closes this screen, while other cases toast the message or
 * a generic server error. As on login, an update-available broadcast prompts for an update only
 * while the screen is resumed.
 */
package com.cymelix.loginregistration;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.cymelix.android.R;
import com.cymelix.apis.ServerRequest;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;
import com.heapanalytics.android.internal.HeapInternal;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.InputValidator;

public class RecoverPasswordActivity extends BaseAppCompatActivity {

	@BindView(R.id.et_email)
	public AppCompatEditText et_email;
	@BindView(R.id.btn_recover_password)
	public AppCompatButton btn_recover_password;

	private Globals globals;
	/**
	 * Registered in onResume and removed in onPause; it reads globals, which onCreate sets before
	 * the first resume.
	 */
	private BroadcastReceiver updateAvailableReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			globals.showAppUpdate(RecoverPasswordActivity.this);
		}
	};


	/**
	 * The keyboard is hidden right after send is called, not when the reply arrives.
	 */
	private void sendRequest(String url, JSONObject data) {

		new ServerRequest(this, url, data, true, new ServerRequest.ServerCallback() {

			@Override
			public void onSuccess(JSONObject response) {
				try {
					// Both keys must be present, and if either is missing the generic server-error
					// toast is shown; a JSONException from a value of the wrong type is only
					// printed, so the user sees no message.
					if (response.has("Message") && response.has("IsSuccess")) {

						String message = response.getString("Message");
						boolean isSuccess = response.getBoolean("IsSuccess");

						// An empty Message counts as a server error even when IsSuccess is true.
						if (!message.isEmpty()) {
							if (isSuccess) {
								startActivityWithSlide(new Intent(RecoverPasswordActivity.this, SignUpSuccessActivity.class)
												.putExtra("email", Globals.getTrimmedText(et_email))
												.putExtra("From_Recover_Password", true)
								);
								// This screen is closed so that back from the success screen does
								// not return here.
								finish();

							} else
							{Globals.showErrorToast(RecoverPasswordActivity.this, message);}
						} else
						{Globals.showErrorToast(RecoverPasswordActivity.this, getString(R.string.msg_server_error));}
					} else
					{Globals.showErrorToast(RecoverPasswordActivity.this, getString(R.string.msg_server_error));}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(int errorCode, String errorMessageResId) {
				Globals.showErrorToast(RecoverPasswordActivity.this, errorMessageResId);
			}
		}).send();

		Globals.hideKeyboard(this);
	}

	/**
	 * Only the tint changes and the button stays clickable, which is why recoverPassword runs the
	 * email check again itself.
	 */
	@OnTextChanged(value = {R.id.et_email}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
	public void onTextChanged() {
		if (!InputValidator.isInvalidEmail(et_email)){
			setButtonEnabled(true);
		} else {
			setButtonEnabled(false);
		}
	}

	@OnClick(R.id.btn_recover_password)
	public void recoverPassword() {

		// An invalid email shows the format error instead of sending a request.
		if (!InputValidator.isInvalidEmail(et_email)) {
			ApiClient mApiInterface = ApiClient.getInstanceWithHeaders();
			String mUrl = getString(R.string.server_url) + getString(R.string.recover_password_url);
			JSONObject postData = mApiInterface.emailDeviceJson(Globals.getTrimmedText(et_email));
			sendRequest(mUrl, postData);
		} else
		{Globals.showErrorToast(RecoverPasswordActivity.this, getString(R.string.err_msg_enter_proper_email));}
	}

	private void setButtonEnabled(boolean isEnabled) {
		if (isEnabled) {
			btn_recover_password.setBackground(Globals.getTintedDrawable(R.drawable.green_rounded_corner_button, R.color.rounded_green_login_button));
		} else {
			btn_recover_password.setBackground(Globals.getTintedDrawable(R.drawable.green_rounded_corner_button, R.color.rounded_green_login_disable_button));
		}
	}

	@OnClick(R.id.iv_back)
	public void ActionSignin() {
		onBackPressed();
	}

	private void init() {
		onTextChanged();
	}


	/**
	 * The back icon and the system back key both take this path.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finishActivity(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		HeapInternal.autoInit(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password);
		ButterKnife.bind(this);
		// globals is set after binding and before init, and ahead of onResume registering the
		// receiver that uses it.
		globals = ((Globals) getApplicationContext());
		init();
	}

	@Override
	public void onResume() {
		super.onResume();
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
