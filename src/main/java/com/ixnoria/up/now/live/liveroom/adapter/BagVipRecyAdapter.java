/*
 * Shows a bag's VIP entries as selectable rows. Each row comes from the VIP list inside
 * getBagMsgBean, and the entry whose classX is "1" is drawn as chosen. onBindViewHolder stores the
 * row position in the item view's tag. onClick, set on every row in onCreateViewHolder, reads that
 * tag back and reports taps to the OnItemClickListener. setChooseIndex rewrites the classX flags
 * in that shared list, so bound rows change only after the adapter is notified.
 */
package com.ixnoria.up.now.live.liveroom.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.ixnoria.up.now.live.utils.other.StringUtil;

import java.util.ArrayList;

public class BagVipRecyAdapter extends RecyclerView.Adapter<BagVipRecyAdapter.ViewHolder> implements View.OnClickListener{

    private Context ctx;
    private GetLevelResBean getLevelResBean;
    /**
     * Source of every row and of the item count; its VIP list also holds the chosen flag that
     * setChooseIndex writes and that onBindViewHolder and onClick read.
     */
    private GetBagMsgBean getBagMsgBean;
    private LayoutInflater mInflater;
    /**
     * May be null, in which case onClick ignores every tap.
     */
    private BagVipRecyAdapter.OnItemClickListener mOnItemClickListener = null;

    public BagVipRecyAdapter(Context ctx, GetLevelResBean getLevelResBean, GetBagMsgBean getBagMsgBean,OnItemClickListener mOnItemClickListener) {
        this.ctx=ctx;
        this.getLevelResBean=getLevelResBean;
        this.getBagMsgBean=getBagMsgBean;
        this.mOnItemClickListener=mOnItemClickListener;
        mInflater = LayoutInflater.from(ctx);
        new ArrayList<>().addAll(getLevelResBean.getVipLevelData());
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public BagVipRecyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(
                R.layout.riderbag_hrolist_item, null);
        BagVipRecyAdapter.ViewHolder viewHolder = new BagVipRecyAdapter.ViewHolder(
                view);
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BagVipRecyAdapter.ViewHolder holder, int position) {
        // onClick reads this tag back as the row index, so it has to be set on every bind,
        // including for recycled views.
        holder.itemView.setTag(position);
        // A failure here, such as a null expiry time or a non-numeric VIP level, skips the
        // remaining fields. The expiry text is cleared first and the VIP icon falls back to the
        // error icon, so neither keeps what a recycled row last showed.
        holder.tvtime.setText("");
        try {
            String title = getBagMsgBean.getResultData().getVipList().get(position).getTitle();
            holder.tv.setText(title);
            String s = getBagMsgBean.getResultData().getVipList().get(position).getExptime();
            // Only the text before the first space reaches the end-time string, so "A B" shows
            // "A"; a value with no space is used whole.
            String[] time = s.split(" ");
            String format = StringUtil.format(ctx, R.string.end_time, time[0]);
            holder.tvtime.setText(format);
            // Parsing and turning back into a string drops leading zeros, so "05" and "5" load the
            // same picture; a non-numeric level throws into the catch.
            int vipLevel = Integer.parseInt(getBagMsgBean.getResultData().getVipList().get(position).getVip_level());
            Glide.with(ctx).load(ResourceUtils.getVipPic(String.valueOf(vipLevel))).error(R.drawable.no_icon_tip2x).into(holder.iv);
        }catch (Exception e){
            e.printStackTrace();
            Glide.with(ctx).load(R.drawable.no_icon_tip2x).into(holder.iv);
        }

        // Runs outside the try, so the chosen state is applied even when a field above failed; the
        // else branch resets background and marker for recycled rows.
        if (getBagMsgBean.getResultData().getVipList().get(position).getClassX().equals("1")) {
            Drawable drawable = ctx.getResources().getDrawable(R.drawable.rider_bag_item_choose_on);
            holder.rlItemBack.setBackground(drawable);
            holder.ivChooseOn.setVisibility(View.VISIBLE);
        } else {
            holder.rlItemBack.setBackground(null);
            holder.ivChooseOn.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return getBagMsgBean.getResultData().getVipList().size();
    }

    /**
     * Sets classX to "1" at index and "0" on every other entry, so at most one entry is chosen; an
     * index outside 0..size-1 clears them all. It does not notify the adapter itself.
     */
    public void setChooseIndex(int index) {
        int size = getBagMsgBean.getResultData().getVipList().size();
        for (int i = 0; i < size; i++) {
            if (i == index) {
                getBagMsgBean.getResultData().getVipList().get(i).setClassX("1");
            } else {
                getBagMsgBean.getResultData().getVipList().get(i).setClassX("0");
            }
        }
    }

    @Override
    public void onClick(View view) {
        if(mOnItemClickListener != null){
            final int p = (int) view.getTag();
            // Tapping the entry that is already chosen returns before the listener, so reselecting
            // it does nothing.
            if ("1".equals(getBagMsgBean.getResultData().getVipList().get(p).getClassX())) {
                return;
            }
            mOnItemClickListener.onItemClick(view, p);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        private ImageView iv;
        private TextView tv;
        private TextView tvtime;
        private RelativeLayout rlItemBack;
        private ImageView ivChooseOn;


        public ViewHolder(View view) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.iv_bagitem);
            tv = (TextView) view.findViewById(R.id.tv_bagitem);
            tvtime = (TextView) view.findViewById(R.id.tv_bagitem_time);
            rlItemBack = (RelativeLayout) view.findViewById(R.id.item_back);
            ivChooseOn = (ImageView) view.findViewById(R.id.choose_on);
        }


    }
}
