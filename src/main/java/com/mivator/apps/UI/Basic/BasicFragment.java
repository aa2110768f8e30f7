package com.mivator.apps.UI.Basic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the home pages: the view comes from initView, reShow runs when a hidden page is shown
 * again, and toasts may be asked for from any thread.
 */
public abstract class BasicFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built by initView, so each page defines only that.
        return initView(inflater, container, savedInstanceState);
    }

    public abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void reShow();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            reShow();
        }
    }

    /**
     * Shows a short toast on the UI thread; the network callbacks call it from their own thread,
     * maybe after the page has left its activity, when nothing is shown.
     */
    public void showToast(final String text) {
        // Read once: the toast uses this activity even if the page leaves before the Runnable
        // runs.
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
