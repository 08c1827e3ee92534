/*
 * Feeds a list of IndexGrid values to a grid or list view, one cell per element. getView inflates
 * index_grid only when no view is offered for reuse. It keeps the icon, label and code views in an
 * IndexGridTag set as the view's tag, and fills them from the item at the position on every call.
 */
package com.NorreFen.Android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.NorreFen.Android.R;

import java.util.List;

public class IndexGridAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private List<IndexGrid> list;
    private Context context;

    public IndexGridAdapter(Context context, List<IndexGrid> list) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public IndexGrid getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IndexGridTag tag;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.index_grid, parent, false);
            tag = new IndexGridTag();
            tag.setIcon((ImageView) convertView.findViewById(R.id.icon));
            tag.setLabel((TextView) convertView.findViewById(R.id.label));
            tag.setCode((TextView) convertView.findViewById(R.id.code));
            convertView.setTag(tag);
        } else {
            tag = (IndexGridTag) convertView.getTag();
        }
        // Every child is rewritten, so a reused cell drops what its former item showed.
        IndexGrid item = getItem(position);
        tag.getIcon().setImageResource(item.getIconResId());
        tag.getLabel().setText(item.getLabel());
        tag.getCode().setText(item.getCode());
        return convertView;
    }

}
