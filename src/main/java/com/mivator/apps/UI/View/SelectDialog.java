/*
 * Wraps a caller's view in a title-less dialog that is pinned to the bottom of the screen, as wide
 * as the screen, and as tall as its content.
 */
package com.mivator.apps.UI.View;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog showing the given view across the bottom of the screen.
 */
public class SelectDialog extends Dialog {
    public SelectDialog(Context context, View view) {
        super(context);
        // Requested before setContentView, which fixes the window's features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
