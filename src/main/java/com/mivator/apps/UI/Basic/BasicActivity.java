package com.mivator.apps.UI.Basic;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen: status bar handling for layouts drawn under it, and toasts that may be
 * asked for from any thread.
 */
public abstract class BasicActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Pads the root of the content by the status bar's height, so it stays below the bar.
     */
    public void setBarHeight() {
        // The first child of the content frame is the root of the layout from setContentView, so
        // this must run after it.
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // The name is looked up in the platform resources. If it is not found, id is 0 and the
        // padding is left as it was.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        // This adds to the existing top padding, so a second call pads twice.
        root.setPadding(root.getPaddingLeft(), root.getPaddingTop() + height,
                root.getPaddingRight(), root.getPaddingBottom());
    }

    /**
     * A transparent status bar with the layout drawn under it; its text is dark when black is
     * true.
     */
    public void setBlackTextStatusBar(boolean black) {
        Window window = getWindow();
        // The translucent flag must be cleared and bar backgrounds enabled, or setStatusBarColor
        // has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Dark status bar text exists only from API 23. Below that the text stays light even when
        // black is true.
        if (black && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Shows a short toast on the UI thread; the network callbacks call it from their own thread.
     */
    public void showToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BasicActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
