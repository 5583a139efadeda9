// Stand-in for Dhaval2404's ImagePicker (not served by the registry): the screen its intent opens.
// It asks the system gallery or camera for an image through the Activity Result API, copies the
// image into the app's cache and returns that file's Uri, as the library does.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImagePickerActivity extends ComponentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        String provider = getIntent().getStringExtra(ImagePicker.EXTRA_IMAGE_PROVIDER);
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        // Unlike the library, no output file is passed, so the camera returns only a small bitmap.
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent request;
        if (ImagePicker.PROVIDER_CAMERA.equals(provider)) {
            request = camera;
        } else if (ImagePicker.PROVIDER_GALLERY.equals(provider)) {
            request = gallery;
        } else {
            // The library asks in its own dialog; this stub shows the system chooser with the
            // camera added.
            request = Intent.createChooser(gallery, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPicked).launch(request);
    }

    /**
     * The gallery answers with a content Uri, the camera (asked for no output file) with a small
     * bitmap in the "data" extra; either is written to a jpg in the cache.
     */
    private void onPicked(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        File folder = new File(getCacheDir(), "image_picker");
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            folder.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                if (data.getData() != null) {
                    try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                        if (in == null) {
                            throw new IOException("The image could not be read");
                        }
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                } else {
                    throw new IOException("No image was picked");
                }
            }
            setResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (IOException | SecurityException e) {
            file.delete();
            setResult(ImagePicker.RESULT_ERROR, new Intent().putExtra(ImagePicker.EXTRA_ERROR, e.getMessage()));
        }
        finish();
    }
}
