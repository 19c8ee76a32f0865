/*
 * Binds each badge entry from the bag response into one row of the badge layout, taking its
 * picture from the level resource data. The list, the inflation and the position bookkeeping come
 * from CommRecycleAdapter, so this class only supplies convert.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.content.Context;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.GetBagMsgBean;
import com.ixnoria.up.now.live.bean.GetLevelResBean;

import java.util.List;

public class BagBadgeRecyAdapter extends CommRecycleAdapter<GetBagMsgBean.ResultDataBean.HzListBean> {

    private GetLevelResBean getLevelResBean;

    public BagBadgeRecyAdapter(List<GetBagMsgBean.ResultDataBean.HzListBean> list, Context context, GetLevelResBean getLevelResBean) {
        super(list, context, R.layout.guradbag_badge_item);
        this.getLevelResBean = getLevelResBean;
    }


    @Override
    public void convert(CommRecycleViewHolder holder, GetBagMsgBean.ResultDataBean.HzListBean item) {
        List<GetLevelResBean.BadgelevelDataBean> badgelevelData = getLevelResBean.getBadgelevelData();
        for (int i = 0; i < badgelevelData.size(); i++) {
            // The first badge level whose level value equals the item's medal ID supplies the
            // picture, and the loop stops there. If no level matches, neither the image nor the
            // name is set, and the row keeps what the views already held.
            if (item.getMedalID().equals(badgelevelData.get(i).getBadgelevel())) {
                holder.setImage(R.id.iv, badgelevelData.get(i).getPic_l());
                holder.setText(R.id.tv_bagitem, item.getMedalName());
                break;
            }
        }

    }
}
