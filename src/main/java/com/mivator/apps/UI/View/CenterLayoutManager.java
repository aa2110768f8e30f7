package com.mivator.apps.UI.View;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Layout manager of the scrolling picker; the snap helper keeps the picked row in the middle.
 */
public class CenterLayoutManager extends LinearLayoutManager {
    /**
     * Vertical and not reversed, as the LinearLayoutManager(Context) constructor gives.
     */
    public CenterLayoutManager(Context context) {
        super(context);
    }
}
