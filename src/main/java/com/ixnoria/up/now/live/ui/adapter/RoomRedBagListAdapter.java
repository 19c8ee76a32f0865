/*
 * Shows a room's upcoming red packets as tiles, with status "2" tiles showing a count and
 * sometimes a label, and status "4" tiles starting a countdown in a TimeTextView. Every bound
 * TimeTextView is recorded so destroyAdapter can stop them all when the screen is torn down. Taps
 * on a tile pass the view, position and bean to the OnItemClickListener.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.RoomRedPackBean;
import com.ixnoria.up.now.live.ui.widget.TimeTextView;

import java.util.ArrayList;
import java.util.List;

public class RoomRedBagListAdapter extends RecyclerView.Adapter<RoomRedBagListAdapter.ViewHolder> {

    private Context ctx;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener = null;
    private List<RoomRedPackBean.ResultDataBean.TomorrowListBean> tomorrowListBeanList;

    /**
     * Grows on every bind; a recycled view that is bound again is added again, so the list can
     * hold the same view more than once until destroyAdapter clears it.
     */
    private List<TimeTextView> timeTextViewList = new ArrayList<>();

    public RoomRedBagListAdapter(Context ctx, OnItemClickListener mOnItemClickListener, List<RoomRedPackBean.ResultDataBean.TomorrowListBean> tomorrowListBeanList) {
        this.ctx = ctx;
        this.mOnItemClickListener = mOnItemClickListener;
        this.tomorrowListBeanList = tomorrowListBeanList;
        this.mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = mInflater.inflate(R.layout.red_bag_item_room, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final RoomRedPackBean.ResultDataBean.TomorrowListBean tomorrowListBean = tomorrowListBeanList.get(position);
        // Status "2" shows the count as "X" plus num over the hb_cai background and hides the
        // countdown.
        if (tomorrowListBean.getStatus().equals("2")) {
            holder.tv_time.setVisibility(View.GONE);
            holder.rel_hb.setBackgroundResource(R.mipmap.hb_cai);
            holder.tv_num.setVisibility(View.VISIBLE);
            holder.tv_num.setText("X" + tomorrowListBean.getNum());
            LogUtils.log("redType   " + tomorrowListBean.getRedType());
            // Red types 1 to 3 show no label, 4 shows invite_gift, and 5 shows new_gift and hides
            // the count; any other type leaves the label as the recycled holder last had it.
            switch (tomorrowListBean.getRedType()) {
                case "1":
                case "2":
                case "3":
                    holder.tv_redpack1_invite.setVisibility(View.GONE);
                    break;
                case "4":
                    holder.tv_redpack1_invite.setVisibility(View.VISIBLE);
                    holder.tv_redpack1_invite.setText(DianjingApp.getString2(R.string.invite_gift));
                    break;
                case "5":
                    holder.tv_redpack1_invite.setVisibility(View.VISIBLE);
                    holder.tv_redpack1_invite.setText(DianjingApp.getString2(R.string.new_gift));
                    holder.tv_num.setVisibility(View.GONE);
                    break;
            }
        } else if (tomorrowListBean.getStatus().equals("4")) {
            holder.tv_redpack1_invite.setVisibility(View.GONE);
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.rel_hb.setBackgroundResource(R.drawable.red_bag);
            holder.tv_num.setVisibility(View.GONE);
            // add_Time is in seconds, and multiplying by 1000L gives milliseconds as a long.
            // Subtracting the current time gives the time left, so an add_Time 90 s ahead of now
            // gives 90000; a past time gives a negative value.
            holder.tv_time.setTimes(tomorrowListBean.getAdd_Time() * 1000L - System.currentTimeMillis());
            holder.tv_time.run();
        } else {
            // Other statuses are only logged; no view changes, so the holder keeps what its
            // earlier binding set.
            LogUtils.log("loge " + tomorrowListBean.getStatus());
        }
        // The listener captures the position and bean at bind time and is replaced on each rebind.
        holder.rel_hb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == mOnItemClickListener) return;
                mOnItemClickListener.onItemClick(v,position,tomorrowListBean);
            }
        });
        // Recorded for every bind, even when the status is not "4" and the countdown is hidden.
        timeTextViewList.add(holder.tv_time);
    }

    @Override
    public int getItemCount() {
        return tomorrowListBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rel_hb;
        TimeTextView tv_time;
        TextView tv_num;
        TextView tv_redpack1_invite;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_time = (TimeTextView) itemView.findViewById(R.id.tv_time);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            rel_hb = (RelativeLayout) itemView.findViewById(R.id.rel_hb);
            tv_redpack1_invite = (TextView) itemView.findViewById(R.id.tv_redpack1_invite);
        }
    }

    public static interface OnItemClickListener{
        void onItemClick(View v, int pos, RoomRedPackBean.ResultDataBean.TomorrowListBean bean);
    }

    /**
     * Calls destoryView on every recorded countdown, then empties the list so later binds start a
     * new record.
     */
    public void destroyAdapter() {
        for (int i = 0; i < timeTextViewList.size(); i++) {
            timeTextViewList.get(i).destoryView();
        }
        timeTextViewList.clear();
    }

}
