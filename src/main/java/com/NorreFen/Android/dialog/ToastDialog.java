/*
 * Shows text in a non-cancellable dialog that closes itself after a set time. onCreate registers a
 * receiver for an action name built from this instance's hashCode, then starts a thread that
 * sleeps for the given time and broadcasts that action. The receiver unregisters itself and
 * dismisses the dialog. Instances are made only through makeText, which shows them at once.
 */
package com.NorreFen.Android.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import com.NorreFen.Android.R;

public class ToastDialog extends Dialog {

    private CharSequence content;
    private long timeMillis;

    private ToastDialog(Context context, CharSequence content, long timeMillis) {
        super(context, R.style.DialogToast);
        this.content = content;
        this.timeMillis = timeMillis;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_toast);
        TextView mContent = findViewById(R.id.content);
        mContent.setText(content);
        getContext().registerReceiver(closeReceiver, new IntentFilter(ACTION_FINISH));
        new Thread() {
            @Override
            public void run() {
                try {
                    // Anything sleep throws, such as for a negative time or an interrupt, is
                    // swallowed and the broadcast still goes out, so the dialog then closes early.
                    Thread.sleep(timeMillis);
                } catch (Throwable e) {
                }
                getContext().sendBroadcast(new Intent(ACTION_FINISH));
            }
        }.start();
    }

    private final String ACTION_FINISH = ToastDialog.class.getName() + ".ACTION_FINISH." + hashCode();

    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getContext().unregisterReceiver(this);
            dismiss();
        }
    };

    public static void makeText(Context context, CharSequence text, long timeMillis) {
        new ToastDialog(context, text, timeMillis).show();
    }

    public static void makeText(Context context, CharSequence text) {
        makeText(context, text, 500);
    }

}
