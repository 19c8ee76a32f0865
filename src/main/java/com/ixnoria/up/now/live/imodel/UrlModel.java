/*
 * Fetches a share base URL from the endpoint action and builds per-room share links from it. get
 * sends a signed request that carries a millisecond timestamp and the key/value pair url=share.
 * When no callback is given, a default one stores the result and notifies observers with no
 * argument. A caller-supplied callback takes its place, and the stored URL is then left as it was.
 * getShareUrl appends the room id as a query parameter.
 */
package com.ixnoria.up.now.live.imodel;

import android.text.TextUtils;
import android.util.Log;

import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.bean.UrlBaseModel;
import com.ixnoria.up.now.live.builder.RequestBuilder;
import com.ixnoria.up.now.live.callback.HttpCallbacckWraper;
import com.ixnoria.up.now.live.callback.HttpCallback;
import com.ixnoria.up.now.live.helper.HttpRequester;
import com.ixnoria.up.now.live.utils.other.CommonUtil;

import java.util.Observer;

public class UrlModel extends Model {

    private final String K_URL = "url";
    private final String K_DOMAIN = "domain";

    private String mUrl = null;

    public UrlModel(Observer observer) {
        super(observer);
    }

    private String buildUrl() {
        return new RequestBuilder(IpAddressContant.API_URL)
                .withAction("endpoint")
                .withCode(CommonUtil.getCode(SPUtils.getString(UserInfoConstant.USER_ID)))
                .withToken(SPUtils.getString(UserInfoConstant.TOKEN))
                .withSignKey(SPUtils.getString(UserInfoConstant.SIGN_KEY))
                .withTimestampMillis(System.currentTimeMillis())
                .withK(K_URL)
                .withV("share").toUrl();
    }

    public void get(HttpCallback<UrlBaseModel> httpCallback) {
        // Only a null callback gets the default handler that updates mUrl. Callers that pass their
        // own callback must call setUrl themselves if getShareUrl is to return a link.
        if (httpCallback == null) {
            httpCallback = new HttpCallbacckWraper<UrlBaseModel>() {
                @Override
                public void onSuccess(UrlBaseModel urlBaseModel) {
                    super.onSuccess(urlBaseModel);
                    mUrl = urlBaseModel.getResultData();
                    setChanged();
                    notifyObservers();
                }
            };
        }
        new HttpRequester<>(httpCallback, UrlBaseModel.class).requestGet(buildUrl());

    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getShareUrl(String roomid) {
        // Returns an empty string until a URL has been stored, for example before get completes.
        if (TextUtils.isEmpty(mUrl)) {
            return "";
        }
        Log.d("Url.share", mUrl + "?roomid=" + roomid);
        // With base URL "u" and room "5", the result is "u?roomid=5". The room id is appended as
        // given.
        return mUrl + "?roomid=" + roomid;
    }
}
