/*
 * Builds the rows of a searched-user list: each row shows the user's avatar, VIP icon, rich-level
 * badge, gender, ID and nickname, plus a live-state label and follow or unfollow buttons. Tapping
 * the row opens the user's profile with the whole bean sent as JSON. Tapping the live-state label
 * turns the same bean into a room bean and opens the room. Follow and unfollow send a request that
 * names the own user ID read at construction, and they swap the two buttons only when the callback
 * dataOk runs.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListenerImp;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.PerformanceServiceImp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.GetLevelResBean;
import com.ixnoria.up.now.live.bean.LiveRoomFocusApiBean;
import com.ixnoria.up.now.live.bean.RoomMsgFromListBean;
import com.ixnoria.up.now.live.bean.SearchBean;
import com.ixnoria.up.now.live.ui.activity.OtherMessageActivityNew;
import com.ixnoria.up.now.live.ui.widget.CustomRoundView;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.HttpReqDataUtil;
import com.ixnoria.up.now.live.utils.other.JumpUtils;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SearchListAdapter extends CommAdapter<SearchBean.ResultDataBean> {
    private Context ctx;
    /**
     * Own user ID, read once from SPUtils with an empty-string default. It hides the follow area
     * on the user's own row and is sent as the follower in follow and unfollow requests.
     */
    private String selfid;
    private final GetLevelResBean getLevelResBean = ResourceUtils.getmResBean();

    public SearchListAdapter(Context context, List<SearchBean.ResultDataBean> datas) {
        super(context, datas, R.layout.item_user_list_label);
        ctx = context;
        selfid = (String) SPUtils.get(ctx, UserInfoConstant.USER_ID, "");
        List<Object> list = new ArrayList<>();
        list.addAll(getLevelResBean.getVipLevelData());
    }

    @Override
    public void convert(final ViewHolder holder, final SearchBean.ResultDataBean resultDataBean) {
        // Runs on every bind, so each listener below is set again and a recycled row acts on its
        // current bean.
        CustomRoundView head = (CustomRoundView) holder.getImageView(R.id.head);
        // A missing or non-numeric VIP level is treated as 0. The rich level must be a numeric
        // string; a null or non-numeric value throws NumberFormatException here.
        int i = 0;
        try {
            i = Integer.parseInt(resultDataBean.getVip_level());
        } catch (NumberFormatException e) {
        }
        int i1 = Integer.parseInt(resultDataBean.getRich_level());
        holder.getView(R.id.ll_userlist_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorUtils.send_user_home(0);
                // The whole bean is serialized, so any field it holds reaches the profile screen.
                OtherMessageActivityNew.jumpToUserInfoActivity(ctx, JsonUtil.toJson(resultDataBean), "");
            }
        });
        GlideUtil.disPlayByUrl(ctx, resultDataBean.getAvatar(), head);

        // The level goes back to a string, so a bad vip_level such as "abc" becomes 0 and asks for
        // the picture of "0".
        GlideUtil.disPlayByUrl(ctx, ResourceUtils.getVipPic(String.valueOf(i)), holder.getImageView(R.id.icon_ready1));
        // Background and text come from the same parsed number: rich_level "12" gives
        // getRichBackground(12) and the label "12".
        holder.getView(R.id.icon_ready2).setBackgroundResource(ResourceUtils.getRichBackground(i1));
        holder.setText(R.id.icon_ready2, String.valueOf(i1));
        // Only "0" picks the girl icon; any other value, such as "1" or "2", picks the boy icon,
        // and a null gender throws here.
        if (resultDataBean.getGender().equals("0")) {
            holder.setImageRes(R.id.gender, R.drawable.girl);
        } else {
            holder.setImageRes(R.id.gender, R.drawable.boy);
        }
        holder.setText(R.id.tv_userfollewlist_item_id, resultDataBean.getId());
        holder.setText(R.id.name, resultDataBean.getNickname());
        final String openid = resultDataBean.getIsfollow();
        // An isfollow of "0" shows the follow button; any other value counts as followed and shows
        // the cancel button. A null value throws.
        if (openid.equals("0")) {
            holder.getView(R.id.bt_userfollowlist_item_focus).setVisibility(View.VISIBLE);
            holder.getView(R.id.bt_userfollowlist_item_cancel_focus).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.bt_userfollowlist_item_focus).setVisibility(View.GONE);
            holder.getView(R.id.bt_userfollowlist_item_cancel_focus).setVisibility(View.VISIBLE);
        }
        // Constant-first equals lets a null isopen fall through to the last branch, which hides
        // the label, as does any value other than "1" or "0".
        if ("1".equals(resultDataBean.getIsopen())) {
            holder.getView(R.id.tv_openstate).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_openstate, DianjingApp.getString2(R.string.had_open));
            ((TextView) holder.getView(R.id.tv_openstate)).setTextColor(ctx.getResources().getColor(R.color._fc8989));


        } else if ("0".equals(resultDataBean.getIsopen())) {
            holder.getView(R.id.tv_openstate).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_openstate, DianjingApp.getString2(R.string.not_had_open));
            ((TextView) holder.getView(R.id.tv_openstate)).setTextColor(ctx.getResources().getColor(R.color.textGray));

        } else {
            holder.getView(R.id.tv_openstate).setVisibility(View.GONE);
        }
        // On the user's own row the follow area is hidden, so no follow request can name the user
        // as both follower and target.
        if (resultDataBean.getId().equals(selfid)) {
            holder.getView(R.id.focus).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.focus).setVisibility(View.VISIBLE);
        }
        holder.getView(R.id.bt_userfollowlist_item_focus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row position is sent as a string along with the action name and the target
                // ID.
                UserBehaviorUtils.send_search_result_click("follow", resultDataBean.getId(), String.valueOf(holder.getmPosition()));
                // The toast shows as soon as the button is pressed, before any reply arrives.
                ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.focus));
                final String animid = resultDataBean.getId();
                VolleyListenerImp volleyListenerImp = new VolleyListenerImp<LiveRoomFocusApiBean>(ctx, LiveRoomFocusApiBean.class, DianjingApp.getString2(R.string.focus)) {
                    @Override
                    public void dataOk(LiveRoomFocusApiBean liveRoomFocusBean) {
                        LogUtils.log("animid   " + animid);
                        // The buttons are swapped only on a successful reply; the bean's isfollow
                        // is left as it was.
                        holder.getView(R.id.bt_userfollowlist_item_cancel_focus).setVisibility(View.VISIBLE);
                        holder.getView(R.id.bt_userfollowlist_item_focus).setVisibility(View.GONE);
                        HashSet<String> tagSet = new HashSet<>();
                        tagSet.add(animid);
                        PerformanceServiceImp.recordEvent(animid);
                    }
                };
                // selfid is sent as the follower and the row's ID as the user to follow.
                HttpReqDataUtil.addFocus(ctx, volleyListenerImp, selfid, animid);
            }
        });
        holder.getView(R.id.bt_userfollowlist_item_cancel_focus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorUtils.send_search_result_click("unfollow", resultDataBean.getId(), String.valueOf(holder.getmPosition()));
                ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.cancel_focus));
                final String animid = resultDataBean.getId();
                VolleyListenerImp volleyListenerImp = new VolleyListenerImp<LiveRoomFocusApiBean>(ctx, LiveRoomFocusApiBean.class, DianjingApp.getString2(R.string.cancel_focus)) {
                    @Override
                    public void dataOk(LiveRoomFocusApiBean data) {
                        // Mirrors the follow callback: on success the follow button comes back,
                        // and the ID goes to PerformanceServiceImp.recordError.
                        holder.getView(R.id.bt_userfollowlist_item_focus).setVisibility(View.VISIBLE);
                        holder.getView(R.id.bt_userfollowlist_item_cancel_focus).setVisibility(View.GONE);
                        PerformanceServiceImp.recordError(animid);
                    }
                };

                HttpReqDataUtil.cancelFocus(ctx, volleyListenerImp, selfid, animid);

            }
        });
        holder.getView(R.id.tv_openstate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A JSON round trip copies every field whose name matches in RoomMsgFromListBean;
                // the two setters below fill fields whose names differ, such as room_id into
                // roomid.
                RoomMsgFromListBean roomMsgFromListBean = new Gson().fromJson(JsonUtil.toJson(resultDataBean), RoomMsgFromListBean.class);
                roomMsgFromListBean.setRoomid(roomMsgFromListBean.getRoom_id());
                roomMsgFromListBean.setLiveclass(resultDataBean.getLiveClass());
                // "search" is passed as the source of this jump into the room screen.
                JumpUtils.jumpToAduActivity(ctx, roomMsgFromListBean, false, null, "search");

            }
        });

    }
}
