package com.NorreFen.Android.adapter;

import android.widget.TextView;

/**
 * Holds the child views of one settings row, so the adapter looks them up only when the row is
 * inflated.
 */
public class SettingsItemTag {
    private TextView label;
    private TextView code;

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
