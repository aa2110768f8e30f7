package com.mivator.apps.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class ImageTool {
    /**
     * A Uri for the file at this path.
     */
    public static Uri getUriByPath(Context context, String path) {
        // The path is used as given; the file is not checked.
        return Uri.fromFile(new File(path));
    }
}
