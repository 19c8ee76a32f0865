/*
 * Sends the daily-charge status query and the reward claim as VolleyRequest URLs in the "recharge"
 * module. Each URL is signed with the user id, token and sign key stored in SPUtils. Every reply
 * is handled in okResp, and a reply that is not a success shows the server's message as a toast
 * without notifying anyone.
 */
package com.ixnoria.up.now.live.imodel;

import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.bean.DailyChargeReward;
import com.ixnoria.up.now.live.builder.RequestBuilder;
import com.ixnoria.up.now.live.utils.other.CommonUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import java.util.List;
import java.util.Observer;

/**
 * 每日充值奖励：查询各档状态，领取某一档。
 * 首次查询后 notifyObservers() 不带参数；领取成功后重新查询，把新状态写回原来的档位列表，
 * 再 notifyObservers(Boolean.TRUE)，界面只刷新列表。
 */
public class DailyChargeRewardModel extends Model {
    private static final String MODULE = "recharge";

    /**
     * Null until the first reply that has result data. After that the same object is kept and only
     * its task list is refreshed.
     */
    private DailyChargeReward mDailyChargeReward;

    public DailyChargeRewardModel(Observer observer) {
        super(observer);
    }

    public DailyChargeReward getDailyChargeReward() {
        return mDailyChargeReward;
    }

    public void getDailyRewardStatus() {
        String url = builder("daily-charge").toUrl();
        new VolleyRequest(DianjingApp.getInstance(), url, url).request(new VolleyListener() {
            @Override
            public void okResp(BaseResp resp) {
                if (!resp.isSuccess()) {
                    ToastUtils.showTaost(DianjingApp.getInstance(), resp.getResultMsg());
                    return;
                }
                DailyChargeReward reward = JsonUtil.fromJson(resp.getS(), DailyChargeReward.class);
                // A body that cannot be parsed, or one with empty result data, is dropped
                // silently, and the stored state and the observers are left untouched.
                if (reward == null || reward.getResultData() == null) {
                    return;
                }
                // Before any result has been stored, observers get the argument-less notice; every
                // later good reply takes the else branch.
                if (mDailyChargeReward == null || mDailyChargeReward.getResultData() == null) {
                    mDailyChargeReward = reward;
                    setChanged();
                    notifyObservers();
                } else {
                    // 列表对象已交给界面的 adapter，所以只替换其中的内容
                    List<DailyChargeReward.DailyCharge.RewardInfo> old = mDailyChargeReward.getResultData().getTask();
                    List<DailyChargeReward.DailyCharge.RewardInfo> now = reward.getResultData().getTask();
                    // If either list is null, the old contents stay as they are, yet observers are
                    // still notified with TRUE.
                    if (old != null && now != null) {
                        old.clear();
                        old.addAll(now);
                    }
                    setChanged();
                    notifyObservers(Boolean.TRUE);
                }
            }
        });
    }

    /**
     * 领取一档奖励，档位以充值豆数标识。
     */
    public void getReward(DailyChargeReward.DailyCharge.RewardInfo info) {
        if (info == null) {
            return;
        }
        // toUrl must already carry a query string, because beans is appended with "&"; a tier
        // whose getBeans() is 300 adds "&beans=300".
        String url = builder("daily-charge-reward").toUrl() + "&beans=" + info.getBeans();
        new VolleyRequest(DianjingApp.getInstance(), url, url).request(new VolleyListener() {
            @Override
            public void okResp(BaseResp resp) {
                if (resp.isSuccess()) {
                    // After an earlier load has been stored, the re-query lands in the else branch
                    // above, so the adapter's list is refilled in place instead of being replaced.
                    getDailyRewardStatus();
                } else {
                    ToastUtils.showTaost(DianjingApp.getInstance(), resp.getResultMsg());
                }
            }
        });
    }

    /**
     * The credentials are read from SPUtils on every call, so a fresh login shows up in the next
     * request without rebuilding the model.
     */
    private RequestBuilder builder(String action) {
        return new RequestBuilder(IpAddressContant.API_BASE_URL, MODULE).withAction(action)
                .withCode(CommonUtil.getCode(SPUtils.getString(UserInfoConstant.USER_ID)))
                .withToken(SPUtils.getString(UserInfoConstant.TOKEN))
                .withSignKey(SPUtils.getString(UserInfoConstant.SIGN_KEY));
    }
}
