/*
 * Builds a three-button sheet from dialog_bottom inside a SelectDialog. builder must run first,
 * because it creates the views and the dialog that the setters and show use. Each setter titles
 * one button and wraps its listener, so the sheet closes after any tap.
 */
package com.mivator.apps.UI.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mivator.apps.R;

/**
 * A bottom sheet of three buttons; a tap runs that button's listener, if it has one, and closes
 * the sheet.
 */
public class BottomDialog {
    private Context context;
    private SelectDialog dialog;
    /**
     * Null until builder runs.
     */
    private TextView tv_one, tv_two, tv_three;

    public BottomDialog(Context context) {
        this.context = context;
    }

    public BottomDialog builder() {
        // Inflated with no parent, since SelectDialog supplies the window the view goes into.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom, null);
        tv_one = (TextView) view.findViewById(R.id.tv_one);
        tv_two = (TextView) view.findViewById(R.id.tv_two);
        tv_three = (TextView) view.findViewById(R.id.tv_three);
        dialog = new SelectDialog(context, view);
        return this;
    }

    public BottomDialog setOneButton(String text, View.OnClickListener listener) {
        setButton(tv_one, text, listener);
        return this;
    }

    public BottomDialog setTwoButton(String text, View.OnClickListener listener) {
        setButton(tv_two, text, listener);
        return this;
    }

    public BottomDialog setThreeButton(String text, View.OnClickListener listener) {
        setButton(tv_three, text, listener);
        return this;
    }

    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener still gives a working button that only closes the sheet.
                if (listener != null) {
                    listener.onClick(v);
                }
                // Dismissed after the listener, so the listener runs while the sheet is still
                // showing.
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
