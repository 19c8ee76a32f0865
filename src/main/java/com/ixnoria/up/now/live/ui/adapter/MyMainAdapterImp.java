/*
 * Lists rooms in a RecyclerView on top of MyMainAdapter. onCreate inflates the layout id given to
 * the constructor into MyHolder, and onBind fills in the avatar, name, live state, location, title
 * and badges. Tapping a row calls jumpToLiveRoom, which logs the click, picks a live-room activity
 * from the entry's live mode and class, and passes the entry and the whole list as Gson JSON
 * extras. jumpToLiveRoomRandom enters a random open room, or any room when none is open, through
 * JumpUtils. The constructor's count sets both the nickname format and the image size built in
 * MyHolder.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.ixnoria.up.now.live.bean.GetLevelResBean;
import com.ixnoria.up.now.live.bean.RoomFocusLIstBean;
import com.ixnoria.up.now.live.helper.CheckHelper;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduCommonActivity;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduComputerActivity;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduSingleActivity;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ScreenUtils;
import com.ixnoria.up.now.live.utils.other.DownloadUtil;
import com.ixnoria.up.now.live.utils.other.JumpUtils;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MyMainAdapterImp extends MyMainAdapter<RoomFocusLIstBean.ResultDataBean> {
    protected Context ctx;
    protected GetLevelResBean getLevelResBean;
    /**
     * Layout inflated for every row; the subclass reuses it in its own onCreate.
     */
    protected int reslayout;
    /**
     * Source tag that goes into click logs and into the "from" extra.
     */
    protected String from;
    /**
     * Count 1 shows "nickname(id)" with a full-width square image. Count 2 shows the nickname
     * alone and sizes the image for two per row. Any other count leaves the nickname text
     * untouched and uses full-width sizing.
     */
    private int mCount;

    public MyMainAdapterImp(Context context, int layoutid, String from, int count) {
        super();
        this.ctx = context;
        this.getLevelResBean = ResourceUtils.getmResBean();
        this.reslayout = layoutid;
        this.from = from;
        mCount = count;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(reslayout, parent, false);
        return new MyHolder(view);
    }

    protected void jumpToLiveRoom(RoomFocusLIstBean.ResultDataBean resultDataBean, int realPosition) {
        UserBehaviorUtils.send_live_click(from, resultDataBean.getLiveState(),
                resultDataBean.getId(), resultDataBean.getTag(realPosition), String.valueOf(realPosition));
        Intent intent;
        // Live mode "0" goes to the computer activity; otherwise liveclass "3" goes to the single
        // activity, and everything else goes to the common activity. Downloads are cancelled on
        // the computer and common paths but not on the single path.
        if ("0".equals(resultDataBean.getLiveMode())) {
            intent = new Intent(ctx, LiveAduComputerActivity.class);
            //清空下载管理器里面的下载任务
            DownloadUtil.get().cancelAll();
        } else if ("3".equals(resultDataBean.getLiveclass())) {
            intent = new Intent(ctx, LiveAduSingleActivity.class);
        } else {
            intent = new Intent(ctx, LiveAduCommonActivity.class);
            //清空下载管理器里面的下载任务
            DownloadUtil.get().cancelAll();
        }
        // The room extras are attached only when CheckHelper accepts realPosition as an index into
        // mDatas; otherwise the activity starts without them.
        if (CheckHelper.isValidIndex(mDatas, realPosition)) {
            intent.putExtra("roommsgFromList", new Gson().toJson(resultDataBean));
            // The whole list goes along as JSON, not only the tapped entry.
            intent.putExtra("list", new Gson().toJson(mDatas));
            intent.putExtra("preview", resultDataBean.getAvatar());
            intent.putExtra("from", from);
            intent.putExtra("roomsort", String.valueOf(realPosition));
        }
        ctx.startActivity(intent);
    }

    public void jumpToLiveRoomRandom(String area) {
        // Does nothing when the list is empty.
        if (CheckHelper.isListEmpty(mDatas)) return;
        List<RoomFocusLIstBean.ResultDataBean> liveList = new ArrayList<>();
        //先收集在线的房间
        for (int i = 0; i < mDatas.size(); i++) {
            RoomFocusLIstBean.ResultDataBean bean = mDatas.get(i);
            if (bean.isOpen()) {
                liveList.add(bean);
            }
        }
        //如果存在在线分房间
        if (!CheckHelper.isListEmpty(liveList)) {
            //从在线房间随机进
            RoomFocusLIstBean.ResultDataBean dataBean = liveList.get(Math.abs(new Random().nextInt(liveList.size())));
            // indexOf turns the pick back into its position in the full list. For example, if the
            // open rooms sit at positions 1 and 4 and the second one is drawn, index 4 is passed.
            JumpUtils.jumpToLivePage(dataBean, mDatas.indexOf(dataBean), ctx, mDatas, area);
        } else {
            //从所有房间随机进
            int index = Math.abs(new Random().nextInt(mDatas.size()));
            // With no open room, the draw covers every entry, and the drawn index is already a
            // position in mDatas.
            JumpUtils.jumpToLivePage(mDatas.get(index), index, ctx, mDatas, area);
        }
    }

    /**
     * Leaves URLs that already contain _thum, _middle or _small unchanged. A URL containing a
     * known image extension gets "_thum" inserted before its last dot, so ".../a.jpg" becomes
     * ".../a_thum.jpg". Any other URL is returned as is, and a null url throws, which is why
     * onBind checks for emptiness first.
     */
    protected String buildAvatarUrl(String url) {
        if (url.contains("_thum") || url.contains("_middle") || url.contains("_small")) {
            return url;
        } else if (url.contains(".jpg") || url.contains(".png") || url.contains(".gif") || url.contains(".jpeg")) {
            return url.substring(0, url.lastIndexOf(".")) + "_thum" + url.substring(url.lastIndexOf("."), url.length());
        }
        return url;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int realPosition, final RoomFocusLIstBean.ResultDataBean data) {
        // Holders of any other type are left unbound.
        if (holder instanceof MyHolder) {
            MyHolder myholder = (MyHolder) holder;
            // The listener is set again on each bind, so a recycled row opens the entry it now
            // shows.
            myholder.rlParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToLiveRoom(data, realPosition);
                }
            });

            // An empty avatar skips the load, so the image view keeps whatever the recycled row
            // showed before.
            if (!TextUtils.isEmpty(data.getAvatar())) {
                Glide.with(ctx).load(buildAvatarUrl(data.getAvatar())).error(R.drawable.no_icon_tip2x).into(myholder.main);
            }
            if (mCount == 1) {
                myholder.nickname.setText(new StringBuilder(data.getNickname()).append("(").append(data.getId()).append(")"));
            } else if (mCount == 2) {
                myholder.nickname.setText(data.getNickname());
            }
            // "1" shows the live icon and the watcher count; anything else shows the not-open
            // text. A null value throws here.
            if (data.getIsopen().equals("1")) {
                myholder.liveState.setVisibility(View.VISIBLE);
                String format = StringUtil.format(ctx, R.string.watch_people, data.getOnlinenum());
                myholder.watchnum.setText(format);
            } else {
                myholder.liveState.setVisibility(View.GONE);
                myholder.watchnum.setText(DianjingApp.getString2(R.string.not_had_open));
            }
            myholder.local.setText(data.getLocation());
            myholder.roomtitle.setText(data.getRoom_name());
            // The divider shows only at even positions (0, 2, 4, …).
            if (realPosition % 2 == 0) {
                myholder.viewLine.setVisibility(View.VISIBLE);
            } else {
                myholder.viewLine.setVisibility(View.GONE);
            }
            if ("1".equals(data.getSignAnchor())) {
                myholder.iv_qianyue.setVisibility(View.VISIBLE);
            } else {
                myholder.iv_qianyue.setVisibility(View.GONE);
            }
            if ("1".equals(data.getCoumarinSign())) {
                myholder.iv_lainmai.setVisibility(View.VISIBLE);
            } else {
                myholder.iv_lainmai.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The holder reads the adapter's ctx and mCount, and both are set in the constructor before
     * any onCreate runs.
     */
    class MyHolder extends MyMainAdapter.Holder {
        public TextView roomtitle;
        public TextView nickname;
        public TextView watchnum;
        public TextView local;
        public ImageView main;
        public RelativeLayout rlParent;
        public ImageView liveState;
        public ImageView head;
        public View viewLine;
        public View iv_lainmai, iv_qianyue;

        public MyHolder(View v) {
            super(v);
            iv_lainmai = v.findViewById(R.id.iv_lianmai);
            iv_qianyue = v.findViewById(R.id.iv_qianyue);
            nickname = (TextView) v.findViewById(R.id.tv_homepage_usernick);
            local = (TextView) v.findViewById(R.id.tv_homepage_local);
            roomtitle = (TextView) v.findViewById(R.id.room_list_room_title);
            watchnum = (TextView) v.findViewById(R.id.room_list_room_watch);
            main = (ImageView) v.findViewById(R.id.iv_homepage_item_main);
            // On a 1080 px screen, count 2 gives 540 wide and 1080*107/93/2 = 621 high.
            // Multiplying before dividing keeps integer truncation to the end.
            if (mCount == 2) {
                //一行两个的时候，调整图片大小
                int H = ScreenUtils.getScreenW(ctx) * 107 / 93 / 2;
                main.setLayoutParams(new ConstraintLayout.LayoutParams(ScreenUtils.getScreenW(ctx) / 2, H));
            } else {
                // For any other count the image is a square the full screen width, such as
                // 1080×1080.
                int W = ScreenUtils.getScreenW(ctx);
                main.setLayoutParams(new ConstraintLayout.LayoutParams(W, W));
            }

            rlParent = v.findViewById(R.id.parent);
            liveState = v.findViewById(R.id.iv_living_state);
            viewLine = v.findViewById(R.id.viewline);
        }
    }
}
