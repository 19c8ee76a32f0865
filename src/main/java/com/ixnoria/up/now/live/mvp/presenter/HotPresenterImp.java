/*
 * Connects the banner model to the hot-fragment view through java.util.Observer. getBannerDate
 * asks the model to load. The model was built with this presenter, so results come back through
 * update, which turns the bean into a list of image URLs and hands both to the view. destroy
 * detaches all observers from the model.
 */
package com.ixnoria.up.now.live.mvp.presenter;

import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.bean.GetBannerLIstBean;
import com.ixnoria.up.now.live.imodel.BannerModel;
import com.ixnoria.up.now.live.mvp.view.IHotFragmentView;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class HotPresenterImp implements IHotPresenter, Observer {
    private BannerModel mBannerModel;
    IHotFragmentView mView;

    public HotPresenterImp(IHotFragmentView mView) {
        mBannerModel = new BannerModel(this);
        this.mView = mView;
    }


    @Override
    public void update(Observable observable, Object data) {
        // Notifications carrying any other payload are ignored.
        if (data instanceof GetBannerLIstBean) {
            setHotBanner((GetBannerLIstBean) data);
        }
    }

    private void setHotBanner(GetBannerLIstBean mGetBannerLIstBean) {
        ArrayList<String> mArrayList = new ArrayList<>();
        for (int i = 0; i < mGetBannerLIstBean.getResultData().size(); i++) {

            // Null entries and, in mode "1", the entry with id "38" are skipped.
            if (mGetBannerLIstBean.getResultData().get(i) != null) {
                // skip banner id "38" when mode is "1"
                if (DianjingApp.getInstance().getMode() != null
                        && DianjingApp.getInstance().getMode().equals("1")
                        && mGetBannerLIstBean.getResultData().get(i).getId().equals("38")) {
                    continue;
                }
                if (mGetBannerLIstBean.getResultData().size() > mArrayList.size()) {
                    mArrayList.add(mGetBannerLIstBean.getResultData().get(i).getImgurl());
                }
            }
        }
        // Because of those skips, the URL list can be shorter than the bean's list and its indexes
        // can shift. For example, entries [A, null, B] give [A's url, B's url], so index 1 of the
        // list maps to index 2 of the bean.
        mView.setHotBannerUi(mArrayList, mGetBannerLIstBean);
    }

    @Override
    public void getBannerDate() {
        mBannerModel.get();
    }

    @Override
    public void destroy() {
        // After this, model results no longer reach this presenter or its view.
        mBannerModel.deleteObservers();
    }
}
