/*
 * Lets an anchor view and edit profile details: clothes, chat topics, declaration, labels, online
 * period, bean price, age and video. Both models are built with this fragment and report back
 * through update, where fresh AnchorInfo fills the delegate's views and user info opens the video
 * upload page. Taps on the rows open a text input, label or time page, or a wheel dialog. Child
 * pages return through onActivityResult with a flag extra saying which field changed, and dialogs
 * return through onDismiss. Either path hands the new value to one of the model's update methods.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.ixnoria.up.now.live.Interface.BaseFragmentPresenter;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.AnchorInfo;
import com.ixnoria.up.now.live.bean.UserLoginBean;
import com.ixnoria.up.now.live.imodel.AnchorInfoModel;
import com.ixnoria.up.now.live.imodel.UserBeanModel;
import com.ixnoria.up.now.live.ui.delegate.AnchorInfoDeletage;
import com.ixnoria.up.now.live.ui.view.WheelDialogFragment;

import java.util.Observable;
import java.util.Observer;

public class AnchorInfoFragment extends BaseFragmentPresenter<AnchorInfoDeletage>
                                implements View.OnClickListener
                                , WheelDialogFragment.OnDismissListener, Observer {
    /**
     * These flags are sent to each child page and come back in the result intent's "flag" extra,
     * so handle can tell which field the returned content belongs to.
     */
    private static final String FLAG_CLOTHES = "1";
    private static final String FLAG_TALK = "2";
    private static final String FLAG_DERALATON = "3";
    private static final String FLAG_LABEL = "4";
    private static final String FLAG_TIME = "5";
    public static final String SPLIT_SIGN_COMMA = ",";
    /**
     * Separates the start and end of the online period in the content returned by the time page.
     */
    public static final String SPLIT_SIGN_LINE = "-";
    /**
     * Both models are nulled in onDestroyView and rebuilt in onViewCreated, so their references
     * are not stable across view recreation.
     */
    private AnchorInfoModel mAnchorInfoModel = new AnchorInfoModel(this);
    private UserBeanModel mUserBeanModel = new UserBeanModel(this);
    private WheelDialogFragment mWheelDialog;
    @Override
    protected Class<AnchorInfoDeletage> getDelegateClass() {
        return AnchorInfoDeletage.class;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Recreates the models if an earlier onDestroyView nulled them, so a fragment whose view
        // is rebuilt still has models to load from.
        if (mAnchorInfoModel == null) {
            mAnchorInfoModel = new AnchorInfoModel(this);
        }
        if (mUserBeanModel == null) {
            mUserBeanModel = new UserBeanModel(this);
        }
        // Loads anchor info each time the view is created; visibleChanged repeats this whenever
        // the page becomes visible again.
        mAnchorInfoModel.get();
    }

    @Override
    public void visibleChanged(boolean isVisible) {
        super.visibleChanged(isVisible);
        // The null check covers visibility changes that arrive after onDestroyView has cleared the
        // model.
        if (isVisible && mAnchorInfoModel != null) {
            mAnchorInfoModel.get();
        }
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this,R.id.iv_back, R.id.cl_anchor_info_clothes, R.id.cl_anchor_info_like, R.id.cl_anchor_info_label, R.id.cl_anchor_info_declaration,
                R.id.cl_anchor_info_peroid, R.id.cl_anchor_info_bean, R.id.cl_anchor_age,R.id.cl_anchor_info_video);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only these two kinds of notification are acted on; any other argument is ignored.
        if (arg instanceof AnchorInfo) {
            //如果顶部是文本输入页面，返回关闭
            Fragment fragment = getTopFragment();
            if (fragment instanceof TextInputFragment) {
                ((TextInputFragment) fragment).back();
            }
            viewDelegate.fillViewWithData((AnchorInfo) arg);
        }else if (arg instanceof UserLoginBean.ResultDataBean) {   //获取到用户信息
           jumpToVideoFragment();
        }


    }

    /**
     * 跳转编辑视频的fragment
     */
    private void jumpToVideoFragment() {
        // Relies on the user model already holding login info, which holds when this runs from
        // update after requestLoginBean.
        addFragment(R.id.content, VideoUploadFragment.create(mUserBeanModel.getUserLoginInfo().getId()));
        mAnchorInfoModel.setFocusRefresh(true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.cl_anchor_info_clothes:
                // The empty string is the tag argument, and the model's current value is passed as
                // the initial content to edit.
                startInputFragment(R.string.anchorinfo_clother, "", mAnchorInfoModel.getLoveClothes(),R.string.anchorinfo_anchor_input_limit, FLAG_CLOTHES);
                break;
            case R.id.cl_anchor_info_like:
                startInputFragment(R.string.anchorinfo_like, "", mAnchorInfoModel.getLoveChat(),R.string.anchorinfo_anchor_input_limit, FLAG_TALK);
                break;
            case R.id.cl_anchor_info_declaration:
                startInputFragment(R.string.anchorinfo_declaration, "", mAnchorInfoModel.getDeclaration(),R.string.anchorinfo_anchor_input_limit, FLAG_DERALATON);
                break;
            case R.id.cl_anchor_info_label:
                startLabelEditFragment();
                break;
            case R.id.cl_anchor_info_peroid:
                startTimeFragment();
                break;
            case R.id.cl_anchor_info_bean:
                // Dialog type 1 is the bean price wheel and type 0 the age wheel; onDismiss uses
                // the same numbers to tell the results apart.
                showDialog(1, getDefaultIndexForBean());    //打开选择豆子价格的dialog
                break;
            case R.id.cl_anchor_age:  //选择年龄
                showDialog(0, getDefaultIndexForAge());
                break;
            case R.id.cl_anchor_info_video:
                // The upload page is not opened here; it opens in update once the user model
                // reports the login bean.
                mUserBeanModel.requestLoginBean();
                break;
        }
    }

    /**
     * 默认选中的选项
     */
    private int getDefaultIndexForBean() {
        AnchorInfo info = mAnchorInfoModel.getAnchorInfo();
        if (info != null) {
            try {
                // Maps the price to a wheel index by hundreds: get_bean "300" gives 300/100-1 = 2.
                // Missing info or a non-numeric price falls back to index 2.
                return Integer.parseInt(info.get_bean)/100-1;
            } catch (NumberFormatException e ) {
                e.printStackTrace();
            }
        }
        return 2;

    }

    private int getDefaultIndexForAge() {
        AnchorInfo info = mAnchorInfoModel.getAnchorInfo();
        if (info != null) {
            try {
                // The wheel index counts from age 18, so age "25" gives index 7. Missing info or a
                // non-numeric age gives index 0.
                return Integer.parseInt(info.age)-18;
            } catch (NumberFormatException e ) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops both models from calling update on a fragment without views. The nulling below is
        // why onViewCreated and visibleChanged check the models for null.
        mAnchorInfoModel.deleteObserver(this);
        mUserBeanModel.deleteObserver(this);
        mUserBeanModel = null;
        mAnchorInfoModel = null;
    }

    private void startInputFragment(int resource, String tag, String content, int limit, String flag) {
        // Resource ids are resolved to strings here, so the input page receives the title and
        // limit text, not ids.
        addFragment(R.id.content, TextInputFragment.create(getResources().getString(resource), tag, content
                , getResources().getString(limit), flag));
    }

    private void startLabelEditFragment() {
        addFragment(R.id.content, LabelEditFragment.create(FLAG_LABEL));
    }

    private void startTimeFragment() {
        AnchorInfo info = mAnchorInfoModel.getAnchorInfo();
        // With no loaded info, a tap on the period row does nothing.
        if (info != null) {
            addFragment(R.id.content, TimeFragment.create(info.start_time, info.end_time, FLAG_TIME));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying TextInputFragment's back code and a non-null intent are applied.
        if (resultCode == TextInputFragment.RESULT_CODE_BACK && data != null) {
            handle(data);
        }
    }

    private void handle(Intent data) {
        String content = data.getStringExtra("content");
        String flag = data.getStringExtra("flag");
        // A missing or empty flag cannot be matched to a field, so nothing is updated.
        if (TextUtils.isEmpty(flag)) return;
        switch (flag) {
            case FLAG_CLOTHES:
                mAnchorInfoModel.updateClother(content);
                break;
            case FLAG_TALK:
                mAnchorInfoModel.updateTalk(content);
                break;
            case FLAG_DERALATON:
                mAnchorInfoModel.updateDeclaration(content);
                break;
            case FLAG_LABEL:
                // Labels carry a second extra, "content_other", which is passed along with the
                // main content.
                mAnchorInfoModel.updateLabels(content, data.getStringExtra("content_other"));
                break;
            case FLAG_TIME:
                // Content of the form "start-end" splits into start and end. Content without the
                // dash makes time[1] throw, and null content throws on split.
                String[] time = content.split(SPLIT_SIGN_LINE);
                mAnchorInfoModel.updatePeroidOnline(time[0], time[1]);
                break;
        }

    }

    private void showDialog(int type, int position) {
        mWheelDialog = WheelDialogFragment.create(type, position);
        mWheelDialog.setOnDismissListener(this);
        // The class name serves as the dialog's fragment tag.
        mWheelDialog.show(getFragmentManager(), getClass().getName());
    }

    @Override
    public void onDismiss(int result, Object value) {
        switch (result) {
            case 0:   //age
                AnchorInfo info = mAnchorInfoModel.getAnchorInfo();
                // Updates only when the chosen value differs from the stored one, so confirming
                // the same age sends nothing; value is cast as a String.
                if (info != null && !TextUtils.equals(info.age, (CharSequence)value)) {
                    mAnchorInfoModel.updateAge((String)value);
                }
                break;
            case 1:  //bean
                info = mAnchorInfoModel.getAnchorInfo();
                // The same rule applies to price: reselecting the current bean price does not call
                // updatePrice.
                if (info != null && !TextUtils.equals(info.get_bean, (CharSequence)value)) {
                    mAnchorInfoModel.updatePrice((String)value);
                }
                break;
        }
    }


    @Override
    public String getPageName() {
        return "anchor_home";
    }
}
