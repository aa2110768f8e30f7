/*
 * Stand-in for the banner library's view (com.youth.banner) as of 1.x, which no registry serves
 * (2.x, served, has other calls): one image at a time through the loader, the next one every
 * delay when it plays by itself, and a tap reported with the shown position. It draws no indicator.
 */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * In this stub the images cannot be swiped by hand and only change on the timer, unlike the
 * library's Banner, whose pages also follow a drag.
 */
public class Banner extends FrameLayout {
    private final ImageView imageView;
    private List<?> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private boolean isAutoPlay = true;
    private int delayTime = 2000;
    private int position;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            position = (position + 1) % images.size();
            display();
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnBannerClick(position);
                }
            }
        });
    }

    /** The images to show. */
    public Banner setImages(List<?> imageUrls) {
        images = imageUrls;
        return this;
    }

    public Banner setImageLoader(ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    /** Indicator style: no indicator is drawn here. */
    public Banner setBannerStyle(int bannerStyle) {
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
        return this;
    }

    /** Milliseconds each image stays. */
    public Banner setDelayTime(int delay) {
        delayTime = delay;
        return this;
    }

    /** Indicator gravity: no indicator is drawn here. */
    public Banner setIndicatorGravity(int type) {
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener bannerListener) {
        listener = bannerListener;
        return this;
    }

    /** Shows the first image and starts turning when there is more than one. */
    public Banner start() {
        removeCallbacks(next);
        position = 0;
        if (!images.isEmpty()) {
            display();
        }
        if (isAutoPlay && images.size() > 1) {
            postDelayed(next, delayTime);
        }
        return this;
    }

    private void display() {
        imageLoader.displayImage(getContext(), images.get(position), imageView);
    }
}
