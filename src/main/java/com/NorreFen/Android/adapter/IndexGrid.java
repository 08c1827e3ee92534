/*
 * Holds one grid cell's drawable resource id and two strings, fixed at construction and read by
 * IndexGridAdapter when it fills a cell.
 */
package com.NorreFen.Android.adapter;

public class IndexGrid {
    private int iconResId;
    private String label;
    private String code;

    public IndexGrid(int iconResId, String label, String code) {
        this.iconResId = iconResId;
        this.label = label;
        this.code = code;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }
}
