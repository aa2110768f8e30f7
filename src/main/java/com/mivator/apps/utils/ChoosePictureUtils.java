package com.mivator.apps.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Opens the camera or the gallery for a picture; the results come back under these request
 * codes.
 */
public class ChoosePictureUtils {
    /**
     * The codes must differ so that onActivityResult can tell the results apart.
     */
    public static final int ALBUM = 1;
    public static final int CAMERA = 2;
    public static final int CUT_PHOTO = 3;
    /** The file that the camera writes its picture to. */
    public static Uri imageUri;

    public static void openCamera(Activity activity) {
        // A file in the app's external cache, named by the time in milliseconds. Kept static so
        // the result handler knows where the camera wrote. A second call replaces it.
        imageUri = Uri.fromFile(new File(activity.getExternalCacheDir(), System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT, the picture goes into this file rather than into the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(intent, CAMERA);
    }

    public static void openAlbum(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), ALBUM);
    }
}
