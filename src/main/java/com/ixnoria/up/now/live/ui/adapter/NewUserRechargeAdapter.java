/*
 * Shows first-recharge reward gifts, one row per item, each with an icon and a description. The
 * icon is loaded by GlideUtil with no_icon_tip2x as the placeholder. The description is the item's
 * content built with a localized unit string, and the part after the gift name is tinted #F1457C.
 * dataChangeThenNotify swaps the list and redraws every row.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.FirstRechargeConfig;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.ViewUtil;

import java.util.List;

public class NewUserRechargeAdapter extends RecyclerView.Adapter {
    List<FirstRechargeConfig.GiftItem> mData;

    public NewUserRechargeAdapter(List<FirstRechargeConfig.GiftItem> data) {
        mData = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_newuser_recharge_reward, viewGroup, false);
        return new ItemViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        FirstRechargeConfig.GiftItem item = mData.get(i);
        String iconUrl = item.getPic();
        ItemViewHolder vh = (ItemViewHolder) viewHolder;
        GlideUtil.load(iconUrl, R.drawable.no_icon_tip2x, vh.mGift);
        String content = item.getContent(DianjingApp.getString2(com.ixnoria.up.now.live.R.string.first_recharge_reward_unit));
        // The tinted range starts after the name's character count and runs to the end; a name of
        // 4 characters in an 8-character content tints characters 4 to 8, and an empty or null
        // name tints from 0.
        int prBegin = TextUtils.isEmpty(item.getName()) ? 0 : item.getName().length();
        ViewUtil.multiColorText(vh.mDes, prBegin, content.length(), Color.parseColor("#F1457C"), content);
    }

    /**
     * Keeps the given list itself rather than a copy and rebinds all rows, since no item ranges
     * are computed.
     */
    public void dataChangeThenNotify(List<FirstRechargeConfig.GiftItem> giftItems) {
        mData = giftItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so an adapter built with null draws nothing until
        // dataChangeThenNotify supplies a list.
        return mData != null ? mData.size() : 0;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView mGift;
        TextView mDes;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mGift = itemView.findViewById(R.id.iv_reward);
            mDes = itemView.findViewById(R.id.tv_reward_num);
        }
    }
}
