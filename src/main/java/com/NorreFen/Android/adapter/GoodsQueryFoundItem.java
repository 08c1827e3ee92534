/*
 * Holds what one found-goods row shows: two drawable resource ids for its images and four strings
 * for its text views. All are fixed at construction, and GoodsQueryFoundItemAdapter reads them
 * back whenever it binds a row.
 */
package com.NorreFen.Android.adapter;

public class GoodsQueryFoundItem {
    private int iconResId;
    private String label;
    private int smalltokenResId;
    private String vcountText;
    private String vTime;
    private String code;

    /**
     * Both resource ids go straight to ImageView.setImageResource, so each must name a drawable.
     */
    public GoodsQueryFoundItem(int iconResId, String label, int smalltokenResId, String vcountText, String vTime, String code) {
        this.iconResId = iconResId;
        this.label = label;
        this.smalltokenResId = smalltokenResId;
        this.vcountText = vcountText;
        this.vTime = vTime;
        this.code = code;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getLabel() {
        return label;
    }

    public int getSmalltokenResId() {
        return smalltokenResId;
    }

    public String getVcountText() {
        return vcountText;
    }

    public String getvTime() {
        return vTime;
    }

    public String getCode() {
        return code;
    }
}
