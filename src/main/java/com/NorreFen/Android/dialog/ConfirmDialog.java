/*
 * Shows a title and message with two buttons and hands each click to a listener through a Handler.
 * Each setter wraps its listener in a template Message. A click sends a copy of that template, and
 * listenerHandler calls onConfirm for what 1 or onClose for what 2. Back and outside touches can't
 * cancel the dialog, and neither button dismisses it, so closing is left to the listeners or the
 * caller.
 */
package com.NorreFen.Android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.NorreFen.Android.R;

public class ConfirmDialog extends Dialog {

    private CharSequence title;
    private CharSequence content;
    private Message confirmMessage;
    private Message closeMessage;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCloseListener {
        void onClose();
    }

    public void setOnConfirm(OnConfirmListener listener) {
        // The listener is wrapped in a Message with what 1 and delivered through listenerHandler.
        confirmMessage = listenerHandler.obtainMessage(1, listener);
    }

    public void setOnClose(OnCloseListener listener) {
        closeMessage = listenerHandler.obtainMessage(2, listener);
    }

    /**
     * Made with the no-argument constructor, it runs listeners on the looper of the thread that
     * built the dialog, after the click handler has returned.
     */
    private Handler listenerHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ((OnConfirmListener) msg.obj).onConfirm();
                    break;
                case 2:
                    ((OnCloseListener) msg.obj).onClose();
                    break;
            }
        }
    };

    public ConfirmDialog(Context context, CharSequence title, CharSequence content) {
        super(context, R.style.Dialog);
        this.title = title;
        this.content = content;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        TextView mTitle = findViewById(R.id.title);
        mTitle.setText(title);
        TextView mContent = findViewById(R.id.content);
        mContent.setText(content);
        Button mBtnYes = findViewById(R.id.btn_yes);
        mBtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmMessage != null) {
                    // Message.obtain copies the template, so the stored message is never queued or
                    // recycled and later clicks can send it again.
                    Message.obtain(confirmMessage).sendToTarget();
                }
            }
        });
        Button mBtnNo = findViewById(R.id.btn_no);
        mBtnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeMessage != null) {
                    Message.obtain(closeMessage).sendToTarget();
                }
            }
        });
    }

}
