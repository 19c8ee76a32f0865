/*
 * Shows paged revenue records, each with two description lines, a time, a status badge and a
 * signed, colored amount. Items come from the PagedListAdapter's list through getItem. The diff
 * callback passed to the constructor decides how list updates map to row changes.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.arch.paging.PagedListAdapter;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.RevenueRecord;
import com.ixnoria.up.now.live.utils.other.StringUtil;

public class RevenueRecordAdapter extends PagedListAdapter<RevenueRecord, RevenueRecordAdapter.ViewHolder> {

    public RevenueRecordAdapter(@NonNull DiffUtil.ItemCallback<RevenueRecord> diffCallback) {
        super(diffCallback);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_revenue_record, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        RevenueRecord record = getItem(position);

        viewHolder.mTvDes1.setText(record.getDescript());
        viewHolder.mTvDes2.setText(record.getDescript2());
        viewHolder.mTvTime.setText(record.getTrade_date());

        setStatusView(record, viewHolder);

        // incomeGold is parsed as a double; a value above zero turns the amount green, while zero
        // or negative leaves it dark grey. A non-numeric value throws NumberFormatException, which
        // is not caught here.
        viewHolder.mTvCount.setTextColor((Double.valueOf(record.getIncomeGold()) > 0) ?
                viewHolder.mTvStatus.getResources().getColor(R.color._2aa467)
                : viewHolder.mTvStatus.getResources().getColor(R.color._333333));

        // Only positive amounts gain a "+": "12.5" shows as "+12.5", while "-3" and "0" are passed
        // unchanged into revenue_count.
        viewHolder.mTvCount.setText(StringUtil.format(R.string.revenue_count,
                (Double.valueOf(record.getIncomeGold()) > 0) ? ("+" + record.getIncomeGold()) : record.getIncomeGold()));
    }

    private void setStatusView(RevenueRecord record, ViewHolder viewHolder) {
        int status = record.getStatus();
        // Red is the default and is kept for every status other than 0 and 1.
        int textColor = R.color._f74040;
        int bg = R.drawable.bg_border_f74040;
        switch (status) {
            // Status 0 shows orange and status 1 shows green.
            case 0:
                bg = R.drawable.bg_border_ff9d15;
                textColor = R.color._ff9d15;
                break;
            case 1:
                bg = R.drawable.bg_border_46a45b;
                textColor = R.color._46a45b;
                break;
        }

        viewHolder.mTvStatus.setTextColor(viewHolder.mTvStatus.getResources().getColor(textColor));
        viewHolder.mTvStatus.setBackgroundResource(bg);
        // The badge text comes from the record's own description, not from the status number.
        viewHolder.mTvStatus.setText(record.getStatusDes());

        // The extra status description is hidden for every record.
        viewHolder.mTvStatusDes.setVisibility(View.GONE);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvDes1;
        TextView mTvStatus;
        TextView mTvStatusDes;
        TextView mTvDes2;
        TextView mTvCount;
        TextView mTvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvDes1 = itemView.findViewById(R.id.revenue_target_descript);
            mTvStatus = itemView.findViewById(R.id.revenue_exchange_status);
            mTvStatusDes = itemView.findViewById(R.id.revenue_exchange_des);
            mTvDes2 = itemView.findViewById(R.id.revenue_sub_des);
            mTvCount = itemView.findViewById(R.id.revenue_consume_count);
            mTvTime = itemView.findViewById(R.id.revenue_time);
        }
    }
}
