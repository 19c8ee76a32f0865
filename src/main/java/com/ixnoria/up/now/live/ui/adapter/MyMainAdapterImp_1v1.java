/*
 * Shows a two-per-row list of one-to-one hosts, extending MyMainAdapterImp with its own MyHolder
 * and onBind that show online status, an age and gender badge, a manifesto and the avatar. Its
 * jumpToLiveRoom picks the activity the same way as the parent's. The click log uses
 * getOnlineStateWhen1V1 with the tag "calling", downloads are not cancelled, and the
 * UserBehaviorConstant FROM and SORT extras are always set. onCreate is overridden because this
 * class's MyHolder is a separate type from the parent's, and onBind accepts only this type.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.RoomFocusLIstBean;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduCommonActivity;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduComputerActivity;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduSingleActivity;
import com.ixnoria.up.now.live.liveroom.viewhelper.UserBehaviorConstant;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ScreenUtils;
import com.ixnoria.up.now.live.ui.widget.ShapedImageView;
import com.ixnoria.up.now.live.utils.other.Dp2PxUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

public class MyMainAdapterImp_1v1 extends MyMainAdapterImp {
    public MyMainAdapterImp_1v1(Context context, int layoutid, String from) {
        // The count is fixed at 2 in the parent's mCount; the parent's onBind and holder, which
        // read it, are both replaced here.
        super(context, layoutid, from, 2);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // This must build this class's MyHolder; a parent holder would fail onBind's instanceof
        // check and stay blank.
        View view = LayoutInflater.from(parent.getContext()).inflate(reslayout, parent, false);
        return new MyHolder(view);
    }

    @Override
    protected void jumpToLiveRoom(RoomFocusLIstBean.ResultDataBean resultDataBean, int realPosition) {

        UserBehaviorUtils.send_live_click(from, resultDataBean.getOnlineStateWhen1V1(),
                resultDataBean.getId(), "calling", String.valueOf(realPosition));
        Intent intent;
        if ("0".equals(resultDataBean.getLiveMode())) {
            intent = new Intent(ctx, LiveAduComputerActivity.class);
        } else if ("3".equals(resultDataBean.getLiveclass())) {
            intent = new Intent(ctx, LiveAduSingleActivity.class);
        } else {
            intent = new Intent(ctx, LiveAduCommonActivity.class);
        }
        // The room extras are attached only when realPosition is below the list size.
        if (realPosition < mDatas.size()) {
            intent.putExtra("roommsgFromList", new Gson().toJson(resultDataBean));
            intent.putExtra("list", new Gson().toJson(mDatas));
            intent.putExtra("preview", resultDataBean.getAvatar());
        }
        // FROM is always set to VIP and SORT to the position, even when the extras above are
        // skipped. The from field reaches only the click log here.
        intent.putExtra(UserBehaviorConstant.FROM, UserBehaviorConstant.VIP);
        intent.putExtra(UserBehaviorConstant.SORT, String.valueOf(realPosition));
        ctx.startActivity(intent);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int realPosition, final RoomFocusLIstBean.ResultDataBean data) {
        if (holder instanceof MyHolder) {
            MyHolder myholder = (MyHolder) holder;
            String nickname = data.getNickname();
            String age = data.getAge();
            String gender = data.getGender();
            //1在线 2挂起(忙线) 3离线
            if (data.getOnline_status().equals("1")) {
                // A status other than "1", "2" or "3" leaves the text and background from the
                // recycled row, and a null status throws.
                myholder.tvState.setText(DianjingApp.getString2(R.string.single_online));
                myholder.vState.setBackground(ContextCompat.getDrawable(ctx, R.drawable.single_list_state_online));
            } else if (data.getOnline_status().equals("2")) {
                myholder.tvState.setText(DianjingApp.getString2(R.string.single_busy));
                myholder.vState.setBackground(ContextCompat.getDrawable(ctx, R.drawable.single_list_state_busy));
            } else if (data.getOnline_status().equals("3")) {
                myholder.tvState.setText(DianjingApp.getString2(R.string.single_leave));
                myholder.vState.setBackground(ContextCompat.getDrawable(ctx, R.drawable.single_list_state_leave));
            }
            // Any exception while setting the age, gender, manifesto, image or click listener ends
            // the block silently. The row then keeps its previous listener and images.
            try {
                myholder.tvAge.setText(age);
                // Only "0" gets the female styling; any other value, null included, gets the male
                // styling.
                if ("0".equals(gender)) {
                    myholder.rlSexAge.setBackgroundResource(R.drawable.single_sex_age_bg_female);
                    myholder.ivSex.setImageResource(R.mipmap.female_white);
                } else {
                    myholder.rlSexAge.setBackgroundResource(R.drawable.single_sex_age_bg_male);
                    myholder.ivSex.setImageResource(R.mipmap.male_white);
                }
                //主播签名
                myholder.tvZHuboSign.setText(data.getManifesto());
                Glide.with(ctx).load(data.getAvatar()).error(R.drawable.no_icon_tip2x).into(myholder.main);
                myholder.clParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToLiveRoom(data, realPosition);
                    }
                });
            } catch (Exception e) {

            }
            // Set outside the try, so the nickname is updated even when the block above stops
            // early.
            myholder.nickname.setText(nickname);
            if (realPosition % 2 == 0) {
                myholder.viewLine.setVisibility(View.VISIBLE);
            } else {
                myholder.viewLine.setVisibility(View.GONE);
            }
        }

    }

    class MyHolder extends MyMainAdapter<RoomFocusLIstBean.ResultDataBean>.Holder {
        public TextView nickname;
        public ShapedImageView main;
        public ConstraintLayout clParent;
        public TextView tvZHuboSign;
        public RelativeLayout rlSexAge;
        public TextView tvAge;
        public TextView tvState;
        public View vState, viewLine;
        public ImageView ivSex;

        public MyHolder(View v) {
            super(v);
            nickname = (TextView) v.findViewById(R.id.tv_homepage_usernick);
            main = (ShapedImageView) v.findViewById(R.id.iv_homepage_item_main);
            // On a 1080 px screen the height is 1080*624/540/2 = 624. The width is 540 minus 16dp,
            // which is 492 when 16dp converts to 48 px.
            int H = ScreenUtils.getScreenW(ctx) * 624 / 540 / 2;
            main.setLayoutParams(new ConstraintLayout.LayoutParams(ScreenUtils.getScreenW(ctx) / 2 - (int) Dp2PxUtils.dp2px(ctx, 16f), H));
            clParent = v.findViewById(R.id.cl_parent);
            ivSex = v.findViewById(R.id.iv_sexure);
            tvAge = v.findViewById(R.id.tv_zhubo_age);
            tvState = v.findViewById(R.id.tv_state);
            vState = v.findViewById(R.id.view_state);
            viewLine = v.findViewById(R.id.viewline);
            rlSexAge = v.findViewById(R.id.rl_sex_age_parent);
            tvZHuboSign = v.findViewById(R.id.tv_zhubo_sign);
        }
    }
}
