package com.obterex.familyfarm.Native;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts zip archives.
 */
public class Decompress {
    private static final String TAG = "Decompress";

    /**
     * Extracts srcPath into dstFolder, creating folders as needed. Returns false on any failure;
     * entries written before the failure stay.
     */
    public static boolean unzip(String srcPath, String dstFolder) {
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(srcPath)))) {
            File dst = new File(dstFolder);
            if (!dst.isDirectory() && !dst.mkdirs()) {
                throw new IOException("cannot create " + dst);
            }
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(dst, entry.getName());
                if (entry.isDirectory()) {
                    if (!out.isDirectory() && !out.mkdirs()) {
                        throw new IOException("cannot create " + out);
                    }
                } else {
                    File parent = out.getParentFile();
                    if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException("cannot create " + parent);
                    }
                    try (OutputStream os = new FileOutputStream(out)) {
                        int count;
                        while ((count = zin.read(buffer)) != -1) {
                            os.write(buffer, 0, count);
                        }
                    }
                }
                zin.closeEntry();
            }
            Log.d(TAG, "unzip: " + srcPath + " -> " + dstFolder);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "unzip failed: " + srcPath + " -> " + dstFolder, e);
            return false;
        }
    }
}
