/*
 * Holds a file to upload and the URL that results. upload posts a multipart form carrying the
 * member module's upload-image action, the credentials and the file through OkHttpUtils. Every
 * outcome goes through done, which stores the URL, null on any failure, and broadcasts it.
 */
package com.ixnoria.up.now.live.imodel;

import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.HttpListener;
import com.ixnoria.live.up.base.okhttp.OkHttpUtils;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.utils.other.CommonUtil;

import java.io.File;
import java.util.Observer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 上传一张图片（主播海报）。结束后不论成败都通知观察者，成功时 getUrlPath() 是服务器给的地址。
 */
public class FileUploadModel extends Model {

    private File mUploadFile;
    private String mUrlPath;

    public FileUploadModel(Observer observer) {
        super(observer);
    }

    public void setUploadFile(File file) {
        mUploadFile = file;
        // Resets the URL so that a value from an earlier file is not read as this file's result.
        mUrlPath = null;
    }

    public boolean ready() {
        // A file deleted after setUploadFile counts as not ready.
        return mUploadFile != null && mUploadFile.exists();
    }

    public String getUrlPath() {
        return mUrlPath;
    }

    public void upload(String userId) {
        if (!ready()) {
            // This case notifies null synchronously, before upload returns, whereas network
            // outcomes arrive later from the HTTP callback.
            done(null);
            return;
        }
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("module", "member")
                .addFormDataPart("action", "upload-image")
                .addFormDataPart("signkey", userId)
                .addFormDataPart("token", SPUtils.getString(UserInfoConstant.TOKEN))
                .addFormDataPart("code", CommonUtil.getCode(userId))
                .addFormDataPart("file", mUploadFile.getName(),
                        RequestBody.create(MediaType.parse("image/*"), mUploadFile))
                .build();
        OkHttpUtils.getInstance().postBody(IpAddressContant.REQUEST_URL, body, new HttpListener() {
            @Override
            public void onConnectSuccess(String s) {
                BaseResp resp = new BaseResp(s);
                // A reply that is not a success maps to null, the same as a network failure.
                done(resp.isSuccess() ? resp.getResultData() : null);
            }

            @Override
            public void onNoNetWork(String msg) {
                done(null);
            }

            @Override
            public void onException(Exception e) {
                LogUtils.logException(e);
                done(null);
            }
        });
    }

    private void done(String url) {
        // The field is set before observers are notified, so they can read either getUrlPath() or
        // the notified argument.
        mUrlPath = url;
        setChanged();
        notifyObservers(url);
    }
}
