/*
 * Collects an overseas anchor application. The caller passes an area code, an account id and a
 * request id and timestamp through jumpToAboardActivityForResult, and the user picks a poster
 * image. The commit button then uploads the poster through FileUploadModel. When the upload step
 * reports back through update, a non-empty poster URL makes startRequest post a signed form to
 * IpAddressContant.REQUEST_URL. Success returns result code 11 with "rescode" set to "Success" and
 * closes the screen, while a failure the code can parse shows the server message and also closes
 * it.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lqr.picselect.LQRPhotoSelectUtils;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.AccountKitBean;
import com.ixnoria.up.now.live.bean.BaseModel;
import com.ixnoria.up.now.live.bean.ErrorBean;
import com.ixnoria.up.now.live.callback.HttpCallbacckWraper;
import com.ixnoria.up.now.live.helper.HttpRequester;
import com.ixnoria.up.now.live.helper.TransformHelper;
import com.ixnoria.up.now.live.imodel.FileUploadModel;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ScreenUtils;
import com.ixnoria.up.now.live.utils.other.FileUtils;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.MyImageUtils;
import com.ixnoria.up.now.live.utils.other.StatusBarHeightUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * @Description: 海外主播申请
 */

public class AboardActivity extends SwipeBackActivity implements LQRPhotoSelectUtils.PhotoSelectListener,
        Observer {

  @BindView(R.id.tv_country_value) TextView tvAreaText;
  @BindView(R.id.et_famliy_name_input)EditText etFamilyNum;
  @BindView(R.id.tv_commit) TextView tvCommitApply;
  @BindView(R.id.v_country)View llChooseArea;
  @BindView(R.id.iv_haibao)ImageView mIvHb;
  @BindView(R.id.iv_add)ImageView mIvAdd;
  @BindView(R.id.tv_change)View mTvChange;
  /**
   * Stays empty until initData copies the extras; a missing key makes it null, which checkData
   * treats the same as empty.
   */
  private String mAreaCode = "";
  /**
   * 200 * 1024 = 204800 bytes, read only by checkImgSize.
   */
  private static final int MAX_IMG_SIZE = 200 * 1024;
  LQRPhotoSelectUtils mLqrPhotoSelectUtils;
  FileUploadModel mFileUploadModel;
  /**
   * Sent back to the server as request_id, copied from the extras written by
   * jumpToAboardActivityForResult.
   */
  private String mRequestId = "";
  private String mRequestTimeStamp = "";
  private String mAccountid;
  /**
   * Whole seconds kept in a field so the timestamp parameter and getSign use the same value.
   */
  private long mSignTime;

  @Override
  protected void initView() {
    super.initView();
    ButterKnife.bind(this);
  }

  @Override
  protected void initData() {
    super.initData();
    // These keys must match the ones written in jumpToAboardActivityForResult. Without a bundle
    // all four values keep their defaults, and commit then only shows a toast.
    Bundle bundle = getIntent().getExtras();
    if(bundle != null){
      mAreaCode = bundle.getString("areaCode");
      mAccountid = bundle.getString("accountid");
      mRequestId = bundle.getString("requestId");
      mRequestTimeStamp = bundle.getString("requestTimeStamp");
    }
    mFileUploadModel = new FileUploadModel(this);
    mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(this, this, false);

  }

  @Override
  protected void fillViewWithData() {
    super.fillViewWithData();
    initTitle(DianjingApp.getString2(R.string.open_live_know));
    fillTextView();
    // Starts with the add icon visible and the change control hidden, since no poster has been
    // picked yet.
    changeStatus(true);
  }

  @Override
  protected void initTitle(String title) {
    View titleBar = findViewById(R.id.title_bar);
    if (titleBar == null) {
      return;
    }
    // The bar is made taller by the status bar height so its 35dp content sits below it; at
    // density 3 with a 72px status bar that gives 105 + 72 = 177px.
    int statusBarHeight = StatusBarHeightUtil.getStateBar3(this);
    int totalHeight = ScreenUtils.dp2px(this,35) + statusBarHeight;
    titleBar.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight));
    titleBar.setBackgroundResource(R.drawable.bg_title_bar);

    TextView tvCenter = findViewById(R.id.tv_top_center);
    tvCenter.setText(title);
    View back = findViewById(R.id.base_back);
    back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AboardActivity.this.finish();
      }
    });
  }

  @Override
  public int layoutId() {
    return R.layout.activity_aboard_apply;
  }

  @Override
  public String getPageName() {
    return "anchor_register";
  }

  /**
   * Builds the apply request. Every callback closes the loading dialog, and only success returns a
   * result to the caller.
   */
  private void startRequest(String areacode, String requestId, String requsestTime, String accountId) {
    HttpRequester requester = new HttpRequester<>(new HttpCallbacckWraper<BaseModel>() {

      @Override
      public void onSuccess(BaseModel mResponse) {
        super.onSuccess(mResponse);
        dismissSafe();
        // A null body only closes the dialog and leaves the screen open.
        if (mResponse != null) {
          ToastUtils.getshortToast(AboardActivity.this, mResponse.getResultMsg());
          backToApply("Success");
        }
      }

      @Override
      public void onFail(String errorMsg) {
        super.onFail(errorMsg);
        dismissSafe();
        LogUtils.log(errorMsg);
        // The failure text is read as JSON shaped like ErrorBean. If parsing or reading it throws,
        // the exception is swallowed and the screen stays open.
        try {
          Gson gson = new Gson();
          ErrorBean error = gson.fromJson(errorMsg, ErrorBean.class);
          ToastUtils.getshortToast(AboardActivity.this, error.getResultMsg());
          finish();
        } catch (Exception e) {

        }
      }

      @Override
      public void onException(Exception mException) {
        super.onException(mException);
        dismissSafe();
      }

      @Override
      public void onNoNetWork() {
        super.onNoNetWork();
        dismissSafe();
      }
    }, BaseModel.class);

    // Falls back to an empty string when no user id is stored, and that same value is used as
    // signkey and inside the code hash.
    String userId = (String) SPUtils.get(this, UserInfoConstant.USER_ID, "");
    HashMap<String, String> par = new HashMap<>();
    par.put("module", "member");
    par.put("action", "foreign_live_apply");
    par.put("signkey", userId);
    par.put("token", ((String) SPUtils.get(this, UserInfoConstant.TOKEN, "")));
    par.put("area", areacode);
    par.put("posterUrl", mFileUploadModel.getUrlPath());
    String code = null;
    // Milliseconds are cut to whole seconds, e.g. 1234567890123 becomes 1234567890.
    mSignTime = System.currentTimeMillis() / 1000;
    // code is an MD5Util hash of "userId|seconds". If hashing throws, code stays null, no "code"
    // parameter is added, and getSign joins the text "null" in its place.
    try {
      code = MD5Util.encode(MD5Util.encrypt(userId +
          "|" + String.valueOf(mSignTime)).trim());
      par.put("code", code);
    } catch (Exception e) {
      e.printStackTrace();
    }
    par.put("family_id", etFamilyNum.getText().toString().trim());
    par.put("timestamp", String.valueOf(mSignTime));
    par.put("sign", getSign(areacode, code));
    par.put("account_id", accountId);
    par.put("request_id", requestId);
    par.put("request_time", requsestTime);
    requester.requestWithParams(IpAddressContant.REQUEST_URL, par);
  }

  /**
   * Joins code, area code, the stored seconds and SIGN_SALT with no separators and hashes the
   * result. For code "c", area "86" and time 1234567890 the input starts "c861234567890", so
   * mSignTime must be set before this is called.
   */
  private String getSign(String areaCode, String code) {
    String string = code + areaCode + mSignTime + IpAddressContant.SIGN_SALT;
    return MD5Util.md5(string);
  }

  @OnClick({R.id.iv_add, R.id.tv_change})
  void switchImg() {
    // The add icon and the change control both open the same photo dialog.
    MyImageUtils.showPhotoDialog(this, null);
  }

  @OnClick({R.id.tv_commit})
  public void onClick(View v){
    switch (v.getId()){
      case R.id.tv_commit:
        // checkData returns true when something is missing, so the upload only starts once all
        // four extras and a poster are present.
        if(!checkData()){
          showLoadingDialog(false);
          mFileUploadModel.upload(((String) SPUtils
              .get(this, UserInfoConstant.USER_ID, "")));
        }else{
          // With a poster ready, the missing value must be one of the four extras, so a different
          // message is shown.
          if(!mFileUploadModel.ready()){
            ToastUtils.showTaost(this, DianjingApp.getString2(R.string.ancho_poster_must));
            return;
          }
          ToastUtils.showTaost(this, DianjingApp.getString2(R.string.accountkit_again));
        }
        break;
    }

  }

  /**
   * True if any of the four extras is null or empty, or no upload file is ready.
   */
  private boolean checkData() {
    return TextUtils.isEmpty(mAreaCode) || TextUtils.isEmpty(mAccountid)
        || TextUtils.isEmpty(mRequestId) || TextUtils.isEmpty(mRequestTimeStamp)
        || !mFileUploadModel.ready();
  }

  private void fillTextView() {
    // CN, MO, HK and TW each get their own label, and any other country code gets the generic one.
    String value = TransformHelper.getCountryCode(mAreaCode);
    if (value.equals("CN")) {
      tvAreaText.setText(DianjingApp.getString2(R.string.chinese_land));
    }else if(value.equals("MO")){
      tvAreaText.setText(DianjingApp.getString2(R.string.chinese_mc));
    }else if(value.equals("HK")){
      tvAreaText.setText(DianjingApp.getString2(R.string.chinese_hk));
    }else if(value.equals("TW")){
      tvAreaText.setText(DianjingApp.getString2(R.string.chinese_tw));
    }else{
      tvAreaText.setText(DianjingApp.getString2(R.string.chinese_other));
    }
  }

  /**
   * 消息传递 返回信息
   *
   * @param pResCode 结果
   */
  private void backToApply(String pResCode) {
    // Result code 11 matches the request code used in jumpToAboardActivityForResult.
    Intent mCount = new Intent();
    mCount.putExtra("rescode", pResCode);
    setResult(11, mCount);
    finish();
  }

  /**
   * facebookAccountKit and its request must be non-null because their id and timestamp are read
   * directly. The bundle keys are the ones initData reads.
   */
  public static void jumpToAboardActivityForResult(Activity from, String mAccountId, String areaCode, AccountKitBean facebookAccountKit) {
    Intent jumpIntent = new Intent(from, AboardActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("accountid", mAccountId);
    bundle.putString("areaCode", areaCode);
    bundle.putString("requestId", facebookAccountKit.getRequest().getId());
    bundle.putString("requestTimeStamp", facebookAccountKit.getRequest().getTimestamp());
    jumpIntent.putExtras(bundle);
    from.startActivityForResult(jumpIntent, 11);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result is passed to the photo helper, whatever its request code.
    mLqrPhotoSelectUtils.a(requestCode, resultCode, data);

  }

  @Override
  public void onFinish(File outputFile, Uri outputUri) {
    // The controls switch before the type check, so a rejected file still shows the change control
    // while any earlier preview stays in place.
    changeStatus(outputFile == null);

    if(outputFile != null){
      // The preview is shown after the check. A rejected file is never given to the upload model.
      if(!checkImgType(outputFile)){
        ToastUtils.showTaost(this, DianjingApp.getString2(R.string.img_discrition_format));
        return;
      }
      GlideUtil.diaPlayImage(this, outputFile, mIvHb);
      mFileUploadModel.setUploadFile(outputFile);
    }
  }

  /**
   * Accepts a file when the type text contains jpeg, jpg or png; the match is by substring and is
   * case-sensitive.
   */
  private boolean checkImgType(File file) {
    String type = FileUtils.getBitmapType(file);
    return type.contains("jpeg") || type.contains("jpg") || type.contains("png");
  }

  /**
   * A file of exactly 204800 bytes passes and one of 204801 bytes fails.
   */
  private boolean checkImgSize(File file) {
    long size = file.length();
    return size <= MAX_IMG_SIZE;
  }

  private void changeStatus(boolean isAdd){
    mIvAdd.setVisibility(isAdd ? View.VISIBLE : View.GONE);
    mTvChange.setVisibility(isAdd ? View.GONE : View.VISIBLE);

  }

  /**
   * PermissionGen calls this once permission request 10001 is granted.
   */
  @PermissionSuccess(requestCode = 10001)
  private void takePhoto() {
    mLqrPhotoSelectUtils.a();
  }

  /**
   * PermissionGen calls this once permission request 10002 is granted.
   */
  @PermissionSuccess(requestCode = 10002)
  private void selectPhoto() {
    mLqrPhotoSelectUtils.b();
  }


  /**
   * Called when the upload step notifies its observers. A non-empty URL sends the apply request;
   * otherwise the loading dialog closes and a failure toast is shown.
   */
  @Override
  public void update(Observable observable, Object o) {
   //request check
    if(!TextUtils.isEmpty(mFileUploadModel.getUrlPath())){
      startRequest(mAreaCode, mRequestId, mRequestTimeStamp, mAccountid);
    }else{
      dismissSafe();
      ToastUtils.showTaost(this, DianjingApp.getString2(R.string.up_photo_fail_again));
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removes every observer from the upload model so a late upload result does not reach this
    // destroyed activity.
    mFileUploadModel.deleteObservers();
  }
}
