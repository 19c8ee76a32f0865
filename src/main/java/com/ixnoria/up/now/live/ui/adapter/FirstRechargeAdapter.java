/*
 * A RecyclerView adapter that lists first-recharge gift rewards. Each row loads the gift picture
 * through GlideUtil, with no_icon_tip2x as the fallback. It also shows a description built by
 * getContent with a localized unit string. That description is coloured from the end of the gift
 * name to the end of the text. The whole list is replaced through dataChangeThenNotify, and a null
 * list shows no rows.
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

public class FirstRechargeAdapter extends RecyclerView.Adapter {

    List<FirstRechargeConfig.GiftItem> mData;

    public FirstRechargeAdapter(List<FirstRechargeConfig.GiftItem> data) {
        mData = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The item is inflated against the parent with attachToRoot false, so the parent's layout
        // params apply while RecyclerView does the attaching itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_first_recharge_reward, viewGroup,false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        FirstRechargeConfig.GiftItem giftItem = mData.get(i);
        String gift_url = giftItem.getPic();
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        GlideUtil.load(gift_url,R.drawable.no_icon_tip2x,itemViewHolder.mGift);
        String content = giftItem.getContent(DianjingApp.getString2(R.string.first_recharge_reward_unit));
        // With a null or empty name the offset stays 0 and all of the text is coloured. For
        // example, a 4-character name in an 8-character content colours characters 4 to 8.
        int nameLength = 0;
        if (!TextUtils.isEmpty(giftItem.getName())) {
            nameLength = giftItem.getName().length();
        }
        // Highlight the part of the text after the gift name
        ViewUtil.multiColorText(itemViewHolder.mDes,nameLength,content.length(),Color.parseColor("#F1457C"),content);
    }

    /**
     * The reference is swapped and every row is redrawn, since notifyDataSetChanged gives no
     * per-item change information.
     */
    public void dataChangeThenNotify(List<FirstRechargeConfig.GiftItem> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so an adapter built with null shows nothing until data
        // arrives.
        return mData != null ? mData.size() : 0;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView mGift;
        TextView mDes;
        public ItemViewHolder(View itemView) {
            super(itemView);
            mGift = itemView.findViewById(R.id.iv_reward);
            mDes = itemView.findViewById(R.id.tv_reward_num);
        }
    }
}
