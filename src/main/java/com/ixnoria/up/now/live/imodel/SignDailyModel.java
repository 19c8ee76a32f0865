/*
 * Fetches the daily sign-in status and submits a sign-in, caching each response and pushing it to
 * observers. Both requests are built from the stored user id, token and sign key with the same
 * version tag. getStatus notifies with the status data. sign notifies with the reward model on
 * success and with no argument on failure. getData and getReward expose the last cached results,
 * and the auto flag is kept for callers but is not read by either request.
 */
package com.ixnoria.up.now.live.imodel;

import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.bean.SignDailyDataModel;
import com.ixnoria.up.now.live.bean.SignDailyRewardModel;
import com.ixnoria.up.now.live.builder.RequestBuilder;
import com.ixnoria.up.now.live.callback.HttpCallbacckWraper;
import com.ixnoria.up.now.live.helper.HttpRequester;
import com.ixnoria.up.now.live.utils.other.CommonUtil;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.util.List;
import java.util.Observer;

public class SignDailyModel extends Model {

    private SignDailyDataModel.Data mData;
    private SignDailyRewardModel mRewardModel;
    /**
     * Public, and also reachable through setAuto and isAuto. sign takes its own auto argument
     * instead of reading this field.
     */
    public boolean mAuto = true;

    public SignDailyModel(Observer observer) {
        super(observer);
    }

    public void getStatus() {
        String url = new RequestBuilder(IpAddressContant.ROOM_SIGN_URL, "roomSign")
                .withCode(CommonUtil.getCode(SPUtils.getString(UserInfoConstant.USER_ID)))
                .withToken(SPUtils.getString(UserInfoConstant.TOKEN))
                .withSignKey(SPUtils.getString(UserInfoConstant.SIGN_KEY))
                .withVersion("10208").toUrl();

        new HttpRequester<>(new HttpCallbacckWraper<SignDailyDataModel>() {
            @Override
            public void onSuccess(SignDailyDataModel model) {
                super.onSuccess(model);
                // Replaces any earlier status. Observers receive the inner data object, which may
                // be null if the response carries none.
                mData = model.getData();
                setChanged();
                notifyObservers(mData);

            }
        }, SignDailyDataModel.class).requestGet(url);
    }

    public void sign(final boolean auto) {
        String url = new RequestBuilder(IpAddressContant.SIGN_REWARD_URL, "signReward")
                .withCode(CommonUtil.getCode(SPUtils.getString(UserInfoConstant.USER_ID)))
                .withToken(SPUtils.getString(UserInfoConstant.TOKEN))
                .withSignKey(SPUtils.getString(UserInfoConstant.SIGN_KEY))
                .withVersion("10208").toUrl();

        new HttpRequester<>(new HttpCallbacckWraper<SignDailyRewardModel>() {
            @Override
            public void onSuccess(SignDailyRewardModel model) {
                super.onSuccess(model);
                mRewardModel = model;
                // Records the outcome for analytics, tagged "auto" or "hand" from the argument.
                UserBehaviorUtils.sendSignSuccess(auto ? "auto" : "hand");
                setChanged();
                notifyObservers(mRewardModel);
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                UserBehaviorUtils.sendSignFail(error);
                setChanged();
                // Notifies with a null argument, so observers can tell failure from success by the
                // missing reward model.
                notifyObservers();
            }
        }, SignDailyRewardModel.class).requestWithJson(url, "");
    }


    public SignDailyDataModel.Data getData() {
        return mData;
    }

    public List<SignDailyRewardModel.Item> getReward() {
        // Returns null until a sign-in has succeeded, or when the reward carries no list.
        if (mRewardModel == null || mRewardModel.getData() == null) {
            return null;
        }
        return mRewardModel.getData();
    }

    public void setAuto(boolean auto) {
        mAuto = auto;
    }

    public boolean isAuto() {
        return mAuto;
    }
}
