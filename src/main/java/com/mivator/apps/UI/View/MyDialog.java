/*
 * Builds a plain message dialog from dialog_my. builder inflates the layout and creates the
 * Dialog, and only after that can the chained setters fill the title, the message and the single
 * button. Colours are passed as resource ids and turned into colour values through ContextCompat.
 */
package com.mivator.apps.UI.View;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivator.apps.R;

/**
 * A message dialog with a title and one button; the ints are colour resources of the message's
 * and the button's text. A tap on the button runs its listener and closes the dialog.
 */
public class MyDialog {
    private Context context;
    private Dialog dialog;
    /**
     * Set by builder; the setters and show need it to have run first.
     */
    private TextView tv_title, tv_msg, tv_positive;

    public MyDialog(Context context) {
        this.context = context;
    }

    public MyDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_my, null);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_positive = (TextView) view.findViewById(R.id.tv_positive);
        dialog = new Dialog(context);
        // Requested before setContentView, because window features cannot be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return this;
    }

    public MyDialog setTitle(String title) {
        tv_title.setText(title);
        return this;
    }

    public MyDialog setMsg(String msg, int color) {
        tv_msg.setText(msg);
        // color is a resource id such as an R.color entry, not an ARGB value; getColor turns it
        // into one.
        tv_msg.setTextColor(ContextCompat.getColor(context, color));
        return this;
    }

    public MyDialog setPositiveButton(String text, int color, final View.OnClickListener listener) {
        tv_positive.setText(text);
        tv_positive.setTextColor(ContextCompat.getColor(context, color));
        tv_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dialog closes, so it can still use the dialog's
                // views.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
