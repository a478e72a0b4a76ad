/*
 * Exercises the native bridge's file helpers: APK asset lookup, zip extraction, file and tree
 * copying, text loading, saving an image to the media store with and without the storage
 * permission, and moving dump files to Downloads. Every test works inside a fresh temporary folder
 * from the JUnit rule. The after-hook clears PermissionUtil's stored callback by reflection.
 */
package com.obterex.familyfarm.Native;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import com.obterex.familyfarm.AppTestBase;
import com.obterex.familyfarm.PermissionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

public class FilesTest extends AppTestBase {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Fresh for each test; created in the before-hook.
     */
    private File dir;

    @Before
    public void dir() throws Exception {
        dir = tmp.newFolder();
    }

    @After
    public void dropCallback() {
        ReflectionHelpers.setField(PermissionUtil.INSTANCE, "mCallbackInst", null);
    }

    /**
     * Creates parent folders as needed, writes the text as UTF-8 and returns the file.
     */
    private File write(String path, String text) throws Exception {
        File f = new File(dir, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void assets() throws Exception {
        // Reference bytes read from the source tree, relative to the directory the tests run from.
        byte[] text = Files.readAllBytes(new File("src/main/assets/dd_privacy.txt").toPath());
        assertTrue(NFFUtils.isFileExistInApkAssets("dd_privacy.txt"));
        assertFalse(NFFUtils.isFileExistInApkAssets("none.txt"));
        // A bare name and the same name prefixed with assets/ both resolve to the APK asset, and
        // neither counts as a directory.
        for (String p : new String[] {"dd_privacy.txt", "assets/dd_privacy.txt"}) {
            assertTrue(NFFUtils.fileExists(p));
            assertArrayEquals(text, NFFUtils.getFileData(p));
            assertFalse(NFFUtils.dirExists(p));
        }
        assertFalse(NFFUtils.fileExists("assets/none.txt"));
        assertNull(NFFUtils.getFileData("assets/none.txt"));
        // assets/ with a trailing slash is a directory; a missing name under it is not.
        assertTrue(NFFUtils.dirExists("assets/"));
        assertFalse(NFFUtils.dirExists("assets/none"));
        // An empty path lists the asset root.
        assertTrue(Arrays.asList(NFFUtils.listAssetsContents("")).contains("dd_privacy.txt"));
    }

    @Test
    public void unzip() throws Exception {
        File zip = new File(dir, "a.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("top.txt"));
            out.write("top".getBytes());
            // An explicit directory entry comes before its file, so extraction meets both
            // directory and file entries two levels deep.
            out.putNextEntry(new ZipEntry("d/e/"));
            out.putNextEntry(new ZipEntry("d/e/f.txt"));
            out.write("deep".getBytes());
        }
        // The destination out/x does not exist yet, so unzip must create the nested target.
        File dst = new File(dir, "out/x");
        assertTrue(NFFUtils.unzip(zip.getPath(), dst.getPath()));
        assertEquals("top", read(new File(dst, "top.txt")));
        assertEquals("deep", read(new File(dst, "d/e/f.txt")));

        // Each failure case returns false: a missing archive, an archive truncated to its first 40
        // bytes, and a plain text file given as an archive.
        assertFalse(NFFUtils.unzip(new File(dir, "none.zip").getPath(), dst.getPath()));
        byte[] all = Files.readAllBytes(zip.toPath());
        File cut = new File(dir, "cut.zip");
        Files.write(cut.toPath(), Arrays.copyOf(all, 40));
        assertFalse(NFFUtils.unzip(cut.getPath(), new File(dir, "cut").getPath()));
        assertFalse(NFFUtils.unzip(new File(dst, "top.txt").getPath(), new File(dir, "txt").getPath()));
    }

    @Test
    public void copyAndLoad() throws Exception {
        File f = write("src/a.txt", "A");
        write("src/b/c/d.txt", "D");
        File copy = new File(dir, "new/dir/a.txt");
        // The destination comes first, then the source.
        assertTrue(NFFUtils.copyFile(copy.getPath(), f.getPath()));
        assertEquals("A", read(copy));
        // Copying over an existing file replaces its contents.
        Files.write(f.toPath(), "B".getBytes());
        assertTrue(NFFUtils.copyFile(copy.getPath(), f.getPath()));
        assertEquals("B", read(copy));
        File tree = new File(dir, "tree");
        // A directory source is copied recursively, keeping nested paths such as b/c/d.txt; a
        // missing source returns false.
        assertTrue(NFFUtils.copyFile(tree.getPath(), new File(dir, "src").getPath()));
        assertEquals("B", read(new File(tree, "a.txt")));
        assertEquals("D", read(new File(tree, "b/c/d.txt")));
        assertFalse(NFFUtils.copyFile(tree.getPath(), new File(dir, "none").getPath()));

        // 500 lines, 4,390 bytes in all, must come back exactly, including the final newline.
        StringBuilder big = new StringBuilder();
        for (int i = 0; i < 500; i++) big.append("line ").append(i).append('\n');
        assertEquals(big.toString(), NFFUtils.loadFileAsString(write("big.txt", big.toString()).getPath()));
    }

    @Test
    public void saveImageGranted() throws Exception {
        // With write access granted there is no prompt: the image is inserted into the external
        // images collection and the game is told true.
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        File png = new File(dir, "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowLog.clear();
        NFFUtils.saveImageToPhotoLibrary(png.getPath());
        assertEquals(Arrays.asList("FamilyFarm.onSaveImage(true)"), game());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    @Test
    public void saveImageDenied() {
        ShadowLog.clear();
        // Without the grant, the helper requests WRITE with request code 10; a denial produces the
        // channel, tips and resume calls in the listed order before false is reported.
        NFFUtils.saveImageToPhotoLibrary(new File(dir, "shot.png").getPath());
        idle();
        PermissionsRequest req = shadowOf(activity).getLastRequestedPermission();
        assertEquals(10, req.requestCode);
        assertArrayEquals(new String[] {WRITE}, req.requestedPermissions);
        activity.onRequestPermissionsResult(10, req.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList("NFFUtils.isChinaChannel()", "NFFUtils.showPermissionApplyTips()", "NFFUtils.setPerformResumeLightLoad(false)",
                "FamilyFarm.onSaveImage(false)"), game());
    }

    @Test
    public void saveDump() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        File dump = write("FFSDumpFile_1.dmp", "dump");
        File other = write("other.txt", "o");
        // The folder is given with a trailing slash; the dump file ends up in public Downloads and
        // is gone from the folder, while other.txt stays and is not copied.
        NFFUtils.saveDumpInfoToUserFolder(dir.getPath() + "/");
        File dl = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        assertEquals("dump", read(new File(dl, "FFSDumpFile_1.dmp")));
        assertFalse(dump.exists());
        assertTrue(other.exists());
        assertFalse(new File(dl, "other.txt").exists());
    }
}
