/*
 * An alternate no-match screen with three buttons. Exit and go_index each finish this screen and
 * call GoodsActivity.finishActivity with it. re_scan only finishes, so the activity beneath it is
 * shown again.
 */
package com.NorreFen.Android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.NorreFen.Android.R;

public class GoodsQueryNotFoundZhaoxinActivity extends Activity {

    private static final String TAG = GoodsQueryNotFoundZhaoxinActivity.class.getSimpleName();

    private Button mReScan;

    private Button mGoIndex;

    private OnClickListener btnExitListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
            GoodsActivity.finishActivity(GoodsQueryNotFoundZhaoxinActivity.this);
        }
    };

    /**
     * Unlike the other two buttons, this one skips GoodsActivity.finishActivity, so only this
     * screen closes.
     */
    private OnClickListener reScanListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Same behaviour as btnExitListener.
     */
    private OnClickListener goIndexListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
            GoodsActivity.finishActivity(GoodsQueryNotFoundZhaoxinActivity.this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsquery_notfound_zhaoxin);

        View mBtnExit = this.findViewById(R.id.btn_exit);
        mBtnExit.setOnClickListener(btnExitListener);

        mReScan = (Button)findViewById(R.id.re_scan);
        mReScan.setOnClickListener(reScanListener);

        mGoIndex = (Button)findViewById(R.id.go_index);
        mGoIndex.setOnClickListener(goIndexListener);
    }
}
