package com.ralvobex.crm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Takes a photo with the camera app into a file of the app's pictures directory, shared through
 * the FileProvider.
 */
public class PhotoUtils {

    /** The file the last camera request writes to. */
    public static File tempFile;

    /**
     * Starts the camera for a result; the photo goes to a new file named by the current time.
     */
    public static void requireCamera(Activity activity, int requestCode) {
        tempFile = new File(FileUtil.getPics(), System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri(activity, tempFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The content Uri of the last photo, or null when no photo has been written.
     */
    public static Uri getUriFromFile(Context context) {
        if (tempFile == null || tempFile.length() == 0) {
            return null;
        }
        return getUri(context, tempFile);
    }

    /**
     * Decodes the last photo; null when there is none.
     */
    public static Bitmap getBitmapFromPath(Context context) {
        if (tempFile == null || tempFile.length() == 0) {
            return null;
        }
        return BitmapFactory.decodeFile(tempFile.getAbsolutePath());
    }

    /**
     * Scales the bitmap, keeping its aspect ratio, to the largest size that fits width x height.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    private static Uri getUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
    }
}
