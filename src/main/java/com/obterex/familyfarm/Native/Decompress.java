/*
 * Zip extraction as a single static call. Entries are visited in archive order. Each entry is
 * streamed through one shared buffer into a file under dstFolder, and folder entries only create
 * folders. Any exception stops the run and turns into a false result.
 */
package com.obterex.familyfarm.Native;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts zip archives.
 */
public class Decompress {
    private static final String TAG = "Decompress";

    /**
     * Extracts srcPath into dstFolder, creating folders as needed. Returns false on any failure,
     * a file that is not a zip included; entries written before the failure stay.
     */
    public static boolean unzip(String srcPath, String dstFolder) {
        try (ZipFile zip = new ZipFile(srcPath)) {
            // One 8192-byte buffer is reused for every entry.
            byte[] buffer = new byte[8192];
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dstFolder, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Needed when an entry comes before its folder entry, or the archive has no folder
                // entries.
                out.getParentFile().mkdirs();
                // Both streams are closed after each entry, before the next one is opened.
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    int count;
                    // Only count bytes are written, so a 10000-byte entry is written as 8192 bytes
                    // and then 1808.
                    while ((count = in.read(buffer)) != -1) {
                        os.write(buffer, 0, count);
                    }
                }
            }
            Log.d(TAG, "unzip: " + srcPath + " -> " + dstFolder);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "unzip failed: " + srcPath + " -> " + dstFolder, e);
            return false;
        }
    }
}
