/*
 * Caches the two image views and four text views of one goodsquery_founditem row, so
 * GoodsQueryFoundItemAdapter looks them up once at inflation and reuses them on later binds. The
 * adapter fills it through the setters right after inflating a row and reads it through the
 * getters afterwards; each field stays null until its setter runs.
 */
package com.NorreFen.Android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class GoodsQueryFoundItemTag {
    private ImageView icon;
    private TextView label;
    private ImageView smalltoken;
    private TextView vcountText;
    private TextView vTime;
    private TextView code;

    public ImageView getIcon() {
        return icon;
    }

    public void setIcon(ImageView icon) {
        this.icon = icon;
    }

    public TextView getLabel() {
        return label;
    }

    public void setLabel(TextView label) {
        this.label = label;
    }

    public ImageView getSmalltoken() {
        return smalltoken;
    }

    public void setSmalltoken(ImageView smalltoken) {
        this.smalltoken = smalltoken;
    }

    public TextView getVcountText() {
        return vcountText;
    }

    public void setVcountText(TextView vcountText) {
        this.vcountText = vcountText;
    }

    public TextView getvTime() {
        return vTime;
    }

    public void setvTime(TextView vTime) {
        this.vTime = vTime;
    }

    public TextView getCode() {
        return code;
    }

    public void setCode(TextView code) {
        this.code = code;
    }
}
