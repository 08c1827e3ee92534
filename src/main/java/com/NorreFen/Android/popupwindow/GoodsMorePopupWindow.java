/*
 * A popup of extra actions for GoodsActivity that toggles the camera flash through the zxing
 * CameraManager. The flash state lives in the activity, so the label here and the toggle both read
 * it from there. Any throwable from the camera call is shown as a long toast. The popup dismisses
 * after every tap.
 */
package com.NorreFen.Android.popupwindow;

import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.NorreFen.Android.R;
import com.NorreFen.Android.activity.GoodsActivity;
import com.google.zxing.client.android.camera.CameraManager;

/**
 * 商品选框 - 更多操作
 */
public class GoodsMorePopupWindow extends PopupWindow {

    /**
     * Owns the flash-open flag that both this popup and the toggle read and write.
     */
    private GoodsActivity activity;
    private TextView mOpenFlash;

    private View.OnClickListener openFlashListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                if (activity.isFlashOpened()) {
                    CameraManager.get(activity).closeFlashlight(); // 关闭闪光灯
                    mOpenFlash.setText("关闭闪光灯");
                } else {
                    CameraManager.get(activity).openFlashlight(); // 打开闪光灯
                    mOpenFlash.setText("打开闪光灯");
                }
                // The flag flips only after the camera call returns; if the call throws, the flag
                // keeps its old value.
                activity.setFlashOpened(!activity.isFlashOpened());
            } catch (Throwable ex) {
                Toast.makeText(activity, ex.toString(), Toast.LENGTH_LONG)
                        .show();
            }
            // Runs on both success and failure, so every tap closes the popup.
            dismiss();
        }
    };

    private void initView(View contentView) {
        mOpenFlash = (TextView) contentView.findViewById(R.id.open_flash);
        // The initial label is chosen from the activity's current flash flag.
        mOpenFlash.setText(activity.isFlashOpened() ? "关闭闪光灯" : "打开闪光灯");
        LinearLayout mOpenFlashLayout = (LinearLayout) contentView
                .findViewById(R.id.layout_open_flash);
        mOpenFlashLayout.setOnClickListener(openFlashListener);
    }

    public GoodsMorePopupWindow(GoodsActivity activity, View contentView) {
        // The fourth argument makes the popup focusable, so it takes input focus while shown.
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        initView(contentView);
        setTouchable(true);
        setOutsideTouchable(true);
        setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch continue to normal PopupWindow handling.
                return false;
            }
        });
        // A transparent background is set because older Android versions only dismiss a
        // PopupWindow on an outside touch when it has a background.
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
