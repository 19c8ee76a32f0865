/*
 * Sets the revenue-record title during initWidget and exposes the record RecyclerView so the
 * caller can attach an adapter and data.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.support.v7.widget.RecyclerView;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;

public class RevenueRecordDelegate extends AppDelegate {
    @Override
    public void initWidget() {
        super.initWidget();
        getTextView(R.id.tv_title).setText(R.string.revenue_record);
    }

    public RecyclerView getRecycleView() {
        return (RecyclerView) get(R.id.rcv_revenue);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_revenue_record;
    }
}
