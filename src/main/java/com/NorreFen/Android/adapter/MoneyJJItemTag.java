/*
 * Caches the date, device_location and device text views of one moneyjj_item row.
 * MoneyJJItemAdapter fills it once after inflating and reads it from the view's tag whenever the
 * row is reused.
 */
package com.NorreFen.Android.adapter;

import android.widget.TextView;

public class MoneyJJItemTag {
    private TextView date;
    private TextView deviceLocation;
    private TextView device;

    public TextView getDate() {
        return date;
    }

    public void setDate(TextView date) {
        this.date = date;
    }

    public TextView getDeviceLocation() {
        return deviceLocation;
    }

    public void setDeviceLocation(TextView deviceLocation) {
        this.deviceLocation = deviceLocation;
    }

    public TextView getDevice() {
        return device;
    }

    public void setDevice(TextView device) {
        this.device = device;
    }
}
