/*
 * Runs the reset-password screen: it reads a user Id from the launching intent, checks the new and
 * confirm password fields on every edit to tint the submit button and show the reveal icons, and
 * on submit runs the same checks with error toasts before posting the Id and new password to the
 * server. A successful reply with a message opens a dialog whose OK logs the user out, either
 * locally or through a logout request whose failure stores the pending logout data, and then
 * clears user data and reopens LoginActivity. Back presses ask for confirmation first, and the
 * update broadcast is listened for only between onResume and onPause.
 */
package com.cymelix.loginregistration;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.cymelix.android.R;
import com.cymelix.apis.ServerRequest;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.InputValidator;

public class ResetPasswordActivity extends BaseAppCompatActivity {

    /**
     * The application object, cast in onCreate; it supplies the stored login detail, the
     * preferences editor and the user-data cleanup used during logout.
     */
    private Globals globals;
    @BindView(R.id.et_new_password)
    public AppCompatEditText et_new_password;
    @BindView(R.id.et_conf_password)
    public AppCompatEditText et_conf_password;
    @BindView(R.id.iv_new_pass_mask)
    public AppCompatImageView iv_new_pass_mask;
    @BindView(R.id.iv_conf_pass_mask)
    public AppCompatImageView iv_conf_pass_mask;
    @BindView(R.id.btn_recover_password)
    public AppCompatButton btn_recover_password;

    /**
     * Stays empty unless readIdFromIntent finds an "Id" extra; its value is sent unchanged in the
     * reset request body.
     */
    private String userId = "";

    @Override
    public void onBackPressed() {
        // System back goes through the same confirmation dialog as the back icon, so leaving
        // always asks first.
        onBackclick();
    }

    /**
     * Handle on back click event here
     */
    @OnClick(R.id.iv_back)
    public void onBackclick() {
        // onNegative is empty, so declining leaves this screen open.
        Globals.showTermsDialog(this, new Globals.DialogListener() {
            @Override
            public void onNegative() {
            }

            @Override
            public void onPositive(int which) {
                // When this is the task's root, finishAffinity closes the whole task; otherwise
                // finishActivity closes only this screen.
                if (isTaskRoot()) {
                    finishAffinity();

                } else {
                    finishActivity(ResetPasswordActivity.this);
                }
            }
        }, getString(R.string.confirm), getString(R.string.text_want_to_quit),
                getString(R.string.text_yes), getString(R.string.text_no), true, false, 0, Gravity.CENTER);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // HeapInternal.autoInit runs before super.onCreate.
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // Binding must follow setContentView because ButterKnife looks the ids up in the inflated
        // layout; before this the view fields are null.
        ButterKnife.bind(this);
        globals = (Globals) getApplicationContext();

        // init calls onTextChanged, which reads the bound fields, so it must come after
        // ButterKnife.bind.
        init();
    }

    /**
     * Handle on text change event here
     */
    @ OnTextChanged(value = {R.id.et_new_password, R.id.et_conf_password},
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED
    )
    public void onTextChanged() {
        // A silent check used only to tint the button; the button stays clickable, and
        // recoverPassword repeats the check with messages.
        if (validateInputs(false)) {
            btn_recover_password.setBackground(Globals.getTintedDrawable(R.drawable.green_rounded_corner_button,
                    R.color.rounded_green_login_button));
        } else {
            btn_recover_password.setBackground(Globals.getTintedDrawable(R.drawable.green_rounded_corner_button,
                    R.color.rounded_green_login_disable_button));
        }

        // Each reveal icon is shown only while its field has text, so an empty field offers
        // nothing to reveal.
        if (et_new_password.getText().toString().isEmpty()) {
            iv_new_pass_mask.setVisibility(View.GONE);
        } else {
            iv_new_pass_mask.setVisibility(View.VISIBLE);
        }

        if (et_conf_password.getText().toString().isEmpty()) {
            iv_conf_pass_mask.setVisibility(View.GONE);
        } else {
            iv_conf_pass_mask.setVisibility(View.VISIBLE);
        }
    }


    @OnTouch({R.id.iv_new_pass_mask, R.id.iv_conf_pass_mask})
    public void onMaskTouch(View v, MotionEvent event) {
        Globals.hideKeyboard(this);
        // Press and hold reveals: ACTION_DOWN switches the field to plain text, ACTION_UP or
        // ACTION_OUTSIDE restores the password variation, and other actions such as ACTION_MOVE
        // leave the type as it is.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (v.getId() == R.id.iv_new_pass_mask) {
                    et_new_password.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    et_conf_password.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                if (v.getId() == R.id.iv_new_pass_mask) {
                    et_new_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    et_conf_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
        }
        // Runs for every touch event; it moves the caret to the end of the field, and
        // requireNonNull throws if getText returns null.
        if (v.getId() == R.id.iv_new_pass_mask) {
            et_new_password.setSelection(Objects.requireNonNull(et_new_password.getText()).length());
        } else {
            et_conf_password.setSelection(Objects.requireNonNull(et_conf_password.getText()).length());
        }
    }

    /**
     * Handle on recover password click event here
     */
    @OnClick(R.id.btn_recover_password)
    public void recoverPassword() {
        // Unlike the check in onTextChanged, this one shows a toast for the first failure, and
        // only fully valid input is sent.
        if (validateInputs(true)) {
            sendPasswordReset();
        }
    }

    /**
     * Set all objects required here
     */
    private void init() {
        // Running onTextChanged first makes the button tint and reveal icons match the empty
        // fields when the screen opens.
        onTextChanged();
        readIdFromIntent(getIntent());
    }


    /**
     * Validate users inputs here
     */
    private boolean validateInputs(boolean show_message) {
        // Checks run in order and the first failure returns false: empty new password, spaces,
        // invalid password, empty confirmation, then mismatch. For example new "ab c" stops at the
        // space check and never reaches the match test.
        if (InputValidator.isEmpty(et_new_password)) {
            if (show_message) {
                Globals.showErrorToast(this, getString(R.string.err_msg_enter_new_password));
                focusAndShowKeyboard(et_new_password);
            }
            return false;
        }
        if (InputValidator.containsSpace(et_new_password)) {
            if (show_message) {
                Globals.showErrorToast(this, getString(R.string.err_msg_enter_valid_password_no_space));
                focusAndShowKeyboard(et_new_password);
            }
            return false;
        }
        if (InputValidator.isInvalidPassword(et_new_password)) {
            if (show_message) {
                Globals.showErrorToast(this, getString(R.string.err_msg_enter_valid_password));
                focusAndShowKeyboard(et_new_password);
            }
            return false;
        }

        if (InputValidator.isEmpty(et_conf_password)) {
            if (show_message) {
                Globals.showErrorToast(this, getString(R.string.err_msg_enter_current_password));
                focusAndShowKeyboard(et_conf_password);
            }
            return false;
        }
        // The match is case-sensitive but trimmed, so new "Abc123!" and confirm "Abc123! " are
        // treated as equal; this failure shows a toast without moving focus.
        if (!et_new_password.getText().toString().trim().equals(et_conf_password.getText().toString().trim())) {
            if (show_message) {
                Globals.showErrorToast(this, getString(R.string.err_msg_new_conf_password_not_match));
            }
            return false;
        }
        return true;
    }

    /**
     * start interaction with server
     */
    private void sendPasswordReset() {
        String url = getString(R.string.server_url) + getString(R.string.reset_password);
        // The body carries userId and the new password exactly as typed, without the trim used in
        // the match check.
        JSONObject jsonObject = ApiClient.getInstanceWithHeaders().loginCredentialsJson(userId, et_new_password.getText().toString());
        ServerRequest serverRequest = new ServerRequest(this, url,
                jsonObject, true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject result) {
                try {
                    // Both keys must be present: IsSuccess true with a non-empty Message opens the
                    // dialog, false toasts Message, and an empty Message or a missing key toasts
                    // the generic server error.
                    if (result.has("Message") && result.has("IsSuccess")) {
                        String msg = result.getString("Message");
                        boolean status = result.getBoolean("IsSuccess");
                        if (!msg.isEmpty()) {
                            if (status) {
                                showMessageDialog(msg);
                            } else {
                                Globals.showErrorToast(ResetPasswordActivity.this, msg);
                            }
                        } else {
                            Globals.showErrorToast(ResetPasswordActivity.this, getString(R.string.msg_server_error));
                        }
                    } else {
                        Globals.showErrorToast(ResetPasswordActivity.this, getString(R.string.msg_server_error));
                    }

                } catch (JSONException e) {
                    // A JSONException, such as IsSuccess not being a boolean, is only printed, so
                    // the user sees no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                Globals.showErrorToast(ResetPasswordActivity.this, errorMessage);
            }
        });
        serverRequest.send();
    }

    /**
     * Show server messages here
     */
    private void showMessageDialog(String msg) {
        // Only an OK label is passed; the negative label is empty.
        Globals.showTermsDialog(this, new Globals.DialogListener() {
            @Override
            public void onNegative() {
            }

            @Override
            public void onPositive(int which) {
                // Confirming the success message logs the user out, so they must sign in again.
                logoutUser();
            }
        }, getString(R.string.alert_title), msg,
                getString(R.string.text_ok), "", true, false, 0, Gravity.CENTER);
    }

    /**
     * getting data from intent and save in locals
     */
    private void readIdFromIntent(Intent intent) {
        // With no intent, no extras or no "Id" key, userId keeps its current value, so a new
        // intent without an Id keeps the earlier one.
        if (intent != null && intent.getExtras() != null) {
            if (intent.hasExtra("Id")) {
                userId = intent.getStringExtra("Id");
            }
        }
    }

    /**
     * Log the user out once the message dialog is confirmed
     */
    private void logoutUser() {

        // Without a stored login detail there is no session to end on the server, so only local
        // cleanup runs.
        if (globals.getUserLoginDetail() == null) {
            logoutAndGoToLogin();
        } else {
            // Built once and final so the failure paths can store the same body as the pending
            // logout data.
            final JSONObject jsonObject = ApiClient.getInstanceWithHeaders().userDeviceJson();
            String url = getString(R.string.server_url) + getString(R.string.user_logout_url);
            // The callback handles success and server errors, and the trailing lambda receives an
            // error message and takes the same save-then-logout path as onError.
            ServerRequest serverRequest = new ServerRequest(this, url, jsonObject, true, false,
                    new ServerRequest.ServerCallback() {
                        @Override
                        public void onSuccess3(JSONObject result) {
                            // On success, user data is cleared and the screen switches to login,
                            // then both pending-logout keys are set to null.
                            logoutAndGoToLogin();
                            globals.getPreferencesEditor().putString("LogoutUser", null);
                            globals.getPreferencesEditor().putString("LogoutUserToken", null);
                        }

                        @Override
                        public void onError(int statusCode, String errorMessage) {
                            // On failure the access token and request body are encrypted and
                            // stored under LogoutUserToken and LogoutUser, both before
                            // logoutAndGoToLogin runs.
                            globals.getPreferencesEditor().putString("LogoutUserToken", Globals.getCipher().encrypt(globals.getUserLoginDetail().Data.AccessToken));
                            globals.getPreferencesEditor().putString("LogoutUser", Globals.getCipher().encrypt(jsonObject.toString()));
                            logoutAndGoToLogin();
                        }
                    }, errorMessage -> saveLogoutDataAndLogout(jsonObject, errorMessage));

            serverRequest.send();
        }

    }

    /**
     * Store the pending logout data locally, then log out
     */
    private void saveLogoutDataAndLogout(JSONObject jsonObject, String errorMessage) {
        // The token is read from the login detail before logoutAndGoToLogin clears user data.
        globals.getPreferencesEditor().putString("LogoutUserToken", Globals.getCipher().encrypt(globals.getUserLoginDetail().Data.AccessToken));
        globals.getPreferencesEditor().putString("LogoutUser", Globals.getCipher().encrypt(jsonObject.toString()));
        logoutAndGoToLogin();
    }

    /**
     * Clear user data and move to login screen here
     */
    private void logoutAndGoToLogin() {
        // Data is cleared before navigation so LoginActivity starts without the old user's data.
        globals.clearAllUserData(this, globals);
        navigateToLogin();
    }

    /**
     * This will move users to next screen and handle the navigation logic here
     */
    private void navigateToLogin() {
        // finishAffinity closes this activity and those below it in the task before LoginActivity
        // starts, so back from login cannot return here.
        finishAffinity();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }


    /**
     * Set focus on respective field on invalidated input
     */
    private void focusAndShowKeyboard(View view) {
        // The keyboard is shown only if the view accepts focus; ALWAYS_VISIBLE sets the window's
        // soft input state, then showSoftInput asks for it implicitly.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent still returns the old intent, so the Id is read from the new one passed in
        // here.
        readIdFromIntent(intent);
    }

    // Reacts to the "UpdateAvailable" local broadcast
    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            globals.showAppUpdate(ResetPasswordActivity.this);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the update prompt is shown only while this
        // screen is in the foreground; the field is set at construction, so the null check always
        // passes.
        if (logoutReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every onResume and removed in onPause, so there is never more than one
        // registration at a time.
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver, new IntentFilter("UpdateAvailable"));
    }
}
