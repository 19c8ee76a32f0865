/*
 * Shows purchasable SKUs as rows with a bean amount and a price, and hands a tapped price back to
 * a callback. addAll appends items. getView reuses row views through a ViewHolder kept in the view
 * tag, and fillView writes the SKU for that position into it. The callback is read when the click
 * happens, so it may be set before or after items are added.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnoria.live.now.pay.SkuDetails;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.utils.other.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ChargeAdapter extends BaseAdapter {
    private Context mContext;
    private List<SkuDetails> mChargeItems;
    private ICallback mCallback;

    public ChargeAdapter(Context context) {
        // The list starts empty, so getCount is 0 until addAll is called.
        mChargeItems = new ArrayList<>();
        mContext = context;
    }

    public void setCallback(ICallback callback) {
        mCallback = callback;
    }

    public void addAll(List<SkuDetails> chargeItems) {
        // Items are appended, not replaced: passing the same list twice shows each SKU twice.
        mChargeItems.addAll(chargeItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mChargeItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mChargeItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A fresh row inflates the layout with no parent and stores its holder in the view tag
            // for later reuse.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_charge, null);
            holder = new ViewHolder();
            holder.mTvBeanNum = (TextView) convertView.findViewById(R.id.tv_bean_num);
            holder.mTvPriceNum = (TextView) convertView.findViewById(R.id.tv_price_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // fillView runs for new and reused views alike, so a recycled row always shows its current
        // SKU.
        fillView(holder, position);
        return convertView;
    }

    private void fillView(final ViewHolder holder, int position) {
        final SkuDetails skuDetail = mChargeItems.get(position);
        holder.mTvPriceNum.setText(skuDetail.getPrice());
        String title = skuDetail.getTitle();
        // The bean amount shown is the digits StringUtil extracts from the SKU title.
        String titleInt = StringUtil.findAllNumber(title);
        holder.mTvBeanNum.setText(titleInt);
        // Each fill sets a new listener that captures this row's SKU, replacing the listener from
        // the SKU the view showed before.
        holder.mTvPriceNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mCallback) {
                    // The price view is passed as the clicked view, along with the SKU it shows.
                    mCallback.buy(holder.mTvPriceNum, skuDetail);
                }
            }
        });
    }

    public interface ICallback {
        void buy(View v, SkuDetails skuDetail);
    }

    static class ViewHolder {
        TextView mTvBeanNum;
        TextView mTvPriceNum;
    }
}
