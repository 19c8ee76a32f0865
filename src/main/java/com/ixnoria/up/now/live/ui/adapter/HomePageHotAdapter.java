/*
 * Binds a list of room entries to rows of a home-page list and opens a live room when a row is
 * tapped. getView reuses each row through a ViewHolder kept as the view tag. It derives a
 * thumbnail URL from the avatar and sets the row's live or online status, labels and badges from
 * the entry. The click listener reads the entry again at tap time and sends a behavior event. It
 * then picks one of three live room activities from the live mode and live class, passing the
 * entry and the whole list as JSON, and mFrom, set at construction, decides whether follow extras
 * are added.
 */
package com.ixnoria.up.now.live.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.GetLevelResBean;
import com.ixnoria.up.now.live.bean.RoomFocusLIstBean;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduCommonActivity;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduComputerActivity;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduSingleActivity;
import com.ixnoria.up.now.live.liveroom.viewhelper.UserBehaviorConstant;
import com.ixnoria.up.now.live.ui.activity.MainActivity;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ScreenUtils;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.util.List;

public class HomePageHotAdapter extends BaseAdapter {


    private GetLevelResBean getLevelResBean = ResourceUtils.getmResBean();
    private Context ctx;
    /**
     * The caller's list, held by reference: getCount, getView and the click handler all read it
     * directly, so changes to it show on the next layout or tap.
     */
    List<RoomFocusLIstBean.ResultDataBean> list;
    private String smallPicUrl;
    private ViewHolder finalViewHolder;

    /**
     * Kept across getView calls, so a row whose isopen is neither "0" nor "1" reuses the value
     * left by the previously bound row.
     */
    private String openstate;
    private final DianjingApp dianjingApp;
    private String  mFrom;

    /**
     * The activity is used only to reach the application object; mFrom stays null here, so taps
     * never add the follow extras.
     */
    public HomePageHotAdapter(Context ctx, List<RoomFocusLIstBean.ResultDataBean> list
            , MainActivity mainActivity) {
        super();
        this.ctx = ctx;
        this.list = list;
        this.dianjingApp = (DianjingApp) mainActivity.getApplication();
    }

    /**
     * Same as above, but an mFrom equal to UserBehaviorConstant.FOLLOW makes each tap also pass
     * the follow source and the row position.
     */
    public HomePageHotAdapter(Context ctx, List<RoomFocusLIstBean.ResultDataBean> list
            , MainActivity mainActivity,String mFrom) {
        super();
        this.ctx = ctx;
        this.list = list;
        this.dianjingApp = (DianjingApp) mainActivity.getApplication();
        this.mFrom = mFrom;
    }

    @Override
    public int getCount() {
        return list.size();
    }


    /**
     * Always null, and getItemId always 0; rows are fetched from list by position instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Log.i("mainposition", position + "");
        // A new row is inflated and its child views looked up once; a recycled row gets them back
        // from its tag.
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.lv_item_homepager, null);
            holder = new ViewHolder();
            holder.nickname = (TextView) convertView.findViewById(R.id.tv_homepage_usernick);
            holder.local = (TextView) convertView.findViewById(R.id.tv_homepage_local);
            holder.roomtitle = (TextView) convertView.findViewById(R.id.room_list_room_title);
            holder.watchnum = (TextView) convertView.findViewById(R.id.room_list_room_watch);
            holder.main = (ImageView) convertView.findViewById(R.id.iv_homepage_item_main);

            // Multiplication comes before the integer division: a 1080 px wide screen gives
            // 1080*624/540 = 1248 px of height, and the image takes the full screen width.
            final int width = ScreenUtils.getScreenW(ctx) * 624 / 540;//根据屏幕宽度动态调整高度，高宽比为624:540
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.getScreenW(ctx), width);
            holder.main.setLayoutParams(params);


            holder.llParent = (LinearLayout) convertView.findViewById(R.id.ll_lv_focus_parent);
            holder.rlParent = (RelativeLayout) convertView.findViewById(R.id.rl_lv_focus_parent);
            holder.liveState = (ImageView) convertView.findViewById(R.id.iv_living_state);
            holder.iv_lianmai = convertView.findViewById(R.id.iv_lianmai);
            holder.iv_qianyue = (ImageView)convertView.findViewById(R.id.iv_qianyue);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        RoomFocusLIstBean.ResultDataBean bean = list.get(position);
        String avatar = bean.getAvatar();
        // Avatars that already name a size variant are used as they are. Otherwise a known image
        // extension gets "_thum" inserted before the last dot, so "a/b.jpg" becomes
        // "a/b_thum.jpg". Anything else is used unchanged, and the avatar must not be null.
        if (avatar.contains("_thum") || avatar.contains("_middle") || avatar.contains("_small")) {
            smallPicUrl = avatar;

        } else if (avatar.contains(".jpg") || avatar.contains(".png") || avatar.contains(".gif") || avatar.contains(".jpeg")) {
            smallPicUrl = avatar.substring(0, avatar.lastIndexOf(".")) + "_thum" + avatar.substring(avatar.lastIndexOf("."), avatar.length());
        } else {
            smallPicUrl = avatar;
        }

        Log.i("smallPicUrl", smallPicUrl);
        final String roomid = bean.getRoomid();
        final String anchorid = bean.getId();;
        String id = bean.getId();
        String onlinenum = bean.getOnlinenum();
        String nickname = bean.getNickname();
        String location = bean.getLocation();
        String room_name = bean.getRoom_name();
        String gameclass = bean.getGameclass();
        String gameid = bean.getGameid();

        /** 设置点击动态点击打点标识*/
        if (bean.getIsopen().equals("0")) {
            openstate = "close";
        } else if (bean.getIsopen().equals("1")) {
            openstate = "open";
        }
        // Copied to a final local so the listener keeps this row's state rather than whatever the
        // shared field holds later.
        final String rowOpenstate = openstate;
        final String tag;
        // The link-mic sign wins over position: a first row with coumarinSign "1" is tagged
        // "calling", not "top1"; other rows get an empty tag.
        if(bean.getCoumarinSign().equals("1")) {
            tag = "calling";
        }else if(position == 0){
            tag = "top1";
        }else {
            tag = "";
        }


        // Any exception from loading the image or setting the listener is swallowed, so the text
        // and badges below are still bound.
        try {
            Glide.with(ctx).load(smallPicUrl).error(R.drawable.no_icon_tip2x).into(holder.main);
            holder.llParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //关注打点
                    UserBehaviorUtils.send_live_click(
                            "follow",rowOpenstate,anchorid,tag, String.valueOf(position));


                    // Read again when tapped, so the entry now at this position in the current
                    // list is the one opened.
                    RoomFocusLIstBean.ResultDataBean resultDataBean = list.get(position);
                    Intent intent = null;
                    // Live mode "0" opens the computer room. Otherwise live class "3" opens the
                    // single room, and all other classes open the common room.
                    if ("0".equals(resultDataBean.getLiveMode())) {
                        intent = new Intent(ctx, LiveAduComputerActivity.class);
                    } else {
                        if ("3".equals(resultDataBean.getLiveclass())) {
                            intent = new Intent(ctx, LiveAduSingleActivity.class);
                        } else {
                            intent = new Intent(ctx, LiveAduCommonActivity.class);
                        }
                    }
                    if(position<list.size()) {
                        // The room and the whole list travel as JSON strings, and preview carries
                        // the original avatar, not the thumbnail.
                        intent.putExtra("roommsgFromList", new Gson().toJson(resultDataBean));
                        intent.putExtra("list", new Gson().toJson(list));
                    }

                    if(list!=null){
                        intent.putExtra("preview",resultDataBean.getAvatar());
                    }

                    if(UserBehaviorConstant.FOLLOW.equals(mFrom)){
                        intent.putExtra(UserBehaviorConstant.FROM, UserBehaviorConstant.FOLLOW);
                        intent.putExtra(UserBehaviorConstant.SORT,String.valueOf(position));
                    }

                    ctx.startActivity(intent);

                }
            });
        } catch (Exception e) {
        }

        finalViewHolder = holder;


        holder.nickname.setText(nickname + "(" + id + ")");
        // Live class "3" shows a dot from online_status: "1" green for online, "2" red for busy,
        // anything else yellow for away. Other classes show the live icon and viewer count only
        // while isopen is "1".
        if (!bean.getLiveclass().equals("3")) {
            if (bean.getIsopen().equals("1")) {
                //开播状态
                holder.liveState.setVisibility(View.VISIBLE);
                holder.liveState.setImageResource(R.drawable.live_icon);
                holder.watchnum.setText(StringUtil.format(ctx, R.string.watch_people, onlinenum));
            } else {
                holder.liveState.setVisibility(View.GONE);
                holder.watchnum.setText(DianjingApp.getString2(R.string.not_had_open));
            }
        } else {
            holder.liveState.setVisibility(View.VISIBLE);
            if (bean.getOnline_status().equals("1")) {
                holder.liveState.setImageResource(R.mipmap.dot_green);
                holder.watchnum.setText(DianjingApp.getString2(R.string.single_online));
        }else if (bean.getOnline_status().equals("2")) {
                holder.liveState.setImageResource(R.mipmap.dot_red);
                holder.watchnum.setText(DianjingApp.getString2(R.string.single_busy));
        } else {
                holder.liveState.setImageResource(R.mipmap.dot_yellow);
                holder.watchnum.setText(DianjingApp.getString2(R.string.single_leave));
            }
        }


        holder.local.setText(location);
        holder.roomtitle.setText(room_name);
        //显示连麦标签
        if("1".equals(bean.getCoumarinSign())){
            holder.iv_lianmai.setVisibility(View.VISIBLE);
        }else {
            holder.iv_lianmai.setVisibility(View.GONE);
        }
        //显示签约标签
        if("1".equals(bean.getSignAnchor())){
            holder.iv_qianyue.setVisibility(View.VISIBLE);
        }else {
            holder.iv_qianyue.setVisibility(View.GONE);
        }
        return convertView;

    }


    /**
     * Child views of one row, kept as the row's tag so recycled rows skip the lookups.
     */
    class ViewHolder {
        ImageView main;
        ImageView head;
        TextView nickname;
        TextView local;
        TextView roomtitle;
        TextView watchnum;
        LinearLayout llParent;
        RelativeLayout rlParent;
        ImageView liveState;
        View iv_lianmai;
        ImageView iv_qianyue;
    }
}
