/*
 * Checks the picture files the app's file provider hands out: a new URI points into the external
 * pictures directory at a zero-length file, moving a picked file puts it there with its bytes and
 * extension, and missing files surface as FileNotFoundException.
 */
package com.zenmebex.android.data.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void handsOutMovesAndFindsPictureFiles() throws Exception {
        File pictures = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        Uri empty = FileProvider.getUriForImageFile(app);
        File emptyFile = FileProvider.getImageFileForUri(app, empty);
        assertEquals("com.petco.certain.events.fileprovider", empty.getAuthority());
        // The new file sits directly in the pictures directory.
        assertEquals(pictures, emptyFile.getParentFile());
        assertEquals(0, emptyFile.length());

        File picked = File.createTempFile("picked", ".png", app.getCacheDir());
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        // Moving a three-byte PNG from the cache leaves no source behind and keeps the .png ending
        // and all three bytes.
        File moved = FileProvider.getImageFileForUri(app, FileProvider.moveFileToPictures(app, Uri.fromFile(picked)));
        assertFalse(picked.exists());
        assertEquals(pictures, moved.getParentFile());
        assertTrue(moved.getName().endsWith(".png"));
        assertEquals(3, moved.length());
    }

    @Test
    public void missingFilesGiveFileNotFound() {
        // Both a missing source file and a content URI for a picture that is not there throw
        // FileNotFoundException.
        assertThrows(FileNotFoundException.class, () -> FileProvider.moveFileToPictures(app, Uri.fromFile(new File(app.getCacheDir(), "gone.png"))));
        assertThrows(FileNotFoundException.class, () -> FileProvider.getImageFileForUri(app, Uri.parse("content://com.petco.certain.events.fileprovider/pictures/gone.jpg")));
    }
}
