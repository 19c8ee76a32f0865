/*
 * Sign-up screen that takes a phone number, SMS code, password and gender, and registers the
 * account in two server round trips. The SMS button builds a signed, encoded payload and, on
 * success, locks itself behind a 60-second countdown. The register button reads the trimmed fields
 * through loadData, builds a similar signed payload and posts it. A successful reply either opens
 * a forced update dialog or stores the token and user data and opens MainActivity. The three text
 * watchers share emptiness flags that decide whether the cover overlay is shown, and onDestroy
 * stops the countdown.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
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
import com.ixnoria.up.now.live.helper.H5URLHelper;
import com.ixnoria.up.now.live.okhttpbean.request.LoginReq;
import com.ixnoria.up.now.live.okhttpbean.response.UserInfoResp;
import com.ixnoria.up.now.live.ui.activity.MainActivity;
import com.ixnoria.up.now.live.ui.dialog.NewVersionUpdate;
import com.ixnoria.up.now.live.utils.other.GoToMarket;
import com.ixnoria.up.now.live.utils.other.GoWebBrowserActivityUtil;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

public class RegisterFragment extends TTBasedFragment {

	/**
	 * Cached root view. onCreateView returns it on later calls, so fields, listeners and typed
	 * text survive the fragment being re-attached.
	 */
	private View curView = null;
	private boolean clickable = true;

	/**
	 * Gender sent with the registration: 1 when the man button is checked, 0 otherwise, including
	 * before any choice is made.
	 */
	private int gender = 0;
	private TextView btdoRes;
	private Button btGetsms;
	private long time;
	private RadioButton rbMan, rbWoman;
	private SharedPreferences sp;
	private Editor editor;
	private String pwd;
	private String msmcode;
	private EditText etPhoneNum;
	private String phoneNUm;
	private String nickname;
	/**
	 * Encoded registration payload sent as the request's p field; it is set to an empty string
	 * when encoding throws.
	 */
	private String pvalue;
	private DianjingApp myapp;
	private TextView tvpaivacy;
	private TextView tvFindPasswordLogin;
	private ImageView ivShowEye;
	private LinearLayout llCover;
	private EditText etpwd;
	private EditText etsdsCode;
	private TextView tvMan;
	private TextView tvWoman;

	/**
	 * Countdown that runs for 60 s and ticks every second after an SMS code is sent. It relabels
	 * btGetsms each tick and re-enables the button at the end. onDestroy cancels it.
	 */
	private CountDownTimer timer = new CountDownTimer(60000, 1000) {

		// Shows whole seconds left, truncated by integer division: with 45,300 ms left the label
		// gets 45.
		public void onTick(long millisUntilFinished) {

			String string = StringUtil.format(getActivity(), R.string.s_front,
					millisUntilFinished / 1000);
			btGetsms.setText(string);
		}

		// Restores the label, enabled state and background that the SMS success path changed, so
		// the user can request another code.
		public void onFinish() {

			btGetsms.setText(DianjingApp
					.getString2(R.string.get_verification_code));
			btGetsms.setEnabled(true);
			btGetsms.setBackground(getResources().getDrawable(
					R.drawable.find_password_get_sms_message_shape));

		}
	};
	/**
	 * True while the password is masked. The first tap on the eye icon shows plain text.
	 */
	private boolean isHidePsw = true;
	private LinearLayout llStatus;
	/**
	 * Starts true because the phone field starts empty. smsisnull and pswisnull, declared further
	 * down, follow the same rule for their fields.
	 */
	private boolean phonenumisnull = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reuse path. The cached view is detached from its old parent, because a View can have
		// only one parent. The behaviour event, the listeners and the preferences setup below run
		// only on first creation.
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
		// root. The lookups below therefore search the whole base-fragment container.
		curView = inflater.inflate(R.layout.fragment_register, topContentView);

		etpwd = (EditText) curView.findViewById(R.id.et_register_pwd);
		etsdsCode = (EditText) curView.findViewById(R.id.et_register_smscode);

		btGetsms = (Button) curView.findViewById(R.id.bt_register_getsmscode);

		btdoRes = (TextView) curView.findViewById(R.id.bt_register_dores);

		rbMan = (RadioButton) curView.findViewById(R.id.rb_register_man);

		rbWoman = (RadioButton) curView.findViewById(R.id.rb_register_woman);

		etPhoneNum = (EditText) curView.findViewById(R.id.et_register_phonenum);
		llStatus = (LinearLayout) curView.findViewById(R.id.register_status);
		tvpaivacy = (TextView) curView
				.findViewById(R.id.text_user_privacy_clause_reg);
		tvFindPasswordLogin = (TextView) curView
				.findViewById(R.id.bt_find_password_dores);
		ivShowEye = (ImageView) curView.findViewById(R.id.iv_show_eye);
		llCover = (LinearLayout) curView.findViewById(R.id.ll_register_cover);
		tvMan = (TextView) curView.findViewById(R.id.tv_reg_man);
		tvWoman = (TextView) curView.findViewById(R.id.tv_reg_woman);
		nickname = "abc";

		initRes();
		initEditEvent();
		initClickEvent();
		onclick();

		// The "loginmsg" preferences file is where toMainAfterLogin writes selfid through editor.
		sp = getActivity().getSharedPreferences("loginmsg",
				getActivity().MODE_PRIVATE);
		editor = sp.edit();
		time = System.currentTimeMillis();
		// Joins the agreement prefix and the service-agreement name into one HTML string so that
		// only the name is drawn in the highlight colour.
		tvpaivacy.setText(Html.fromHtml(DianjingApp
				.getString2(R.string.register_agree)
				+ "<font color='#FF1B5D'>"
				+ DianjingApp.getString2(R.string.service_agree) + "</font>"));
		return curView;
	}

	/**
	 * Sets up the base fragment's title bar: back closes the host activity, the right-hand item is
	 * hidden and the title reads "register".
	 */
	private void initRes() {
		llBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().finish();
			}
		});
		tvTopRight.setVisibility(View.GONE);
		tvTopCenter.setText(DianjingApp.getString2(R.string.register));
	}

	private void initClickEvent() {
		curView.findViewById(R.id.iv_findpsw_delete).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View view) {
						etPhoneNum.setText("");
					}
				});
		// Toggles masking by swapping the transformation method. postInvalidate redraws the field
		// with the new method.
		ivShowEye.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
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
	 * Copies the three inputs into fields with whitespace trimmed, so input made only of spaces
	 * counts as empty in the register check.
	 */
	private void loadData() {
		pwd = etpwd.getText().toString().trim();

		msmcode = etsdsCode.getText().toString().trim();
		phoneNUm = etPhoneNum.getText().toString().trim();

	}

	/**
	 * Wires gender selection, registration, SMS requests and the agreement link. It must run after
	 * the views are found in onCreateView.
	 */
	private void onclick() {

		// Sets the starting gender from the man button's selected state at setup time; the
		// listeners below keep it current afterwards.
		if (rbMan.isSelected()) {
			gender = 1;
		} else {
			gender = 0;
		}

		// Each listener acts only on its own checked event. The matching unchecked callback does
		// nothing, so gender and the label colours change once per switch.
		rbMan.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					gender = 1;
					tvMan.setTextColor(Color.parseColor("#FF1B5D"));
					tvWoman.setTextColor(Color.parseColor("#999999"));
				} 
			}
		});
		rbWoman.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					gender = 0;
					tvMan.setTextColor(Color.parseColor("#999999"));
					tvWoman.setTextColor(Color.parseColor("#FF1B5D"));
				}
			}
		});
		btdoRes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				loadData();
				// The status area becomes visible before validation, so it shows even when the
				// toast for missing input appears.
				llStatus.setVisibility(View.VISIBLE);

				if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(msmcode)
						|| TextUtils.isEmpty(phoneNUm)) {
					ToastUtils.showTaost(getActivity(),
							DianjingApp.getString2(R.string.input_all_info));
				}

				else {
					String url = IpAddressContant.REGISTER_URL;


					// Only the lower-case MD5 of the password is placed in the payload, never the
					// typed password.
					String value = MD5Util.md5(pwd).toLowerCase();

					// The keys stay in this order because the sign is computed over this exact
					// string. Changing order or spelling changes the signature.
					String ss1 = "action=reg&code=" + msmcode + "&id="
							+ "103" + "&livemode=1&mobilelabel="
							+ GetPhoneNoticeCode.getMobileLabel(getActivity())
							+ "&sub_id=" + myapp.getChannel()
							+ "&time=" + System.currentTimeMillis() / 1000
							+ "&uname=" + phoneNUm + "&upwd=" + value
							+ "&versions=" + "10208";
					// The sign is the upper-case MD5 of the query string plus "&key=" and the sign
					// key.
					String StringA = ss1 + "&key=" + IpAddressContant.SIGN_KEY;
					String signValue = MD5Util.md5(StringA).toUpperCase();
					// Gender is appended after the sign, so it is not part of the signed string.
					// The whole text is passed through MD5Util.encode and then encrypt to form the
					// single p value.
					try {
						pvalue = MD5Util.encrypt(MD5Util.encode(ss1 + "&sign="
								+ signValue + "&gender=" + gender));
					} catch (Exception e) {
						e.printStackTrace();
						pvalue = "";
					}

					LogUtils.log("stringA  " + ss1);
					LogUtils.log("signValue  " + signValue);
					LogUtils.log("pvalue  " + pvalue);

					MD5Util.md5(phoneNUm + value + gender
							+ msmcode + time + IpAddressContant.REGISTER_SALT);

					LoginReq loginReq = new LoginReq();
					loginReq.setP(pvalue);

					// The listener runs on reply. okResp handles a transport success, and
					// onErrorResp shows a generic network-error toast.
					new VolleyRequest(getActivity(), url, url, loginReq)
							.send(
									new VolleyListener() {

										@Override
										public void okResp(BaseResp baseResp) {
											LogUtils.log("账号注册   "
													+ baseResp.getS());

											// Any exception from here on, such as a parse failure,
											// a null list, an empty resultData or a bad version
											// number in showUpdateDialog, is caught below and ends
											// in the login-error toast.
											if (baseResp.isSuccess()) {
												try {
													UserLoginBean userLoginBean = new Gson()
															.fromJson(baseResp.getS(),
																	UserLoginBean.class);
													// A resultCode other than "Success" re-reads the
													// same body as ErrorBean, and its message is shown.
													if (userLoginBean
															.getResultCode()
															.equals("Success")) {
														editor = sp.edit();
														// A reply with an empty versions list goes straight
														// to the main screen. A non-empty list with no
														// resultData forces the update. A reply with both
														// goes to the main screen too.
														if (userLoginBean
																.getVersions()
																.size() == 0) {
															Log.i("isUpdate",
																	"no");
															toMainAfterLogin(
																	userLoginBean,
																	baseResp.getS());
														} else if (userLoginBean
																.getResultData()
																.size() == 0) {
															// Forced case: the dialog opens and the need-update
															// toast is shown. There is no account data to store,
															// so the user stays on this screen.
															Log.i("isUpdate",
																	"must");
															showUpdateDialog(
																	userLoginBean,
																	true);
															ToastUtils.showTaost(
																	getActivity(),
																	DianjingApp
																			.getString2(R.string.need_update));
														} else {
															Log.i("isUpdate",
																	"choose");
															toMainAfterLogin(
																	userLoginBean,
																	baseResp.getS());
														}
													} else {
														ErrorBean errorBean = new Gson()
																.fromJson(baseResp
																		.getS(),
																		ErrorBean.class);
														ToastUtils.showTaost(
																getActivity(),
																errorBean
																		.getResultMsg());
													}
												} catch (Exception e) {
													// Logs the message and falls through to the generic
													// login-error toast, so a malformed reply never
													// leaves the user without feedback.
													e.printStackTrace();
													LogUtils.log("exception  "
															+ e.getMessage());
													ToastUtils
															.showTaost(
																	getActivity(),
																	DianjingApp
																			.getString2(R.string.login_error));
												}
											} else {
												ToastUtils
														.showTaost(
																getActivity(),
																baseResp.getResultMsg());
											}
										}

										@Override
										public void onErrorResp(
												BaseResp baseResp) {
											ToastUtils
													.showTaost(
															getActivity(),
															DianjingApp
																	.getString2(R.string.net_error));

										}
									});

				}

			}

		});
		btGetsms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Reads the phone number on its own here because loadData is not called on this
				// path. Only emptiness is checked.
				phoneNUm = etPhoneNum.getText().toString().trim();

				if (TextUtils.isEmpty(phoneNUm)) {
					ToastUtils.showTaost(getActivity(), DianjingApp.getString2(R.string.phone_can_not_null));
					return;
				}
				// The SMS request uses the same signing scheme as registration: sorted key=value
				// pairs, "&key=" with the sign key, then upper-case MD5.
				String innerPvalueSamStr = "action=smscode-send&class="
						+ "reg" + "&mobile=" + phoneNUm + "&time="
						+ System.currentTimeMillis() / 1000;
				String StringA = innerPvalueSamStr
						+ "&key=" + IpAddressContant.SIGN_KEY;
				String signValue = MD5Util.md5(StringA).toUpperCase();
				innerPvalueSamStr = innerPvalueSamStr + "&sign="
						+ signValue;
				// If encoding throws, the request is still sent, with an empty p.
				String norpvalue = "";
				try {
					norpvalue = MD5Util.encrypt(MD5Util.encode(innerPvalueSamStr));
				} catch (Exception e) {
					norpvalue = "";
					e.printStackTrace();
				}
				LogUtils.log("innerPvalue    " + innerPvalueSamStr);
				LogUtils.log("norpvalue   " + norpvalue);
				String url = IpAddressContant.SEND_SMS_CODE_URL;
				LoginReq loginReq = new LoginReq();
				loginReq.setP(norpvalue);

				new VolleyRequest(getActivity(), url, url, loginReq).send(
						new VolleyListener() {

							@Override
							public void okResp(BaseResp baseResp) {

								// Success is judged by the raw reply body containing "Success",
								// not by a parsed result code.
								if (baseResp.getS().contains("Success")) {
									btGetsms.setBackground(btGetsms.getResources()
											.getDrawable(
													R.drawable.register_get_sms_message_corner));
									// The button is disabled and restyled before the countdown
									// starts. Timer.onFinish reverses both changes after 60 s.
									btGetsms.setEnabled(false);

									if (clickable) {
										timer.start();
									} else {
										ToastUtils
												.showTaost(
														getActivity(),
														DianjingApp
																.getString2(R.string.operate_too_fast));
									}
								} else {
									ToastUtils.showTaost(getActivity(),
											baseResp.getResultMsg());
								}
							}

							@Override
							public void onErrorResp(BaseResp baseResp) {
								ToastUtils.showTaost(getActivity(), DianjingApp.getString2(R.string.net_error));

							}
						});
			}


		});
		// Tapping the agreement text opens the protocol page in the in-app browser, titled with
		// the service-agreement string.
		tvpaivacy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GoWebBrowserActivityUtil.goWebBrowserActivityWithChannel(
						getActivity(), H5URLHelper.data.protocol,
						R.string.service_agree);
			}
		});
	}

	/**
	 * Builds the update dialog from the first versions entry only. Integer.parseInt throws on a
	 * non-numeric version string, and the caller's catch turns that into an error toast.
	 */
	private void showUpdateDialog(UserLoginBean userLoginBean, boolean isMust) {
		String id = userLoginBean.getVersions().get(0).getId();
		String platform = userLoginBean.getVersions().get(0).getPlatform();
		Integer minimum = Integer.parseInt(userLoginBean.getVersions().get(0)
				.getMinimum_version());
		Integer current = Integer.parseInt(userLoginBean.getVersions().get(0)
				.getCurrent_version());
		String packName = userLoginBean.getVersions().get(0).getPack_name();
		String content = userLoginBean.getVersions().get(0).getUpdate_content();
		final String aimUrl = userLoginBean.getVersions().get(0)
				.getUpdate_address();
		String time = userLoginBean.getVersions().get(0).getAdd_time();
		NewVersionUpdate newVersionUpdate = new NewVersionUpdate(getActivity(),
				content, aimUrl, time, current, null);
		// For a forced update, any dismissal of the dialog sends the user to the market page at
		// the update address.
		if (isMust) {
			newVersionUpdate.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					upDateRightNow(aimUrl);
				}
			});
		}
		newVersionUpdate.show();
	}

	private void upDateRightNow(String aimUrl) {
		GoToMarket.gomarket(getActivity(), aimUrl);
	}

	/**
	 * Requires resultToken and at least one resultData entry. Only the first entry's id and fields
	 * are used.
	 */
	private void toMainAfterLogin(UserLoginBean userLoginBean, String s) {

		UserLoginBean.ResultTokenBean resultTokenBean = userLoginBean
				.getResultToken();
		// Saves the token, its expiry and the login type, and marks the user as logged in
		// globally, before MainActivity starts and reads them.
		SPUtils.put(getActivity(), UserInfoConstant.EXPIRE_ABS_TIME,
				resultTokenBean.getExpireAbsTime());
		SPUtils.put(getActivity(), UserInfoConstant.LOGIN_TOKEN,
				resultTokenBean.getLoginToken());
		SPUtils.put(getActivity(), UserInfoConstant.LOGIN_TYPE, "mobile");
		SPUtils.putGlobal(UserInfoConstant.IS_LOGIN, true);
		// commit writes selfid synchronously, so it is stored before the activity switch.
		editor.putString("selfid", userLoginBean.getResultData().get(0).getId());
		editor.commit();

		// Converts the first resultData entry to UserInfoResp through a JSON round trip so that
		// SPUtils can store it in its own type.
		UserInfoResp userInfoResp = JsonUtil.fromJson(JsonUtil.toJson(userLoginBean.getResultData().get(0)), UserInfoResp.class);
		SPUtils.saveUserInfo(getActivity(), userInfoResp);
		Intent intent = new Intent(getActivity(), MainActivity.class);
		// The action and extras tell MainActivity it came from a login. The raw JSON is also kept
		// in preferences under the same key.
		intent.setAction("fromLoginActivity");

		intent.putExtra("jsonfromlogin", s);
		SPUtils.put(getActivity(), "jsonfromlogin", s);
		intent.putExtra("selfid", userLoginBean.getResultData().get(0).getId());
		startActivity(intent);
		// Finishing the host activity keeps Back from returning to the sign-up form.
		getActivity().finish();
	}

	/**
	 * Each watcher first hides the cover, then updates its own flag. The cover is shown again only
	 * when all three fields are empty.
	 */
	private void initEditEvent() {

		etPhoneNum.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				llCover.setVisibility(View.GONE);
				// The phone watcher also switches the SMS button's text colour: black normally,
				// white whenever the cover is shown.
				btGetsms.setTextColor(Color.parseColor("#000000"));
				if (TextUtils.isEmpty(s)) {
					phonenumisnull = true;
				}else{
					phonenumisnull = false;
				}
				
				if (phonenumisnull && smsisnull && pswisnull) {
					llCover.setVisibility(View.VISIBLE);
					btGetsms.setTextColor(Color.parseColor("#ffffff"));
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		etsdsCode.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				llCover.setVisibility(View.GONE);
				if (TextUtils.isEmpty(s)) {
					smsisnull = true;
				}else{
					smsisnull = false;
				}
				
				if (phonenumisnull && smsisnull && pswisnull) {
					llCover.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		etpwd.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				llCover.setVisibility(View.GONE);
				if (TextUtils.isEmpty(s)) {
					pswisnull = true;
				}else{
					pswisnull = false;
				}
				
				if (phonenumisnull && smsisnull && pswisnull) {
					llCover.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Emptiness flags for the SMS-code and password fields. They start true to match the empty
	 * fields and are read by all three watchers.
	 */
	private boolean smsisnull = true;
	private boolean pswisnull = true;

	/**
	 * Cancelling the countdown stops its callbacks from touching btGetsms after the fragment is
	 * destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}




}
