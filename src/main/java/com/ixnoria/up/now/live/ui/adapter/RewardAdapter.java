/*
 * Lists daily charge rewards, with a nested horizontal RecyclerView of each row's reward items.
 * Each row also shows a bean-count description and a claim button whose look depends on the
 * completed and received flags. Taps on the button go to RewardOperate with the row index and this
 * adapter, leaving the claim and any refresh to the caller. getFirstItemIndex lets the caller find
 * the first row still open.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.DailyChargeReward.DailyCharge;
import com.ixnoria.up.now.live.helper.CheckHelper;
import com.ixnoria.up.now.live.utils.other.GlideUtil;

import java.util.List;

public class RewardAdapter extends RecyclerView.Adapter {
    /**
     * Returned by getFirstItemIndex when every row is both completed and received, and for an
     * empty list.
     */
    public static final int INVALID_INDEX = -1;

    private List<DailyCharge.RewardInfo> mData;
    private RewardOperate mOp;

    /**
     * The list is held as given, not copied, so getItemCount follows later changes to it.
     */
    public RewardAdapter(@NonNull List<DailyCharge.RewardInfo> list, RewardOperate op) {
        mData = list;
        mOp = op;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_daily_reward, viewGroup, false);
        return new RewardViewHolder(view);
    }

    /**
     * Returns null when CheckHelper.isValidIndex rejects the offset, instead of throwing.
     */
    public DailyCharge.RewardInfo getItem(int offset) {
        if (CheckHelper.isValidIndex(mData, offset)) {
            return mData.get(offset);
        } else {
            return null;
        }
    }

    /**
     * 第一个没有领取的奖励
     */
    public int getFirstItemIndex() {
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            DailyCharge.RewardInfo info = getItem(i);
            // A row counts as open unless it is both completed and received: for rows [completed
            // and received, completed but not received, not completed] the result is 1.
            if (!info.isCompleted() || !info.isReceived()) {
                return i;
            }
        }
        return INVALID_INDEX;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        final DailyCharge.RewardInfo reward = mData.get(i);
        RewardViewHolder holder = (RewardViewHolder) viewHolder;
        Context context = viewHolder.itemView.getContext();
        // The int bean count is substituted into daily_item_description through String.format.
        holder.mDescription.setText(format(context.getResources().getString(R.string.daily_item_description), reward.getBeans()));
        // The listener captures i, the position at bind time, and replaces the previous one on
        // each bind; fillTextViewByStatus then decides whether the button can be clicked at all.
        holder.mRewardStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOp != null) {
                    mOp.receive(i, RewardAdapter.this);
                }
            }
        });
        fillTextViewByStatus(holder.mRewardStatus, reward);

        // A new layout manager and RewardItemAdapter are created on every bind, so the nested list
        // always shows this row's rewards.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.mRewardListView.setLayoutManager(layoutManager);
        holder.mRewardListView.setAdapter(new RewardItemAdapter(reward.getReward()));
    }

    private void fillTextViewByStatus(TextView view, DailyCharge.RewardInfo reward) {
        // There are three states. Completed and received shows the "got" text and is disabled, and
        // completed but not received shows "get" and is the only clickable state. Not completed
        // has no background and grey text and is disabled. Each branch sets enabled and clickable
        // so a recycled holder never keeps an earlier row's state.
        if (reward.isCompleted()) {
            view.setBackgroundResource(R.drawable.bg_daily_item_reword_status);
            view.setTextColor(view.getContext().getResources().getColor(R.color.white));
            if (reward.isReceived()) {
                view.setText(R.string.daily_item_status_got);
                view.setEnabled(false);
                view.setClickable(false);
            } else {
                view.setText(R.string.daily_item_status_get);
                view.setEnabled(true);
                view.setClickable(true);
            }
        } else {
            view.setBackground(null);
            view.setTextColor(view.getContext().getResources().getColor(R.color.b6b6c2));
            view.setText(R.string.daily_item_status_no);
            view.setEnabled(false);
            view.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private String format(String srcString, int value) {
        return String.format(srcString, value);
    }

    static class RewardViewHolder extends RecyclerView.ViewHolder {
        public TextView mDescription;
        public TextView mRewardStatus;
        public RecyclerView mRewardListView;

        public RewardViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        private void init(View view) {
            mDescription = view.findViewById(R.id.tv_description);
            mRewardStatus = view.findViewById(R.id.tv_status_reward);
            mRewardListView = view.findViewById(R.id.lv_reward);
        }
    }

    /**
     * Binds one row's reward items; each shows getNum as text and the item image, with
     * no_icon_tip2x as the placeholder.
     */
    static class RewardItemAdapter extends RecyclerView.Adapter {
        private List<DailyCharge.RewardInfo.Reward> mData;

        public RewardItemAdapter(@NonNull List<DailyCharge.RewardInfo.Reward> list) {
            mData = list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_reward_info, viewGroup, false);
            return new RewardItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            fillViewWithData(mData.get(i), (RewardItemViewHolder) viewHolder);
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        private void fillViewWithData(DailyCharge.RewardInfo.Reward reward, RewardItemViewHolder mHolder) {
            mHolder.mRewardDescription.setText(reward.getNum());
            GlideUtil.load(reward.getImg(), R.drawable.no_icon_tip2x, mHolder.mIvGift);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

    }

    static class RewardItemViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvGift;
        TextView mRewardDescription;

        public RewardItemViewHolder(View view) {
            super(view);
            initView(view);
        }

        private void initView(View view) {
            mRewardDescription = view.findViewById(R.id.tv_reward_num);
            mIvGift = view.findViewById(R.id.iv_reward);
        }

    }

    /**
     * Called from the claim button with the row index and this adapter, so the implementer can
     * update that item and notify the adapter.
     */
    public interface RewardOperate {
        void receive(int index, RecyclerView.Adapter adapter);
    }
}
