/*
 * Holds three strings for one moneyjj_item row, fixed at construction and copied by
 * MoneyJJItemAdapter into the row's date, device_location and device text views.
 */
package com.NorreFen.Android.adapter;

public class MoneyJJItem {
    private String date;
    private String deviceLocation;
    private String device;

    public MoneyJJItem(String date, String deviceLocation, String device) {
        this.date = date;
        this.deviceLocation = deviceLocation;
        this.device = device;
    }

    public String getDate() {
        return date;
    }

    public String getDeviceLocation() {
        return deviceLocation;
    }

    public String getDevice() {
        return device;
    }
}
