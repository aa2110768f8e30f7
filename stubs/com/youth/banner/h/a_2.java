/*
 * Stand-in for the banner library's image loader (com.youth.banner), which no registry serves:
 * Banner hands each image to displayImage with the view that shows it.
 */
package com.youth.banner.h;

import android.content.Context;
import android.widget.ImageView;

public abstract class a_2 {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
