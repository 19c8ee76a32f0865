/*
 * Shows each string in the list as one tip row, reusing the row views through a holder kept in the
 * view tag.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;

import java.util.List;

/**
 * 连麦显示提示信息的界面
 */

public class LianMaiTipsAdapter extends BaseAdapter {

    Context ctx;
    private List<String> list;
    private final DianjingApp dianjingApp;

    public LianMaiTipsAdapter(Context ctx, List<String> list) {
        this.ctx = ctx;
        this.list = list;
        // The cast requires the application object to be a DianjingApp; otherwise the constructor
        // throws ClassCastException.
        dianjingApp = (DianjingApp) ctx.getApplicationContext();


    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated once, and recycled rows reuse the stored holder. The text is set
        // again on every call, whichever path was taken.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(ctx, R.layout.lv_lianmaitips_item, null);
            viewHolder.tvTips = (TextView) convertView.findViewById(R.id.tv_tips);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvTips.setText(list.get(position));

        return convertView;
    }

    class ViewHolder{
        TextView tvTips;
    }
}
