/*
 * Binds a list of user entries to the item_user_list_label rows through CommAdapter's convert
 * callback. Each row gets an avatar, rich-level badge, VIP picture, gender, id, nickname, follow
 * or unfollow button and an open-state label. The follow buttons call addFocus or cancelFocus.
 * These read the target id from fanslist at the holder's current position and send the request
 * through HttpReqDataUtil. On success they swap the two buttons, add or remove a JPush tag equal
 * to that id, record the id through PerformanceServiceImp and post an EventBusFocus. The flag
 * passed to the constructor decides whether tapping a row opens that user's profile.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListenerImp;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.PerformanceServiceImp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.EventBusFocus;
import com.ixnoria.up.now.live.bean.GetLevelResBean;
import com.ixnoria.up.now.live.bean.LiveRoomFocusApiBean;
import com.ixnoria.up.now.live.bean.RoomMsgFromListBean;
import com.ixnoria.up.now.live.bean.UserFansListBean;
import com.ixnoria.up.now.live.ui.activity.OtherMessageActivityNew;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.HttpReqDataUtil;
import com.ixnoria.up.now.live.utils.other.JumpUtils;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FansListAdapter extends CommAdapter<UserFansListBean.ResultDataBean> {
    Context ctx;
    List<UserFansListBean.ResultDataBean> fanslist;
    private String smallPicUrl;
    private String selfid;
    private GetLevelResBean getLevelResBean = ResourceUtils.getmResBean();
    private boolean flag;
    public FansListAdapter(Context ctx, List<UserFansListBean.ResultDataBean> fanslist,String selfid,Activity mainLiveActivity,boolean flag) {
        super(ctx, fanslist, R.layout.item_user_list_label);
        this.ctx = ctx;
        this.fanslist = fanslist;
        this.flag = flag;
        this.selfid = selfid;
        List<Object> levelResBeanList = new ArrayList<Object>();
        levelResBeanList.addAll( getLevelResBean.getVipLevelData());
    }

    @Override
    public void convert(final ViewHolder holder, final UserFansListBean.ResultDataBean resultDataBean) {
        // A missing or non-numeric VIP level is treated as 0.
        int vipLevel = 0;
        try {
            vipLevel = (Integer.parseInt(resultDataBean.getVip_level()));
        } catch (NumberFormatException e) {
        }

        String icon = resultDataBean.getAvatar();

        try {
            GlideUtil.disPlayByUrl(ctx, icon, holder.getImageView(R.id.head));
            // The profile click is set only when flag is true; otherwise this method sets no
            // listener on the row.
            if(flag){
                holder.getView(R.id.ll_userlist_parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OtherMessageActivityNew.jumpToUserInfoActivity(ctx, JsonUtil.toJson(resultDataBean), "");
                    }
                });
            }
            // The badge background is chosen from the rich level, and the same level is written as
            // the badge text.
            holder.getView(R.id.icon_ready2)
                    .setBackgroundResource(ResourceUtils.getRichBackground(resultDataBean.getRichlevel()));
            holder.setText(R.id.icon_ready2,  resultDataBean.getRichlevel());

            holder.setImage(R.id.icon_ready1, ResourceUtils.getVipPic(resultDataBean.getVip_level()));
        }catch (Exception e){

        }
        // A gender of "0" shows the girl icon, and any other value shows the boy icon.
        if (resultDataBean.getGender().equals("0")) {
            holder.setImageRes(R.id.gender, R.drawable.girl);
        } else {
            holder.setImageRes(R.id.gender, R.drawable.boy);
        }
        holder.setText(R.id.tv_userfollewlist_item_id, resultDataBean.getId());
        holder.setText(R.id.name, resultDataBean.getNickname());
        // An isfollow of "0" means the user is not followed yet, so only the follow button shows;
        // any other value shows only the cancel button.
        if (resultDataBean.getIsfollow().equals("0")) {
            holder.getView(R.id.bt_userfollowlist_item_focus).setVisibility(View.VISIBLE);
            holder.getView(R.id.bt_userfollowlist_item_cancel_focus).setVisibility(View.GONE);

        } else {
            holder.getView(R.id.bt_userfollowlist_item_focus).setVisibility(View.GONE);
            holder.getView(R.id.bt_userfollowlist_item_cancel_focus).setVisibility(View.VISIBLE);
        }
        // The position is read from the holder when the click happens, not when the row is bound.
        // A recycled holder therefore acts on the row it shows at that moment.
        holder.getView(R.id.bt_userfollowlist_item_focus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFocus(holder.getmPosition(), holder);
            }
        });
        holder.getView(R.id.bt_userfollowlist_item_cancel_focus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelFocus(holder.getmPosition(), holder);
            }
        });
        TextView openState = (TextView) holder.getView(R.id.tv_openstate);
        // "1" shows the open label in one colour and "0" shows the not-open label in gray. Any
        // other value, null included since "1".equals(null) is false, hides the label.
        if ("1".equals(resultDataBean.getIsopen())){
            openState.setVisibility(View.VISIBLE);
            openState.setText(DianjingApp.getString2(R.string.had_open));
            openState.setTextColor(ctx.getResources().getColor(R.color._fc8989));
        }else if("0".equals(resultDataBean.getIsopen())){
            openState.setVisibility(View.VISIBLE);
            openState.setText(DianjingApp.getString2(R.string.not_had_open));
            openState.setTextColor(ctx.getResources().getColor(R.color.textGray));
        }else {
            openState.setVisibility(View.GONE);
        }
        openState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping does something only for an open room. The entry is converted through
                // JSON into a RoomMsgFromListBean, and room_id is copied into roomid. The live
                // class and isopen are set before jumping with the source "follow".
                if ("1".equals(resultDataBean.getIsopen())) {
                    RoomMsgFromListBean bean = new Gson().fromJson(JsonUtil.toJson(resultDataBean), RoomMsgFromListBean.class);
                    bean.setRoomid(bean.getRoom_id());
                    bean.setLiveclass(resultDataBean.getLiveClass());
                    bean.setIsopen(resultDataBean.getIsopen());
                    JumpUtils.jumpToAduActivity(ctx,bean,false,null,"follow");
                }
            }
        });
    }

    private void addFocus(final int position,ViewHolder finalViewholder) {
        // The toast shows before the request is sent, so it appears whatever the request's
        // outcome.
        ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.focus));
        // The target id is taken from fanslist at the given position, so the position must still
        // index the same list the row was bound from.
        final String aimid = fanslist.get(position).getId();
        VolleyListenerImp listener = new VolleyListenerImp(ctx,LiveRoomFocusApiBean.class, DianjingApp.getString2(R.string.focus)) {

            @Override
            public void dataOk(Object data) {
                //没有关注。现在关注成功，按钮状态改为关注
                finalViewholder.getView(R.id.bt_userfollowlist_item_cancel_focus).setVisibility(View.VISIBLE);
                finalViewholder.getView(R.id.bt_userfollowlist_item_focus).setVisibility(View.GONE);
                HashSet<String> tagSet = new HashSet<String>();
                tagSet.add(aimid);
                // The same sequence value 100 is passed to deleteTags in cancelFocus.
                JPushInterface.addTags(ctx, 100, tagSet);//关注成功，设置tag。方便推送
                PerformanceServiceImp.recordEvent(aimid);
                // Posting EventBusFocus tells EventBus subscribers that a follow state changed.
                EventBus.getDefault().post(new EventBusFocus());
            }
        };
        // The request carries the current user's id and the target id; the buttons change only in
        // dataOk, after a successful response.
        HttpReqDataUtil.addFocus(ctx, listener, selfid, aimid);
    }

    private void cancelFocus(final int position,  final ViewHolder finalViewholder) {
        ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.cancel_focus));
        final String aimid = fanslist.get(position).getId();
        VolleyListenerImp listener = new VolleyListenerImp<LiveRoomFocusApiBean>(context,LiveRoomFocusApiBean.class, DianjingApp.getString2(R.string.cancel_focus)) {
            @Override
            public void dataOk(LiveRoomFocusApiBean bean) {
                // This mirrors addFocus: the follow button comes back and the cancel button hides.
                finalViewholder.getView(R.id.bt_userfollowlist_item_focus).setVisibility(View.VISIBLE);
                finalViewholder.getView(R.id.bt_userfollowlist_item_cancel_focus).setVisibility(View.GONE);
                //取消成功，后，把tag设置取消
                HashSet<String> tagSet = new HashSet<String>();
                tagSet.add(aimid);
                // This removes the id tag that addFocus added, with the same sequence value 100.
                JPushInterface.deleteTags(ctx, 100, tagSet);
                PerformanceServiceImp.recordError(aimid);
                // The same event type is posted for both follow and unfollow, so subscribers get
                // no payload telling them which one happened.
                EventBus.getDefault().post(new EventBusFocus());
            }
        };

        HttpReqDataUtil.cancelFocus(ctx, listener, selfid, aimid);

    }


}
