/*
 * Feeds SettingsItem rows to a list view. getView inflates settings_item only when no recycled
 * view is passed in. It keeps the row's two TextViews in a SettingsItemTag stored as the view's
 * tag, then writes the item's label and code into them, so a recycled row skips the findViewById
 * lookups.
 */
package com.NorreFen.Android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.NorreFen.Android.R;

import java.util.List;

/**
 * Adapter for the settings list. It reads the caller's list directly.
 */
public class SettingsItemAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private List<SettingsItem> list;

    public SettingsItemAdapter(Context context, List<SettingsItem> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SettingsItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever the list's order or
        // length changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingsItemTag tag;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.settings_item, parent, false);
            tag = new SettingsItemTag();
            tag.setLabel((TextView) convertView.findViewById(R.id.label));
            tag.setCode((TextView) convertView.findViewById(R.id.code));
            convertView.setTag(tag);
        } else {
            // A recycled view always went through the branch above first, so its tag is a
            // SettingsItemTag with both views set.
            tag = (SettingsItemTag) convertView.getTag();
        }
        SettingsItem item = getItem(position);
        tag.getLabel().setText(item.getLabel());
        tag.getCode().setText(item.getCode());
        return convertView;
    }

}
