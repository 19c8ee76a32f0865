/*
 * Fetches shared live-room data through ActiveModel and LiveRoomModel and hands each result to the
 * room view: activity banners, gold balance, room token, knapsack gifts and the game list. Each
 * request method only forwards to a model, and results come back through update, which picks a
 * branch by the result's type. An instance serves either an ICommonRoomView or an ISingleRoomView,
 * depending on which constructor was used. Each branch checks which view is set, and some results
 * go only to the common view. onDestroy removes all observers from both models.
 */
package com.ixnoria.up.now.live.liveroom.presenter;

import com.google.gson.Gson;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.bean.ActivityApiBean;
import com.ixnoria.up.now.live.bean.GetUserMoneyBean;
import com.ixnoria.up.now.live.bean.GiftListNewBean;
import com.ixnoria.up.now.live.bean.IMMsg32;
import com.ixnoria.up.now.live.bean.RoomBannerBean;
import com.ixnoria.up.now.live.bean.RoomGameListBean;
import com.ixnoria.up.now.live.imodel.ActiveModel;
import com.ixnoria.up.now.live.imodel.LiveRoomModel;
import com.ixnoria.up.now.live.liveroom.view.ICommonRoomView;
import com.ixnoria.up.now.live.liveroom.view.ISingleRoomView;
import com.ixnoria.up.now.live.okhttpbean.response.GetRoomToken;
import com.ixnoria.up.now.live.okhttpbean.response.KnapsackResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ILiveRoomCommonPresenterImp implements ILiveRoomCommonPresenter, Observer {
    ICommonRoomView mView;
    ISingleRoomView mSingleRoomView;
    ActiveModel mActiveModel = new ActiveModel(this);
    LiveRoomModel mLiveRoomModel = new LiveRoomModel(this);

    /**
     * Leaves mSingleRoomView null, so the single-room callbacks are skipped.
     */
    public ILiveRoomCommonPresenterImp(ICommonRoomView view) {
        this.mView = view;
    }

    /**
     * Leaves mView null, so banners, the room token, the game list and the no-argument gift panel
     * reach no view.
     */
    public ILiveRoomCommonPresenterImp(ISingleRoomView singleRoomView) {
        this.mSingleRoomView = singleRoomView;
    }

    @Override
    public void getActive() {
        mActiveModel.get();
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof ActivityApiBean) {
            //活动
            setActiveUI((ActivityApiBean) arg);

        } else if (arg instanceof GetUserMoneyBean) {
            //金币

            try {
                // The gold value goes through MD5Util.decode before display. Any exception in this
                // branch, including one from a null result, is logged and skips the remaining
                // steps.
                String gold = MD5Util.decode(((GetUserMoneyBean) arg).getResultData().getGold());

                if (mView != null) {
                    mView.setMyBeanNum(gold);
                }
                if (mSingleRoomView != null) {
                    mSingleRoomView.setMyBeanNum(gold);
                }

                LogUtils.log("gold   " + gold);
                if (mView != null) {
                    // Sends "1#" followed by the app's stored bean count, not the decoded gold;
                    // e.g. a count of 20 gives "1#20".
                    mView.enterExitGameRoom("1" + "#" + DianjingApp.getInstance().getBeanNum());
                }

            } catch (Exception e) {
                LogUtils.log("liveRoomFloatPage  exception  " + e.getMessage());
                e.printStackTrace();
            }
        } else if (arg instanceof GetRoomToken) {
            if (mView != null) {
                mView.setRoomToken(((GetRoomToken) arg));
            }
        } else if (arg instanceof KnapsackResp) {
            //包含背包
            KnapsackResp knapsackResp = (KnapsackResp) arg;
            KnapsackResp.ResultDataBean knapsackResultData = ((KnapsackResp) arg).getResultData();
            // Converts the knapsack result to the gift-list type by a Gson round trip. This relies
            // on both types using the same JSON field names, and fields without a match keep their
            // defaults.
            String json = new Gson().toJson(knapsackResultData);
            GiftListNewBean.ResultDataBean resultDataBean = JsonUtil.fromJson(json, GiftListNewBean.ResultDataBean.class);

            if (mView != null) {
                mView.initGiftPanelHelper(knapsackResp, resultDataBean);
            }
            if (mSingleRoomView != null) {
                mSingleRoomView.initGiftPanelHelper(knapsackResp, resultDataBean);
            }

        } else if (arg instanceof String) {


            // A plain String result only calls the no-argument initGiftPanelHelper, and only on
            // the common view.
            if (mView != null) {
                mView.initGiftPanelHelper();
            }


        } else if (arg instanceof RoomGameListBean) {
            if (mView != null) {
                mView.setGameListUI(((RoomGameListBean) arg));
            }

        }
    }


    /**
     * The banner list gets one entry per non-null result item, carrying its image url and type, in the same
     * order as the result data.
     */
    private void setActiveUI(ActivityApiBean activityApiBean) {
        List<ActivityApiBean.ResultDataBean> resultData = activityApiBean.getResultData();
        // removeAll edits the bean's own list, so the view later receives that list without nulls.
        // Example: [A, null, B] becomes [A, B], giving URLs [a, b] and two banners.
        resultData.removeAll(Collections.singleton(null));
        List<String> imgUrlList = new ArrayList<>();
        for (int i = 0; i < resultData.size(); i++) {
            if (resultData.get(i) != null) {
                // After the nulls are removed, every entry is added, so i always equals the list's
                // current size and add(i, ...) appends.
                imgUrlList.add(i, resultData.get(i).getImg_url());
            }
        }
        ArrayList<RoomBannerBean> mRoomBannerBean = new ArrayList<>();
        for (int i = 0; i < resultData.size(); i++) {
            RoomBannerBean bean = new RoomBannerBean();
            bean.setImageUrl(resultData.get(i).getImg_url());
            bean.setType(resultData.get(i).getType());
            mRoomBannerBean.add(bean);
        }
        if (mView != null) {
            mView.fillBannerwitData(mRoomBannerBean, imgUrlList, resultData);
        }

    }

    @Override
    public void onDestroy() {
        // After this call, results from either model no longer reach this presenter.
        mActiveModel.deleteObservers();
        mLiveRoomModel.deleteObservers();
    }

    @Override
    public void getRoomToken(IMMsg32 imMsg32) {
        mLiveRoomModel.getRoomToken(imMsg32);
    }

    @Override
    public void getBeansNum() {
        mLiveRoomModel.getBeansNum();
    }

    @Override
    public void getKnapsack() {
        mLiveRoomModel.getKnapsack();
    }

    @Override
    public void getGiftList() {
        mLiveRoomModel.getGiftList();
    }

    @Override
    public void getRoomGameList() {
        mLiveRoomModel.getRoomGameList();
    }


}
