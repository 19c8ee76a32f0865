/*
 * Drives two queued effects for one kind of room event: a full-screen animated WebP played from a
 * file on external storage, and a sliding text banner with a VIP-level background. showShen
 * appends to both queues, adding to the WebP queue only when myShield is true, and then tries to
 * start each. The showShen and showShenDanmu flags block a second start while one is running. The
 * WebP path clears its flag and pops its queue from a delayed runnable after handTime ms. The
 * banner path pops its queue from the slide's end listener, and each path then starts its next
 * queued item independently of the other.
 */
package com.ixnoria.up.now.live.ui.helper;

import android.animation.Animator;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.animation.MyAnimatorListener;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.AnimationHelper3;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.RiderDanmakuEntity;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ScreenUtils;
import com.ixnoria.up.now.live.utils.other.DownloadUtil;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.WebpAnimate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RoomShenRiderHelper {
    Context ctx;
    protected boolean showShen = false;
    protected List<Integer> shenList = new ArrayList<>();
    protected List<RiderDanmakuEntity> riderShenList = new ArrayList<>();
    protected boolean showShenDanmu = false;
    public WebpAnimate webpShenAniate;
    TextView tv_zuoqiSnicknameShen;
    SimpleDraweeView sdvPlaywebpShipShenjiangling;
    LinearLayout ll_zuoqi_shen;

    public RoomShenRiderHelper(Context ctx, SimpleDraweeView sdvPlaywebpShipShenjiangling, LinearLayout ll_zuoqi_shen, TextView tv_zuoqiSnicknameShen) {
        this.ctx = ctx;
        this.sdvPlaywebpShipShenjiangling = sdvPlaywebpShipShenjiangling;
        this.ll_zuoqi_shen = ll_zuoqi_shen;
        this.tv_zuoqiSnicknameShen = tv_zuoqiSnicknameShen;
        webpShenAniate = new WebpAnimate(ctx);
    }

    //是否有屏蔽特效
    boolean myShield = true;

    public void setMyShield(boolean myShield) {
        this.myShield = myShield;
    }

    public void show(boolean checkShield, String gold, int vipLevel) {
        // With checkShield set, a stored "shield" preference of "1" turns the WebP effect off; any
        // other value, or checkShield false, turns it on. The result stays in myShield for later
        // direct showShen calls.
        if (checkShield && "1".equals(SPUtils.get(ctx, "shield", "-1"))) {
            setMyShield(false);
        } else {
            setMyShield(true);
        }
        // The queued type value, 9 here, is only counted and removed in this class.
        showShen(9, gold, vipLevel);
    }

    public void showShen(int myType, String gold, int vipLevel) {
        if (myShield)
            shenList.add(myType);
        // showShenDanmu reads only the gamecontent and vipLevel fields of this entity.
        riderShenList.add(new RiderDanmakuEntity(ctx, "sPhoto", "dPhoto", "sname", "dNickName", "rider", "",
                StringUtil.format(ctx, R.string.shen, new Object[]{gold}), vipLevel, null));
        startActionAnimShen();
        showShenDanmu();
    }


    //神来了 特效
    protected void startActionAnimShen() {
        if (shenList.size() == 0) {
            return;
        }
        if (showShen) {
            return;
        } else {
            // The WebP URL comes from preferences; when none is stored the method returns and the
            // head of shenList stays queued.
            String ridelevel10 = (String) SPUtils.get(ctx, "ridelevel10", "");
            if ("".equals(ridelevel10)) {
                return;
            }
            // The local name is derived from the URL, and a separate boolean preference keyed by
            // the file's absolute path records that its download completed.
            File f = new File(Environment.getExternalStorageDirectory() + "/xingxiu/" + DownloadUtil.get().getNameFromUrl(ridelevel10));
            Boolean downloaded = (Boolean) SPUtils.get(ctx, f.getAbsolutePath(), false);
            // Plays only if the file exists and is marked downloaded; otherwise showShen stays
            // false and the entry remains at the head, so a later call tries it again.
            if (f.exists() && downloaded && ridelevel10 != null) {
                try {
                    downloadFileShen(ridelevel10, sdvPlaywebpShipShenjiangling, f, 4560);
                } catch (OutOfMemoryError E) {
                    sdvPlaywebpShipShenjiangling.setVisibility(View.GONE);
                } catch (Exception E) {

                }
            }
        }
    }


    protected void showShenDanmu() {
        if (riderShenList.size() == 0) {
            return;
        }
        if (showShenDanmu) {
            return;
        }
        ll_zuoqi_shen.setVisibility(View.VISIBLE);
        RiderDanmakuEntity riderDanmakuEntity = riderShenList.get(0);
        // Levels 3 to 9 pick a matching background, and any other level falls back to the blank
        // one.
        int bg_vip = getvipLevel(riderDanmakuEntity.vipLevel);
        ll_zuoqi_shen.setBackground(ctx.getResources().getDrawable(bg_vip));
        tv_zuoqiSnicknameShen.setText(riderDanmakuEntity.gamecontent);
        // Starts at x = screen width and ends at x = -screen width, so the banner crosses from
        // beyond the right edge to beyond the left.
        runShenDanMu(ll_zuoqi_shen, ScreenUtils.getScreenW(ctx), -ScreenUtils.getScreenW(ctx), 3000);
        showShenDanmu = true;
    }

    protected void downloadFileShen(String url, final SimpleDraweeView view, File file, final int handTime) {
        view.setVisibility(View.VISIBLE);
        webpShenAniate.webpAnimateStartWithFile(ctx, view, url, file, new WebpAnimate.AnimateStartListener() {
            @Override
            public void animateStart() {
                //开始播放
                showShen = true;
                // The delay of handTime (4560 ms from startActionAnimShen) counts from when
                // playback starts, not from the call. After it the view hides and stopWebpAnmiShen
                // advances the queue.
                sdvPlaywebpShipShenjiangling.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.GONE);
                        stopWebpAnmiShen();
                        Fresco.getImagePipeline().clearCaches();//清理动画url缓存
                    }
                }, handTime);
            }
        });
    }


    protected void runShenDanMu(final View view, int xFrom, int xTo, int duration) {
        AnimationHelper3.createTranslateAnim(view, xFrom, xTo).addListener(new MyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ll_zuoqi_shen.clearAnimation();
                ll_zuoqi_shen.setVisibility(View.GONE);
                // The head is removed only after its slide ends, so index 0 is the banner on
                // screen while showShenDanmu is true.
                riderShenList.remove(0);
                showShenDanmu = false;
                if (riderShenList.size() > 0) {
                    showShenDanmu();
                }
            }
        });
    }

    protected void stopWebpAnmiShen() {
        webpShenAniate.stopWebpAnmi();
        showShen = false;
        // Pops the finished effect and starts the next one only if one is still waiting.
        if (shenList.size() > 0) {
            shenList.remove(0);
            if (shenList.size() > 0) {
                startActionAnimShen();
            }
        }
    }

    /**
     * Maps a VIP level to a banner background, e.g. 5 gives entervip5, while 2 or 10 give
     * bg_video_rider_blank_vip.
     */
    protected int getvipLevel(int level) {
        int bg_vip = R.drawable.bg_video_rider_blank_vip;
        switch (level) {
            case 3:
                bg_vip = R.drawable.entervip3;
                break;
            case 4:
                bg_vip = R.drawable.entervip4;
                break;
            case 5:
                bg_vip = R.drawable.entervip5;
                break;
            case 6:
                bg_vip = R.drawable.entervip6;
                break;
            case 7:
                bg_vip = R.drawable.entervip7;
                break;
            case 8:
                bg_vip = R.drawable.entervip8;
                break;
            case 9:
                bg_vip = R.drawable.entervip9;
                break;
        }
        return bg_vip;
    }
}
