/*
 * Shows the current user's system notices in a list. When the view is created, it reads the stored
 * user id and asks SystemNoticeModel for notices. The model reports back through update, which
 * rebuilds the list adapter or shows the empty placeholder. Pull-to-refresh reloads through the
 * same get call. Destroying the view detaches observers and drops the model, so the next
 * onViewCreated builds a fresh one.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.Interface.BaseFragmentPresenter;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.imodel.SystemNoticeModel;
import com.ixnoria.up.now.live.okhttpbean.response.SysNoticeResp;
import com.ixnoria.up.now.live.ui.adapter.SystemNoticeAdapter;
import com.ixnoria.up.now.live.ui.banner.MessageDeletage;
import com.ixnoria.up.now.live.ui.widget.PullRefreshLayout.MaterialRefreshLayout;
import com.ixnoria.up.now.live.ui.widget.PullRefreshLayout.MaterialRefreshListener;

import java.util.Observable;
import java.util.Observer;

/**
 * 消息
 */

public class MessageFragment extends BaseFragmentPresenter<MessageDeletage>

        implements View.OnClickListener, Observer {
    /**
     * Built with this fragment so the model can report results back through update; it is set to
     * null in onDestroyView.
     */
    private SystemNoticeModel mSystemNoticeModel = new SystemNoticeModel(this);
    private SystemNoticeAdapter adapter;
    private String selfId;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must run first because it sets selfId, which the request below sends, and it
        // prepares the list and refresh views that updateUi fills.
        init();
        // After onDestroyView the model is null, so a view recreated from the back stack needs a
        // new model here.
        if (mSystemNoticeModel == null) {
            mSystemNoticeModel = new SystemNoticeModel(this);
        }
        mSystemNoticeModel.get(selfId, true);
    }



    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.get(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing observers stops a late response from calling update on a fragment whose views
        // are gone.
        mSystemNoticeModel.deleteObservers();
        mSystemNoticeModel = null;

    }

    private void init() {
        viewDelegate.initRecycleView();
        // Falls back to an empty string when no user id is stored, and later requests are still
        // sent with that value.
        selfId = (String) SPUtils.get(getActivity(), UserInfoConstant.USER_ID, "");
        viewDelegate.initRefresh(new MaterialRefreshListener() {

            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // onRefresh only ends the pull animation one second later; the actual reload is
                // issued from onfinish.
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        materialRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }

            @Override
            public void onfinish() {
                super.onfinish();
                mSystemNoticeModel.get(selfId, true);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
            }
        });
    }

    @Override
    protected Class<MessageDeletage> getDelegateClass() {
        return MessageDeletage.class;
    }

    /**
     * Observer callback: the argument is ignored and the data is read back from the model.
     */
    @Override
    public void update(Observable o, Object arg) {
        updateUi();
    }


    private void updateUi() {
        SysNoticeResp response = mSystemNoticeModel.getSysNoticeResp();
        // A null or empty response shows the empty view. Otherwise each update builds a new
        // adapter over the whole response, with this fragment passed in, and replaces the previous
        // adapter.
        if (response != null && !response.isEmpty()) {
            viewDelegate.setEmptyVisibity(View.GONE);
            adapter = new SystemNoticeAdapter(response, this);
            viewDelegate.getRecycle().setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            viewDelegate.setEmptyVisibity(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens PhoneRecordFragment inside the container with id root.
            case R.id.tv_go_more:
                addFragment(R.id.root, new PhoneRecordFragment());
                break;
        }
    }


    @Override
    public String getPageName() {
        return "message";
    }
}
