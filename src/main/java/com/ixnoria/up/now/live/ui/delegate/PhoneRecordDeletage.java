/*
 * Sets up the phone-record screen: initWidget sets the title and hides the footer, and the
 * pull-to-load list is exposed for the caller to fill. The footer stays hidden until the caller
 * passes a visibility to setFooterVisiable.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.view.View;
import android.widget.TextView;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.widget.PullLoadMoreRecyclerView;

public class PhoneRecordDeletage extends AppDelegate {
    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) get(R.id.tv_title)).setText(R.string.phone_record_title);
        // GONE removes the footer from the layout until data calls for it.
        setFooterVisiable(View.GONE);
    }

    public PullLoadMoreRecyclerView getPullLoadMoreRecycleView() {
        PullLoadMoreRecyclerView recyclerView = (PullLoadMoreRecyclerView) get(R.id.rv_phone_record);
        return recyclerView;
    }

    /**
     * Takes a View visibility constant, such as View.VISIBLE or View.GONE.
     */
    public void setFooterVisiable(int visiable) {
        get(R.id.footer).setVisibility(visiable);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_phone_record;
    }
}
