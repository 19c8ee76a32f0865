/*
 * Binds each hot word's text into the tv view of item_hotword.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.content.Context;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.HotWordBean;

import java.util.List;

public class HotWordAdapter extends CommAdapter<HotWordBean.ArrayDataBean>{
    public HotWordAdapter(Context context, List<HotWordBean.ArrayDataBean> list) {
        super(context, list, R.layout.item_hotword);
    }
    @Override
    public void convert(final ViewHolder holder, final HotWordBean.ArrayDataBean hotWordBean) {
        holder.setText(R.id.tv, hotWordBean.getWords());

    }
}
