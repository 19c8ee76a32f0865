/*
 * Shows the room's VIP users, one row per user with circular avatar, name, VIP level picture and
 * sex icon. Tapping an avatar opens the profile card for that user from the logged-in user's view.
 * It then sends a behaviour event carrying the user id and the open state given to the
 * constructor.
 */
package com.ixnoria.up.now.live.liveroom.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.IMMsg42;
import com.ixnoria.up.now.live.ui.adapter.CommRecycleAdapter;
import com.ixnoria.up.now.live.ui.adapter.CommRecycleViewHolder;
import com.ixnoria.up.now.live.ui.helper.ShowRoomMsgCardDialog;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.util.List;

public class VipAdapter extends CommRecycleAdapter<IMMsg42.UserVipListBean> {
    String mOpenstate;

    public VipAdapter(List<IMMsg42.UserVipListBean> list, Context context, String openstate) {
        super(list, context, R.layout.item_rank_vip);
        this.mOpenstate = openstate;
    }

    @Override
    public void convert(CommRecycleViewHolder holder, final IMMsg42.UserVipListBean mVip) {
        GlideUtil.disPlayImageCircleByUrl(context, mVip.photo, (ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_name, mVip.nickname);
        // The raw VIP value is handed straight to ResourceUtils.getVipPic to pick the picture
        // beside the name.
        holder.setImage(R.id.iv_Vip, ResourceUtils.getVipPic(mVip.vip));
        // Sex 1 gets one icon and any other value gets the other.
        if (mVip.sex == 1) {
            holder.setImageRes(R.id.iv_sex, R.mipmap.iv_rankman);
        } else {
            holder.setImageRes(R.id.iv_sex, R.mipmap.iv_rank_women);
        }
        holder.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so the card opens for whoever is logged in when the avatar is
                // tapped.
                String myid = SPUtils.getString(UserInfoConstant.USER_ID);
                ShowRoomMsgCardDialog dialog = new ShowRoomMsgCardDialog(context, myid, mVip.userId + "", true);
                dialog.show();
                UserBehaviorUtils.send_room_information("vipllist","real",String.valueOf(mVip.userId),mOpenstate);
            }
        });
    }
}
