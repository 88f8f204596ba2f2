package com.ralvobex.crm.utils;

import android.content.Context;
import android.os.Environment;

import com.ralvobex.crm.CRMApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    /**
     * The app's external cache directory when external storage is mounted, otherwise its internal
     * cache directory.
     */
    public static String getDiskCacheDir(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = context.getExternalCacheDir();
            if (dir != null) {
                return dir.getPath();
            }
        }
        return context.getCacheDir().getPath();
    }

    /**
     * The app's own pictures directory on external storage, created when missing. Camera shots are
     * written here (shared through the FileProvider's external-files-path "Pictures").
     */
    public static File getPics() {
        File dir = CRMApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Reads an asset file as UTF-8 text. Returns null when it cannot be read.
     */
    public static String getAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
