/*
 * Fetches model info from the server and, unless a finished local copy of matching size exists,
 * downloads the config and data files into the models directory, then unpacks the data archive and
 * records each .xyt template. Control goes from downloadTrackWithProgress to requestTrackInfo,
 * then checkLocalFile, then downloadTrackFiles. The data download's callbacks post messages to a
 * main-looper handler, which drives the progress dialog and finally calls the listener. The shared
 * downloading flag keeps a second info response from starting a parallel download, and the
 * KW_Track preference records that the last download completed.
 */
package com.ixnoria.up.now.live.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.bean.FileMessageBean;
import com.ixnoria.up.now.live.db.FileMessageDao;
import com.ixnoria.up.now.live.okhttpbean.response.KwBinResp;
import com.ixnoria.up.now.live.ui.dialog.DownKWDialog;
import com.ixnoria.up.now.live.utils.other.DownloadUtil;
import com.ixnoria.up.now.live.utils.other.FileUtils;
import com.ixnoria.up.now.live.utils.storage.AttachmentStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Singleton that asks the server for the model file info and downloads it into the "models"
 * directory, unpacking the pack there (the face model and the effect templates, each template a
 * FileMessageDao row). Only one listener is kept at a time.
 */
public class DownTrackHelper {
    private boolean showProgress;
    /**
     * Created eagerly at class load; getInstance returns this same object every time.
     */
    public static DownTrackHelper instance = new DownTrackHelper();
    private DownKWDialog dialog;
    /**
     * Replaced by each downloadTrack call, so an earlier caller still waiting is no longer
     * notified.
     */
    private DownListener listener;
    private boolean downloading=false;
    private DownTrackHelper() {
    }

    public static DownTrackHelper getInstance() {
        return instance;
    }

    public void downloadTrack(DownListener l) {
        downloadTrackWithProgress(l,true);
    }

    /**
     * Both fields are set before the request goes out, because the response callbacks and the
     * handler read them later; progress false skips the dialog entirely.
     */
    public void downloadTrackWithProgress(DownListener l,boolean progress) {
        this.listener = l;
        this.showProgress=progress;
        requestTrackInfo();
    }

    private void requestTrackInfo() {
        final String url = IpAddressContant.KW_BIN_URL + "&nowVersion=10208";

        VolleyRequest request = new VolleyRequest(DianjingApp.getInstance(), url, IpAddressContant.KW_BIN_URL);
        request.send(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResp) {
                // Failed responses and non-success result codes are dropped silently, so the
                // listener is not called for them.
                if (baseResp.isSuccess()) {
                    try {
                        KwBinResp resp = JsonUtil.fromJson(baseResp.getS(), KwBinResp.class);
                        if("Success".equals(resp.getResultCode()) ) {
                            //检查本地是否已经下载模型，有就不下载
                            if(!downloading) {
                                checkLocalFile(resp);
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.log("exception  " + e.getMessage());

                    }
                }
            }

            @Override
            public void onErrorResp(BaseResp baseResp) {

            }
        });
    }

    //检查本地文件
    private void checkLocalFile(KwBinResp resp) {
        // This file's size is compared with the server's fileSize to decide whether the local
        // models are current.
        File file = new File(FileUtils.getModelPath(DianjingApp.getInstance(), "models"), "track_data.dat");
        if(file.exists()) {
            LogUtils.d("downloadFile   "+file.getAbsolutePath());
            long fileSize = file.length();
            //判断之前是否下载完成
            boolean downFinish = (Boolean) SPUtils.get(DianjingApp.getInstance(), "KW_Track",true);
            if(downFinish) {
                //比较文件大小
                if(fileSize==resp.getFileSize()) {
                    if(listener!=null) {
                        listener.downFinish();
                    }
                }else {

                    // The preference key here is the file's absolute path, not KW_Track.
                    SPUtils.put(DianjingApp.getInstance(),file.getAbsolutePath(),false);
                    AttachmentStore.delete(file.getAbsolutePath());
                    downloadTrackFiles(resp);
                }

            }else {
                SPUtils.put(DianjingApp.getInstance(),file.getAbsolutePath(),false);
                AttachmentStore.delete(file.getAbsolutePath());
                downloadTrackFiles(resp);
            }

        }else {
            downloadTrackFiles(resp);

        }

    }

    //下载模型文件
    private void downloadTrackFiles(KwBinResp resp) {
        // The config file is fetched without a listener, so its result is not awaited; only the
        // data download below drives progress and completion.
        DownloadUtil.get().download(resp.getResultCofig(), FileUtils.getModelPath(DianjingApp.getInstance(), "models"), null);
        if(showProgress){
            dialog = new DownKWDialog(DianjingApp.getInstance().getCurrentActivity());
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.setProgress(0);
        }

        // Set while the data file downloads, so info responses meanwhile skip checkLocalFile.
        downloading=true;

        DownloadUtil.get().download(resp.getResultData(), FileUtils.getModelPath(DianjingApp.getInstance(), "models"), new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
               // Unpacking runs before the flag is stored and the finish message is posted, so the
               // listener is told only after extraction.
               unpackModels(path);
               SPUtils.put(DianjingApp.getInstance(), "KW_Track", true);
                Message msg = Message.obtain();
                msg.what = 3;
                // What 3 means finished; the handler dismisses the dialog and calls the listener
                // on the main thread.
                handler.sendMessageDelayed(msg, 100);
                downloading=false;

            }

            @Override
            public void onDownloading(int progress) {
                // Progress goes through the handler so the dialog is only touched on the main
                // thread, whatever thread the downloader reports from.
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = progress;
                handler.sendMessage(msg);

            }

            @Override
            public void onDownloadFailed(String msg) {
                // A later info response tries again; dismiss may be called off the main thread.
                downloading=false;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    //解开素材包：人脸模型和特效模板（.xyt）放进 models 目录，每个模板在 FileMessageDao 里一行（已有的行换上新路径）
    private void unpackModels(String path) {
        // Entries are written flat into the archive's own directory: only the last name part of
        // each entry path is kept, so entries with the same file name in different folders
        // overwrite each other.
        File dir = new File(path).getParentFile();
        byte[] buf = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(path))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File out = new File(dir, new File(entry.getName()).getName());
                try (FileOutputStream os = new FileOutputStream(out)) {
                    for (int len; (len = in.read(buf)) > 0; ) {
                        os.write(buf, 0, len);
                    }
                }
                if (out.getName().endsWith(".xyt")) {
                    // Templates are matched by file name: an existing row keeps its other fields
                    // and only gets the new path, while an unknown name gets a new row.
                    FileMessageBean bean = FileMessageDao.queryByName(out.getName());
                    if (bean == null) {
                        bean = new FileMessageBean(null, out.getName(), null, null, 0, 0, 0);
                    }
                    bean.setFilePath(out.getAbsolutePath());
                    FileMessageDao.save(bean);
                }
            }
        } catch (IOException e) {
            // An I/O error stops the remaining entries; files already written stay, and the caller
            // still records success.
            LogUtils.log("unpack models  " + e.getMessage());
        }
    }

    /**
     * Main-looper handler: what 2 carries an Integer progress value, what 3 signals completion.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    int pro = (int) msg.obj;
                    if(showProgress){

                        if (dialog == null) {
                            // Without a dialog the message is reported as unhandled and the
                            // progress value is dropped.
                            return false;
                        }
                        // A dialog dismissed elsewhere is shown again on the next progress update.
                        if (!dialog.isShowing()) {
                            dialog.show();
                            dialog.setProgress(pro);
                        } else {
                            dialog.setProgress(pro);
                        }
                    }

                    break;
                case 3:
                    // No dialog was created while every download so far ran with showProgress false.
                    if(showProgress && dialog != null){
                        dialog.dismiss();
                    }
                    if(listener!=null) {
                        listener.downFinish();
                    }
                    break;
            }
            return true;
        }
    });

    public interface DownListener {
        void downFinish();
    }
}
