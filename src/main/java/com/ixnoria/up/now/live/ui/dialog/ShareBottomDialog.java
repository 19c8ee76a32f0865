/*
 * Bottom sheet for sharing a live room to social platforms, opening a lucky-draw web page, or
 * closing. onCreateView inflates the layout, opens the "loginmsg" preferences and shows a
 * remaining-times text. setUiBeforShow then attaches click handlers to the views found there. Each
 * share button goes through showShare, which saves the room id, hands the share to ShareUtil and
 * logs an analytics event with a platform label and the seconds spent in the room; the "SinaWeibo"
 * path also builds a room link for the injected WBShareService. The handlers use the fields
 * assigned in onCreateView, so that method must run before any click.
 */
package com.ixnoria.up.now.live.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.helper.H5URLHelper;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduActivity;
import com.ixnoria.up.now.live.liveroom.activity.LiveMasterActivity;
import com.ixnoria.up.now.live.ui.activity.LiveOverActivity;
import com.ixnoria.up.now.live.ui.activity.WebBrowserActivity;
import com.ixnoria.up.now.live.ui.animation.BaseAnimatorSet;
import com.ixnoria.up.now.live.ui.animation.FadeEnter.FadeEnter;
import com.ixnoria.up.now.live.ui.animation.FlipEnter.FlipVerticalSwingEnter;
import com.ixnoria.up.now.live.ui.dialog.widget.base.BottomBaseDialog;
import com.ixnoria.up.now.live.utils.other.ShareUtil;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;
import com.vivalive.module.service.share.WBShareService;

public class ShareBottomDialog extends BottomBaseDialog<ShareBottomDialog> {
    /**
     * Context used for preferences, starting activities and ShareUtil; both constructors set it.
     */
    private Context ctx;
    /**
     * Room and user values passed to the share and analytics calls; they stay null when the
     * two-argument constructor is used.
     */
    private String roomid, avatar, selfid, anchorid, openstate;
    private Activity activity;
    /**
     * Entry time into the room, compared with System.currentTimeMillis in showShare, so it is
     * taken as milliseconds.
     */
    private long entertime;
    /**
     * Opened in onCreateView; read for resTimes and the draw code, and written with the room id
     * before each share.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    ViewGroup vgWeChatFriendCircle = null;
    ViewGroup vgWeChatFriend = null;
    ViewGroup vgWeiBo = null;
    ImageView ivShareClose = null;
    private RelativeLayout rlAward;
    BaseAnimatorSet mBasIn = new FadeEnter();
    private TextView tvRes;
    /**
     * Only the full constructor sets this; when it is null, doShareToWb does nothing.
     */
    private WBShareService mWeiboShareAPI;
    private ViewGroup ivShareFacebook;
    private IWXAPI api;

    /**
     * Leaves the room, user and Weibo fields null, so shares from this instance pass null ids and
     * send no Weibo link.
     */
    public ShareBottomDialog(Context c, View animateView) {
        super(c, animateView);
        this.ctx = c;
    }

    public ShareBottomDialog(Context context, String roomid, String avatar, String selfid, Activity activity, String anchorid, long entertime, String openstate, WBShareService mWeiboShareAPI) {
        super(context);
        this.ctx = context;
        this.roomid = roomid;
        this.avatar = avatar;
        this.selfid = selfid;
        this.activity = activity;
        this.anchorid = anchorid;
        this.entertime = entertime;
        this.openstate = openstate;
        this.mWeiboShareAPI = mWeiboShareAPI;
    }

    @Override
    public View onCreateView() {
        showAnim(new FlipVerticalSwingEnter());
        dismissAnim(null);
        View inflate = View.inflate(mContext, R.layout.dialog_share, null);
        sp = ctx.getSharedPreferences("loginmsg", ctx.MODE_PRIVATE);
        editor = sp.edit();
        vgWeChatFriendCircle = (ViewGroup) inflate.findViewById(R.id.share_to_friend_circle);
        vgWeChatFriend = (ViewGroup) inflate.findViewById(R.id.share_to_wei_xin);
        vgWeiBo = (ViewGroup) inflate.findViewById(R.id.share_to_wei_bo);
        ivShareClose = (ImageView) inflate.findViewById(R.id.share_close);
        ivShareFacebook = (ViewGroup) inflate.findViewById(R.id.share_to_facebook);
        rlAward = (RelativeLayout) inflate.findViewById(R.id.rl_award);
        tvRes = (TextView) inflate.findViewById(R.id.tv_restime);
        // An empty or missing resTimes entry falls back to the default share_can string; otherwise
        // the stored text is shown as it is.
        if (sp.getString("resTimes", "").equals("")) {
            tvRes.setText(DianjingApp.getString2(R.string.share_can));
        } else {
            tvRes.setText(sp.getString("resTimes", ""));
        }
        // The show animation is set again after inflation, this time to the fade-in held in
        // mBasIn.
        showAnim(mBasIn);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        vgWeChatFriendCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare("WechatMoments", true);
                dismiss();
            }
        });
        vgWeChatFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare("Wechat", true);
                dismiss();
            }
        });
        vgWeiBo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare("SinaWeibo", true);
                dismiss();
                // Sets a static flag on the class of whichever of the three room screens is
                // current; no flag is set for any other screen.
                if (DianjingApp.getInstance().getCurrentActivity() instanceof LiveAduActivity) {//观众直播间
                    LiveAduActivity.weiBoHadShare = true;
                }
                if (DianjingApp.getInstance().getCurrentActivity() instanceof LiveMasterActivity) {//主播直播间
                    LiveMasterActivity.weiBoHadShare = true;
                }
                if (DianjingApp.getInstance().getCurrentActivity() instanceof LiveOverActivity) {//直播结束
                    LiveOverActivity.weiBoHadShare = true;
                }
            }
        });
        rlAward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the lucky-draw page in the in-app browser with the saved code (empty if
                // none), the kind marker and the user id, then dismisses.
                Intent intent = new Intent(ctx, WebBrowserActivity.class);
                String url = IpAddressContant.LUCK_DRAW_URL;
                String title = DianjingApp.getString2(R.string.luck_draw);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                intent.putExtra("code", sp.getString("code", ""));
                intent.putExtra("kind", "cj");
                intent.putExtra("selfid", selfid);
                ctx.startActivity(intent);
                dismiss();
            }
        });
        ivShareFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This handler does not call dismiss, so the sheet stays open after this share
                // starts.
                showShare("Facebook", true);
            }
        });
        ivShareClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Sends one share and logs it. The platform string picks the analytics label, and any name
     * that matches no branch is logged with an empty label.
     */
    private void showShare(String platform, boolean silent) {
        editor.putString("roomid", roomid);
        // commit writes synchronously, so the room id is stored before ShareUtil runs.
        editor.commit();
        ShareUtil.share(ctx, platform, roomid, selfid, avatar, null);
        String label = "";
        if (platform.equals("WechatMoments")) {
            label = "discover";
        } else if (platform.equals("Wechat")) {
            label = "wechat";
        } else if (platform.equals("SinaWeibo")) {
            label = "weibo";
            // Only the Weibo path also builds and sends a room link.
            weiboShare();
        } else if (platform.equals("Facebook")) {
            label = "facebook";
        } else if (platform.equals("Line")) {

        }
        long time = System.currentTimeMillis();
        // Dwell time is whole seconds by integer division: entering at 1,000 ms and sharing at
        // 61,500 ms sends "60".
        UserBehaviorUtils.send_room_share(anchorid, String.valueOf((time - entertime) / 1000), label, "button", openstate);
    }

    private void weiboShare() {
        // The link is the liveshare base, then ?roomid=, then the id; for example, base B and room
        // 42 give B?roomid=42.
        String liveshare = H5URLHelper.data.liveshare;
        String desc = "?roomid=";
        StringBuilder sb = new StringBuilder();
        sb.append(liveshare)
                .append(desc)
                .append(roomid);
        String shareUrl = sb.toString();
        if (!TextUtils.isEmpty(shareUrl)) {
            doShareToWb(shareUrl);
        }
    }

    private void doShareToWb(final String shareurl) {
        if (mWeiboShareAPI != null) {
            mWeiboShareAPI.share(shareurl);
        }
    }
}
