/*
 * Loads the system notice response for a room id once and keeps it, fetching again only when
 * asked. Observers are notified with no argument and must read the result through
 * getSysNoticeResp. setSysNoticeResp lets callers replace the cached value or set it to null,
 * which makes the next get fetch again.
 */
package com.ixnoria.up.now.live.imodel;

import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.builder.RequestBuilder;
import com.ixnoria.up.now.live.callback.HttpCallbacckWraper;
import com.ixnoria.up.now.live.helper.HttpRequester;
import com.ixnoria.up.now.live.okhttpbean.response.SysNoticeResp;

import java.util.Observer;

public class SystemNoticeModel extends Model {

    private SysNoticeResp mSysNoticeResp;

    public SystemNoticeModel(Observer observer) {
        super(observer);
    }

    public void get(String roomId, boolean refresh) {
        // A cached response is reused unless refresh is true. With a cache and no refresh, nothing
        // is requested and observers are not notified.
        if (mSysNoticeResp == null || refresh) {
            String url = new RequestBuilder(IpAddressContant.API_URL)
                    .withAction("sysnotice")
                    .withType("3")
                    .withUserid(roomId)
                    .withToken(SPUtils.getString(UserInfoConstant.TOKEN))
                    .withSignKey(SPUtils.getString(UserInfoConstant.SIGN_KEY)).toUrl();
            new HttpRequester<>(new HttpCallbacckWraper<SysNoticeResp>() {
                @Override
                public void onSuccess(SysNoticeResp sysNoticeResp) {
                    super.onSuccess(sysNoticeResp);
                    mSysNoticeResp = sysNoticeResp;
                    setChanged();
                    notifyObservers();
                }
            }, SysNoticeResp.class).requestGet(url);
        }
    }

    public SysNoticeResp getSysNoticeResp() {
        return mSysNoticeResp;
    }

    public void setSysNoticeResp(SysNoticeResp sysNoticeResp) {
        mSysNoticeResp = sysNoticeResp;
    }
}
