/*
 * Shows a fixed detail layout with a single back button that finishes the screen; nothing is read
 * from the intent.
 */
package com.NorreFen.Android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.NorreFen.Android.R;

public class GoodsQueryRealDetailZhaoxinActivity extends Activity {

    private static final String TAG = GoodsQueryRealDetailZhaoxinActivity.class.getSimpleName();

    /**
     * Back only finishes this screen without calling GoodsActivity.finishActivity, so the screen
     * below is shown again.
     */
    private OnClickListener getBackListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsquery_real_detail_zhaoxin);

        View mBtnGetBack = this.findViewById(R.id.btn_get_back);
        mBtnGetBack.setOnClickListener(getBackListener);
    }
}
