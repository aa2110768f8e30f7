/*
 * Stand-in for the banner library's image loader (com.youth.banner) as of 1.x, which no registry
 * serves: Banner hands each image to displayImage with the view that shows it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
