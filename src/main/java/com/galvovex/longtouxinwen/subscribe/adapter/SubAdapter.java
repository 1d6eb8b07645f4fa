/*
 * Adapter for the subscription list. Each row is a string map, as SubArticleParser produces. Rows
 * whose articleType is "109" are drawn from the separate recommended-preview list, and all other
 * rows from their own title and subname. Both lists are held by reference, so the caller changes
 * them and then calls notifyDataSetChanged.
 */
package com.galvovex.longtouxinwen.subscribe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.longtouxinwen.R;
import com.galvovex.longtouxinwen.bean.Column;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The subscription list: a row of articleType 109 shows the recommended preview columns and how
 * many there are, any other row an article's title and its column's name.
 */
public class SubAdapter extends BaseAdapter {
    private final Context context;
    /**
     * This is the caller's list, not a copy; changes show after notifyDataSetChanged.
     */
    private final ArrayList<HashMap<String, String>> dataList;
    /**
     * Every "109" row reads this same list, so they all show the same names.
     */
    private final ArrayList<HashMap<String, String>> recPreviewData;

    public SubAdapter(Context context, ArrayList<HashMap<String, String>> dataList, int thisAttID, String columnName,
                      ArrayList<HashMap<String, String>> recPreviewData, int mode, boolean isHome, Column column) {
        this.context = context;
        this.dataList = dataList;
        this.recPreviewData = recPreviewData;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view keeps its old text until both fields are set, which both branches always
        // do.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_sub, parent, false);
        HashMap<String, String> row = dataList.get(position);
        TextView title = view.findViewById(R.id.item_sub_title);
        TextView info = view.findViewById(R.id.item_sub_info);
        // The type is compared as text; a row with no articleType falls to the article branch.
        if ("109".equals(row.get("articleType"))) {
            StringBuilder names = new StringBuilder();
            for (HashMap<String, String> preview : recPreviewData) {
                // Names are joined by two spaces with no leading separator; previews A, B and C
                // give "A  B  C".
                names.append(names.length() > 0 ? "  " : "").append(preview.get("columnName"));
            }
            title.setText(names);
            // The count is shown as the row's own "subRecSize" text, not computed from
            // recPreviewData.
            info.setText(row.get("subRecSize"));
        } else {
            title.setText(row.get("title"));
            // The column name here is the item's subname, which SubArticleParser copies into every
            // article row.
            info.setText(row.get("subname"));
        }
        return view;
    }
}
