package com.obterex.familyfarm.Native;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies files and folders on the device's storage.
 */
public class FilesCopyManager {
    private static final String TAG = "FilesCopyManager";

    /**
     * Copies the file at srcPath to dstPath, or the folder at srcPath with all it holds into the
     * folder dstPath. Missing parent folders are created and existing files overwritten. Returns
     * false on any failure.
     */
    public static boolean copyFileOrDir(String dstPath, String srcPath) {
        try {
            File src = new File(srcPath);
            if (!src.exists()) {
                throw new IOException("no such file or folder: " + srcPath);
            }
            copy(src, new File(dstPath));
            Log.d(TAG, "copyFileOrDir: " + srcPath + " -> " + dstPath);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "copyFileOrDir failed: " + srcPath + " -> " + dstPath, e);
            return false;
        }
    }

    private static void copy(File src, File dst) throws IOException {
        if (src.isDirectory()) {
            if (!dst.isDirectory() && !dst.mkdirs()) {
                throw new IOException("cannot create " + dst);
            }
            String[] children = src.list();
            if (children == null) {
                throw new IOException("cannot list " + src);
            }
            for (String child : children) {
                copy(new File(src, child), new File(dst, child));
            }
        } else {
            File parent = dst.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
        }
    }
}
