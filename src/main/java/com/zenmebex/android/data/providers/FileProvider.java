/*
 * Creates and locates image files in the app's external Pictures directory and turns them into
 * content URIs under one fixed file-provider authority. New files get a timestamped prefix and a
 * random part from File.createTempFile. moveFileToPictures renames an existing file into such a
 * new file and keeps its extension. getImageFileForUri maps a URI back to a file by its last path
 * segment.
 */
package com.zenmebex.android.data.providers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileProvider extends androidx.core.content.FileProvider {
    public static Uri getUriForImageFile(Context context) throws IOException {
        return getUriForFile(context, getTempFileForImage(context));
    }

    public static Uri moveFileToPictures(Context context, Uri inputData) throws IOException {
        File sourceFile = new File(inputData.getPath());

        if (!sourceFile.exists()) {
            throw new FileNotFoundException(inputData.getPath());
        }

        // Preserve the extension
        int dot = sourceFile.getName().lastIndexOf('.');
        String extension = dot < 0 ? "" : sourceFile.getName().substring(dot);

        // A name with no '.' keeps no extension. Example: "/a/IMG_1.png" gives ".png".
        File targetFile = createPicturesTempFile(context, extension);
        // The URI is built from the target path before the move, so it points at the moved content
        // only once renameTo succeeds.
        Uri outputData = FileProvider.getUriForFile(context, targetFile);

        // renameTo signals failure by returning false rather than throwing, hence the explicit
        // IOException.
        if (!sourceFile.renameTo(targetFile)) {
            throw new IOException("Could not move file into provider: " + inputData.getPath());
        }

        return outputData;
    }

    private static File getTempFileForImage(Context context) throws IOException {
        return createPicturesTempFile(context, ".jpg");
    }

    private static Uri getUriForFile(Context context, File file) {
        // The authority has to match a FileProvider declared for the app, or the parent method
        // throws IllegalArgumentException.
        return getUriForFile(context, "com.petco.certain.events.fileprovider", file);
    }

    public static File getImageFileForUri(Context context, Uri uri) throws FileNotFoundException {
        File path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Only the last path segment is used, so any URI whose last segment names a file in
        // Pictures resolves to that file.
        File file = new File(path, uri.getLastPathSegment());

        if (!file.exists()) {
            throw new FileNotFoundException(file.getAbsolutePath());
        }

        return file;
    }

    private static File createPicturesTempFile(Context context, String suffix) throws IOException {
        // The stamp is year, month and day, an underscore, then the 24-hour time to the second.
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "GD_" + timeStamp + "_";

        return createPicturesTempFile(context, imageFileName, suffix);
    }

    private static File createPicturesTempFile(Context context, String prefix, String suffix) throws IOException {
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        // createTempFile puts random characters between prefix and suffix, so two calls in the
        // same second still get distinct names. It creates the file empty on disk.
        return File.createTempFile(prefix, suffix, storageDir);
    }
}
