/*
 * Every constructor forwards to the eight-argument one, filling the absent progress view and
 * failure callback with null and cancelable with false. send(), or its alias execute(), shows
 * progress, posts the body through ApiClient.getInstanceWithHeaders() and routes the asynchronous
 * answer. Both handlers hide progress first, then parse the body and pick a callback.
 * progressDialog is the one field that changes: showProgress sets it and hideProgress clears it.
 */
package com.cymelix.apis;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cymelix.android.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import cz.msebera.android.httpclient.Header;
import unnamed.ApiClient;
import unnamed.LoadingDialog;

/**
 * Posts a JSON body to the web API with the stored access token, optionally behind a progress
 * dialog or a progress view. Any answer that parses as JSON goes to the callback's onSuccess, whether
 * its IsSuccess is true or not; an error status or an unreadable answer goes to onError. When no
 * answer arrives at all (no connection), the failure callback is told, if one was given, and
 * onError otherwise.
 */
public class ServerRequest {

    private final Context context;
    private final String url;
    private final JSONObject params;
    private final View progressView;
    private final boolean showProgress;
    private final boolean cancelable;
    private final ServerCallback callback;
    private final FailureCallback failureCallback;
    private LoadingDialog progressDialog;

    public ServerRequest(Context context, String url, JSONObject params, boolean showProgress, ServerCallback callback) {
        // Defaults: no progress view, a dialog that cannot be cancelled, and no failure callback,
        // so a missing connection goes to onError.
        this(context, url, params, null, showProgress, false, callback, null);
    }

    public ServerRequest(Context context, String url, JSONObject params, boolean showProgress, boolean cancelable,
                         ServerCallback callback) {
        this(context, url, params, null, showProgress, cancelable, callback, null);
    }

    public ServerRequest(Context context, String url, JSONObject params, boolean showProgress, boolean cancelable,
                         ServerCallback callback, FailureCallback failureCallback) {
        this(context, url, params, null, showProgress, cancelable, callback, failureCallback);
    }

    public ServerRequest(Context context, String url, JSONObject params, View progressView, boolean showProgress,
                         ServerCallback callback) {
        this(context, url, params, progressView, showProgress, false, callback, null);
    }

    /**
     * With a progress view, that view is shown while the request runs instead of a dialog.
     */
    public ServerRequest(Context context, String url, JSONObject params, View progressView, boolean showProgress,
                         boolean cancelable, ServerCallback callback, FailureCallback failureCallback) {
        this.context = context;
        this.url = url;
        this.params = params;
        this.progressView = progressView;
        this.showProgress = showProgress;
        this.cancelable = cancelable;
        this.callback = callback;
        this.failureCallback = failureCallback;
    }

    public void send() {
        // Progress is shown before the request starts, so a fast answer still finds something to
        // hide.
        showProgress();
        ApiClient.getInstanceWithHeaders().postJsonBody(context, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideProgress();
                JSONObject response = parse(responseBody);
                // A success status whose body is empty or not a JSON object is turned into onError
                // with that same status, for example onError(200, generic server message).
                if (response == null) {
                    onError(statusCode, context.getString(R.string.msg_server_error));
                } else if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideProgress();
                // Status 0 means the request got no HTTP answer at all.
                if (statusCode == 0) {
                    String message = context.getString(R.string.msg_NO_INTERNET_MSG);
                    if (failureCallback != null) {
                        failureCallback.onFailure(message);
                    } else {
                        // Without a failure callback the no-internet text goes to onError with
                        // code 0.
                        onError(0, message);
                    }
                    return;
                }
                JSONObject response = parse(responseBody);
                // An error status keeps the server's non-empty Message when the body parses. For
                // example, status 400 with {"Message":"Bad input"} gives onError(400, "Bad
                // input"), while a 500 with an HTML body gives onError(500, generic server
                // message).
                onError(statusCode, response != null && response.optString("Message", "").length() > 0
                        ? response.optString("Message") : context.getString(R.string.msg_server_error));
            }
        });
    }

    public void execute() {
        send();
    }

    private void onError(int statusCode, String message) {
        // Errors are dropped when no callback was given.
        if (callback != null) {
            callback.onError(statusCode, message);
        }
    }

    private static JSONObject parse(byte[] body) {
        // A null or empty body maps to null without attempting a parse; any JSON that is not an
        // object also ends in null.
        if (body == null || body.length == 0) {
            return null;
        }
        try {
            return new JSONObject(new String(body, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return null;
        }
    }

    private void showProgress() {
        if (!showProgress) {
            return;
        }
        // A progress view takes priority over the dialog. Without one, the dialog is shown only
        // for an Activity that is not finishing, and its cancelability comes from the constructor.
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        } else if (context instanceof Activity && !((Activity) context).isFinishing()) {
            progressDialog = ApiClient.getInstance().createProgressDialog(context);
            progressDialog.setCancelable(cancelable);
            progressDialog.show();
        }
    }

    private void hideProgress() {
        // The showProgress check mirrors showProgress(), so a view the request never showed is not
        // hidden.
        if (progressView != null && showProgress) {
            progressView.setVisibility(View.GONE);
        }
        if (progressDialog != null && progressDialog.isShowing()
                && !(context instanceof Activity && ((Activity) context).isDestroyed())) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * onSuccess receives every answer that parses; callers override it or onSuccess3.
     */
    public interface ServerCallback {
        /**
         * The default forwards to onSuccess3, so a caller can override either one and still
         * receive every parsed answer, including those whose IsSuccess is false.
         */
        default void onSuccess(JSONObject response) {
            onSuccess3(response);
        }

        default void onSuccess3(JSONObject response) {
        }

        void onError(int errorCode, String errorMessage);
    }

    /**
     * It declares no members of its own; it is a ServerCallback under another name.
     */
    public interface CustomCallback extends ServerCallback {
    }

    /**
     * Told, instead of onError, when the request got no answer; message says so.
     */
    public interface FailureCallback {
        void onFailure(String message);
    }
}
