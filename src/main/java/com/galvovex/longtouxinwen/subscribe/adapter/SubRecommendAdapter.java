/*
 * Adapter for the grid of recommended columns. Each cell shows a row's "name", is selected when
 * its "state" is exactly "true", and reports its position to the listener on click. Toggling a
 * selection means changing that map and calling notifyDataSetChanged.
 */
package com.galvovex.longtouxinwen.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.longtouxinwen.R;

import java.util.ArrayList;
import java.util.HashMap;

/** The grid of recommended columns: each cell shows its name, selected while "state" is "true". */
public class SubRecommendAdapter extends BaseAdapter {
    public interface OnRecItemClickListener {
        void onRecItemClick(int position);
    }

    /**
     * The caller's list is kept by reference, so state changes made there show after
     * notifyDataSetChanged.
     */
    private final ArrayList<HashMap<String, String>> dataList;
    private final Context context;
    private final OnRecItemClickListener listener;

    public SubRecommendAdapter(ArrayList<HashMap<String, String>> dataList, Context context, Activity activity,
                               OnRecItemClickListener listener) {
        this.dataList = dataList;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The item_sub_rec layout's root must be a TextView for this cast to hold.
        TextView cell = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_sub_rec, parent, false));
        cell.setText(dataList.get(position).get("name"));
        // Only the exact string "true" selects a cell; a missing value, "True" or "1" leave it
        // unselected.
        cell.setSelected("true".equals(dataList.get(position).get("state")));
        // The listener is replaced on every bind, so a recycled cell reports its current position
        // and not the one it was first made for.
        cell.setOnClickListener(v -> listener.onRecItemClick(position));
        return cell;
    }
}
