/*
 * Stand-in for f.a.a.a.a_2, whose library no registry serves: the folder where cropped pictures
 * go, and a new file name for one.
 */
package f.a.a.a;

import android.os.Environment;

import java.io.File;

public class a_2 {
    public static String b = new File(Environment.getExternalStorageDirectory(), "crop").getPath();

    public static String b() {
        new File(b).mkdirs();
        return "crop_" + System.currentTimeMillis() + ".jpg";
    }
}
