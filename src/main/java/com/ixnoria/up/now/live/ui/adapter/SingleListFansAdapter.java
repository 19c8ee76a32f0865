/*
 * Binds fan or follow rows for an EasyRecyclerView RecyclerArrayAdapter. Each holder shows the
 * avatar, switched to a small-image URL, plus the VIP icon and border, rich level, gender, ID,
 * nickname and follow buttons. The buttons call the adapter's addFocus or cancelFocus. On a
 * successful reply these swap the buttons, add or delete a JPush tag named by the other user's ID,
 * log the ID through PerformanceServiceImp and post an EventBusFocus. A true flag means no row
 * click listener is set, so rows do not open the profile.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListenerImp;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.PerformanceServiceImp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.EventBusFocus;
import com.ixnoria.up.now.live.bean.LiveRoomFocusApiBean;
import com.ixnoria.up.now.live.bean.UserFollowListBean;
import com.ixnoria.up.now.live.ui.activity.OtherMessageActivityNew;
import com.ixnoria.up.now.live.ui.widget.CustomRoundView;
import com.ixnoria.up.now.live.utils.other.HttpReqDataUtil;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;

public class SingleListFansAdapter extends RecyclerArrayAdapter<UserFollowListBean.ResultDataBean> {

    private String selfid;
    /**
     * One field serves every holder; setData writes it and reads it back within the same call, so
     * no value carries from one row to the next.
     */
    private String smallPicUrl;
    private boolean flag = false;

    public SingleListFansAdapter(Context context, String selfid, boolean flag) {
        super(context);
        this.selfid = selfid;
        this.flag = flag;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuestionViewHolder(parent);
    }

    @Override
    public void add(UserFollowListBean.ResultDataBean bean) {
        super.add(bean);
    }

    public class QuestionViewHolder extends BaseViewHolder<UserFollowListBean.ResultDataBean> {
        /**
         * These field initializers run after BaseViewHolder's constructor has inflated the layout,
         * so $ can find each view in the item.
         */
        ImageView ivGender = $(R.id.gender);
        CustomRoundView head = (CustomRoundView) $(R.id.head);
        TextView tvid = $(R.id.tv_userfollewlist_item_id);
        TextView nickname = $(R.id.name);
        Button btFocus = $(R.id.bt_userfollowlist_item_focus);
        Button btCancelFocus = $(R.id.bt_userfollowlist_item_cancel_focus);
        ImageView ivVip = $(R.id.icon_ready1);
        TextView ivRich = $(R.id.icon_ready2);
        RelativeLayout rlParent = $(R.id.ll_userlist_parent);
        TextView tvZhuboAge = $(R.id.tv_zhubo_age);
        TextView tv_openstate = $(R.id.tv_openstate);


        public QuestionViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_user_list_label_singlecenter);
        }

        @Override
        public void setData(final UserFollowListBean.ResultDataBean resultDataBean) {

            super.setData(resultDataBean);
            // Parsed outside the try; a missing or non-numeric vip_level is treated as 0. The value
            // is also needed later for the border color.
            int vipLevel;
            try {
                vipLevel = Integer.parseInt(resultDataBean.getVip_level());
            } catch (NumberFormatException e) {
                vipLevel = 0;
            }
            final int i = vipLevel;
            final String picUrl = resultDataBean.getAvatar();
            // A null avatar throws in contains; the catch below swallows it, which skips the row
            // click, avatar, rich and VIP setup, though the code after the try still runs.
            try {
                // An avatar URL that already names a sized variant is used as it is.
                if (picUrl.contains("_thum") || picUrl.contains("_middle") || picUrl.contains("_small")) {
                    smallPicUrl = picUrl;
                } else if (picUrl.contains(".jpg") || picUrl.contains(".png") || picUrl.contains(".gif") || picUrl.contains(".jpeg")) {
                    // Inserts "_small" before the last dot: "a/pic.jpg" becomes "a/pic_small.jpg".
                    StringBuffer filename = new StringBuffer(picUrl.substring(0, picUrl.lastIndexOf(".")));
                    smallPicUrl = filename.append("_small").append(picUrl.substring(picUrl.lastIndexOf("."), picUrl.length())).toString();//将小图片地址拼给原来app识别的大图去读取
                } else {
                    smallPicUrl = picUrl;
                }
                if (!flag) {
                    rlParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Copies is_open into isopen before serializing, so the profile screen
                            // finds the value under isopen.
                            resultDataBean.setIsopen(resultDataBean.getIs_open());
                            OtherMessageActivityNew.jumpToUserInfoActivity(getContext(), JsonUtil.toJson(resultDataBean), "");
                        }
                    });
                }
                Glide.with(getContext())
                        .load(smallPicUrl)
                        .asBitmap()
                        .error(R.drawable.no_icon_tip2x)
                        .into(head);
                // The rich-level string is shown as text and also picks the badge background.
                ivRich.setText(resultDataBean.getRichlevel());
                ivRich.setBackgroundResource(ResourceUtils.getRichBackground(resultDataBean.getRichlevel()));
                Glide.with(getContext())
                        .load(ResourceUtils.getVipPic(String.valueOf(i)))
                        .asBitmap()
                        .into(ivVip);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // VIP levels 1 to 3 each get their own avatar border color. Other levels get a
            // transparent border.
            switch (i) {
                case 1:
                    head.setBorderColor(Color.parseColor("#ff2a2a"));
                    break;
                case 2:
                    head.setBorderColor(Color.parseColor("#1e73ff"));
                    break;
                case 3:
                    head.setBorderColor(Color.parseColor("#fffd5c"));
                    break;
                default:
                    head.setBorderColor(Color.TRANSPARENT);
                    break;
            }

            // Null-tolerant: a null or non-"0" gender shows the male icon.
            if (resultDataBean.getGender() != null && resultDataBean.getGender().equals("0")) {
                ivGender.setImageResource(R.mipmap.gender1v1_female);
            } else {
                ivGender.setImageResource(R.mipmap.gender1v1_male);
            }
            // The open-state label is hidden on every row of this list.
            tv_openstate.setVisibility(View.GONE);

            tvid.setText("ID:" + resultDataBean.getId());
            nickname.setText(resultDataBean.getNickname());
            // A null or non-"0" isfollow shows the cancel button, the same as followed.
            if (resultDataBean.getIsfollow() != null && resultDataBean.getIsfollow().equals("0")) {
                btFocus.setVisibility(View.VISIBLE);
                btCancelFocus.setVisibility(View.GONE);
            } else {
                btFocus.setVisibility(View.GONE);
                btCancelFocus.setVisibility(View.VISIBLE);
            }
            btFocus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes this holder's own buttons, so the reply swaps the buttons of
                    // whichever row was tapped.
                    addFocus(btCancelFocus, btFocus, resultDataBean.getId());
                }
            });
            btCancelFocus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelFocus(btCancelFocus, btFocus, resultDataBean.getId());
                }
            });
        }

    }

    /**
     * Shows a toast at once, then sends the follow request with selfid as follower and otherid as
     * target.
     */
    private void addFocus(final Button btCancelFocus, final Button btFocus, final String otherid) {
        ToastUtils.showTaost(getContext(), DianjingApp.getString2(R.string.focus));
        VolleyListenerImp volleyListenerImp = new VolleyListenerImp<LiveRoomFocusApiBean>(getContext(), LiveRoomFocusApiBean.class, DianjingApp.getString2(R.string.focus)) {
            @Override
            public void dataOk(LiveRoomFocusApiBean liveRoomFocusApiBean) {
                btCancelFocus.setVisibility(View.VISIBLE);
                btFocus.setVisibility(View.GONE);
                HashSet<String> tagSet = new HashSet<>();
                tagSet.add(otherid);
                // Adds a JPush tag that is the followed user's ID; cancelFocus deletes the same
                // tag.
                JPushInterface.addTags(SingleListFansAdapter.this.getContext(), 100, tagSet);
                PerformanceServiceImp.recordEvent(otherid);
                // Posts an EventBusFocus so other subscribers can react to the change in follows.
                EventBus.getDefault().post(new EventBusFocus());
            }
        };
        HttpReqDataUtil.addFocus(getContext(), volleyListenerImp, selfid, otherid);
    }

    /**
     * Mirror of addFocus for unfollowing: the same toast-then-request order, and on success the
     * follow button comes back.
     */
    private void cancelFocus(final Button btCancelFocus, final Button btFocus, final String otherid) {
        ToastUtils.showTaost(getContext(), DianjingApp.getString2(R.string.cancel_focus));
        VolleyListenerImp volleyListenerImp = new VolleyListenerImp<LiveRoomFocusApiBean>(getContext(), LiveRoomFocusApiBean.class, DianjingApp.getString2(R.string.cancel_focus)) {
            @Override
            public void dataOk(LiveRoomFocusApiBean liveRoomFocusApiBean) {
                btFocus.setVisibility(View.VISIBLE);
                btCancelFocus.setVisibility(View.GONE);
                HashSet<String> tagSet = new HashSet<>();
                tagSet.add(otherid);
                JPushInterface.deleteTags(SingleListFansAdapter.this.getContext(), 100, tagSet);
                // The unfollowed ID goes to PerformanceServiceImp.recordError, in the place where
                // addFocus calls recordEvent.
                PerformanceServiceImp.recordError(otherid);
                EventBus.getDefault().post(new EventBusFocus());
            }
        };
        HttpReqDataUtil.cancelFocus(getContext(), volleyListenerImp, selfid, otherid);
    }
}
