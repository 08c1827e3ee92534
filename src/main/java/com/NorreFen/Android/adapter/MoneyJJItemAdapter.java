/*
 * Shows a list of MoneyJJItem as rows of three text views each. getView inflates moneyjj_item only
 * when no view is offered for reuse and stores its three text views in a MoneyJJItemTag as the
 * view's tag. It then sets their text from the item at the position, for new and reused rows
 * alike.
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

public class MoneyJJItemAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private List<MoneyJJItem> list;
    private Context context;

    public MoneyJJItemAdapter(Context context, List<MoneyJJItem> list) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MoneyJJItem getItem(int position) {
        // A position outside 0 to getCount() minus one throws IndexOutOfBoundsException, as
        // List.get does.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MoneyJJItemTag tag;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.moneyjj_item, parent, false);
            tag = new MoneyJJItemTag();
            tag.setDate((TextView) convertView.findViewById(R.id.date));
            tag.setDeviceLocation((TextView) convertView.findViewById(R.id.device_location));
            tag.setDevice((TextView) convertView.findViewById(R.id.device));
            convertView.setTag(tag);
        } else {
            // The tag was set when this row was first inflated above, so the cast holds for rows
            // this adapter made.
            tag = (MoneyJJItemTag) convertView.getTag();
        }
        MoneyJJItem item = getItem(position);
        tag.getDate().setText(item.getDate());
        tag.getDeviceLocation().setText(item.getDeviceLocation());
        tag.getDevice().setText(item.getDevice());
        return convertView;
    }

}
