/*
 * The constructor only stores its inputs. execute() optionally opens a LoadingDialog, issues the
 * GET through ApiClient.getInstance() and, on either outcome, closes the dialog before telling the
 * callback. The dialog is the only field that changes: execute creates it and hideProgress clears
 * it.
 */
package com.cymelix.apis;

import android.app.Activity;
import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import cz.msebera.android.httpclient.Header;
import unnamed.ApiClient;
import unnamed.LoadingDialog;

/**
 * A plain GET of a JSON document (the video download links, the device's region), optionally behind
 * a progress dialog. Anything but a JSON object answer is a failure.
 */
public class JsonRequest {

    private final Context context;
    private final String url;
    private final JsonCallback callback;
    private final boolean showProgress;
    private LoadingDialog progressDialog;

    public JsonRequest(Context context, String url, JsonCallback callback, boolean showProgress) {
        this.context = context;
        this.url = url;
        this.callback = callback;
        this.showProgress = showProgress;
    }

    public void execute() {
        // The dialog is opened only for an Activity that is not finishing; with any other context,
        // or with showProgress false, the request runs without one.
        if (showProgress && context instanceof Activity && !((Activity) context).isFinishing()) {
            progressDialog = ApiClient.getInstance().createProgressDialog(context);
            progressDialog.show();
        }
        ApiClient.getInstance().getJson(context, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Progress is closed before the callback runs, so a callback that opens its own
                // dialog is not covered by this one.
                hideProgress();
                JSONObject result;
                try {
                    result = new JSONObject(new String(responseBody, StandardCharsets.UTF_8));
                } catch (JSONException | NullPointerException e) {
                    callback.onFailure2();
                    return;
                }
                callback.onSuccess2(result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideProgress();
                callback.onFailure2();
            }
        });
    }

    private void hideProgress() {
        // Dismissing is skipped once the activity is destroyed, but the field is cleared either
        // way, so a second call does nothing.
        if (progressDialog != null && progressDialog.isShowing()
                && !(context instanceof Activity && ((Activity) context).isDestroyed())) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public interface JsonCallback {
        void onSuccess2(JSONObject result);

        void onFailure2();
    }
}
