/*
 * Drives a phone-number sign-up screen. The user enters a number, requests an SMS code, types the
 * code and a password, picks a gender and submits. Both requests build an ampersand-joined
 * parameter string and sign it with an upper-case MD5 of that string plus a key. They then pass it
 * through MD5Util.encrypt and encode into the single p field of a LoginReq that VolleyRequest
 * sends. A successful sign-up either opens MainActivity with the stored token and user data or
 * shows a forced update dialog. Three text watchers share emptiness flags that control a cover
 * layout, and a 60-second CountDownTimer locks the SMS button.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.GetPhoneNoticeCode;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.ErrorBean;
import com.ixnoria.up.now.live.bean.UserLoginBean;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.helper.H5URLHelper;
import com.ixnoria.up.now.live.http.HttpClient;
import com.ixnoria.up.now.live.okhttpbean.request.LoginReq;
import com.ixnoria.up.now.live.okhttpbean.response.UserInfoResp;
import com.ixnoria.up.now.live.ui.activity.MainActivity;
import com.ixnoria.up.now.live.ui.dialog.NewVersionUpdate;
import com.ixnoria.up.now.live.utils.other.GoToMarket;
import com.ixnoria.up.now.live.utils.other.GoWebBrowserActivityUtil;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;
import com.ixnoria.video.live.up.core.UserBehaviorLog;

/**
 * Relies on llBack, tvTopRight, tvTopCenter and topContentView from TTBasedFragment, which must
 * exist before onCreateView runs.
 */
public class RegistercnFragment extends TTBasedFragment {

	/**
	 * Cached root, so a second onCreateView on the same fragment instance reuses the inflated
	 * layout with its listeners and typed text.
	 */
	private View curView = null;
	/**
	 * Read only in the SMS success callback; when false, a too-fast toast appears instead of the
	 * countdown.
	 */
	private boolean clickable = true;

	private Button btGetsms;
	private TextView btdoRes;
	private EditText etsdsCode;
	private EditText etPhoneNum;
	private EditText etpwd;
	private RadioButton rbMan;
	private RadioButton rbWoman;
	private LinearLayout llStatus;

	private int gender = 0; // 性别选择 0代表女  1代表男
	/**
	 * True while the password field masks its text; the eye icon flips it.
	 */
	private boolean isHidePsw = true;

	private TextView tvFindPasswordLogin;
	private TextView tvpaivacy;
	private ImageView ivShowEye;
	private LinearLayout llCover;

	private TextView tvMan;
	private TextView tvWoman;

	
	private long time;
	private  SharedPreferences sp; // 轻量级数据存储,记录用户登陆状态
	/**
	 * Taken again from sp after a successful sign-up, and committed in toMainAfterLogin.
	 */
	private  SharedPreferences.Editor editor;
	private DianjingApp myapp;
	
	private String pwd;	
	private String msmcode;
	private String phoneNUm;
	private String pvalue;
	private String nickname;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// A View can have only one parent, so the cached view is detached before being returned.
		// The early return also skips the enter event and listener setup, so those run once per
		// fragment instance.
		if (curView != null) {
			ViewGroup parent = (ViewGroup) curView.getParent();
			if (parent != null) {
				parent.removeView(curView);
			}
			return curView;
		}
		UserBehaviorUtils.sendEnter_reg();
		myapp = DianjingApp.getInstance();
		// With a non-null root, inflate attaches the layout to topContentView and returns that
		// container, so curView is the base class's content area.
		curView = inflater.inflate(R.layout.fragment_registercn, topContentView);
		etpwd = (EditText) curView.findViewById(R.id.et_register_pwd);
		etsdsCode = (EditText) curView.findViewById(R.id.et_register_smscode);
		btGetsms = (Button) curView.findViewById(R.id.bt_register_getsmscode);
		btdoRes = (TextView) curView.findViewById(R.id.bt_register_dores);
		rbMan = (RadioButton) curView.findViewById(R.id.rb_register_man);
		rbWoman = (RadioButton) curView.findViewById(R.id.rb_register_woman);
		etPhoneNum = (EditText) curView.findViewById(R.id.et_register_phonenum);
		llStatus = (LinearLayout) curView.findViewById(R.id.register_status);
		tvpaivacy = (TextView) curView.findViewById(R.id.text_user_privacy_clause_reg);
		tvFindPasswordLogin = (TextView) curView.findViewById(R.id.bt_find_password_dores);
		ivShowEye = (ImageView) curView.findViewById(R.id.iv_show_eye);
		llCover = (LinearLayout) curView.findViewById(R.id.ll_register_cover);

		tvMan = (TextView) curView.findViewById(R.id.tv_reg_man);
		tvWoman = (TextView) curView.findViewById(R.id.tv_reg_woman);
		nickname = "abc";
		// These setup calls need every view looked up above, or findViewById results would still
		// be null inside them.
		initRes();
		initEditEvent();
		initClickEvent();
		onclick();

		// Set after the listeners are attached; this works because sp and editor are only used in
		// network callbacks after a click.
		sp = getActivity().getSharedPreferences("loginmsg", Context.MODE_PRIVATE);
		editor = sp.edit();
		time = System.currentTimeMillis();

		// Plain agreement prefix followed by the service-agreement title in #FF1B5D, the same
		// accent used for the selected gender label.
		tvpaivacy.setText(Html.fromHtml(DianjingApp.getString2(R.string.register_agree) + "<font color='#FF1B5D'>" + DianjingApp.getString2(R.string.service_agree) +"</font>"));
		return curView;
	}
	
	/**
	 * Wires the base class's title bar: back finishes the host activity, the right action is
	 * hidden and the title reads "register".
	 */
	private void initRes(){
		llBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().finish();
			}
		});

		tvTopRight.setVisibility(View.GONE);

		tvTopCenter.setText(DianjingApp.getString2(R.string.register));
	}
	
	
	private void initClickEvent() {
		// Clearing the number fires the phone watcher, which may show the cover again if the other
		// fields are empty too.
		curView.findViewById(R.id.iv_findpsw_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etPhoneNum.setText("");
			}
		});
		ivShowEye.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When hidden, switches to plain text and shows the open-eye icon; otherwise it
				// masks the text again. The icon always shows the state after the toggle.
				if (isHidePsw) {
					etpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					ivShowEye.setImageResource(R.drawable.login_icon_eye_open);
				} else {
					etpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
					ivShowEye.setImageResource(R.drawable.login_icon_eye_open_close);
				}
				isHidePsw = !isHidePsw;
				etpwd.postInvalidate();
			}
		});
	}

	/**
	 * Snapshots trimmed values, so whitespace-only input counts as empty in the submit check.
	 */
	private void loadData() {
		pwd = etpwd.getText().toString().trim();
		msmcode = etsdsCode.getText().toString().trim();
		phoneNUm = etPhoneNum.getText().toString().trim();
	}
	
	private void onclick() {

		// Initial gender follows the selection state of the man button before any listener exists.
		if (rbMan.isSelected()) {
			gender = 1;
		} else {
			gender = 0;
		}

		// Only the checked transition updates gender and label colours and the unchecked call is
		// ignored, so the last button checked decides the gender.
		rbMan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					gender = 1;
					tvMan.setTextColor(Color.parseColor("#FF1B5D"));
					tvWoman.setTextColor(Color.parseColor("#999999"));
				}
			}
		});
		
		rbWoman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					gender = 0;
					tvMan.setTextColor(Color.parseColor("#999999"));
					tvWoman.setTextColor(Color.parseColor("#FF1B5D"));
				}				
			}
		});

		btdoRes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				loadData();
				
				// Shown before validation, so the status layout appears even when a field is
				// missing.
				llStatus.setVisibility(View.VISIBLE);

				if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(msmcode) && !TextUtils.isEmpty(phoneNUm)) {

					// Start time for the duration reported with the login behaviour event.
					final long beforeNormalLoginTime = System.currentTimeMillis();
					final String url = IpAddressContant.REGISTER_URL;
					// Only the lower-case MD5 hex of the password goes into the payload.
					String pwdMd5 = MD5Util.md5(pwd).toLowerCase();
					// Keys appear in alphabetical order and time is in whole seconds, e.g.
					// 1234567890 ms / 1000 gives 1234567.
					String originString2 = "action=reg&code=" + msmcode +"&id=103&livemode=1"+ "&mobilelabel=" + GetPhoneNoticeCode.getMobileLabel(getActivity()) + "&sub_id=" + myapp.getChannel()+"&time="+ (System.currentTimeMillis()/1000L)+"&uname="+phoneNUm  + "&upwd=" + pwdMd5 + "&versions=10208";
					// The key is appended only for hashing and is not part of the sent string. The
					// sign does not cover gender, which is appended after it below.
					String sign2 = MD5Util.md5(originString2 + "&key=" + IpAddressContant.SIGN_KEY).toUpperCase();
					try {
						// If encryption throws, pvalue becomes an empty string and the request is
						// still sent with it.
						pvalue = MD5Util.encode(MD5Util.encrypt(originString2 + "&sign=" + sign2+"&gender="+gender));
					} catch (Exception e) {
						e.printStackTrace();
						pvalue="";
					}
					LogUtils.debug("signValue  "+sign2);
					LogUtils.debug("pvalue  "+pvalue);

					MD5Util.md5( phoneNUm + pwdMd5 + gender + msmcode + time + IpAddressContant.MD5_SALT);

					LoginReq request = new LoginReq();
					request.setP(pvalue);

					new VolleyRequest(getActivity(), url, url, request).send(new VolleyListener() {
						@Override
						public void okResp(BaseResp resp) {
							// Success needs both the transport-level isSuccess and a resultCode of
							// "Success" in the body s. Otherwise the body's ErrorBean message or
							// resp's message is shown.
							if (resp.isSuccess()) {
								try {
									UserLoginBean userLoginBean = new Gson().fromJson(resp.getS(), UserLoginBean.class);

									if (userLoginBean.getResultCode().equals("Success")) {
										
										UserBehaviorUtils.sendLogin("phone",System.currentTimeMillis()-beforeNormalLoginTime);//行为分析 登陆点击 普通登录
										UserBehaviorUtils.initBehaviorUtils(userLoginBean,true);
										
										editor = sp.edit();

										// With no versions the user goes straight to main. With
										// versions and empty resultData, the update dialog is
										// forced with a toast; with versions and data, login
										// proceeds.
										if (userLoginBean.getVersions().size() == 0) {
											Log.i("isUpdate", "no");
											toMainAfterLogin(userLoginBean, resp.getS());
										} else {
											if (userLoginBean.getResultData().size() == 0) {
												Log.i("isUpdate", "must");
												showUpdateDialog(userLoginBean, true);
												ToastUtils.showTaost(getActivity(),
														DianjingApp.getString2(R.string.need_update));
											} else {
												Log.i("isUpdate", "choose");
												toMainAfterLogin(userLoginBean, resp.getS());
											}
										}
									} else {
										ErrorBean errorBean = new Gson().fromJson(resp.getS(), ErrorBean.class);
										ToastUtils.showTaost(getActivity(), errorBean.getResultMsg());
									}
								} catch (Exception e) {
									e.printStackTrace();
									LogUtils.debug("exception  "+e.getMessage());
									ToastUtils.showTaost(getActivity(),
											DianjingApp.getString2(R.string.login_error));
								}
							} else {
								ToastUtils.showTaost(getActivity(), resp.getResultMsg());
							}
						}

						@Override
						public void onErrorResp(BaseResp resp) {
							ToastUtils.showTaost(getActivity(), DianjingApp.getString2(R.string.net_error));
						}
					});
				} else {
					ToastUtils.showTaost(getActivity(), DianjingApp.getString2(R.string.input_all_info));
				}
			}
		});

		btGetsms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the number directly rather than through loadData, so the code and password
				// fields are left alone.
				phoneNUm = etPhoneNum.getText().toString().trim();

				if (TextUtils.isEmpty(phoneNUm)) {
					ToastUtils.showTaost(getActivity(), DianjingApp.getString2(R.string.phone_can_not_null));
				} else {

					// Keys are in alphabetical order, time is in seconds, and the same key-append
					// and upper-case MD5 sign scheme as submit is used, without gender.
					String stringA = "action=smscode-send&class=reg"  + "&mobile=" + phoneNUm + "&time=" + (System.currentTimeMillis()/1000L);
					String signValue = MD5Util.md5(stringA + "&key=" + IpAddressContant.SIGN_KEY);
					String innerPvalue = stringA + "&sign="+ signValue.toUpperCase();
					String norpvalue;
					try {
						norpvalue = MD5Util.encode(MD5Util.encrypt(innerPvalue));
					} catch (Exception e) {
						e.printStackTrace();
						norpvalue="";
					}
					LogUtils.debug("innerPvalue    "+innerPvalue);
					LogUtils.debug("norpvalue   "+norpvalue);

					String url = IpAddressContant.SMS_CODE_URL;

					LoginReq request = new LoginReq();
					request.setP(norpvalue);

					new VolleyRequest(getActivity(), url, url, request).send(new VolleyListener() {
						@Override
						public void okResp(BaseResp resp) {

							// Success is detected by the substring "Success" anywhere in s, not by
							// resp.isSuccess().
							if (resp.getS().contains("Success")) {
								btGetsms.setBackground(getResources().getDrawable(
										R.drawable.register_get_sms_message_corner));
								// The button stays disabled until the timer's onFinish re-enables
								// it.
								btGetsms.setEnabled(false);
								if (clickable) {
									timer.start();
								} else {
									ToastUtils.showTaost(getActivity(), DianjingApp.getString2(R.string.operate_too_fast));
								}
							} else {
								ToastUtils.showTaost(getActivity(), resp.getResultMsg());
							}
						}

						@Override
						public void onErrorResp(BaseResp resp) {
							ToastUtils.showTaost(getActivity(), DianjingApp.getString2(R.string.net_error));
						}
					});
				}
			}
		});
		
		tvpaivacy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoWebBrowserActivityUtil.goWebBrowserActivityWithChannel(getActivity(), H5URLHelper.getH5Data().protocol, R.string.service_agree);

			}
		});
	}
	
	/**
	 * 显示更新Dailog
	 */
	private void showUpdateDialog(final UserLoginBean userLoginBean, boolean flag) {
		// Uses only the first versions entry. A non-numeric minimum or current version throws
		// NumberFormatException, which reaches the caller's catch.
		userLoginBean.getVersions().get(0).getId();
		userLoginBean.getVersions().get(0).getPlatform();
		Integer.parseInt(userLoginBean.getVersions().get(0).getMinimum_version());
		int currentVersion = Integer.parseInt(userLoginBean.getVersions().get(0).getCurrent_version());
		userLoginBean.getVersions().get(0).getPack_name();
		String update_content = userLoginBean.getVersions().get(0).getUpdate_content();
		final String updateAddress = userLoginBean.getVersions().get(0).getUpdate_address();
		String add_time = userLoginBean.getVersions().get(0).getAdd_time();
		NewVersionUpdate dialog = new NewVersionUpdate(getActivity(), update_content,
				updateAddress, add_time, currentVersion, null);
		// When flag is set, any dismissal of the dialog sends the user to the market with the
		// update address.
		if (flag) {
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					upDateRightNow(updateAddress);
				}
			});
		}

		dialog.show();
	}

	/**
	 * Hands the update address to GoToMarket with the host activity.
	 */
	private void upDateRightNow(String updateAddress) {
		GoToMarket.gomarket(getActivity(), updateAddress);
	}
			
	/**
	 * 登录后跳转
	 */
	private void toMainAfterLogin(UserLoginBean userLoginBean, String response) {
		// Needs a non-empty resultData, since index 0 is read several times. The token, expiry and
		// "mobile" login type are stored before the user is registered with HttpClient.
		UserLoginBean.ResultTokenBean bean = userLoginBean.getResultToken();
		SPUtils.put(getActivity(), UserInfoConstant.EXPIRE_ABS_TIME, bean.getExpireAbsTime());
		SPUtils.put(getActivity(), UserInfoConstant.LOGIN_TOKEN, bean.getLoginToken());
		SPUtils.put(getActivity(), UserInfoConstant.LOGIN_TYPE, "mobile");
		SPUtils.putGlobal(UserInfoConstant.IS_LOGIN, true);
		editor.putString("selfid", userLoginBean.getResultData().get(0).getId());
		// commit writes synchronously, so selfid is saved before MainActivity starts.
		editor.commit();
		RuntimeDataManager.getInstance().setLoginBean(userLoginBean);
		HttpClient.registeUserInfo(userLoginBean.getResultData().get(0).getId(), userLoginBean
				.getResultToken().getLoginToken());
		UserLoginBean.ResultDataBean bean2 = userLoginBean.getResultData().get(0);
		UserBehaviorLog.logDevice(DianjingApp.getInstance(), GetPhoneNoticeCode.getMobileLabel(DianjingApp.getInstance()));
		UserBehaviorLog.logUser(DianjingApp.getInstance(), GetPhoneNoticeCode.getMobileLabel(DianjingApp.getInstance()), bean2.getId());
		// A JSON round trip copies ResultDataBean into UserInfoResp by matching field names.
		UserInfoResp userInfo = JsonUtil.fromJson(JsonUtil.toJson(bean2), UserInfoResp.class);
		SPUtils.saveUserInfo(getActivity(), userInfo);

		Intent intent = new Intent(getActivity(), MainActivity.class);
		// The action and extras tell MainActivity it came from login. The raw response is also
		// kept in SPUtils under the same key.
		intent.setAction("fromLoginActivity");
		intent.putExtra("jsonfromlogin", response);
		SPUtils.put(getActivity(), "jsonfromlogin", response);
		intent.putExtra("selfid", userLoginBean.getResultData().get(0).getId());
		startActivity(intent);
		// Finishing the host removes the sign-up screen from the back stack.
		getActivity().finish();
	}
	
	/**
	 * Runs 60000 ms with 1000 ms ticks. Each tick shows whole seconds left through s_front, e.g.
	 * 45000 ms shows 45. onFinish restores the label, the enabled state and the background.
	 */
	private CountDownTimer timer = new CountDownTimer(60000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			String s = StringUtil.format(getActivity(), R.string.s_front,millisUntilFinished / 1000);
			btGetsms.setText(s);
		}

		@Override
		public void onFinish() {
			btGetsms.setText(DianjingApp.getString2(R.string.get_verification_code));
			btGetsms.setEnabled(true);
			btGetsms.setBackground(getResources().getDrawable(R.drawable.find_password_get_sms_message_shape));
		}
	};

	/**
	 * Shared by the three watchers and start true to match empty fields. The cover is visible only
	 * while all three are true.
	 */
	private boolean phonenumisnull=true;
	private boolean smsisnull = true;
	private boolean pswisnull = true; 
	
	private void initEditEvent(){
		etPhoneNum.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each change hides the cover first and shows it again only if all fields are
				// empty. This watcher also switches the SMS button text between black and white.
				llCover.setVisibility(View.GONE);
				btGetsms.setTextColor(Color.parseColor("#000000"));
				if(TextUtils.isEmpty(s)){
					phonenumisnull = true;
				}else{
					phonenumisnull = false;
				}
				if(phonenumisnull && smsisnull && pswisnull){
					llCover.setVisibility(View.VISIBLE);
					btGetsms.setTextColor(Color.parseColor("#ffffff"));
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		etsdsCode.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				llCover.setVisibility(View.GONE);
				if(TextUtils.isEmpty(s)){
					smsisnull = true;
				}else{
					smsisnull = false;
				}
				if(phonenumisnull && smsisnull && pswisnull){
					llCover.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		etpwd.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				llCover.setVisibility(View.GONE);
				if(TextUtils.isEmpty(s)){
					pswisnull = true;
				}else{
					pswisnull = false;
				}
				if(phonenumisnull && smsisnull && pswisnull){
					llCover.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// Stops the countdown so ticks do not keep updating btGetsms and reading resources after
		// the fragment is destroyed.
		timer.cancel();
	}

	@Override
	public String getPageName() {
		return "register";
	}
}
