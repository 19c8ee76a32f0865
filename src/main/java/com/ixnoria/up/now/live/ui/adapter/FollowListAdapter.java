/*
 * Shows a follow list as rows with an avatar, vip border and badge, rich level, gender icon, ID,
 * nickname, follow or unfollow button, and an open-state label. Rows are recycled through a
 * Viewholder kept as the view tag. The holder's boundBean field lets late image callbacks drop
 * results once the row has been rebound to another user. The follow and unfollow buttons call
 * addFocus and cancelFocus, which send a request and, on success, swap the buttons, add or remove
 * a JPush tag named by the other user's id, and post an EventBusFocus. A tap on the open-state
 * label opens the room only while isopen is "1".
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListenerImp;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.PerformanceServiceImp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.EventBusFocus;
import com.ixnoria.up.now.live.bean.LiveRoomFocusApiBean;
import com.ixnoria.up.now.live.bean.RoomMsgFromListBean;
import com.ixnoria.up.now.live.bean.UserFollowListBean;
import com.ixnoria.up.now.live.ui.activity.OtherMessageActivityNew;
import com.ixnoria.up.now.live.ui.widget.CustomRoundView;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.HttpReqDataUtil;
import com.ixnoria.up.now.live.utils.other.JumpUtils;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class FollowListAdapter  extends BaseAdapter{

    Context ctx;
    /**
     * The caller's list is held by reference, not copied. getCount and every position index into
     * it directly, so the caller changes rows by changing this list.
     */
    private List<UserFollowListBean.ResultDataBean> followlist;
    /**
     * This field is reassigned on every getView call. It is read only by the Glide load in that
     * same call, so each row sees the URL built for its own bean.
     */
    private String smallPicUrl;
    String selfid;
    private Activity activity;
    /**
     * When true, a tap on a row opens the user's info page. When false, getView sets no row
     * listener.
     */
    private boolean flag;

    public FollowListAdapter(Context ctx, List<UserFollowListBean.ResultDataBean> followlist, String selfid, Activity activity, boolean flag) {
        this.ctx = ctx;
        this.followlist = followlist;
        this.selfid = selfid;
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return followlist.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0, so click handlers must take the row's data
        // from followlist by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Viewholder viewholder ;

        // A new row inflates the layout and looks up its views once. A recycled row reuses the
        // holder stored in its tag, so every field set below must be set again for the new bean.
        if(convertView==null){
            convertView = View.inflate(ctx, R.layout.item_user_list_label, null);
            viewholder = new Viewholder();
            
            viewholder.ivGender = (ImageView) convertView.findViewById(R.id.gender);
            viewholder.head = (CustomRoundView) convertView.findViewById(R.id.head);
            viewholder.tvid = (TextView) convertView.findViewById(R.id.tv_userfollewlist_item_id);
            viewholder.nickname = (TextView) convertView.findViewById(R.id.name);
            viewholder.btFocus = convertView.findViewById(R.id.bt_userfollowlist_item_focus);
            viewholder.btCancelFocus = convertView.findViewById(R.id.bt_userfollowlist_item_cancel_focus);
            viewholder.ivVip = (ImageView) convertView.findViewById(R.id.icon_ready1);
            viewholder.ivRich = (TextView) convertView.findViewById(R.id.icon_ready2);
            viewholder.rlParent = (RelativeLayout) convertView.findViewById(R.id.ll_userlist_parent);
            viewholder.tv_openstate = (TextView) convertView.findViewById(R.id.tv_openstate);
            //设置view的标记
            convertView.setTag(viewholder);
        }else{
            viewholder = (Viewholder) convertView.getTag();
        }

        final UserFollowListBean.ResultDataBean resultDataBean = followlist.get(position);
        // This records which bean the holder now shows. The async avatar callbacks compare against
        // it.
        viewholder.boundBean = resultDataBean;

        /**
         * vip等级
         */
        int vip_level = 0;
        try {
            // A null or non-numeric vip_level makes parseInt throw, so vip_level stays 0. Level 0
            // gets a transparent border below.
            vip_level = Integer.parseInt(resultDataBean.getVip_level());
        } catch (NumberFormatException e) {
        }

        // Any exception in this block skips the rest of it without notice. The border, gender, ID,
        // nickname, buttons and open state below still run.
        try {
            // A null avatar becomes "". The empty string matches no marker or extension, so
            // smallPicUrl ends up as "".
            String bpic = resultDataBean.getAvatar() != null ? resultDataBean.getAvatar() : "";

            // A URL that already names a sized variant is used as it stands.
            if ((bpic.contains("_thum")) || (bpic.contains("_middle"))||(bpic.contains("_small"))) {

                smallPicUrl = bpic;
            } else {

                if ((bpic.contains(".jpg")) || (bpic.contains(".png")) || (bpic.contains(".gif")) || (bpic.contains(".jpeg")) ) {

                    smallPicUrl = bpic.substring(0, bpic.lastIndexOf(".")) + "_small" + bpic.substring(bpic.lastIndexOf("."), bpic.length());
                } else {
                    smallPicUrl = bpic;
                }
            }
            if(flag){
                viewholder.rlParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // is_open is copied into isopen before serialising, so the page opened
                        // receives isopen.
                        resultDataBean.setIsopen(resultDataBean.getIs_open());
                        OtherMessageActivityNew.jumpToUserInfoActivity(ctx, JsonUtil.toJson(resultDataBean),"");
                    }
                });
            }
            // The listener is set on every bind. isopen is checked at tap time, so it uses the
            // bean's value at the moment of the tap.
            viewholder.tv_openstate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(resultDataBean.getIsopen())) {
                        // The bean is converted by a JSON round trip, which carries over fields
                        // whose names match. room_id and liveClass are then copied by hand into
                        // roomid and liveclass, whose names differ.
                        RoomMsgFromListBean roomMsgFromListBean = new Gson().fromJson(JsonUtil.toJson(resultDataBean), RoomMsgFromListBean.class);
                        roomMsgFromListBean.setRoomid(roomMsgFromListBean.getRoom_id());
                        roomMsgFromListBean.setLiveclass(resultDataBean.getLiveClass());
                        roomMsgFromListBean.setIsopen(resultDataBean.getIsopen());
                        JumpUtils.jumpToAduActivity(ctx, roomMsgFromListBean, false, null, "follow");
                    }
                }
            });

            // This is a final copy of the holder so that the anonymous target can use it.
            final Viewholder finalViewholder1 = viewholder;
            Glide.with(ctx).load(smallPicUrl).asBitmap().error(R.drawable.no_icon_tip2x).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // The holder may already show another user by the time the bitmap arrives.
                    // Returning here keeps a stale avatar off the recycled row.
                    if (finalViewholder1.boundBean != resultDataBean) {
                        return;
                    }
                    finalViewholder1.head.setImageBitmap(resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    if (finalViewholder1.boundBean != resultDataBean) {
                        return;
                    }
                    // errorDrawable is the no_icon_tip2x resource set through error() above.
                    finalViewholder1.head.setImageDrawable(errorDrawable);
                    // On a failed avatar load the open-state listener is set again. This one also
                    // copies liveClass.
                    finalViewholder1.tv_openstate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("1".equals(resultDataBean.getIsopen())) {
                                RoomMsgFromListBean roomMsgFromListBean = new Gson().fromJson(JsonUtil.toJson(resultDataBean), RoomMsgFromListBean.class);
                                roomMsgFromListBean.setRoomid(roomMsgFromListBean.getRoom_id());
                                roomMsgFromListBean.setLiveclass(resultDataBean.getLiveClass());
                                roomMsgFromListBean.setIsopen(resultDataBean.getIsopen());
                                JumpUtils.jumpToAduActivity(ctx, roomMsgFromListBean, false, null, "follow");
                            }
                        }
                    });
                }
            });
            // Both the badge background and its text come from the same rich level string.
            viewholder.ivRich.setBackgroundResource(ResourceUtils.getRichBackground(resultDataBean.getRichlevel()));
            viewholder.ivRich.setText(resultDataBean.getRichlevel());
            // A badge image is requested for every level, including 0.
            GlideUtil.disPlayByUrl(ctx, ResourceUtils.getVipPic(vip_level), viewholder.ivVip);
        } catch (Exception e) {
        }

        // Only vip levels 1 to 3 set a border colour. Other levels get a transparent border.
        switch (vip_level) {
            case 1:
                viewholder.head.setBorderColor(Color.parseColor("#ff2a2a"));
                break;
            case 2:
                viewholder.head.setBorderColor(Color.parseColor("#1e73ff"));
                break;
            case 3:
                viewholder.head.setBorderColor(Color.parseColor("#fffd5c"));
                break;
            default:
                viewholder.head.setBorderColor(Color.TRANSPARENT);
                break;

        }
        // Only "0" shows the girl icon. Any other value, and null, show the boy icon.
        if(resultDataBean.getGender()!=null){
            if(resultDataBean.getGender().equals("0")){
                viewholder.ivGender.setImageResource(R.drawable.girl);
            }else{
                viewholder.ivGender.setImageResource(R.drawable.boy);
            }
        }else{
            viewholder.ivGender.setImageResource(R.drawable.boy);
        }
        viewholder.tvid.setText("ID:"+resultDataBean.getId());
        viewholder.nickname.setText(resultDataBean.getNickname());
        // Only "0" counts as not followed. A null isfollow is shown as already followed, with the
        // cancel button visible.
        if(resultDataBean.getIsfollow()!=null){
            if(resultDataBean.getIsfollow().equals("0")){
                //未关注
                viewholder.btFocus.setVisibility(View.VISIBLE);
                viewholder.btCancelFocus.setVisibility(View.GONE);
            }else{
                //添加过关注
                viewholder.btFocus.setVisibility(View.GONE);
                viewholder.btCancelFocus.setVisibility(View.VISIBLE);
            }
        }else{
            viewholder.btFocus.setVisibility(View.GONE);
            viewholder.btCancelFocus.setVisibility(View.VISIBLE);
        }

        // The listeners capture the position and the holder. addFocus and cancelFocus look up the
        // user id from followlist at tap time.
        final Viewholder finalViewholder = viewholder;
        viewholder.btFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFocus(position, finalViewholder);
            }
        });

        viewholder.btCancelFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelFocus(position, finalViewholder);
            }
        });
        // Only "1" and "0" show the label. Any other value, including null, hides it.
        if ("1".equals(resultDataBean.getIsopen())) {
            viewholder.tv_openstate.setVisibility(View.VISIBLE);
            viewholder.tv_openstate.setText(DianjingApp.getString2(R.string.had_open));
            viewholder.tv_openstate.setTextColor(ctx.getResources().getColor(R.color._999999));
        }else if("0".equals(resultDataBean.getIsopen())){
            viewholder.tv_openstate.setVisibility(View.VISIBLE);
            viewholder.tv_openstate.setText(DianjingApp.getString2(R.string.not_had_open));
            viewholder.tv_openstate.setTextColor(ctx.getResources().getColor(R.color._666666));
        }else {
            viewholder.tv_openstate.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 关注
     * @param pos
     * @param finalViewholder
     */
    private void addFocus(final int pos, final Viewholder finalViewholder){

        // The toast is shown before the request is sent, whatever the result.
        ToastUtils.showTaost(ctx,DianjingApp.getString2(R.string.focus));
        final String otherid = followlist.get(pos).getId();
        // Only dataOk changes the buttons, the push tag and the event. A request that does not
        // reach dataOk leaves the row as it is.
        VolleyListenerImp<LiveRoomFocusApiBean> volleyListener = new VolleyListenerImp<LiveRoomFocusApiBean>(ctx, LiveRoomFocusApiBean.class,DianjingApp.getString2(R.string.focus)) {
            @Override
            public void dataOk(LiveRoomFocusApiBean o) {
                //关注成功
                finalViewholder.btCancelFocus.setVisibility(View.VISIBLE);
                finalViewholder.btFocus.setVisibility(View.GONE);

                //极光标签添加
                Set<String> tags = new HashSet<String>();
                tags.add(otherid);
                // The tag is the followed user's id, sent with sequence number 100. cancelFocus
                // removes the same tag with the same number.
                JPushInterface.addTags(ctx,100,tags);
                PerformanceServiceImp.recordEvent(otherid);

                //发送关注变化事件
                EventBusFocus eventBusFocus = new EventBusFocus();
                // The event is posted so that other screens subscribed to EventBusFocus can
                // refresh their follow state.
                EventBus.getDefault().post(eventBusFocus);

            }
        };
        // selfid comes from the constructor and otherid from the tapped row.
        HttpReqDataUtil.addFocus(ctx,volleyListener,selfid,otherid);
    }
    /**
     * 取消关注
     * @param pos
     * @param finalViewholder
     */
    private void cancelFocus(int pos,final Viewholder finalViewholder){
        // This is the mirror of addFocus. On success it shows the follow button again, deletes the
        // push tag, records otherid through recordError and posts the same event.
        ToastUtils.showTaost(ctx,DianjingApp.getString2(R.string.cancel_focus));
        final String otherid = followlist.get(pos).getId();
        VolleyListenerImp<LiveRoomFocusApiBean> volleyListener = new VolleyListenerImp<LiveRoomFocusApiBean>(ctx, LiveRoomFocusApiBean.class,DianjingApp.getString2(R.string.cancel_focus)) {
            @Override
            public void dataOk(LiveRoomFocusApiBean o) {
                //取消关注成功
                finalViewholder.btFocus.setVisibility(View.VISIBLE);
                finalViewholder.btCancelFocus.setVisibility(View.GONE);

                //极光标签删除
                Set<String> tags = new HashSet<String>();
                tags.add(otherid);
                JPushInterface.deleteTags(ctx,100,tags);

                PerformanceServiceImp.recordError(otherid);

                //发送关注变化事件
                EventBusFocus eventBusFocus = new EventBusFocus();
                EventBus.getDefault().post(eventBusFocus);
            }
        };
        HttpReqDataUtil.cancelFocus(ctx,volleyListener,selfid,otherid);
    }


    /**
     * Holds one row's views, plus the bean they currently show for the stale-callback check.
     */
    class Viewholder{
        ImageView ivGender;
        CustomRoundView head;
        TextView tvid;
        TextView nickname;
        View btFocus;
        View btCancelFocus;
        ImageView ivVip;
        TextView ivRich;
        RelativeLayout rlParent;
        TextView tv_openstate;
        UserFollowListBean.ResultDataBean boundBean;

    }
}
