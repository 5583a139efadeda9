package com.cymelix.quickblox.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for chat media: the path behind a picked URI, sizes, and the JPEG copies and
 * thumbnails that are sent.
 */
public class FileUtils {
    private static final int THUMBNAIL_SIZE = 320;

    private FileUtils() {
    }

    /**
     * The file behind a picked URI. A content URI without a file path is copied to the cache
     * folder under its last path segment; null when it can't be read.
     */
    public static String getFilePath(Context context, Uri uri) {
        // A file URI already carries its path, so it needs no query and no copy.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            // getColumnIndex gives -1 when the provider has no DATA column. Checking for that
            // leaves such URIs to the copy below instead of failing here.
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.MediaColumns.DATA) >= 0) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                // A recorded path that is null or no longer on disk also falls through to the
                // copy.
                if (path != null && new File(path).exists()) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getName() keeps only the part after the last slash, so the copy always sits directly in
        // the cache folder. Without a last segment the copy is named "picked". A copy with the
        // same name is overwritten.
        File copy = new File(context.getCacheDir(), uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : "picked");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return copy.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static double getFileSizeMb(File file) {
        // For example, 1,572,864 bytes gives 1.5.
        return file.length() / (1024.0 * 1024.0);
    }

    public static Bitmap decodeBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Writes the image at source to target as a JPEG.
     */
    public static void copyImage(File source, File target) throws IOException {
        Bitmap bitmap = decodeBitmap(source.getAbsolutePath());
        if (bitmap == null) {
            throw new IOException("Not an image: " + source);
        }
        try (OutputStream out = new FileOutputStream(target)) {
            // Quality 90 of 100. Whatever the source format, the target is written as JPEG.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * The thumbnail sent with a photo or video: the frame scaled to fit 320 pixels, keeping its
     * proportions. A smaller frame is kept as it is.
     */
    public static Bitmap processBitmap(Bitmap bitmap, String mimeType) {
        int largest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (largest <= THUMBNAIL_SIZE) {
            // The very same Bitmap object comes back, not a copy.
            return bitmap;
        }
        // For example, 1280x720 gives a scale of 0.25, so the thumbnail is 320x180.
        float scale = (float) THUMBNAIL_SIZE / largest;
        // Math.max(1, …) keeps a very thin frame from rounding a side down to 0 pixels.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
