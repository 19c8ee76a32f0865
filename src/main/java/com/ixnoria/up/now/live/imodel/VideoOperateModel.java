/*
 * Handles the host's intro video in two steps. First, a multipart upload posts the video and an
 * optional cover to REQUEST_URL. Then GET requests on API_BASE_URL register the resulting
 * addresses or read the review status. Each request carries the stored token. The two GET calls
 * also send the stored sign key and a caller-supplied code, which createCode builds from a
 * timestamp that getServerTimeStamp fetches. The upload instead sends its userId argument as
 * signkey and takes its code from CommonUtil.getCode.
 */
package com.ixnoria.up.now.live.imodel;

import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.OkHttpUtils;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.bean.BaseModel;
import com.ixnoria.up.now.live.bean.TimeStamp;
import com.ixnoria.up.now.live.bean.VideoModel;
import com.ixnoria.up.now.live.builder.RequestBuilder;
import com.ixnoria.up.now.live.callback.HttpCallback;
import com.ixnoria.up.now.live.helper.HttpRequester;
import com.ixnoria.up.now.live.utils.other.CommonUtil;

import java.io.File;
import java.util.Map;
import java.util.Observer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 1v1 主播的介绍视频：上传视频和封面、登记到服务器、查询审核状态。
 * 登记和查询用 createCode 由服务器时间戳算出的 code。
 */
public class VideoOperateModel extends Model {
    /**
     * Reuses the anchor module name, so these actions are addressed to the same server module as
     * the AnchorInfoModel calls.
     */
    private static final String MODULE = AnchorInfoModel.MODULE_ANCHOR;

    public VideoOperateModel(Observer observer) {
        super(observer);
    }

    /**
     * 取服务器时间戳；url 为 null 时用 SERVER_TIMESTAMP_URL，params 不为 null 时加到查询串。
     */
    public void getServerTimeStamp(String url, Map<String, String> params, HttpCallback<TimeStamp> callback) {
        String realUrl = url != null ? url : IpAddressContant.SERVER_TIMESTAMP_URL;
        HttpRequester<TimeStamp> requester = new HttpRequester<>(callback, TimeStamp.class);
        // Without params the requester issues the GET itself. With params the shared OkHttpUtils
        // client builds the query string and reports back through the same requester, so the
        // callback receives a TimeStamp either way.
        if (params == null) {
            requester.requestGet(realUrl);
        } else {
            OkHttpUtils.getInstance().get(realUrl, params, requester);
        }
    }

    /**
     * 与 CommonUtil.getCode 相同的编码，只是时间戳取自服务器。
     */
    public String createCode(String timestamp, String userId) {
        // The user id and timestamp are joined with a vertical bar before hashing. For example,
        // user 1001 with timestamp 1500 gives the input 1001|1500, which MD5Util encrypts and then
        // encodes, and the same pair always yields the same code.
        return MD5Util.encode(MD5Util.encrypt(userId + "|" + timestamp));
    }

    public void writeServerDb(String code, String thumbnail, String video, HttpCallback<BaseModel> callback) {
        // Registers the cover and video addresses as query parameters of a GET request whose
        // action is setvideo.
        new HttpRequester<>(callback, BaseModel.class).requestGet(builder("setvideo", code)
                .withThumbnail(thumbnail).withVideo(video).toUrl());
    }

    public void getVideoStatus(String code, HttpCallback<VideoModel> callback) {
        // Uses the same base request as writeServerDb, but with the action videostatus and no
        // media addresses.
        new HttpRequester<>(callback, VideoModel.class).requestGet(builder("videostatus", code).toUrl());
    }

    /**
     * 以表单上传封面和视频，应答里有两者的地址（ThumUrl、Url）。
     */
    public void uploadVideo(File thumbnail, File video, String userId, HttpCallback<VideoModel> callback) {
        // The token is read from stored preferences on every call, so the current value is sent.
        // The video file is required, because its name and content are read unconditionally; the
        // cover part is added only when a file is given.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("module", MODULE)
                .addFormDataPart("action", "uploadvideo")
                .addFormDataPart("signkey", userId)
                .addFormDataPart("token", SPUtils.getString(UserInfoConstant.TOKEN))
                .addFormDataPart("code", CommonUtil.getCode(userId))
                .addFormDataPart("video", video.getName(), RequestBody.create(MediaType.parse("video/*"), video));
        if (thumbnail != null) {
            body.addFormDataPart("thumbnail", thumbnail.getName(), RequestBody.create(MediaType.parse("image/*"), thumbnail));
        }
        // Posted to REQUEST_URL rather than API_BASE_URL, with module and action carried in the
        // form body instead of the URL.
        new HttpRequester<>(callback, VideoModel.class).requestWithRequestBody(IpAddressContant.REQUEST_URL, body.build());
    }

    /**
     * Common base for the GET calls: module, action, code, the current token and the stored sign
     * key. Each caller appends its own extra parameters before calling toUrl.
     */
    private RequestBuilder builder(String action, String code) {
        return new RequestBuilder(IpAddressContant.API_BASE_URL, MODULE).withAction(action).withCode(code)
                .withToken(SPUtils.getString(UserInfoConstant.TOKEN))
                .withSignKey(SPUtils.getString(UserInfoConstant.SIGN_KEY));
    }
}
