// Stand-in for Dhaval2404's ImagePicker (com.github.dhaval2404:imagepicker, not served by the
// registry): the builder the app calls to pick one image from the gallery or the camera. Its
// intent opens ImagePickerActivity, which answers RESULT_OK with a file: Uri of a copy of the
// image in the app's cache, or RESULT_ERROR with a message for getError.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ImagePicker {
    public static final int REQUEST_CODE = 2404;
    public static final int RESULT_ERROR = 64;
    static final String EXTRA_IMAGE_PROVIDER = "extra.image_provider";
    static final String EXTRA_ERROR = "extra.error";
    static final String PROVIDER_BOTH = "BOTH";
    static final String PROVIDER_GALLERY = "GALLERY";
    static final String PROVIDER_CAMERA = "CAMERA";

    public static final Companion Companion = new Companion();

    public static Builder with(Activity activity) {
        return Companion.with(activity);
    }

    public static String getError(Intent data) {
        return Companion.getError(data);
    }

    public static final class Companion {
        private Companion() {
        }

        public Builder with(Activity activity) {
            return new Builder(activity);
        }

        public String getError(Intent data) {
            String error = data != null ? data.getStringExtra(EXTRA_ERROR) : null;
            return error != null ? error : "Unknown Error!";
        }
    }

    public static class Builder {
        private final Activity activity;
        private String provider = PROVIDER_BOTH;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder cameraOnly() {
            provider = PROVIDER_CAMERA;
            return this;
        }

        public Builder galleryOnly() {
            provider = PROVIDER_GALLERY;
            return this;
        }

        /**
         * Hands the picker's intent to the caller, to start it through its own result launcher.
         */
        public void createIntent(Function1<? super Intent, Unit> onResult) {
            onResult.invoke(intent());
        }

        /**
         * Starts the picker; the result comes to the activity's onActivityResult with REQUEST_CODE.
         */
        public void start() {
            activity.startActivityForResult(intent(), REQUEST_CODE);
        }

        private Intent intent() {
            return new Intent(activity, ImagePickerActivity.class).putExtra(EXTRA_IMAGE_PROVIDER, provider);
        }
    }
}
