/*
 * Downloads the animation files of gifts whose is_act_state is "1" into the model folder for the
 * result's version. downGiftFile resets the queue and started-map, then ensureDown skips files
 * whose SPUtils flag, keyed by absolute path, is true. The rest are queued by goDown, which starts
 * the first few right away. Each finished or failed download calls continueDown, which removes it,
 * checks the queue head and lets realDown start the first gift not yet started. Queue and map
 * changes hold the DownGiftHelper class lock, and late callbacks use the version of the latest
 * result.
 */
package com.ixnoria.up.now.live.liveroom.viewhelper;

import android.text.TextUtils;

import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.bean.GiftListNewBean;
import com.ixnoria.up.now.live.utils.other.DownloadUtil;
import com.ixnoria.up.now.live.utils.other.FileUtils;
import com.ixnoria.up.now.live.utils.storage.AttachmentStore;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 *
 * 大礼物资源下载处理
 */

public class DownGiftHelper {
    /**
     * 延迟作用，依次下载
     */
    public static List<GiftListNewBean.ResultDataBean.ListBean> listBeanList = new CopyOnWriteArrayList<>();

    /**
     * 当前正在下载，防止重复下载
     */
    public static Map<String, GiftListNewBean.ResultDataBean.ListBean> hashMap = new ConcurrentHashMap<>();

    /**
     * 最近一次 downGiftFile 传入的数据，队列中的礼物按其版本目录下载
     */
    private static GiftListNewBean currentResult;

    /**
     * A null result is ignored and leaves the current queue and running downloads as they are.
     */
    public static synchronized void downGiftFile(GiftListNewBean result) {
        if (result == null) {
            return;
        }

        // The reset comes before the loop, so a new list replaces the old queue; downloads already
        // running still call continueDown, which then works on this new queue.
        synchronized (DownGiftHelper.class) {
            listBeanList.clear();
            hashMap.clear();
            currentResult = result;
        }

        List<GiftListNewBean.ResultDataBean.ListBean> listBeans = result.getAll();
        for (int i = 0; i < listBeans.size(); i++) {
            GiftListNewBean.ResultDataBean.ListBean listBean = listBeans.get(i);
            // Only gifts whose is_act_state is exactly "1" are checked; a null or empty state is
            // skipped.
            if (!TextUtils.isEmpty(listBean.getIs_act_state()) && listBean.getIs_act_state().equals("1")) {
                ensureDown(result, listBean);
            }
        }


    }


    private static void ensureDown(GiftListNewBean result, GiftListNewBean.ResultDataBean.ListBean listBean) {
        // A URL with no file name gives null here, and that gift is skipped.
        String name = DownloadUtil.get().getNameFromUrl(listBean.getAct_pic());

        if (name != null) {
            File file = new File(FileUtils.getModelPath(DianjingApp.getInstance(), result.getVersion()), name);
            // An existing file with a true flag counts as complete and is left alone. With a false
            // flag its download never finished, so it is deleted and fetched again.
            if (file.exists()) {
                boolean a = (boolean) SPUtils.get(DianjingApp.getInstance(), file.getAbsolutePath(), false);
                if (!a) {
                    AttachmentStore.delete(file.getAbsolutePath());
                    goDown(result, listBean, file);
                }

            } else {
                goDown(result, listBean, file);
            }
        }
    }

    private static void goDown(GiftListNewBean result, GiftListNewBean.ResultDataBean.ListBean listBean, File file) {
        // The flag is set false before the download starts, so a failure or an interrupted run
        // leaves the file marked incomplete for the next check.
        SPUtils.put(DianjingApp.getInstance(), file.getAbsolutePath(), false);
        synchronized (DownGiftHelper.class) {
            listBeanList.add(listBean);
            // Size is counted after appending, and started entries stay queued, so in one pass
            // only the first three gifts start here. For five gifts A to E, A, B and C start while
            // D and E wait.
            if (listBeanList.size() <=3) {
                LogUtils.debug("大礼物资源下载 listBeansize " + listBeanList.size() + "   " + listBean.getAct_pic());
                // Marks this URL as started, which realDown uses to skip it later.
                hashMap.put(listBean.getAct_pic(), listBean);
                downFile(result, listBean);
            }
        }
    }

    private static void downFile(final GiftListNewBean liveRoomGiftListBean, final GiftListNewBean.ResultDataBean.ListBean resultDataBean) {
        LogUtils.info("大礼物资源下载开始  " + resultDataBean.getAct_pic());
        // Returns without downloading when the version or its folder is missing. No callback runs
        // then, so continueDown is not reached for this gift.
        if (liveRoomGiftListBean == null || liveRoomGiftListBean.getVersion() == null) {
            return;
        }
        if (FileUtils.getModelPath(DianjingApp.getInstance(), liveRoomGiftListBean.getVersion()) == null) {
            return;
        }

        DownloadUtil.get().download(resultDataBean.getAct_pic(), FileUtils.getModelPath(DianjingApp.getInstance(), liveRoomGiftListBean.getVersion()), new DownloadUtil.OnDownloadListener() {

            @Override
            public void onDownloadSuccess(String filePath) {
                LogUtils.debug("大礼物资源下载完成  " + resultDataBean.getAct_pic());
                // The success flag is stored under the path that DownloadUtil reports for the
                // saved file.
                SPUtils.put(DianjingApp.getInstance(), filePath, true);
                continueDown(resultDataBean, liveRoomGiftListBean);
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed(String filePath) {
                // A failure still moves the queue on; the flag stays false, so the next
                // downGiftFile deletes and retries the file.
                continueDown(resultDataBean, liveRoomGiftListBean);

            }
        });

    }

    private static synchronized void continueDown(GiftListNewBean.ResultDataBean.ListBean resultDataBean,GiftListNewBean liveRoomGiftListBean) {
        synchronized (DownGiftHelper.class) {
            // The passed result is replaced by currentResult, so a callback from an older batch
            // uses the newest version's folder.
            liveRoomGiftListBean = currentResult;
            // Gifts started by goDown are still queued and are removed here; those started by
            // realDown left the queue when they started.
            if (listBeanList.contains(resultDataBean))
                listBeanList.remove(resultDataBean);
            LogUtils.debug("大礼物资源下载完成  移除 " + resultDataBean.getAct_pic());
            // Only the head is checked. A head already complete is dropped, and an incomplete head
            // file is deleted before realDown, unless its download is still running.
            if (listBeanList.size() > 0) {
                String name = DownloadUtil.get().getNameFromUrl(listBeanList.get(0).getAct_pic());
                if (name != null) {
                    File file = new File(FileUtils.getModelPath(DianjingApp.getInstance(), liveRoomGiftListBean.getVersion()), name);
                    if (file.exists()) {
                        boolean a = (boolean) SPUtils.get(DianjingApp.getInstance(), file.getAbsolutePath(), false);
                        if(a){
                            GiftListNewBean.ResultDataBean.ListBean listBean=listBeanList.remove(0);
                            LogUtils.debug("大礼物资源  文件正常移除 "+listBean.getAct_pic());
                        }else if (!hashMap.containsKey(listBeanList.get(0).getAct_pic())) {
                            AttachmentStore.delete(file.getAbsolutePath());
                        }
                    }
                    // Example: after A finishes with queue B, C, D, E, B is in the map so its file
                    // is kept, and realDown drops B and C and starts D.
                    realDown(liveRoomGiftListBean);
                }
            }
        }
    }

    private static synchronized void realDown(GiftListNewBean liveRoomGiftListBean) {
        synchronized (DownGiftHelper.class) {
            while (listBeanList.size() > 0) {
                // Heads already in the map were started earlier and are dropped without a second
                // download.
                if (hashMap.containsKey(listBeanList.get(0).getAct_pic())) {
                    GiftListNewBean.ResultDataBean.ListBean listBean = listBeanList.remove(0);
                    LogUtils.debug("大礼物资源  已经在下载了移除 " + listBean.getAct_pic());
                } else {
                    break;
                }
            }

            if (listBeanList.size() > 0) {
                // The gift is marked started and taken off the queue before downFile, so each call
                // starts at most one download.
                hashMap.put(listBeanList.get(0).getAct_pic(), listBeanList.get(0));
                GiftListNewBean.ResultDataBean.ListBean listBean = listBeanList.remove(0);
                downFile(liveRoomGiftListBean, listBean);
                LogUtils.debug("大礼物资源  开始下载了移除 " + listBean.getAct_pic());
            }
        }
    }
}
