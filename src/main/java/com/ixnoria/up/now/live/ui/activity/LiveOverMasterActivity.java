/*
 * Shows the end-of-live summary for the broadcaster. The stats (total and valid live time, watch
 * count, income) come from the CloseLivingResp that start puts into the launching intent, while
 * the avatar, nickname, user id, room id and level are read from SPUtils storage. The share button
 * screenshots the window with myShot and opens ShowScreenshotPopwindow with the stored ids and the
 * WBShareService looked up at creation.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.router.RouterManager;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.GetLevelResBean;
import com.ixnoria.up.now.live.bean.LanguageBean;
import com.ixnoria.up.now.live.db.LanguageDao;
import com.ixnoria.up.now.live.okhttpbean.response.CloseLivingResp;
import com.ixnoria.up.now.live.ui.helper.ShowScreenshotPopwindow;
import com.ixnoria.up.now.live.ui.widget.CustomRoundView;
import com.ixnoria.up.now.live.utils.other.AppLanguageUtils;
import com.ixnoria.up.now.live.utils.other.AppManager;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.ixnoria.up.now.live.utils.other.StatusBarUtils;
import com.vivalive.module.service.share.WBShareService;

public class LiveOverMasterActivity extends Activity {
    /**
     * Fetched when the object is built; supplies the level badge pictures, indexed by anchor
     * level.
     */
    private GetLevelResBean getLevelResBean = ResourceUtils.getmResBean();
    private WBShareService mWeiboShareAPI;
    private String roomid;
    private String avatar;
    private String userid;
    /**
     * Filled by parseIntent from the "closeLivingResp" extra that start writes; read for the four
     * stats fields.
     */
    private CloseLivingResp closeLivingResp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // Must run before the stats views are filled below, since they read closeLivingResp.
        parseIntent();
        // Each stored value falls back to an empty string when absent.
        roomid = (String) SPUtils.get(this, UserInfoConstant.ROOM_ID, "");
        avatar = (String) SPUtils.get(this, UserInfoConstant.AVATAR, "");
        userid = (String) SPUtils.get(this, UserInfoConstant.USER_ID, "");
        String nickname = (String) SPUtils.get(this, UserInfoConstant.NICKNAME, "");
        StatusBarUtils.setStatusBarColor( this, R.color.black );
        setContentView(R.layout.exit_live_room_popwindow_master_view);
        // May be null; init is called only when it is not, and the popup is given it either way.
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

        TextView zhoubotime = findViewById(R.id.live_time_total);
        TextView jieshuzhibotime = findViewById(R.id.live_time_valid);
        TextView guankangshu = findViewById(R.id.tv_watch_number);
        TextView shouyi = findViewById(R.id.tv_income);



        // Values are shown as the response returns them, with no formatting here.
        zhoubotime.setText(closeLivingResp.getLive_time());
        jieshuzhibotime.setText(closeLivingResp.getLive_valid_time());
        guankangshu.setText(closeLivingResp.getWatch_number());
        shouyi.setText(closeLivingResp.getIncome());


        nicknameIV.setText(nickname);
        userId.setText(userid);
        sexIV.setImageResource(R.drawable.girl);
        // The stored level defaults to "-1", and only levels above 0 load a badge, so a missing
        // level or level 0 leaves the badge view empty; a level of 2 loads the picture at index 2
        // of getAnchorLevelData.
        String  levelS = (String) SPUtils.get(this, UserInfoConstant.ANCHOR_LEVEL, "-1");
        int level = Integer.parseInt(levelS);
        // Exceptions thrown while starting the loads, such as an index outside the level list, are
        // swallowed.
        try {
            Glide.with(this)
                    .load(avatar)
                    .error(R.drawable.no_icon_tip2x)
                    .into(iconIV);
            if(level>0) {
                Glide.with(this)
                        .load(getLevelResBean.getAnchorLevelData().get(level).getPic())
                        .asBitmap()
                        .into(levelIV);
            }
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
                // If the capture throws or returns null, the click does nothing and shows no
                // toast.
                Bitmap bitmap;
                try {
                    bitmap = myShot(LiveOverMasterActivity.this);
                } catch (Exception e) {
                    return;
                }
                if (bitmap == null) {
                    return;
                }
                // userid fills both id slots that LiveOverActivity fills with zhuboid and selfid.
                ShowScreenshotPopwindow showScreenshotPopwindow = new ShowScreenshotPopwindow(getApplicationContext(), bitmap, null, v, userid, roomid, userid, "close", mWeiboShareAPI);
                showScreenshotPopwindow.showPop();
            }
        });
    }

    /**
     * Entry point for this screen: the response goes under the same key that parseIntent reads
     * back as a Parcelable.
     */
    public static void start(Context context,CloseLivingResp closeLivingResp) {
        Intent starter = new Intent();
        starter.putExtra("closeLivingResp", closeLivingResp);
        starter.setClass(context, LiveOverMasterActivity.class);
        context.startActivity(starter);
    }

    private void parseIntent(){
        closeLivingResp = getIntent().getParcelableExtra("closeLivingResp");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition( 0, R.anim.base_slide_right_out);
    }

    /**
     * Same capture as in LiveOverActivity: the decor view's drawing cache, cropped from the top of
     * the visible frame down to the display height. A 1080x1920 display whose frame starts at y=60
     * gives a 1080x1860 bitmap.
     */
    public Bitmap myShot(Activity activity) {
        // 获取当前视图
        View dView = activity.getWindow().getDecorView();
        // 打开图像缓存
        dView.buildDrawingCache();
        // 获取状态栏高度
        Rect rect = new Rect();
        dView.getWindowVisibleDisplayFrame(rect);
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

        // Released only after the crop has been taken.
        dView.destroyDrawingCache();
        return bmp;

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the stored default language to the context before creation; with none stored the
        // given context is used.
        LanguageBean defaultLanguageBean = LanguageDao.getDefaultLanguage();
        if(defaultLanguageBean!=null) {
            super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase, defaultLanguageBean.getValue()));
        }else{
            super.attachBaseContext(newBase);
        }
    }
}
