/*
 * Fetches the current user's bag message and passes the parsed GetBagMsgBean to observers. get()
 * signs "userId|seconds" with MD5Util.sign, URL-encodes the signature and appends it to
 * BAG_MSG_URL, then sends the request through VolleyRequest. A successful result is parsed with
 * Gson and sent to observers, and a failed result shows the server message as a toast.
 */
package com.ixnoria.up.now.live.imodel;

import com.google.gson.Gson;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.live.up.base.utils.UrlEncodeUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.bean.GetBagMsgBean;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import java.util.Observer;

public class IDModel extends Model {
    public IDModel(Observer observer) {
        super(observer);
    }

    public void get(){
        String strUserId = SPUtils.getString(UserInfoConstant.USER_ID);
        // Whole seconds, not milliseconds: 5,500 ms becomes 5.
        long currTime = System.currentTimeMillis() / 1000;
        String strMd5Key = strUserId + "|" + currTime;
        String sign = null;
        try {
            sign = MD5Util.sign(strMd5Key).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        sign = UrlEncodeUtils.encode(sign);
        String realUrl = IpAddressContant.BAG_MSG_URL + sign;
        VolleyRequest request = new VolleyRequest(DianjingApp.getInstance(), realUrl, realUrl);
        request.send(new VolleyListener() {
            @Override
            public void okResp(BaseResp mBaseRes) {
                if (mBaseRes.isSuccess()) {
                    Gson mGson = new Gson();
                    GetBagMsgBean mGetBagBean = mGson.fromJson(mBaseRes.getS(), GetBagMsgBean.class);
                    // setChanged is called before each notifyObservers in these models; the bean
                    // is the notification argument.
                    setChanged();
                    notifyObservers(mGetBagBean);
                } else {
                    ToastUtils.showTaost(DianjingApp.getInstance(), mBaseRes.getResultMsg());
                }
            }

            // Transport errors are ignored, so observers get no notification and the user sees no
            // toast.
            @Override
            public void onErrorResp(BaseResp mBaseRes) {

            }
        });
    }
}
