/*
 * Turns a list of GoodsQueryFoundItem into rows for a list-style view. getView inflates
 * goodsquery_founditem only when no view is offered for reuse. It caches the six child views in a
 * GoodsQueryFoundItemTag stored as the view's tag, then copies the item at the position into them.
 * Rows come from the caller's list itself, so edits to it show after notifyDataSetChanged.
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

public class GoodsQueryFoundItemAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private List<GoodsQueryFoundItem> list;
    private Context context;

    public GoodsQueryFoundItemAdapter(Context context, List<GoodsQueryFoundItem> list) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GoodsQueryFoundItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than staying with an
        // item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsQueryFoundItemTag tag;
        // A null convertView means no recycled row, so findViewById runs only here; reused rows
        // take the cached holder from getTag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.goodsquery_founditem, parent, false);
            tag = new GoodsQueryFoundItemTag();
            tag.setIcon((ImageView) convertView.findViewById(R.id.icon));
            tag.setLabel((TextView) convertView.findViewById(R.id.label));
            tag.setSmalltoken((ImageView) convertView.findViewById(R.id.smalltoken));
            tag.setVcountText((TextView) convertView.findViewById(R.id.vcount_text));
            tag.setvTime((TextView) convertView.findViewById(R.id.v_time));
            tag.setCode((TextView) convertView.findViewById(R.id.code));
            convertView.setTag(tag);
        } else {
            tag = (GoodsQueryFoundItemTag) convertView.getTag();
        }
        // All six children are rewritten on each call, so a recycled row never keeps values from
        // its earlier item.
        GoodsQueryFoundItem item = getItem(position);
        tag.getIcon().setImageResource(item.getIconResId());
        tag.getLabel().setText(item.getLabel());
        tag.getSmalltoken().setImageResource(item.getSmalltokenResId());
        tag.getVcountText().setText(item.getVcountText());
        tag.getvTime().setText(item.getvTime());
        tag.getCode().setText(item.getCode());
        return convertView;
    }

}
