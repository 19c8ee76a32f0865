/*
 * Lists the online hosts by nickname, each with a choose button. A tap on choose passes that
 * host's id, room_id, avatar and nickname to the OnlineZBChoose callback from the constructor.
 * Rows are recycled through a holder kept in the view tag.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.Interface.OnlineZBChoose;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.OnlineZbListBean;

import java.util.List;

public class LianMaiZBlistAdapter extends BaseAdapter {

    Context ctx;
    private List<OnlineZbListBean.ResultDataBean> list;
    private OnlineZBChoose onlineZBChoose;
    private final DianjingApp dianjingApp;

    public LianMaiZBlistAdapter(Context ctx, List<OnlineZbListBean.ResultDataBean> list, OnlineZBChoose onlineZBChoose) {
        this.ctx = ctx;
        this.list = list;
        this.onlineZBChoose = onlineZBChoose;
        // The cast requires the application object to be a DianjingApp, or construction fails.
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
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(ctx, R.layout.lv_zblist_item, null);
            viewHolder.nick = (TextView) convertView.findViewById(R.id.tv_nickname);
            viewHolder.choose = (TextView) convertView.findViewById(R.id.tv_choose);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.nick.setText(list.get(position).getNickname());
        // A new listener is set on every bind. A recycled row's button therefore uses this call's
        // position, and it reads the list at tap time.
        viewHolder.choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnlineZbListBean.ResultDataBean resultDataBean = list.get(position);
                // The arguments are passed in the order id, room_id, avatar, nickname, which the
                // onChoose implementation must match.
                onlineZBChoose.onChoose(resultDataBean.getId(),resultDataBean.getRoom_id(),resultDataBean.getAvatar(),resultDataBean.getNickname());
            }
        });

        return convertView;
    }

    class ViewHolder{
        TextView nick,choose;

    }
}
