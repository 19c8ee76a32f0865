/*
 * Plays queued large gift animations one at a time in a single image view. Gift ids are appended
 * to a list by startAnimation. The head stays in the list while it plays and is removed by
 * stopWebpAnmi, which then tries the next. A gift plays only once its file exists under the
 * version folder and a saved preference keyed by that file's path is true; otherwise it is rotated
 * to the back. isActionGiftPlaying keeps a second playback from starting while one runs.
 */
package com.ixnoria.up.now.live.ui.helper;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.bean.GiftListNewBean;
import com.ixnoria.up.now.live.utils.other.DownloadUtil;
import com.ixnoria.up.now.live.utils.other.GiftResourceUtils;
import com.ixnoria.up.now.live.utils.other.WebpAnimate;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomAnimationBigGiftHelper {

    protected boolean isActionGiftPlaying = false;
    protected boolean waitDown = false;
    /** Unready ids moved back in a row, so one pass over the queue looks at each id once. */
    private int skipped = 0;
    boolean myShield = true;
    WebpAnimate webpGiftAnimate;
    /**
     * Holds gift ids as strings; index 0 is the gift that is playing or is about to be tried.
     */
    protected ArrayList giftQue = new ArrayList();
    private Context ctx;
    protected GiftListNewBean liveRoomGiftListBean;
    protected SimpleDraweeView sdvPlaywebpShip;
    protected List<GiftListNewBean.ResultDataBean.ListBean> giftList;
    /**
     * Maps gift id to animation url. If an id is listed twice, the map keeps the last url, while
     * the lookup in startActionAnim1 takes the first matching entry.
     */
    protected Map<String, String> ActionGiftUrl;

    public RoomAnimationBigGiftHelper(Context ctx, SimpleDraweeView sdvPlaywebpShip) {
        webpGiftAnimate = new WebpAnimate(ctx);
        this.ctx = ctx;
        this.sdvPlaywebpShip = sdvPlaywebpShip;
        liveRoomGiftListBean = GiftResourceUtils.get();
        ActionGiftUrl = new HashMap<>();
        giftList = new ArrayList<>();
        // Flattens the gifts of every result group into giftList, so later lookups by id scan one
        // list.
        List<GiftListNewBean.ResultDataBean> resultData = liveRoomGiftListBean.getResultData();
        for (int i = 0; i < resultData.size(); i++) {
            List<GiftListNewBean.ResultDataBean.ListBean> list1 = resultData.get(i).getList();
            giftList.addAll(list1);
        }
        for (int i = 0; i < giftList.size(); i++) {
            ActionGiftUrl.put(giftList.get(i).getId(), giftList.get(i).getAct_pic());
        }
    }
    /**
     * With myShield true and the stored "shield" preference equal to "1", new ids are no longer
     * queued; in every other case they are. Ids already queued still advance either way.
     */
    public void setShield(boolean myShield,String gameid ) {
        if (myShield&&"1".equals(SPUtils.get(ctx, "shield","-1") )) {
            this.setMyShield(false);
        } else {
            this.setMyShield(true);
        }
        startAnimation(gameid);
    }
    public void startAnimation(String gameid) {
        if (myShield) {
            giftQue.add(giftQue.size(), gameid);
        }
        if (!isActionGiftPlaying) {
            startActionAnim1();
        }
    }
    protected void startActionAnim1() {
        if (giftQue.size() > 0) {
            String gameid = giftQue.get(0).toString();
            String url = null;
            if (ActionGiftUrl != null) {
                url = ActionGiftUrl.get(gameid);
            }
            File files = null;
            boolean iscun=false;
            if (url != null) {
                // If the model path is null, File uses the name from the url alone as a relative
                // path.
                files = new File(getModelPath(ctx, liveRoomGiftListBean.getVersion()), DownloadUtil.get().getNameFromUrl(url));
                // The preference keyed by the file's absolute path records a finished download. A
                // file that exists without it is treated as not ready.
                iscun= (boolean) SPUtils.get(ctx, files.getAbsolutePath(), false);
            }
            // Every key in the url map comes from giftList, so a non-null url means this search
            // finds the bean.
            GiftListNewBean.ResultDataBean.ListBean listBean = null;
            for (int i = 0; i < giftList.size(); i++) {
                if (giftList.get(i).getId().equals(gameid)) {
                    listBean = giftList.get(i);
                    break;
                }
            }
            // Not downloaded yet: move the gift to the end of the queue and wait
            if (files == null || !files.exists() || !iscun) {
                waitDown = true;
                // Adding before removing keeps get(0) valid. The next id may be ready, so it is
                // tried at once; when none is, nothing retries until the next startAnimation.
                giftQue.add(giftQue.size(), giftQue.get(0));
                giftQue.remove(0);
                // Example: the queue is [a, b, c] and none is ready. a goes to the back and
                // skipped 1 < 3, so b is tried, then c. After c, skipped is 3, the recursion
                // stops, each level resets skipped to 0, and the order is back to [a, b, c].
                if (++skipped < giftQue.size()) {
                    startActionAnim1();
                }
                skipped = 0;
                return;
            }
            try {
                //执行web解析动画
                if (url != null) {
                    LogUtils.d("动画时间  " + listBean.getBatter_exptime() + "  id  " + listBean.getId());
                    // batter_exptime is the display time in ms for postDelayed. If it is not
                    // numeric, the parse throws and the gift is dropped from the queue.
                    int handTime = Integer.parseInt(listBean.getBatter_exptime() );
                    isActionGiftPlaying = true;
                    downloadFileIsExists2(url, sdvPlaywebpShip, files, handTime);
                }
            } catch (OutOfMemoryError e) {
                // The gift stays at the head of the queue, so the next startAnimation tries it
                // again.
                isActionGiftPlaying = false;
                sdvPlaywebpShip.setVisibility(View.GONE);
            } catch (Exception e) {
                // Drops the failed head and moves on to the next queued gift.
                stopWebpAnmi();
            }
        }
    }
    /**
     * Returns the external files folder with the gift list version as a sub-folder, or null when
     * that storage is unavailable.
     */
    protected static String getModelPath(Context mContext, String versions) {
        File file = mContext.getApplicationContext().getExternalFilesDir("");
        if (file != null) {
            return file.getAbsolutePath() +  File.separator + versions;
        } else {
            return null;
        }
    }
    public void setMyShield(boolean myShield) {
        this.myShield = myShield;
    }

    protected void downloadFileIsExists2(final String url, final SimpleDraweeView view, final File file, final int handTime) {
        view.setVisibility(View.VISIBLE);
        webpGiftAnimate.webpAnimateStartWithFile(ctx, view, url,  file, new WebpAnimate.AnimateStartListener() {

            @Override
            public void animateStart() {
                // The playing flag is set when playback is requested and again once it starts.
                isActionGiftPlaying = true;

                // The view stays up for handTime ms after playback starts; for example, "5000"
                // gives five seconds. Then stopWebpAnmi removes the head and starts the next gift.
                sdvPlaywebpShip.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        view.setVisibility(View.GONE);
                        stopWebpAnmi();
                        waitDown = false;
                        Fresco.getImagePipeline().clearCaches();
                    }
                }, Integer.parseInt(handTime + ""));
            }
        });
    }
    /**
     * Also the error path of startActionAnim1. On an empty queue it only stops playback and clears
     * the flag.
     */
    protected void stopWebpAnmi() {
        webpGiftAnimate.stopWebpAnmi();
        isActionGiftPlaying = false;
        if (giftQue.size() > 0) {
            giftQue.remove(0);
            if (giftQue.size() > 0) {
                startActionAnim1();
            }
        }
    }
}
