/*
 * Shows the room's guard list, one row per guard with avatar, wealth level, name, consumption
 * value, online marker and sex icon. Tapping an avatar opens the room profile card for that guard,
 * as seen by the logged-in user. It also records the view as a behaviour event tagged with the
 * open state passed to the constructor.
 */
package com.ixnoria.up.now.live.liveroom.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.IMMsg43;
import com.ixnoria.up.now.live.ui.adapter.CommRecycleAdapter;
import com.ixnoria.up.now.live.ui.adapter.CommRecycleViewHolder;
import com.ixnoria.up.now.live.ui.helper.ShowRoomMsgCardDialog;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.util.List;

public class GuardAdapter extends CommRecycleAdapter<IMMsg43.GuardlistBean> {
    /**
     * Passed unchanged as the last argument of each avatar-tap behaviour event.
     */
    private String mOpenstate;

    public GuardAdapter(List<IMMsg43.GuardlistBean> list, Context context,String openstate) {
        super(list, context, R.layout.item_rank_guard);
        mOpenstate=openstate;
    }

    @Override
    public void convert(CommRecycleViewHolder holder, final IMMsg43.GuardlistBean bean) {
        GlideUtil.disPlayImageCircleByUrl(context, bean.Headimg, (ImageView) holder.getView(R.id.iv_head));
        // The wealth level picks the badge background and is also the badge text.
        holder.getTextView(R.id.tv_Level).setBackgroundResource(ResourceUtils.getRichBackground(bean.richLevel));
        holder.setText(R.id.tv_Level, String.valueOf(bean.richLevel));
        holder.setText(R.id.tv_name, bean.sNickName);
        holder.setText(R.id.tv_HuoLINum, StringUtil.format(context, R.string.con_value, bean.Consume));

        // Only the exact string "True" shows the online marker; any other value, including null,
        // hides it.
        if ("True".equals(bean.IsOnline)) {
            holder.getView(R.id.tv_OnLine).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_OnLine).setVisibility(View.GONE);
        }
        // Sex 1 gets one icon and every other value gets the other.
        if (bean.sex == 1) {
            holder.setImageRes(R.id.iv_sex, R.mipmap.iv_rankman);
        } else {
            holder.setImageRes(R.id.iv_sex, R.mipmap.iv_rank_women);
        }
        holder.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer's id is read from stored preferences when tapped, and the guard's id
                // is turned into a string by concatenation.
                ShowRoomMsgCardDialog dialog = new ShowRoomMsgCardDialog(context, SPUtils.getString(UserInfoConstant.USER_ID), bean.sUserID + "", true);
                dialog.show();
                UserBehaviorUtils.send_room_information("guardlist","real",String.valueOf(bean.sUserID),mOpenstate);
            }
        });
    }
}
