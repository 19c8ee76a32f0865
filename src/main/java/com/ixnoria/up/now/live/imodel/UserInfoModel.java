/*
 * Loads the current anchor's data for the one-to-one module and keeps it after the first success.
 * Both get overloads build the same signed "anchordata" request, and the second adds an anchor id.
 * Once a value is cached, both skip the request whichever id was used before. A success with
 * result data stores it and notifies observers with it. A failure shows the error text as a toast
 * and does not notify.
 */
package com.ixnoria.up.now.live.imodel;

import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.bean.AnchorInfo;
import com.ixnoria.up.now.live.bean.AnchorInfoWrapper;
import com.ixnoria.up.now.live.builder.RequestBuilder;
import com.ixnoria.up.now.live.callback.HttpCallbacckWraper;
import com.ixnoria.up.now.live.helper.HttpRequester;
import com.ixnoria.up.now.live.utils.other.CommonUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import java.util.Observer;

public class UserInfoModel extends Model {

    private AnchorInfo mAnchorInfo;
    /**
     * Module name passed to the request builder for both requests.
     */
    public final static String MODULE_ANCHOR = "onetoone";

    public UserInfoModel(Observer observer) {
        super(observer);
    }

    public void get() {
        // Once a value is cached, calls return without any request or notification.
        if (mAnchorInfo == null) {
            String url = new RequestBuilder(IpAddressContant.ONE_TO_ONE_URL, MODULE_ANCHOR)
                    .withAction("anchordata")
                    .withCode(CommonUtil.getCode(SPUtils.getString(UserInfoConstant.USER_ID)))
                    .withToken(SPUtils.getString(UserInfoConstant.TOKEN))
                    .withSignKey(SPUtils.getString(UserInfoConstant.SIGN_KEY)).toUrl();
            new HttpRequester<>(new HttpCallbacckWraper<AnchorInfoWrapper>() {
                @Override
                public void onSuccess(AnchorInfoWrapper anchorCallTime) {
                    super.onSuccess(anchorCallTime);

                    // A response without result data is ignored: nothing is stored and observers
                    // are not notified, so a later call requests again.
                    if (anchorCallTime.getResultData() != null) {
                        mAnchorInfo = anchorCallTime.ResultData;
                        setChanged();
                        notifyObservers(mAnchorInfo);
                    }
                }

                @Override
                public void onFail(String error) {
                    super.onFail(error);
                    // The error text is shown through the application context.
                    ToastUtils.showTaost(DianjingApp.getInstance(),error);
                }
            }, AnchorInfoWrapper.class).requestGet(url);
        }
    }

    public void get(String anchorId) {
        // The cache check ignores anchorId, so after any successful load a call with a different
        // id returns without requesting it.
        if (mAnchorInfo == null) {
            String url = new RequestBuilder(IpAddressContant.ONE_TO_ONE_URL, MODULE_ANCHOR)
                    .withAction("anchordata")
                    .withCode(CommonUtil.getCode(SPUtils.getString(UserInfoConstant.USER_ID)))
                    .withToken(SPUtils.getString(UserInfoConstant.TOKEN))
                    .withSignKey(SPUtils.getString(UserInfoConstant.SIGN_KEY))
                    .withAnchorId(anchorId).toUrl();
            new HttpRequester<>(new HttpCallbacckWraper<AnchorInfoWrapper>() {
                @Override
                public void onSuccess(AnchorInfoWrapper anchorCallTime) {
                    super.onSuccess(anchorCallTime);

                    if (anchorCallTime.getResultData() != null) {
                        mAnchorInfo = anchorCallTime.ResultData;
                        setChanged();
                        notifyObservers(mAnchorInfo);
                    }
                }

                @Override
                public void onFail(String error) {
                    super.onFail(error);
                    ToastUtils.showTaost(DianjingApp.getInstance(),error);
                }
            }, AnchorInfoWrapper.class).requestGet(url);
        }
    }
}
