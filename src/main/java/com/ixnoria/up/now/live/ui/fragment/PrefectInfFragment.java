/*
 * Finishes an account-kit registration. The user picks an avatar, a sex, a nickname and a
 * password, and the register button sends a signed GET request to the register endpoint, while a
 * cover view stays shown until all three input flags are set. On a successful response it either
 * forces an update dialog or stores the login token and user data. It then asks the audit-state
 * endpoint for the app mode and opens MainActivity with the raw login JSON. Account ids come from
 * the host activity's intent in onCreate, and the avatar address arrives later through
 * setAvatarAddress.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lqr.picselect.LQRPhotoSelectUtils;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyListenerImp;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.GetPhoneNoticeCode;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.CheckInfoBean;
import com.ixnoria.up.now.live.bean.ErrorBean;
import com.ixnoria.up.now.live.bean.UserLoginBean;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.config.ChannelConfig;
import com.ixnoria.up.now.live.http.HttpClient;
import com.ixnoria.up.now.live.okhttpbean.response.UserInfoResp;
import com.ixnoria.up.now.live.ui.activity.MainActivity;
import com.ixnoria.up.now.live.ui.dialog.CustomDialog;
import com.ixnoria.up.now.live.ui.dialog.NewVersionUpdate;
import com.ixnoria.up.now.live.ui.dialog.PhotoPreviewDialog;
import com.ixnoria.up.now.live.ui.widget.CustomRoundView;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.GoToMarket;
import com.ixnoria.up.now.live.utils.other.MyImageUtils;
import com.ixnoria.up.now.live.utils.other.PermissionUtils;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;
import com.ixnoria.video.live.up.core.UserBehaviorLog;

import java.io.File;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 完善个人信息的fragment
 */
public class PrefectInfFragment extends TTBasedFragment {

    private EditText etNickname;
    private EditText etPsw;
    /**
     * Shared by both permission-failure tips, created on first use and dismissed when either
     * permission later succeeds.
     */
    CustomDialog customDialog;
    private Spinner spinnerSex;
    private View curView = null;
    /**
     * Id of the selected sex spinner item: 0 for the prompt entry, 1 and 2 for the two choices.
     */
    private long sexurlId;
    private CustomRoundView ivHead;
    private LQRPhotoSelectUtils mLqrPhotoSelectUtils;
    private LinearLayout llCover;
    private TextView tvDores;
    private LinearLayout llLoginStatus;
    private String accountKitId;
    private String accountKitTime;
    private String accountId;
    private String avatarAddress;
    /**
     * These three flags together gate llCover; each text watcher or the spinner sets one and hides
     * the cover only when all are true.
     */
    private boolean phonenumFill = false;
    private boolean pswFill = false;
    private boolean spinnerChoosed = false;

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each of these is null when the intent lacks the extra; the values are copied into the
        // register request unchanged.
        accountKitId = getActivity().getIntent().getStringExtra("accountKitId");
        accountKitTime = getActivity().getIntent().getStringExtra("accountKitTime");
        accountId = getActivity().getIntent().getStringExtra("accountId");
        sp = getActivity().getSharedPreferences("loginmsg", Context.MODE_PRIVATE);
        editor = sp.edit();
        // Resets resTimes in the loginmsg preferences to empty each time the fragment is created;
        // commit writes synchronously.
        editor.putString("resTimes", "");
        editor.commit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        //判断是否已经初始化过
        if (curView != null) {
            // A view kept from an earlier call may still be attached to its old parent, and a view
            // can have only one parent, so it is detached before being returned again.
            if (curView.getParent() != null) {
                ((ViewGroup) curView.getParent()).removeView(curView);
            }
        } else {
            // With a non-null root, inflate attaches the layout to topContentView and returns that
            // root, so curView refers to topContentView and the lookups below search it.
            curView = inflater.inflate(R.layout.fragment_prefectinf, topContentView);
            spinnerSex = (Spinner) curView.findViewById(R.id.sp_sex);
            inituploadPhoto();
            initRes();
        }
        return curView;
    }

    private void initRes() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        //隐藏右上角的
        tvTopRight.setVisibility(View.GONE);
        tvTopCenter.setText(DianjingApp.getString2(R.string.register));
        testSpinner1();
        etNickname = (EditText) curView.findViewById(R.id.et_register_nickname);
        etPsw = (EditText) curView.findViewById(R.id.et_register_pwd);
        ivHead = (CustomRoundView) curView.findViewById(R.id.iv_reg_head);
        tvDores = (TextView) curView.findViewById(R.id.bt_register_dores);
        llCover = (LinearLayout) curView.findViewById(R.id.ll_register_cover);
        llLoginStatus = (LinearLayout) curView.findViewById(R.id.register_status);

        // Returning true consumes every touch event the cover receives.
        llCover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });

        //照相
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyImageUtils.showPhotoDialog(getActivity());
            }
        });

        //开启注册
        tvDores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startRegister();
            }
        });

        //监听昵称输入
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Each change first shows the cover and hides it again only if all three flags
                // hold, so clearing a field covers the form again.
                llCover.setVisibility(View.VISIBLE);
                // The nickname watcher drives pswFill, and the password watcher below drives
                // phonenumFill.
                if (TextUtils.isEmpty(arg0)) {
                    pswFill = false;
                } else {
                    pswFill = true;
                }

                if (phonenumFill && pswFill && spinnerChoosed) {
                    llCover.setVisibility(View.GONE);
                }
            }
        });
        //监听密码输入
        etPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                llCover.setVisibility(View.VISIBLE);
                //When user changed the Textview.
                if (TextUtils.isEmpty(arg0)) {
                    phonenumFill = false;
                } else {
                    phonenumFill = true;
                }

                if (phonenumFill && pswFill && spinnerChoosed) {
                    llCover.setVisibility(View.GONE);
                }
            }
        });

    }

    private void startRegister() {
        final long beforeNormalLoginTime = System.currentTimeMillis();
        int sex = 1;
        // Maps the spinner id to the gender parameter: id 1 gives 1, id 2 gives 0, and any other
        // id, including the prompt's 0, keeps the default 1.
        if (sexurlId == 1) {
            sex = 1;
        } else if (sexurlId == 2) {
            sex = 0;
        }
        String action = "facebookAccountKit";
        String module = "Reg";
        String subChannel = ChannelConfig.getSubChannelId();
        String channelId = "103";
        String language = DianjingApp.getString2(R.string.language);
        String lang;
        // The language string resource tells which locale is active: its value 语言 selects zh_cn,
        // "language" selects en, and every other value falls back to zh_tw.
        if ("语言".equals(language)) {
            lang = "zh_cn";
        } else if ("language".equals(language)) {
            lang = "en";
        } else {
            lang = "zh_tw";
        }
        String machine_code = GetPhoneNoticeCode.getMachineCode(getActivity());
        String request_id = accountKitId;
        String request_time = accountKitTime;
        String account_id = accountId;
        // Both inputs are trimmed before encoding, and the password hash is lowercased before it
        // is sent.
        String nickName = MD5Util.encodeNickname(etNickname.getText().toString().trim());
        String password = MD5Util.encodePassword(etPsw.getText().toString().trim()).toLowerCase();
        String version = "10208";
        String avatar = avatarAddress;


        //前面部分
        String url1Params = "account_id=" + account_id +
                "&action=" + action +
                "&avatar=" + avatar +
                "&channel_id=" + channelId +
                "&gender=" + sex +
                "&lang=" + lang +
                "&machine_code=" + machine_code +
                "&module=" + module +
                "&password=" + password +
                "&request_id=" + request_id +
                "&request_time=" + request_time +
                "&sub_channel_id=" + subChannel +
                "&timestamp=" + System.currentTimeMillis() / 1000 +
                "&version=" + version;
        //昵称不参与签名
        String url2Params = url1Params + "&nickname=" + nickName;
        //sign
        String sign = MD5Util.getSign(url1Params + "&key=" + IpAddressContant.SIGN_KEY).toLowerCase();

        // The signed string lists the parameters in alphabetical key order and ends with &key=
        // plus the signing constant. The nickname is appended only afterwards, so the lowercased
        // MD5 sign covers every field except it. The timestamp is in seconds, and if
        // setAvatarAddress has not succeeded, avatar is concatenated as the text null.
        String finalUrl = IpAddressContant.REGISTER_URL + url2Params + "&sign=" + sign;

        VolleyRequest request = new VolleyRequest(getActivity(), finalUrl, finalUrl, false);

        request.send(new VolleyListener() {
            @Override
            public void okResp(BaseResp resp) {
                try {
                    // Parse errors, a null result code and a non-numeric version in
                    // showUpdateDialog all land in the catch below, which hides the loading panel
                    // and shows login_error.
                    UserLoginBean loginBean = new Gson().fromJson(resp.getS(), UserLoginBean.class);
                    if (loginBean.getResultCode().equals("Success")) {
                        UserBehaviorUtils.initBehaviorUtils(loginBean, true);
                        UserBehaviorUtils.sendLogin("facebook", System.currentTimeMillis() - beforeNormalLoginTime);
                        // Three outcomes: no versions goes straight to login, versions with an
                        // empty resultData is a forced update, and versions with data lets the
                        // user in.
                        if (loginBean.getVersions().size() == 0) {
                            Log.i("isUpdate", "no");
                            //没有更新
                            toMainAftergoogleLogin(loginBean, resp.getS(), "facebook");
                        } else {//发现有更新
                            if (loginBean.getResultData().size() == 0) {//必须更新
                                Log.i("isUpdate", "must");
                                // Login does not continue on this path; the toast appears together
                                // with the update dialog.
                                showUpdateDialog(loginBean, true);
                                ToastUtils.showTaost(getActivity(), DianjingApp.getString2(R.string.need_update));
                            } else {//可以选择是更新或者进入app
                                Log.i("isUpdate", "choose");
                                toMainAftergoogleLogin(loginBean, resp.getS(), "facebook");
                            }
                        }
                    } else {
                        llLoginStatus.setVisibility(View.GONE);
                        ErrorBean errorBean = new Gson().fromJson(resp.getS(), ErrorBean.class);
                        ToastUtils.showTaost(getActivity(), errorBean.getResultMsg());
                    }
                } catch (Exception e) {
                    llLoginStatus.setVisibility(View.GONE);
                    e.printStackTrace();
                    ToastUtils.showTaost(getActivity(), DianjingApp.getString2(R.string.login_error));
                }

            }

            @Override
            public void onErrorResp(BaseResp resp) {
                // A network failure is reported as a login failure before the panel is hidden.
                UserBehaviorUtils.sendLoginFail(DianjingApp.getString2(R.string.phone_login_net_error));
                llLoginStatus.setVisibility(View.GONE);
                ToastUtils.showTaost(getActivity(), DianjingApp.getString2(R.string.net_error));
            }
        });


    }

    private void testSpinner1() {
        // Position 0 is a prompt entry, and ArrayAdapter uses the position as the item id, so the
        // l argument below is 0, 1 or 2.
        final String[] sexurl = new String[]{DianjingApp.getString2(R.string.choose_sex), DianjingApp.getString2(R.string.man), DianjingApp.getString2(R.string.girl)};
        ArrayAdapter<String> sexurlAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, sexurl);
        sexurlAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSex.setAdapter(sexurlAdapter);
        spinnerSex.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                sexurlId = l;
                // Selecting the prompt again clears spinnerChoosed and covers the form again.
                if (sexurlId == 0) {
                    spinnerChoosed = false;
                    llCover.setVisibility(View.VISIBLE);
                } else {
                    spinnerChoosed = true;

                    if (phonenumFill && pswFill && spinnerChoosed) {
                        llCover.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                //do nothing
            }
        });
    }

    private void toMainAftergoogleLogin(UserLoginBean loginBean, String resp, String channel) {
        if (loginBean.getResultCode().equals("Success")) {
            // The token may be absent; then nothing is stored and HttpClient.registeUserInfo is
            // skipped, but the rest of the login still runs.
            UserLoginBean.ResultTokenBean resultToken = loginBean.getResultToken();
            if (resultToken != null) {
                SPUtils.put(getActivity(), UserInfoConstant.TOKEN_EXPIRE_TIME, resultToken.getExpireAbsTime()); // token 过期时间
                SPUtils.put(getActivity(), UserInfoConstant.LOGIN_TOKEN, resultToken.getLoginToken()); // 登录 token
                SPUtils.put(getActivity(), UserInfoConstant.LOGIN_CHANNEL, channel); // 用户登录渠道
            }
            // The first resultData entry is the logged-in user. Its id is saved as selfid and
            // passed to the behaviour logs, and its fields become a UserInfoResp through a JSON
            // round trip.
            UserLoginBean.ResultDataBean daBean = loginBean.getResultData().get(0);
            if (resultToken != null) {
                HttpClient.registeUserInfo(daBean.getId(), resultToken.getLoginToken());
            }
            RuntimeDataManager.getInstance().setLoginBean(loginBean);
            //收集用户信息
            UserBehaviorLog.collectDeviceInfo(DianjingApp.getInstance(), GetPhoneNoticeCode.getMachineCode(DianjingApp.getInstance()));
            UserBehaviorLog.collectUserInfo(DianjingApp.getInstance(), GetPhoneNoticeCode.getMachineCode(DianjingApp.getInstance()), daBean.getId());
            // The global login flag is set before the audit-state request, so it stays set even if
            // that request fails.
            SPUtils.putGlobal(UserInfoConstant.IS_LOGIN, true);

            editor.putString("selfid", daBean.getId());
            editor.commit();
            UserInfoResp userInfoResp = JsonUtil.fromJson(JsonUtil.toJson(daBean), UserInfoResp.class);
            SPUtils.saveUserInfo(getActivity(), userInfoResp);
            LogUtils.log("保存数据    " + JsonUtil.toJson(userInfoResp));
            // Navigation to the main screen happens only in the audit-state reply.
            getCheckState(loginBean, resp);
        } else {
            ErrorBean errorBean = new Gson().fromJson(resp, ErrorBean.class);
            ToastUtils.showTaost(getActivity(), errorBean.getResultMsg());
            llLoginStatus.setVisibility(View.GONE);
        }

    }

    private void getCheckState(final UserLoginBean loginBean, final String resp) {
        // The query carries the app channel, the fixed version 10208 and platform 103, the same
        // version and channel values sent at registration.
        String url4Params = IpAddressContant.CHECK_STATE_URL + "&id=" + DianjingApp.getInstance().getChannel() + "&version_id=" + "10208" + "&platform=" + "103";
        VolleyRequest request = new VolleyRequest(getActivity(), url4Params, url4Params);
        request.send(new VolleyListenerImp<CheckInfoBean>(getActivity(), CheckInfoBean.class, DianjingApp.getString2(R.string.audit_state)) {

            @Override
            public void dataOk(CheckInfoBean checkInfoBean) {
                String audit_status = null;
                try {
                    audit_status = checkInfoBean.getResultData().getAudit_status();
                    // Any failure reading the audit status, such as a null resultData, falls back
                    // to mode "0" and leaves checkInfo unchanged.
                    DianjingApp.getInstance().setMode(audit_status);
                    DianjingApp.checkInfo = checkInfoBean;
                } catch (Exception e) {
                    e.printStackTrace();
                    DianjingApp.getInstance().setMode("0");
                }
                try {
                    // resp is both put on the intent and saved to SPUtils under jsonfromlogin, and
                    // the activity is finished so back does not return to this form.
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.setAction("fromLoginActivity");
                    intent.putExtra("jsonfromlogin", resp);
                    SPUtils.put(getActivity(), "jsonfromlogin", resp);
                    intent.putExtra("selfid", loginBean.getResultData().get(0).getId());
                    startActivity(intent);
                    getActivity().finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    DianjingApp.getInstance().setMode("0");
                    llLoginStatus.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErrorResp(BaseResp baseResp) {
                super.onErrorResp(baseResp);
                // After the superclass handling, the loading panel is hidden so the form can be
                // used again.
                llLoginStatus.setVisibility(View.GONE);

            }
        });


    }

    private void showUpdateDialog(UserLoginBean loginBean, boolean forceUpdate) {
        loginBean.getVersions().get(0).getId();
        loginBean.getVersions().get(0).getPlatform();
        // Integer.parseInt throws on a non-numeric version field; on the forced path from okResp
        // that exception is caught there.
        int minimum_version = Integer.parseInt(loginBean.getVersions().get(0).getMinimum_version());
        int current_version = Integer.parseInt(loginBean.getVersions().get(0).getCurrent_version());
        loginBean.getVersions().get(0).getPack_name();
        String update_content = loginBean.getVersions().get(0).getUpdate_content();
        final String update_address = loginBean.getVersions().get(0).getUpdate_address();
        String add_time = loginBean.getVersions().get(0).getAdd_time();

        NewVersionUpdate view = new NewVersionUpdate(getActivity(), update_content, update_address, add_time, current_version, null);
        // Only a forced update attaches the dismiss listener, so closing that dialog in any way
        // sends the user to the market address.
        if (forceUpdate) {
            view.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    upDateRightNow(update_address);
                }
            });
        }
        view.show();
    }

    private void upDateRightNow(String update_address) {
        GoToMarket.gomarket(getActivity(), update_address);
    }

    /**
     * 拍照相关
     */
    private void inituploadPhoto() {
        // The helper reports each finished photo to onFinish, which opens a preview dialog given
        // the account id, the loading panel and this fragment.
        mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(getActivity(), new LQRPhotoSelectUtils.PhotoSelectListener() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {
                final String imgPath = MyImageUtils.uriToPath(getActivity(), outputUri);
                final PhotoPreviewDialog photoPreviewDialog = new PhotoPreviewDialog(getActivity(), null, imgPath, outputUri, accountId, llLoginStatus, PrefectInfFragment.this);
                photoPreviewDialog.show();
                // The listener is set after show(); however the preview closes, imgPath is then
                // loaded into the head view.
                photoPreviewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        //加载图片
                        GlideUtil.disPlayImage(getActivity(), imgPath, ivHead);
                    }
                });
            }
        }, true);
    }

    /**
     * 处理拍照或者获取相册数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the photo helper after the superclass call, without
        // filtering by request code.
        mLqrPhotoSelectUtils.a(requestCode, resultCode, data);
    }


    /**
     * PermissionGen calls this when request 10002 is granted; any open permission tip is dismissed
     * before the helper's b() runs.
     */
    @PermissionSuccess(requestCode = 10002)
    public void selectPhoto() {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        mLqrPhotoSelectUtils.b();
    }

    /**
     * The same as selectPhoto, for request 10001 and the helper's a().
     */
    @PermissionSuccess(requestCode = 10001)
    public void takePhoto() {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }

        mLqrPhotoSelectUtils.a();

    }

    /**
     * Called when request 10001 is denied. The single dialog is reused, and its left-button
     * listener is replaced each time to open the permission settings through PermissionUtils.
     */
    @PermissionFail(requestCode = 10001)
    public void showTip1() {
        if (customDialog == null) {
            customDialog = new CustomDialog(getActivity(), DianjingApp.getString2(R.string.system_hints), DianjingApp.getString2(R.string.open_camera_file));
        }
        customDialog.setClickListener(new CustomDialog.ClickListenerLeft() {
            @Override
            public void clickLeft() {
                PermissionUtils.gotoMiuiPermission(getActivity());
            }
        });
        // The isShowing check keeps the shared dialog from being shown again when both denials
        // arrive.
        if (!customDialog.isShowing()) {
            customDialog.show();
        }

    }

    /**
     * The same tip as showTip1, for request 10002.
     */
    @PermissionFail(requestCode = 10002)
    public void showTip2() {
        if (customDialog == null) {
            customDialog = new CustomDialog(getActivity(), DianjingApp.getString2(R.string.system_hints), DianjingApp.getString2(R.string.open_camera_file));
        }
        customDialog.setClickListener(new CustomDialog.ClickListenerLeft() {
            @Override
            public void clickLeft() {
                PermissionUtils.gotoMiuiPermission(getActivity());
            }
        });
        if (!customDialog.isShowing()) {
            customDialog.show();
        }

    }


    /**
     * Public toggles for the loading panel; the preview dialog is given a reference to this
     * fragment as well as the panel itself.
     */
    public void showLoadStatus() {
        llLoginStatus.setVisibility(View.VISIBLE);
    }

    public void hideLoadStatus() {
        llLoginStatus.setVisibility(View.GONE);
    }

    public void setAvatarAddress(String avatarAddress) {
        try {
            // The address is encoded twice before it is stored; on any exception avatarAddress
            // keeps its previous value, which is null before the first success.
            this.avatarAddress = MD5Util.encodeParam(MD5Util.encodeAddress(avatarAddress));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
