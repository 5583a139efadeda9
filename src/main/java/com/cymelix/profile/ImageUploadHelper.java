/*
 * Lets the user pick a profile photo, then uploads it and saves its URL in the profile.
 * Constructing the helper starts the system picker at once, from the given activity or fragment.
 * The caller must forward onActivityResult here, which copies the picked content into a new cache
 * file and passes it to the ImagePickedCallback. uploadImage then sends that file; on success
 * saveProfileImage adds the URL to the given profile params and posts them. UploadCallback is
 * called only when the server reports success.
 */
package com.cymelix.profile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cymelix.android.R;
import com.cymelix.apis.FileUploader;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.utility.Globals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picks a new profile photo and saves it: made, it opens the gallery; the activity hands the
 * result to onActivityResult, which copies the picked image to a file for the caller. uploadImage
 * then uploads the file (upload_image_url) and stores its URL in the profile (update_profile_url).
 */
public class ImageUploadHelper {
    /**
     * Request code used by both constructors and checked by onActivityResult; results with any
     * other code are ignored.
     */
    public static final int REQUEST_PICK_IMAGE = 4101;

    public interface ImagePickedCallback {
        void onImagePicked(@NonNull File file);
    }

    public interface UploadCallback {
        void onUploaded(String imageUrl);
    }

    private final Activity activity;
    private final ImagePickedCallback pickedCallback;

    public ImageUploadHelper(Activity activity, ImagePickedCallback pickedCallback) {
        this.activity = activity;
        this.pickedCallback = pickedCallback;
        // The picker starts during construction, so the instance must be kept to receive the
        // result.
        activity.startActivityForResult(pickerIntent(), REQUEST_PICK_IMAGE);
    }

    /** The picked image comes back to the fragment's own onActivityResult */
    public ImageUploadHelper(Fragment fragment, ImagePickedCallback pickedCallback) {
        // requireActivity throws if the fragment is not attached to an activity.
        this.activity = fragment.requireActivity();
        this.pickedCallback = pickedCallback;
        fragment.startActivityForResult(pickerIntent(), REQUEST_PICK_IMAGE);
    }

    private Intent pickerIntent() {
        // GET_CONTENT with the openable category asks for images that can be read as a stream,
        // shown in a chooser with a titled prompt.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        return Intent.createChooser(intent, activity.getString(R.string.text_choose_profile_photo));
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled pick, another request or a result without a URI returns silently.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null)
            return;
        File file = copyToCache(data.getData());
        if (file != null) pickedCallback.onImagePicked(file);
        else Globals.showNormalToast(activity, activity.getString(R.string.msg_file_not_found));
    }

    private File copyToCache(Uri uri) {
        // The timestamp gives every pick a new file; the .jpg name is used whatever format was
        // picked, since the bytes are copied as they are.
        File file = new File(activity.getCacheDir(), "profile_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes both streams, including when the copy fails.
        try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            // Copies 8 KB at a time until read returns -1.
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
            return file;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /** params are the whole profile as it stands; the uploaded image's URL is added to them */
    public void uploadImage(File file, JSONObject params, UploadCallback callback) {
        // When offline it returns without calling the callback.
        if (!NetworkUtils.isOnlineOrShowDialog(activity, true)) return;
        new FileUploader(activity, activity.getString(R.string.upload_image_url), file, new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(String url) {
                // The profile is updated only after the upload succeeds, with the URL the uploader
                // returned.
                saveProfileImage(url, params, callback);
            }

            @Override
            public void onError(String error) {
                Globals.showNormalToast(activity, error);
            }
        }).upload();
    }

    private void saveProfileImage(String url, JSONObject params, UploadCallback callback) {
        try {
            // params is changed in place, so the caller's object holds the new ProfileImage
            // afterwards.
            params.put("ProfileImage", url);
        } catch (JSONException e) {
            // If the put fails, nothing is sent and the callback is not called.
            return;
        }
        String api = activity.getString(R.string.server_url) + activity.getString(R.string.update_profile_url);
        new ServerRequest(activity, api, params, true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject response) {
                // The callback gets the uploaded URL only when IsSuccess is true; otherwise the
                // server's message is shown.
                if (response.optBoolean("IsSuccess")) callback.onUploaded(url);
                else Globals.showNormalToast(activity, response.optString("Message"));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Globals.showNormalToast(activity, errorMessage);
            }
        }).send();
    }
}
