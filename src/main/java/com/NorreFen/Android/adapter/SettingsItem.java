package com.NorreFen.Android.adapter;

/**
 * One row of the settings list: a label and the code that the click listener switches on.
 */
public class SettingsItem {
    private String label;
    private String code;

    public SettingsItem(String label, String code) {
        this.label = label;
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }
}
