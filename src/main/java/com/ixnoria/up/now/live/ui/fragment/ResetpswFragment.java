/*
 * Lets the user set a new password for an account identified by extras on the hosting activity's
 * intent. The submit button checks that both trimmed entries are non-empty and equal, then sends a
 * signed GET request carrying both MD5-encoded passwords. A cover layer swallows touches while
 * either field is empty; two flags updated by text watchers track this. Eye icons switch each
 * field between masked and plain text. On success the server message is shown and the activity
 * closes; on failure the error text is parsed as JSON and its message is shown.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.utils.GetPhoneNoticeCode;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.BaseModel;
import com.ixnoria.up.now.live.bean.ErrorBean;
import com.ixnoria.up.now.live.callback.HttpCallbacckWraper;
import com.ixnoria.up.now.live.config.ChannelConfig;
import com.ixnoria.up.now.live.helper.HttpRequester;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

public class ResetpswFragment extends TTBasedFragment {
	private EditText etPsw;
	private EditText etPswAgain;
	private View curView = null;
	private String strPassword;// 密码
	private LinearLayout llCover;
	private ImageView ivEye1, ivEye2;
	/**
	 * True means the matching field is empty; both start true, so the cover stays up until both
	 * fields hold text.
	 */
	private boolean psw1 = true, psw2 = true;
	/**
	 * Tracks whether each field is masked; each eye tap flips its flag after the switch.
	 */
	private boolean isHidePsw1 = true;
	private boolean isHidePsw2 = true;
	private String accountKitId;
	private String accountKitTime;
	private String accountId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read from the activity's intent, not from fragment arguments, so the launching activity
		// must supply these extras.
		accountKitId = getActivity().getIntent().getStringExtra("accountKitId");
		accountKitTime = getActivity().getIntent().getStringExtra("accountKitTime");
		accountId = getActivity().getIntent().getStringExtra("accountId");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Later calls reuse the first view, detaching it from its old parent because a view can
		// have only one parent; the field references and listeners stay bound.
		if (curView != null) {
			if (curView.getParent() != null) {
				((ViewGroup) curView.getParent()).removeView(curView);
			}
			return curView;
		}
		// With a non-null root, inflate attaches the layout to topContentView and returns that
		// root, so the lookups below search the whole page container.
		curView = inflater.inflate(R.layout.fragment_resetpsw, topContentView);

		etPsw = (EditText) curView.findViewById(R.id.et_reset_psw);
		etPswAgain = (EditText) curView.findViewById(R.id.et_reset_psw2);
		llCover=(LinearLayout)curView.findViewById(R.id.ll_findpass_cover);
		ivEye1=(ImageView)curView.findViewById(R.id.iv_show_eye1);
		ivEye2=(ImageView)curView.findViewById(R.id.iv_show_eye2);

		curView.findViewById(R.id.bt_find_password_dores).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Trimming makes whitespace-only input count as empty and keeps outer
						// spaces out of the compared and sent password.
						strPassword = etPswAgain.getText().toString().trim();

						String strPassword1 = etPsw.getText().toString().trim();

						if (TextUtils.isEmpty(strPassword)
								|| TextUtils.isEmpty(strPassword1)) {
							ToastUtils.getshortToast(getActivity(),
									DianjingApp.getString2(R.string.pwd_not_null));
						} else {

							// The comparison is case-sensitive, so "Abc1" and "abc1" show the
							// mismatch toast.
							if (strPassword.equals(strPassword1)) {

								FindPasswordAndLogin();

							} else {
								ToastUtils.getshortToast(getActivity(),
										DianjingApp.getString2(R.string.tow_psw_no_same));
							}
						}
					}
				});
		initRes();
		return curView;
	}

	/**
	 * Reads both fields again instead of using strPassword; from the click handler they are
	 * already equal, so password1 and password2 carry the same hash.
	 */
	public void FindPasswordAndLogin() {

		String strPassword1 = etPsw.getText().toString().trim();

		String strPassword2 = etPswAgain.getText().toString().trim();
		
		String MD5PassworDes1 = MD5Util.encodePassword(strPassword1).toLowerCase();

		String MD5PassworDes2 = MD5Util.encodePassword(strPassword2).toLowerCase();

		String action = "reset";
		String module = "Password";
		String server_version = "10208";
		String channel_id = ChannelConfig.getChannelId();
		String extra_channel_id = "103";
		String lang = "";

		String languge = DianjingApp
				.getString2(R.string.language);

		// Chooses the lang code by matching the localized language string resource: two known
		// texts map to zh_cn and en, and anything else falls back to zh_tw.
		if ("语言".equals(languge)) {
			lang = "zh_cn";
		} else if ("language".equals(languge)) {
			lang = "en";
		} else {
			lang = "zh_tw";
		}

		String machine_code = GetPhoneNoticeCode.getMachineCode(getActivity());
		// Whole seconds since the epoch.
		long timestamp = System.currentTimeMillis() / 1000;
		String APPKEY = IpAddressContant.APP_KEY;

		// Keys are concatenated in alphabetical order, and this exact string is both signed and
		// sent, so any change to a key, value or order here changes both together; values are not
		// URL-encoded.
		String sss = "account_id=" + accountId + "&action=" + action + "&channel_id=" + extra_channel_id + "&lang=" + lang + "&machine_code=" + machine_code + "&module="
				+ module + "&password1=" + MD5PassworDes1 + "&password2=" + MD5PassworDes2 + "&request_id=" + accountKitId + "&request_time=" + accountKitTime + "&sub_channel_id=" + channel_id
				+ "&timestamp=" + timestamp + "&version=" + server_version;

		// The key parameter is hashed into the signature but not appended to the URL.
		String sign = MD5Util.encodeSign(sss + "&key=" + APPKEY).toLowerCase();

		// The base URL is prefixed as is, so it must already end where the query string begins.
		String targetURL = IpAddressContant.URL_RESET_PASSWORD + sss + "&sign=" + sign;

		new HttpRequester<BaseModel>(new HttpCallbacckWraper<BaseModel>() {
			@Override
			public void onSuccess(BaseModel baseModel) {
				super.onSuccess(baseModel);
				// The activity closes only when a non-null body arrives.
				if (baseModel != null) {
					ToastUtils.showTaost(getActivity(),
							baseModel.getResultMsg());
					if (getActivity() != null) {
						getActivity().finish();
					}
				}
			}

			@Override
			public void onFail(String errorMsg) {
				super.onFail(errorMsg);
				Gson gson = new Gson();
				// Expects the failure text to be JSON shaped like ErrorBean.
				ErrorBean baseModel = gson.fromJson(errorMsg, ErrorBean.class);
				ToastUtils.showTaost(getActivity(),
						baseModel.getResultMsg());
			}

			@Override
			public void onException(Exception ex) {
				// Exceptions reach only the base handler, with no toast here.
				super.onException(ex);
			}

		}, BaseModel.class).requestGet(targetURL);
	}

	private void initRes() {
		// llBack, tvTopRight and tvTopCenter belong to the base fragment's header.
		llBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

		tvTopRight.setVisibility(View.GONE);

		tvTopCenter.setText(DianjingApp.getString2(R.string.reset_psw));
		// Returning true consumes every touch on the cover, blocking the controls beneath while it
		// is visible.
		llCover.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				//覆盖层显示时拦截所有触摸事件
				return true;
			}
		});
		etPsw.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
				
			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Hides the cover, then shows it again if either field is empty; for example, with
				// text in the first field and none in the second, psw1 is false and psw2 is true,
				// so the cover stays visible.
				llCover.setVisibility(View.GONE);
				if(TextUtils.isEmpty(arg0)){
					psw1=true;
				}else{
					psw1=false;
				}
				if(psw1||psw2){
					llCover.setVisibility(View.VISIBLE);
				}
			}
		});
		//确认密码输入监听
		etPswAgain.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable arg0) {
			
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			
				llCover.setVisibility(View.GONE);
				if(TextUtils.isEmpty(arg0)){
					psw2=true;
				}else{
					psw2=false;
				}
				if(psw1||psw2){
					llCover.setVisibility(View.VISIBLE);
				}
			}
		});
		
		//密码明文显示or隐藏
		ivEye1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While the field is masked, a tap switches to HideReturnsTransformationMethod,
				// which shows the characters, and sets the open-eye icon; otherwise it restores
				// password masking.
				if(isHidePsw1){
					etPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					ivEye1.setImageResource(R.drawable.login_icon_eye_open);
				}else{
					etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
					ivEye1.setImageResource(R.drawable.login_icon_eye_open_close);
				}
				isHidePsw1 =! isHidePsw1;
				// Requests a redraw so the new transformation shows at once.
				etPsw.postInvalidate();
			}
		});
		
		// Same toggle for the confirmation field, using its own flag.
		ivEye2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isHidePsw2){
					etPswAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					ivEye2.setImageResource(R.drawable.login_icon_eye_open);
				}else{
					etPswAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
					ivEye2.setImageResource(R.drawable.login_icon_eye_open_close);
				}
				isHidePsw2 =! isHidePsw2;
				etPswAgain.postInvalidate();
			}
		});
	}

}
