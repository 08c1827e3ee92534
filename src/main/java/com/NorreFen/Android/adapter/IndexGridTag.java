/*
 * Keeps the icon, label and code views of one index_grid cell, so IndexGridAdapter finds them once
 * at inflation and reads them back from the view's tag on reuse.
 */
package com.NorreFen.Android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class IndexGridTag {
    private ImageView icon;
    private TextView label;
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

    public TextView getCode() {
        return code;
    }

    public void setCode(TextView code) {
        this.code = code;
    }
}
