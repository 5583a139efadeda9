/*
 * A one-shot upload: the constructor only stores the context, path, file and callback, and
 * upload() posts the file through ApiClient's header-carrying instance to server_url joined with
 * that path. The asynchronous answer ends in one callback call: onSuccess with the Data string, or
 * onError with the server's Message or a local message chosen by the kind of failure.
 */
package com.cymelix.apis;

import android.content.Context;

import com.cymelix.android.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;

import cz.msebera.android.httpclient.Header;
import unnamed.ApiClient;

/**
 * Uploads an image file to the upload path the login answer names (relative to server_url) and
 * hands back the URL the server stored it under.
 */
public class FileUploader {

    private final Context context;
    private final String uploadPath;
    private final File file;
    private final UploadCallback callback;

    public FileUploader(Context context, String uploadPath, File file, UploadCallback callback) {
        this.context = context;
        this.uploadPath = uploadPath;
        this.file = file;
        this.callback = callback;
    }

    public void upload() {
        // The path is appended with no separator added, so it has to carry its own leading slash.
        String url = context.getString(R.string.server_url) + uploadPath;
        try {
            ApiClient.getInstanceWithHeaders().postFile(context, url, file, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        JSONObject response = new JSONObject(new String(responseBody, StandardCharsets.UTF_8));
                        // Both conditions are needed: IsSuccess true with an empty or missing Data
                        // still counts as an error, because there is no URL to hand back.
                        if (response.optBoolean("IsSuccess") && !response.optString("Data").isEmpty()) {
                            callback.onSuccess(response.getString("Data"));
                        } else {
                            // The server's Message is used when present; otherwise the generic
                            // server error text is used.
                            callback.onError(response.optString("Message", context.getString(R.string.msg_server_error)));
                        }
                    } catch (JSONException | NullPointerException e) {
                        callback.onError(context.getString(R.string.msg_server_error));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Status 0 means no HTTP answer arrived, which is reported as no internet; any
                    // real error status gets the generic server message.
                    callback.onError(context.getString(statusCode == 0 ? R.string.msg_NO_INTERNET_MSG : R.string.msg_server_error));
                }
            });
        } catch (FileNotFoundException e) {
            callback.onError(context.getString(R.string.msg_file_not_found));
        }
    }

    public interface UploadCallback {
        void onSuccess(String url);

        void onError(String error);
    }
}
