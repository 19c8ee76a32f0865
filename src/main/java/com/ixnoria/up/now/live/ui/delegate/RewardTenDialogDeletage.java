/*
 * Fills the ten-reward result dialog. Title and button text follow a show-if-non-empty rule and
 * are GONE when null or empty, with the content background tied to the button. setAdapter lists
 * the rewards from bean.rs in a five-column grid. Each cell shows the item's image, its name and
 * its value prefixed with "X".
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.DialDialBean;
import com.ixnoria.up.now.live.ui.adapter.CommRecycleAdapter;
import com.ixnoria.up.now.live.ui.adapter.CommRecycleViewHolder;

import java.util.List;

public class RewardTenDialogDeletage extends AppDelegate {
    @Override
    public void initWidget() {
        super.initWidget();
    }

    /**
     * - 标题
     */
    public void setTitle(String title) {
        // An empty or null title removes the title row.
        TextView titleTv = (TextView) get(R.id.tv_simple_tips_title);
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
    }


    /**
     * - 文字
     */
    public void setBtnText(String lightText) {
        TextView got = (TextView) get(R.id.tv_simple_tips_got);
        // An empty or null button text hides both the button and its background.
        if (!TextUtils.isEmpty(lightText)) {
            got.setText(lightText);
            got.setVisibility(View.VISIBLE);
            get(R.id.iv_simple_tips_content_bg).setVisibility(View.VISIBLE);
        } else {
            get(R.id.iv_simple_tips_content_bg).setVisibility(View.GONE);
            got.setVisibility(View.GONE);
        }
    }


    public void setAdapter(DialDialBean bean) {
        // bean.rs becomes the adapter data directly, and a null bean throws NullPointerException
        // here.
        List<DialDialBean.RsBean> mList = bean.rs;
        RecyclerView recyclerView = (RecyclerView) get(R.id.recyclerView);
        // Each cell inflates item_pan_gift, and convert fills it from one RsBean.
        CommRecycleAdapter<DialDialBean.RsBean> mBaseAdapter = new CommRecycleAdapter<DialDialBean.RsBean>(mList,getContext(), R.layout.item_pan_gift) {
            @Override
            public void convert(CommRecycleViewHolder holder, DialDialBean.RsBean item) {
                holder.setImage(R.id.iv, item.pic);
                holder.setText(R.id.tvName, item.name);
                // A value of 3, for example, is shown as "X3".
                holder.setText(R.id.tvNum, "X" + item.value);
            }
        };
        // Five columns, so ten rewards fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        recyclerView.setAdapter(mBaseAdapter);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.dialog_ten_got;
    }
}
