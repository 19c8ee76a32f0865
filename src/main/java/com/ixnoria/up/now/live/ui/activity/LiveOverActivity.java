/*
 * Shows the end-of-live screen for a viewer: onCreate decodes the room JSON from the intent into a
 * RoomMsgFromListBean and fills the anchor's name, id, avatar and level badge from it. The badge
 * picture comes from the GetLevelResBean fetched when the object is built. The share button takes
 * a screenshot with myShot and hands it to ShowScreenshotPopwindow together with zhuboid, roomid
 * and selfid. Share results that come back as a new intent go through the same WBShareService
 * instance, and the static weiBoHadShare flag decides whether they show a toast.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceOptions;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.router.RouterManager;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.GetLevelResBean;
import com.ixnoria.up.now.live.bean.LanguageBean;
import com.ixnoria.up.now.live.bean.RoomMsgFromListBean;
import com.ixnoria.up.now.live.db.LanguageDao;
import com.ixnoria.up.now.live.liveroom.activity.LiveBaseActivity;
import com.ixnoria.up.now.live.ui.helper.ShowScreenshotPopwindow;
import com.ixnoria.up.now.live.ui.widget.CustomRoundView;
import com.ixnoria.up.now.live.utils.other.AppLanguageUtils;
import com.ixnoria.up.now.live.utils.other.AppManager;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.ixnoria.up.now.live.utils.other.StatusBarUtils;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.vivalive.module.service.share.ShareResultListener;
import com.vivalive.module.service.share.WBShareService;

public class LiveOverActivity extends LiveBaseActivity {

    /**
     * Decoded in onCreate from the "roommsgjson" extra; it is the source of roomid and of every
     * anchor detail on screen.
     */
    private RoomMsgFromListBean liveRoomGetMsgBean;

    private GetLevelResBean getLevelResBean;
    /**
     * Static, so one value is shared by every instance; each share result callback shows its toast
     * only while this is true and then resets it to false, so one result gives at most one toast.
     */
    public static boolean weiBoHadShare;
    private String roommsgjson;
    private String zhuboid;
    /**
     * Read in onCreate from the "roomid" intent extra.
     */
    private String selfid;
    /**
     * Taken from the decoded bean, not from an intent extra; passed to the popup and to
     * onShareCallback.
     */
    private String roomid;
    private WBShareService mWeiboShareAPI;

    public LiveOverActivity() {
        // Level resources are taken once, when the activity object is created and before onCreate
        // runs.
        this.getLevelResBean = ResourceUtils.getmResBean();
    }

    /**
     * Returns null instead of choosing a preview size.
     */
    @Override
    protected Camera.Size onPreviewSizeSelectedImp(Camera.Size size) {
        return null;
    }

    /**
     * Leaves the given conference options unchanged.
     */
    @Override
    protected void setOptionsImp(RTCConferenceOptions options) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // The JSON must be present and well formed, because roomid and the views below are all
        // read from the decoded bean.
        roommsgjson = getIntent().getStringExtra("roommsgjson");
        selfid = getIntent().getStringExtra("roomid");
        liveRoomGetMsgBean = JsonUtil.fromJson(roommsgjson, RoomMsgFromListBean.class);
        zhuboid = getIntent().getStringExtra("zhuboid");
        roomid = liveRoomGetMsgBean.getRoomid();
        StatusBarUtils.setStatusBarColor( this, R.color.black );
        setContentView(R.layout.exit_live_room_popwindow_view);
        // The share service is looked up by route path and may be null; init and the result
        // handling run only when it is not, and the popup receives it either way.
        mWeiboShareAPI = (WBShareService) RouterManager.getService("/service/WBShareService");
        if (mWeiboShareAPI != null) {
            mWeiboShareAPI.init(this);
        }
        CustomRoundView iconIV = findViewById(R.id.iv_photo_anchor);
        TextView nicknameIV = findViewById(R.id.tv_dialog_left_username);
        ImageView sexIV = findViewById(R.id.iv_dialog_leftroom_sex);
        ImageView levelIV = findViewById(R.id.iv_dialog_leftroom_vip);
        Button leftroomIV = findViewById(R.id.btn_dialog_leftroom);
        Button shareIV = findViewById(R.id.btn_dialog_share);

        TextView userId = findViewById(R.id.tv_liveover_91y);
        nicknameIV.setText(liveRoomGetMsgBean.getNickname());
        userId.setText(liveRoomGetMsgBean.getId());
        sexIV.setImageResource(R.drawable.girl);
        // The level string is parsed to an int and used directly as a list index, so a level of
        // "3" loads the picture of the entry at index 3 of getAnchorLevelData.
        int level = Integer.parseInt(liveRoomGetMsgBean.getAnchor_level());
        // Any exception thrown while starting either image load, such as an index outside the
        // level list, is swallowed and leaves that view as laid out; a failed avatar download
        // shows no_icon_tip2x instead.
        try {
            Glide.with(this)
                    .load(liveRoomGetMsgBean.getAvatar())
                    .error(R.drawable.no_icon_tip2x)
                    .into(iconIV);
            Glide.with(this)
                    .load(getLevelResBean.getAnchorLevelData().get(level).getPic())
                    .asBitmap()
                    .into(levelIV);
        } catch (Exception e) {
        }

        leftroomIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shareIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A capture that throws and a null result are handled the same way: a
                // get_screen_fail toast and no popup.
                Bitmap bitmap = null;
                try {
                    bitmap = myShot(LiveOverActivity.this);
                } catch (Exception e) {
                }
                if(bitmap == null){
                    ToastUtils.showTaost(LiveOverActivity.this, DianjingApp.getString2(R.string.get_screen_fail));
                    return;
                }
                // The popup gets the application context, the clicked view, the three ids, the
                // literal "close" and the share service.
                ShowScreenshotPopwindow showScreenshotPopwindow = new ShowScreenshotPopwindow(getApplicationContext(), bitmap, null, v, zhuboid, roomid, selfid, "close", mWeiboShareAPI);
                showScreenshotPopwindow.showPop();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed, so the slide-right exit animation replaces the default
        // one for this finish.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    @Override
    public String getPageName() {
        return "liveOver";
    }

    /**
     * Captures the window's decor view through its drawing cache and crops off the band above the
     * visible frame. Example: on a 1080x1920 display whose visible frame starts at y=72, the
     * result is 1080 wide and 1848 high, taken from y=72 down. The crop size comes from the
     * display, not the view, and callers wrap the call in a try.
     */
    public Bitmap myShot(Activity activity) {
        // 获取当前视图
        View dView = activity.getWindow().getDecorView();
        // 打开图像缓存
        dView.buildDrawingCache();
        // 获取状态栏高度
        Rect rect = new Rect();
        dView.getWindowVisibleDisplayFrame(rect);
        // The top of the visible display frame stands in as the status bar height.
        int statusBarHeights = rect.top;
        // 获取屏幕宽和高
        Display display = activity.getWindowManager().getDefaultDisplay();
        int widths = display.getWidth();
        int heights = display.getHeight();
        // 允许当前窗口保存缓存信息
        dView.setDrawingCacheEnabled(true);
        // 去掉状态栏
        Bitmap bmp = Bitmap.createBitmap(dView.getDrawingCache(), 0,
                statusBarHeights, widths, heights - statusBarHeights);

        // The cache is released only after the crop has been taken from it.
        dView.destroyDrawingCache();
        return bmp;

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the stored default language, when there is one, applies to
        // every resource this activity loads; with none stored the context is used unchanged.
        LanguageBean defaultLanguageBean = LanguageDao.getDefaultLanguage();
        if(defaultLanguageBean!=null) {
            super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase, defaultLanguageBean.getValue()));
        }else{
            super.attachBaseContext(newBase);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Share results arriving as a new intent are handed to the share service, which reports
        // them through the listener below.
        if (mWeiboShareAPI != null) {
            mWeiboShareAPI.handleShareResult(intent, new ShareResultListener() {
                @Override
                public void onWbShareSuccess() {
                    if (weiBoHadShare) {
                        ToastUtils.showTaost(LiveOverActivity.this, DianjingApp.getString2(R.string.share_success));
                        weiBoHadShare = false;
                    }
                    // Unlike the toast, the share callback runs on every success whether or not
                    // the flag is set.
                    onShareCallback(roomid, selfid);
                }

                @Override
                public void onWbShareCancel() {
                    if (weiBoHadShare) {
                        ToastUtils.showTaost(LiveOverActivity.this, DianjingApp.getString2(R.string.share_cancel));
                        weiBoHadShare = false;
                    }
                }

                @Override
                public void onWbShareFail() {
                    if (weiBoHadShare) {
                        ToastUtils.showTaost(LiveOverActivity.this, DianjingApp.getString2(R.string.share_fail));
                        weiBoHadShare = false;
                    }
                }
            });
        }
    }
}
