/*
 * Fetches the banner list from a fixed URL and pushes the parsed GetBannerLIstBean to the observer
 * given in the constructor. Unlike ActiveModel, the response is not checked for success before
 * parsing, and observers are notified on every successful transport.
 */
package com.ixnoria.up.now.live.imodel;

import com.google.gson.Gson;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.bean.GetBannerLIstBean;

import java.util.Observer;

public class BannerModel extends Model {
    public  BannerModel(Observer observer){
        super(observer);
    }

    //获取轮播图列表
    public void get(){
        String bannerUrl = IpAddressContant.BANNER_LIST_URL;
        VolleyRequest volleyRequest = new VolleyRequest(DianjingApp.getInstance(), bannerUrl, IpAddressContant.BANNER_LIST_URL);
        volleyRequest.request(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResp) {
                LogUtils.log("banner列表  ----    "+baseResp.getS());
                // Gson returns null for an empty body, so observers can receive null. Malformed
                // JSON throws inside this callback.
                GetBannerLIstBean bean=new Gson().fromJson(baseResp.getS(),GetBannerLIstBean.class);
                setChanged();
                notifyObservers(bean);
            }

            @Override
            public void onErrorResp(BaseResp baseResp) {

            }
        });
    }
}
