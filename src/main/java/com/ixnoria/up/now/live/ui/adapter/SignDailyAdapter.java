/*
 * Shows daily sign-in rewards in a RecyclerView, one cell per position, and each position holds a
 * list of reward items. A position with exactly two items uses the big layout, which also shows
 * the second reward; any other position uses the normal layout and shows only the first item. Cell
 * titles come from a string array and repeat by position. A claimed reward shows a finished mask,
 * and a cell is enabled when its first reward is claimable or already claimed.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.SignDailyDataModel;
import com.ixnoria.up.now.live.helper.CheckHelper;

import java.util.List;

public class SignDailyAdapter extends RecyclerView.Adapter {

    private static final int VIEW_TYPE_BIG = 0x02;
    private static final int VIEW_TYPE_NORMAL = 0x01;
    private List<List<SignDailyDataModel.Data.Item>> mData;
    /**
     * Titles loaded once from R.array.sign_daily_times; binding indexes them modulo their count.
     */
    private String[] mTitles;

    public SignDailyAdapter(List<List<SignDailyDataModel.Data.Item>> data, Context context) {
        mData = data;
        initStringArray(context);
    }

    private void initStringArray(Context context) {
        mTitles = context.getResources().getStringArray(R.array.sign_daily_times);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both branches build a MoreViewHolder and only the layout differs. In the normal layout
        // the second-reward lookups find no views and those fields stay null, which holds because
        // binding reads them only for VIEW_TYPE_BIG.
        if (viewType == VIEW_TYPE_BIG) {
            return (new MoreViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sign_daily_reward_item_big, parent, false)));
        }
        return (new MoreViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sign_daily_reward_item, parent, false)));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder from onCreateViewHolder is a MoreViewHolder, so this cast always holds.
        NormalViewHolder viewHolder = (NormalViewHolder) holder;
        // With seven titles, position 9 takes title 9 % 7 = 2.
        viewHolder.mTvTime.setText(mTitles[position % mTitles.length]);
        List<SignDailyDataModel.Data.Item> item = mData.get(position);
        // A null or empty item list binds only the title; the image, text, mask and enabled state
        // keep what the recycled cell last showed.
        if (!CheckHelper.isListEmpty(item)) {
            SignDailyDataModel.Data.Item current = item.get(0);
            if (!TextUtils.isEmpty(current.getPic())) {
                // Loads with the application context, so the load is not bound to an activity
                // lifecycle; the disk cache is off, so each bind fetches the picture again unless
                // it is still in memory.
                Glide.with(DianjingApp.getInstance())
                        .load(current.getPic())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(viewHolder.mIvReward);
            }
            viewHolder.mTvDes.setText(current.getName());
            // The finished mask follows only the first item's got state.
            viewHolder.maskVisible(current.got() ? View.VISIBLE : View.GONE);
            // A cell is disabled only when its first reward is neither claimable now nor already
            // claimed.
            viewHolder.enable(current.canGet() || current.got());
            // The type is worked out again from the data, so a second item is read only when the
            // list has exactly two items.
            if (getItemViewType(position) == VIEW_TYPE_BIG) {
                if (CheckHelper.isValidIndex(item, 1)) {
                    SignDailyDataModel.Data.Item current2 = item.get(1);
                    MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
                    moreViewHolder.mTvDes2.setText(current2.getName());
                    // INVISIBLE keeps the plus icon's space once the second reward is claimed, so
                    // the layout does not shift.
                    moreViewHolder.mIvAdd.setVisibility(current2.got() ? View.INVISIBLE : View.VISIBLE);
                    if (!TextUtils.isEmpty(current2.getPic())) {
                        Glide.with(DianjingApp.getInstance())
                                .load(current2.getPic())
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(moreViewHolder.mIvReward2);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells instead of throwing.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (CheckHelper.isValidIndex(mData, position)) {
            List<SignDailyDataModel.Data.Item> data = mData.get(position);
            // The size must be exactly 2; a list of three items gets the normal layout and shows
            // only its first item.
            if (!CheckHelper.isListEmpty(data) && data.size() == 2) {
                return VIEW_TYPE_BIG;
            }
        }
        return VIEW_TYPE_NORMAL;
    }

    static class MoreViewHolder extends NormalViewHolder {

        ImageView mIvAdd;
        ImageView mIvReward2;
        TextView mTvDes2;

        /**
         * NormalViewHolder's constructor calls initView, which this class overrides, so the three
         * fields here are set while super() is still running. They have no initializers; adding
         * one, even "= null", would run after super() and wipe those values.
         */
        public MoreViewHolder(View view) {
            super(view);
        }

        @Override
        protected void initView() {
            // The base lookups must run too, because binding uses the shared fields on every
            // holder.
            super.initView();
            mIvReward2 = itemView.findViewById(R.id.iv_sign_daily_reward_2);
            mTvDes2 = itemView.findViewById(R.id.tv_sign_daily_reward_des_2);
            mIvAdd = itemView.findViewById(R.id.iv_sign_daily_add);
        }
    }

    static class NormalViewHolder extends RecyclerView.ViewHolder {

        TextView mTvTime;
        TextView mTvDes;
        ImageView mIvReward;
        View mVMask;
        View mVMaskIcon;

        public NormalViewHolder(View view) {
            super(view);
            initView();
        }

        protected void initView() {
            mTvTime = itemView.findViewById(R.id.tv_sign_daily_time);
            mTvDes = itemView.findViewById(R.id.tv_sign_daily_reward_des);
            mIvReward = itemView.findViewById(R.id.iv_sign_daily_reward);
            mVMask = itemView.findViewById(R.id.v_sign_daily_reward_finish);
            mVMaskIcon = itemView.findViewById(R.id.iv_sign_daily_reward_finish);
        }

        public void maskVisible(int visibility) {
            mVMask.setVisibility(visibility);
            mVMaskIcon.setVisibility(visibility);
        }

        /**
         * Sets the enabled state only on the time text and the root view; other child views keep
         * theirs.
         */
        public void enable(boolean enable) {
            mTvTime.setEnabled(enable);
            itemView.setEnabled(enable);
        }
    }
}
