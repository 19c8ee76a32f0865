/*
 * Shows the guard entries of the bag response as a clickable list, with nickname, the day part of
 * the end time and the avatar for each row. The adapter is itself the click listener of every row
 * view. onBindViewHolder stores the row's position in the view tag, and onClick reads it back and
 * passes it to the listener given in the constructor. Every bind clears the selection background
 * and check mark, so guard rows never appear selected.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.GetBagMsgBean;
import com.ixnoria.up.now.live.bean.GetLevelResBean;
import com.ixnoria.up.now.live.ui.widget.CustomRoundView;
import com.ixnoria.up.now.live.utils.other.StringUtil;

public class BagGuardRecyAdapter extends RecyclerView.Adapter<BagGuardRecyAdapter.ViewHolder> implements View.OnClickListener {

    private Context ctx;
    private GetLevelResBean getLevelResBean;
    private LayoutInflater mInflater;
    private GetBagMsgBean getBagMsgBean;

    public BagGuardRecyAdapter(Context ctx, GetLevelResBean getLevelResBean, GetBagMsgBean getBagMsgBean, OnItemClickListener onItemClickListener) {
        this.ctx = ctx;
        this.getLevelResBean = getLevelResBean;
        this.getBagMsgBean = getBagMsgBean;
        this.mOnItemClickListener = onItemClickListener;
        mInflater = LayoutInflater.from(ctx);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no parent passed, the root of the item layout gets no layout params from the
        // RecyclerView at inflation time.
        View v = mInflater.inflate(R.layout.guradbag_hrolist_item, null);
        ViewHolder holder = new ViewHolder(v);
        // One listener serves all rows; the row is told apart by the position tag set at bind
        // time.
        v.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Recycled views are re-tagged on every bind; otherwise onClick would report the position
        // of the item the view showed before.
        holder.itemView.setTag(position);
        // The list is read from the response bean on each bind, so changes to the bean show once
        // the adapter is notified.
        GetBagMsgBean.ResultDataBean.GuardListBean guardListBean = getBagMsgBean.getResultData().getGuardLists().get(position);

        try {
            String name = guardListBean.getNickname();
            holder.tv_name.setText(name);
            String s = guardListBean.getEndtime();
            if (s == null) {
                holder.tvtime.setText("");
            } else {
                // Only the text before the first space goes into the end_time string, so an end
                // time of the form "day time" shows just the day.
                String[] split = s.split(" ");
                s = StringUtil.format(ctx, R.string.end_time, split[0]);
                holder.tvtime.setText(s);
            }
            String pic_sta = guardListBean.getHead_img();
            // If the avatar fails to load, Glide shows no_icon_tip2x instead.
            Glide.with(ctx).load(pic_sta).error(R.drawable.no_icon_tip2x).into(holder.iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These run outside the try, so the selected look is reset even when filling the row
        // failed.
        holder.rlItemBack.setBackground(null);
        holder.ivChooseOn.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return getBagMsgBean.getResultData().getGuardLists().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private CustomRoundView iv;
        private TextView tvtime;
        private TextView tv_name;
        private RelativeLayout rlItemBack;
        private ImageView ivChooseOn;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = (CustomRoundView) itemView.findViewById(R.id.iv_bagitem);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tvtime = (TextView) itemView.findViewById(R.id.tv_bagitem_time);
            rlItemBack = (RelativeLayout) itemView.findViewById(R.id.item_back);
            ivChooseOn = (ImageView) itemView.findViewById(R.id.choose_on);
        }
    }

    private OnItemClickListener mOnItemClickListener = null;

    // 定义接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored when no listener was supplied.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (int) v.getTag());

        }
    }
}
