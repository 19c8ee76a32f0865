/*
 * Shows an anchor's work menu. Each onResume asks UserBeanModel for login and level data, and
 * update then either redraws the menu from the login data or sets the level badge. Which rows
 * show, and their labels, depend on the family flag, live class and live mode in the login data.
 * Clicks go back, open the anchor info screen, or open the family or anchor backstage web page.
 * The screen uses the stored app language and stops observing the model in onDestroy.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.presenter.ActivityPresenter;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.GetLevelResBean;
import com.ixnoria.up.now.live.bean.LanguageBean;
import com.ixnoria.up.now.live.bean.UserLoginBean;
import com.ixnoria.up.now.live.db.LanguageDao;
import com.ixnoria.up.now.live.helper.CheckHelper;
import com.ixnoria.up.now.live.helper.StatusBarHelper;
import com.ixnoria.up.now.live.imodel.UserBeanModel;
import com.ixnoria.up.now.live.ui.delegate.AnchorWorkerDelegate;
import com.ixnoria.up.now.live.utils.other.AppLanguageUtils;
import com.ixnoria.up.now.live.utils.other.GoWebBrowserActivityUtil;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class AnchorWorkActivity extends ActivityPresenter<AnchorWorkerDelegate> implements View
    .OnClickListener, Observer {

  private UserBeanModel mUserLoginModel;

  /**
   * Created in the constructor, so the model exists before onResume requests data.
   */
  public AnchorWorkActivity() {
    mUserLoginModel = new UserBeanModel(this);
  }

  @Override
  protected Class<AnchorWorkerDelegate> getDelegateClass() {
    return AnchorWorkerDelegate.class;
  }

  @Override
  protected void bindEvenListener() {
    super.bindEvenListener();
    // The back button and the three clickable rows all share this activity's onClick.
    mViewDelegate.setOnClickListener(this,
        R.id.iv_back, R.id.cl_anchor_room_manager, R.id.cl_anchor_info, R.id.cl_anchor_tongji);
  }

  @Override
  protected void initStatus() {
    super.initStatus();
    StatusBarHelper.setTranslucentStatus(this);
    StatusBarHelper.setStatusBarDarkFont(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("system");
    MobclickAgent.onResume(this);
    // Both requests run again on every resume, so coming back to the screen refreshes it.
    mUserLoginModel.requestLoginBean();
    mUserLoginModel.requestLevelInfo();
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("system");
    MobclickAgent.onPause(this);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        onBackPressed();
        break;

      case R.id.cl_anchor_room_manager:
        jumpWeb();
        break;
      case R.id.cl_anchor_info:
        startActivity(new Intent(this, AnchorInfoActivity.class));
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.push_left_out);
        break;
      case R.id.cl_anchor_tongji:
        jumpAnchorPage();
        break;
    }
  }

  /**
   * Ignores the click until login data has arrived.
   */
  private void jumpAnchorPage() {
    if (mUserLoginModel.getUserLoginInfo() == null) {
      return;
    }
    GoWebBrowserActivityUtil.goWebBrowserActivity(this,
        IpAddressContant.ANCHOR_BACKSTAGE_URL,
        getResources().getString(R.string.my_backstage), null);

  }

  private void jumpWeb() {
    UserLoginBean.ResultDataBean info = null;
    if ((info = mUserLoginModel.getUserLoginInfo()) == null) {
      return;
    }
    // Accounts with is_family "1" get the family backstage; all others fall through to the anchor
    // backstage, which needs the same login data.
    if("1".equals(info.getIs_family())) {
      GoWebBrowserActivityUtil.goWebBrowserActivity(this,
          IpAddressContant.FAMILY_BACKSTAGE_URL,
          getResources().getString(R.string.family_backstage), null);
    }else{
      jumpAnchorPage();
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // The slide-out animation is applied after the activity begins finishing.
    overridePendingTransition(0, R.anim.base_slide_right_out);
  }

  @Override
  public void update(Observable o, Object arg) {
    // Any other argument type is ignored.
    if (arg instanceof UserLoginBean.ResultDataBean) {
      updateView((UserLoginBean.ResultDataBean) arg);
    } else if (arg instanceof GetLevelResBean) {
      setUserLevel();
    }
  }

  /**
   * Branches on is_family, then on live class "3", then on live class "1" or live mode "0". Rows
   * are only ever hidden here, so a row hidden by an earlier update stays hidden if later data
   * falls into another branch.
   */
  private void updateView(UserLoginBean.ResultDataBean data) {
    mViewDelegate.setAvater(data.getAvatar());
    if ("1".equals(data.getIs_family())) {
      if ("3".equals(data.getLiveClass())) {
        // Family account with class "3": only the statistics row is hidden, and the room, info and
        // type rows are relabelled.
        mViewDelegate.setUserType(data);
        //统计
        mViewDelegate.setItemVisible(View.GONE, R.id.cl_anchor_tongji);
        //直播间管理
        ((TextView) mViewDelegate.get(R.id.tv_anchorinfo_room)).setText(R.string
            .anchorinfo_manager_family);
        ((TextView) mViewDelegate.get(R.id.tv_anchorinfo_anchor_info)).setText(R.string
            .anchorinfo_anchor_info);
        ((TextView) mViewDelegate.get(R.id.tv_anchorinfo_type)).setText(R.string
            .anchorinfo_anchor_type);
      } else if ("1".equals(data.getLiveClass()) || "0".equals(data
          .getLivemode())) {
        // Family account with class "1" or mode "0": the statistics and anchor info rows are
        // hidden.
        mViewDelegate.setUserType(data);
        //统计
        mViewDelegate.setItemVisible(View.GONE, R.id.cl_anchor_tongji, R.id.cl_anchor_info);
        //直播间管理
        ((TextView) mViewDelegate.get(R.id.tv_anchorinfo_room)).setText(R.string
            .anchorinfo_manager_family);
        ((TextView) mViewDelegate.get(R.id.tv_anchorinfo_type)).setText(R.string
            .anchorinfo_anchor_type);
      } else {
        // Any other family account keeps only the room row, with the family label, and its user
        // type is not set.
        mViewDelegate.setItemVisible(View.GONE, R.id.cl_anchor_tongji, R.id.cl_anchor_info,
            R.id.cl_anchor_type);
        ((TextView) mViewDelegate.get(R.id.tv_anchorinfo_room)).setText(R.string
            .anchorinfo_manager_family);
      }
    } else {
      // Non-family class "3" keeps every row and shows the type as 1v1.
      if ("3".equals(data.getLiveClass())) {
        mViewDelegate.setUserType(data);
        //直播间管理
        ((TextView) mViewDelegate.get(R.id.tv_anchorinfo_room)).setText(R.string
            .anchorinfo_manager_room);
        //直播管理
        ((TextView) mViewDelegate.get(R.id.tv_anchorinfo_live)).setText(R.string
            .anchorinfo_manager_live);
        ((TextView) mViewDelegate.get(R.id.tv_anchorinfo_anchor_info)).setText(R.string
            .anchorinfo_anchor_info);
        ((TextView) mViewDelegate.get(R.id.tv_anchorinfo_type)).setText(R.string
            .anchorinfo_anchor_type);
        ((TextView) mViewDelegate.get(R.id.tv_anchorinfo_type_value)).setText(R.string
            .anchorinfo_anchor_type_1v1);
      } else if ("1".equals(data.getLiveClass()) || "0".equals(data
          .getLivemode())) {
        mViewDelegate.setUserType(data);
        // Non-family class "1" or mode "0": only the anchor info row is hidden.
        mViewDelegate.setItemVisible(View.GONE, R.id.cl_anchor_info);
        //直播间管理
        ((TextView) mViewDelegate.get(R.id.tv_anchorinfo_room)).setText(R.string
            .anchorinfo_manager_room);
        //直播管理
        ((TextView) mViewDelegate.get(R.id.tv_anchorinfo_live)).setText(R.string
            .anchorinfo_manager_live);
        ((TextView) mViewDelegate.get(R.id.tv_anchorinfo_type)).setText(R.string
            .anchorinfo_anchor_type);
      } else {
        //都不显示
        mViewDelegate.setItemVisible(View.GONE, R.id.cl_anchor_room_manager);
        // Together with the line above, this hides all four rows for non-family accounts outside
        // those classes and that mode.
        mViewDelegate.setItemVisible(View.GONE, R.id.cl_anchor_info);
        mViewDelegate.setItemVisible(View.GONE, R.id.cl_anchor_tongji);
        mViewDelegate.setItemVisible(View.GONE, R.id.cl_anchor_type);
      }
    }
  }


  /**
   * Needs both login and level data. If the level result arrives first the badge is skipped, and
   * the later login update only calls updateView.
   */
  private void setUserLevel() {
    UserLoginBean.ResultDataBean data = null;
    //等级处理

    if ((data = mUserLoginModel.getUserLoginInfo()) == null) {
      return;
    }
    GetLevelResBean levelResBean = mUserLoginModel.getLevelResBean();
    if (levelResBean == null) {
      return;
    }
    try {
      // The rich level is used directly as a list index, so "3" picks list.get(3), the fourth
      // entry. An index that fails CheckHelper.isValidIndex leaves the badge unchanged.
      int rank = Integer.parseInt(data.getRichlevel());
      List<GetLevelResBean.RichLevelDataBean> list = levelResBean.getRichLevelData();
      if (CheckHelper.isValidIndex(list, rank)) {
        mViewDelegate.setUserLevel(list.get(rank).getPic());
      }
    } catch (NumberFormatException e) {
      // A non-numeric rich level prints the stack trace and leaves the badge unchanged.
      e.printStackTrace();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops further model updates from reaching this activity.
    mUserLoginModel.deleteObserver(this);
    mViewDelegate = null;
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // With a stored language the context is wrapped so resources load in that language; otherwise
    // the given context is used as it is.
    LanguageBean languageBean = LanguageDao.getLanguage();
    if(languageBean != null){
      super.attachBaseContext(AppLanguageUtils.attachBaseContext(
          newBase , languageBean.getValue()));
    }else{
      super.attachBaseContext(newBase);
    }
  }
}
