/*
 * Shows one line of text, by default 正在加载, in a dialog that back and outside touches cannot
 * cancel. It can be closed after a delay, with a callback once it is gone.
 */
package com.NorreFen.Android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.NorreFen.Android.R;

public class LoadingDialog extends Dialog {

    private CharSequence label;

    public interface OnDismissedListener {
        void onDismissed();
    }

    public LoadingDialog(Context context, CharSequence label) {
        super(context, R.style.Dialog);
        this.label = label;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public LoadingDialog(Context context) {
        this(context, "正在加载");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        TextView mLabel = findViewById(R.id.label);
        mLabel.setText(label);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Posts to a Handler on the calling thread's looper, so the caller needs one. After
     * delayMillis the dialog is dismissed and then listener is called; listener must be non-null,
     * as nothing checks it.
     */
    public void dismiss(long delayMillis, final OnDismissedListener listener) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
                listener.onDismissed();
            }
        }, delayMillis);
    }

}
