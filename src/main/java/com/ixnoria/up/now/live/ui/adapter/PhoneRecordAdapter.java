/*
 * Lists call records with an avatar, a name, a call time and a status, followed by an optional
 * footer tip row. The status is coloured by whether it contains digits. getItemCount adds the
 * footer when hasFooter is set, getItemViewType marks every index past the data as TYPE_FOOTER,
 * and onCreateViewHolder inflates the matching layout. getNormalChildrenHeight reports the
 * combined height of the record rows for callers that size the list.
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

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.okhttpbean.response.PhoneRecord;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.StringUtil;

import java.util.List;

public class PhoneRecordAdapter extends RecyclerView.Adapter {
    public List<PhoneRecord.PhoneRecordItem> mData;
    private boolean hasFooter;
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_FOOTER = 2;

    public PhoneRecordAdapter(List<PhoneRecord.PhoneRecordItem> data) {
        mData = data;
    }

    /**
     * Notifies only when the flag actually changes, so repeated calls with the same value do not
     * redraw the list.
     */
    public void setFooterStatus(boolean hasFooter) {
        if (this.hasFooter != hasFooter) {
            this.hasFooter = hasFooter;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_NORMAL) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_phone_record, viewGroup, false);
            return new PhoneRecordViewHolder(v);
        } else if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_phone_record_tips, viewGroup, false);
            return new FooterViewHolder(v);
        }
        return null;
    }

    /**
     * Multiplies the record count by R.dimen.dp_72 and ignores the footer; if that dimension is
     * 216px, 5 records give 1080px, and a null list gives 0.
     */
    public int getNormalChildrenHeight(Context ctx) {
        int count = mData != null ? mData.size() : 0;
        return count * ctx.getResources().getDimensionPixelSize(R.dimen.dp_72);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        int type = getItemViewType(i);
        if (type == TYPE_NORMAL) {
            PhoneRecord.PhoneRecordItem item = mData.get(i);
            PhoneRecordViewHolder normalHolder = (PhoneRecordViewHolder) viewHolder;
            GlideUtil.load(item.getAvatar(), R.drawable.no_icon_tip2x, normalHolder.mIvAvater);
            normalHolder.mTvCallTime.setText(item.getCallTime());
            normalHolder.mTvName.setText(item.getNickname());
            normalHolder.mTvStatus.setText(item.getStatus());
            // The status colour is recomputed on every bind, so recycled rows never keep a
            // previous record's colour.
            normalHolder.mTvStatus.setTextColor(getColor(item.getStatus(), normalHolder.mTvStatus.getContext()));

        } else if (type == TYPE_FOOTER) {

        }
    }

    private int getColor(String status, Context ctx) {
        // A status containing digits, such as "00:45", is grey _999999; a status with none is red
        // _ff1b5d.
        boolean noNumber = TextUtils.isEmpty(StringUtil.findAllNumber(status));
        return ctx.getResources().getColor(noNumber ? R.color._ff1b5d : R.color._999999);
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        }
        // The footer adds one row: 3 records with a footer give 4 rows, with positions 0 to 2 as
        // records and 3 as the footer.
        if (hasFooter) {
            return mData.size() + 1;
        }
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every index at or beyond the data size is the footer, which getItemCount allows only
        // when hasFooter is set.
        if (position < mData.size()) {
            return TYPE_NORMAL;
        } else {
            return TYPE_FOOTER;
        }
    }

    public static class PhoneRecordViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvAvater;
        TextView mTvName, mTvCallTime, mTvStatus;

        public PhoneRecordViewHolder(@NonNull View v) {
            super(v);
            init(v);
        }

        private void init(View v) {
            mIvAvater = v.findViewById(R.id.iv_phone_record_avater);
            mTvCallTime = v.findViewById(R.id.tv_phone_record_time);
            mTvName = v.findViewById(R.id.tv_phone_record_username);
            mTvStatus = v.findViewById(R.id.tv_phone_record_status);
        }
    }

    /**
     * The footer is never bound, so the tip text stays as the item_phone_record_tips layout
     * defines it.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        TextView mTvTips;

        public FooterViewHolder(@NonNull View v) {
            super(v);
            mTvTips = v.findViewById(R.id.phone_record_limit);
        }
    }
}
