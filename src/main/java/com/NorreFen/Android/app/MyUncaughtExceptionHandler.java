package com.NorreFen.Android.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

@Deprecated
public class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static MyUncaughtExceptionHandler instance = new MyUncaughtExceptionHandler();

    public static MyUncaughtExceptionHandler getInstance() {
        return instance;
    }

    private Context mContext;

    /** The handler that was the default before init; it still ends the process. */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * Handler() binds to the looper of the thread that first loads this class, since the instance
     * is created in the static initializer. The toast runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Must run before any crash, otherwise mContext is still null when the toast is built.
     */
    public void init(Context context) {
        mContext = context;
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The exception is posted as a message, the toast showing its toString text, and then
        // passed on to the previous default handler.
        Message msg = Message.obtain(handler);
        msg.obj = ex;
        msg.sendToTarget();
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

}
