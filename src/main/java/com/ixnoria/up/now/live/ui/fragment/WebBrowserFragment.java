/*
 * Shows a web page inside the fragment's top content area. The URL comes from the host activity's
 * intent, and the "kind" extra decides whether a generated code, the stored sign key and the token
 * are appended to it. A JavaScript bridge client watches navigation for payment flows: it hands
 * Alipay and WeChat app schemes to external apps and sets hadPay, after which the back button
 * closes the activity. EventBus subscriptions and the models' Observer callbacks push payment
 * results and IM prize messages back into the page through JavaScript calls or bridge handlers.
 * EventBus registration happens in onCreateView and is undone in onDestroy, which also tears down
 * the web view, the bridge client and the models.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.ClientDestroy;
import com.ixnoria.up.now.live.bean.GetUserMoneyBean;
import com.ixnoria.up.now.live.bean.IMMsg700;
import com.ixnoria.up.now.live.bean.IMMsg713;
import com.ixnoria.up.now.live.bean.PayStatusEvent;
import com.ixnoria.up.now.live.bean.RoomMsgFromListBean;
import com.ixnoria.up.now.live.bean.ServerConfig;
import com.ixnoria.up.now.live.bean.UserInfo;
import com.ixnoria.up.now.live.bean.UserLoginBean;
import com.ixnoria.up.now.live.bean.WebViewEvent;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.config.ChannelConfig;
import com.ixnoria.up.now.live.event.RedPack;
import com.ixnoria.up.now.live.event.YunDou;
import com.ixnoria.up.now.live.event.YunDou1;
import com.ixnoria.up.now.live.helper.CheckHelper;
import com.ixnoria.up.now.live.helper.MemeryHelper;
import com.ixnoria.up.now.live.imodel.LiveRoomModel;
import com.ixnoria.up.now.live.imodel.PayModel;
import com.ixnoria.up.now.live.imodel.SearchModel;
import com.ixnoria.up.now.live.mvp.presenter.WebPresenter;
import com.ixnoria.up.now.live.mvp.view.IWebView;
import com.ixnoria.up.now.live.okhttpbean.response.PayHongBaoResp;
import com.ixnoria.up.now.live.socket.WVJBWebViewClient;
import com.ixnoria.up.now.live.ui.activity.AppActivity;
import com.ixnoria.up.now.live.ui.dialog.CustomDialog;
import com.ixnoria.up.now.live.ui.presenter.InviteFriendsDialogPresenter;
import com.ixnoria.up.now.live.utils.other.ApkUtils;
import com.ixnoria.up.now.live.utils.other.JumpUtils;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebBrowserFragment extends TTBasedFragment implements
		IWebView, Observer {

	/**
	 * Intent extra keys read in onCreate; NONEEDTOKEN is also the kind value that makes initRes
	 * load the URL unchanged.
	 */
	public static String TITLE = "title";
	public static String URL = "url";
	public static String KIND = "kind";
	public static String NONEEDTOKEN = "unNeedToken";
	public static String DATA = "data";
	public static String REDPAGNUM = "redpagnum";

	private View curView = null;
	public WebView webview = null;
	private String sTitle;
	private String sURL;
	/**
	 * "cj" selects the code-signed URL, NONEEDTOKEN loads the raw URL, and any other value, null
	 * included, appends sign key and token.
	 */
	private String kind = null;
	private String code; // 从intent获取，为空时使用缓存或重新生成
	private String selfid;
	private String roomid;
	private String mData;
	public String APP_ID = "YOUR_WECHAT_APP_ID";

	SearchModel mSearchModel = new SearchModel(this);
	private LiveRoomModel mLiveRoomModel = new LiveRoomModel(this);
	private PayModel mPayModel = new PayModel(this);
	private WebPresenter mPresenter = new WebPresenter(this);
	private WVJBWebViewClient webViewClient;
	/**
	 * Set when a WeChat pay URL is intercepted; onResume consumes it by reloading sURL once.
	 */
	boolean payWeiXin = false;
	
	public boolean hadPay = false; // 该页面是否产生支付，之后的返回直接结束页面
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	
	String redpagnum;
	
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		sURL = getActivity().getIntent().getStringExtra(URL);
		sTitle = getActivity().getIntent().getStringExtra(TITLE);
		code = getActivity().getIntent().getStringExtra("code");
		selfid = SPUtils.getString(UserInfoConstant.USER_ID);
		kind = getActivity().getIntent().getStringExtra(KIND);
		roomid = getActivity().getIntent().getStringExtra("roomid");
		mData = getActivity().getIntent().getStringExtra(DATA);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Guarded because onCreateView can run again on the same instance, and EventBus throws
		// when an already registered subscriber registers again.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// On a later call the existing view is detached from its old parent and returned, so the
		// loaded page is kept and initRes does not run a second time.
		if (null != curView) {
			if (curView.getParent() != null) {
				((ViewGroup) curView.getParent()).removeView(curView);
			}
			return curView;
		}

		// Inflated into topContentView, which onDestroy clears before destroying the web view.
		curView = inflater.inflate(R.layout.fragment_web_browser, topContentView);
		webview = (WebView) curView.findViewById(R.id.web_browser);

		// The "loginmsg" preferences supply a cached code for the "cj" branch of initRes.
		sp = getActivity().getSharedPreferences("loginmsg",getActivity().MODE_PRIVATE);
		editor = sp.edit();

		// The WeChat API is created before initRes so that PayReq results arriving in update can
		// be sent through it.
		api = WXAPIFactory.createWXAPI(DianjingApp.getContext(), APP_ID);
		//将应用的appId注册到微信
		api.registerApp(APP_ID);
		initRes();
		return curView;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initRes() {
		llBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Once any payment step has been seen, back finishes the activity at once;
				// otherwise it walks web history until none is left.
				if (hadPay) {
					getActivity().finish();
					return;
				}
				if (webview.canGoBack()) {
					webview.goBack();
				} else {
					getActivity().finish();
				}

			}
		});
		tvTopRight.setVisibility(View.GONE);
		tvTopCenter.setText(sTitle);
		// The client's constructor registers the presenter's handlers, so it must be built before
		// any page loads.
		webViewClient = new MyWebViewClient1(webview);
		webview.setWebViewClient(webViewClient);
		webViewClient.enableLogging();
		// Stops the web view from saving its own instance state.
		webview.setSaveEnabled(false);

		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSavePassword(true);
		webSettings.setSaveFormData(true);
		webSettings.setDomStorageEnabled(true);

		// The code is resolved in order: intent extra, then "code" from loginmsg preferences
		// (default ""), then a new value from getCode.
		if ("cj".equals(kind)) {
			if (TextUtils.isEmpty(code)) {
				String savedCode = sp.getString("code", "");
				code = savedCode;
			}
			if (code.equals("")) {
				code = getCode();
			}
			String cjURL = sURL + "?code=" + code + "&time="
					+ System.currentTimeMillis();
			String signedURL = cjURL + "&signkey=" + SPUtils.getValue(getActivity(), UserInfoConstant.SIGN_KEY,"")
					+ "&token=" + SPUtils.getValue(getActivity(), UserInfoConstant.TOKEN,"");
			webview.loadUrl(signedURL);
			LogUtils.log("weburl  " + cjURL);
		} else {
			if (NONEEDTOKEN.equals(kind)) {
				webview.loadUrl(sURL);
				LogUtils.log("weburl  " + sURL);
			} else {
				// The default branch appends with "&", so sURL must already carry a query string;
				// sURL itself is overwritten with the signed form, which onResume and the WeChat
				// fallback later reload.
				String baseURL = sURL;
				sURL += "&signkey=" + SPUtils.getValue(getActivity(), UserInfoConstant.SIGN_KEY,"")
						+ "&token=" + SPUtils.getValue(getActivity(), UserInfoConstant.TOKEN,"");
				webview.loadUrl(sURL);
				LogUtils.log("weburl  " + baseURL);
			}
		}

		LogUtils.log("time  " + System.currentTimeMillis() + "  loadUrl");
		webview.requestFocus();

	}

	/**
	 * Hashes "selfid|millis" with MD5 and passes the result through MD5Util.encode; a new value
	 * comes each millisecond, and "" is returned if hashing throws. The result is not written to
	 * preferences here.
	 */
	public String getCode() {
		long time = System.currentTimeMillis();
		String code = "";
		try {
			code = MD5Util.encode(MD5Util.md5(selfid + "|" + time).trim());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}
	
	/**
	 * Each check runs independently, so one URL can match more than one of them; only the two app
	 * schemes start an activity.
	 */
	private void interceptUrl(String url) {
		if (url.startsWith(IpAddressContant.PAY_URL_PREFIX)) {
			hadPay = true;
		}
		
		if (url.contains("/v2/api/paypal/checkout.php?")) { // paypal
			hadPay = true;
		}
		
		
		// If Alipay is not installed nothing happens here, and shouldOverrideUrlLoading still
		// returns true, so the navigation is dropped without a message.
		if (url.startsWith("alipays://platformapi/startApp?")) { // 支付宝
			if (ApkUtils.checkAliPayInstalled(getActivity())) {
				hadPay = true;
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			}
		}
		
		// payWeiXin is set in both branches: when WeChat is installed, onResume reloads on return;
		// when it is not, the page reloads at once, and the flag also makes the next onResume
		// reload again.
		if (url.startsWith("weixin://wap/pay?")) { // 微信支付
			if (ApkUtils.isWeixinAvilible(getActivity())) {
				payWeiXin = true;
				hadPay = true;
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			} else {
				payWeiXin = true;
				hadPay = true;
				ToastUtils.showTaost(DianjingApp.getContext(), DianjingApp.getString2(R.string.not_install_wechat));
				webview.loadUrl(sURL);
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before reloading, so returning to the fragment reloads only once per
		// intercepted WeChat payment.
		if (payWeiXin) {
			payWeiXin = false;
			webview.loadUrl(sURL);
			LogUtils.debug("webBrowserFragment   onResume");
		}
	}
	
	@Override
	public void onDestroy() {
		if (null != webview) {
			llBack.setOnClickListener(null);
			webViewClient.destory();
			webViewClient = null;

			webview.clearSslPreferences();

			topContentView.removeAllViews();
			webview.stopLoading();
			webview.removeAllViewsInLayout();
			webview.removeAllViews();
			webview.setOnLongClickListener(null);
			webview.setWebChromeClient(null);
			webview.setWebViewClient(null);
			webview.destroy();
			MemeryHelper.releaseMemory();
			webview = null;
		}
		// Unregistration pairs with the registration in onCreateView; the models drop their
		// observers before their references are cleared.
		EventBus.getDefault().unregister(this);
		mSearchModel.deleteObservers();
		mSearchModel = null;
		mLiveRoomModel.deleteObservers();
		mLiveRoomModel = null;
		mPayModel.deleteObservers();
		mPayModel = null;
		if (api != null) {
			api.detach();
		}
		super.onDestroy();
	}

	/**
	 * 使用红包充值
	 * @param yundou 充值数量
	 */
	private void redBagChongZhi(int yundou) {
		// showHongBaoDialog passes an amount already multiplied by 100.
		mPayModel.useRedBagRecharge(yundou);
	}

	/**
	 * 支付宝充值成功后的回调
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void getYunDou(YunDou event) {
		LogUtils.log("webFragment  收到支付宝支付成功  getYunDou");
		webview.loadUrl("javascript:reloadjs('" + DianjingApp.getString2(R.string.recharge_success) + "');");
	}

	/**
	 * 微信充值成功后的回调
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void getYunDou(YunDou1 event) {
		LogUtils.log("webFragment  微信支付成功  getYunDou");
		webview.loadUrl("javascript:reloadjs('" + DianjingApp.getString2(R.string.recharge_success) + "');");
	}

	@Override
	public String getPageName() {
		if (TextUtils.equals(sTitle, DianjingApp.getString2(R.string.my_dou))){
			return "recharge";
		} else if(TextUtils.equals(sTitle, DianjingApp.getString2(R.string.cry_shop))){
			return "crystal";
		} else if(TextUtils.equals(sTitle, DianjingApp.getString2(R.string.shop_center))){
			return "mall";
		} else if(TextUtils.equals(sTitle, DianjingApp.getString2(R.string.badegs))){
			return "badg";
		} else if(TextUtils.equals(sTitle, DianjingApp.getString2(R.string.invite_friend))){
			return "invite_enter";
		} else {
			return "banner";
		}

	}

	@Override
	public void update(Observable o, Object arg) {
		if (arg instanceof RoomMsgFromListBean) {
			RoomMsgFromListBean listBean = (RoomMsgFromListBean) arg;
			// ClientDestroy is posted before the jump, which opens the room from the list bean
			// with the source tag "weekstar".
			ClientDestroy clientDestroy = new ClientDestroy();
			EventBus.getDefault().post(clientDestroy);

			String explor = null;
			JumpUtils.jumpToAduActivity(getActivity(), listBean, false, explor, "weekstar");
		} else if (arg instanceof BaseResp) {
			// A BaseResp result clears runtime data and starts AppActivity in a new task.
			Intent i = new Intent(getActivity(), AppActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			RuntimeDataManager.getInstance().clearData(); // 清除内存数据
			getActivity().startActivity(i);
		} else if (arg instanceof GetUserMoneyBean) { //用户金币
			try {
				// Gold arrives encrypted; a decrypt failure or non-numeric text is caught and
				// logged, leaving the stored bean count unchanged.
				String gold = MD5Util.decrypt(((GetUserMoneyBean) arg).getResultData().getGold());
				DianjingApp.getInstance().setBeanNum(Long.parseLong(gold));
				LogUtils.log("gold   " + gold);
			} catch (Exception e) {
				LogUtils.log("liveRoomFloatPage  exception  " + e.getMessage());
				e.printStackTrace();
			}
		} else if (arg instanceof PayHongBaoResp) {
			// The toast, the YunDou post and the page's updateReload call all run before
			// decryption, so a decrypt failure only skips the RedPack event, whose amount is
			// converted from fen to yuan.
			String redPagNum = ((PayHongBaoResp) arg).getMyredpack();

			ToastUtils.showTaost(getActivity(), DianjingApp.getString2(R.string.recharge_success));

			EventBus.getDefault().post(new YunDou());

			webview.loadUrl("javascript:updateReload('" + DianjingApp.getString2(R.string.recharge_success) + "');");

			try {
				String hongbaoyunyuan = MD5Util.decrypt(redPagNum);
				EventBus.getDefault().post(new RedPack(StringUtil.getMoneyFenToYuan(hongbaoyunyuan))); // 红包回调
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (arg instanceof PayReq) { //微信支付订单回调
			// Sent through the api created in onCreateView, which registered APP_ID.
			PayReq reg = (PayReq) arg;
			//调起微信支付
			api.sendReq(reg);
		}

	}

	/**
	 * 红包充值对话框
	 * @param balance
	 * @param playnum
	 * @param money
	 */
	@Override
	public void showHongBaoDialog(float balance, final int playnum, String money) {
		if (balance >= playnum) {
			final CustomDialog customDialog = new CustomDialog(getActivity(), DianjingApp.getString2(R.string.system_hints), StringUtil.format(getActivity(), R.string.crystal_not_enough, playnum));
			customDialog.setClickListener(new CustomDialog.ClickListenerLeft() {
				@Override
				public void clickLeft() {
					customDialog.dismiss();
					redBagChongZhi(playnum * 100);
				}
			});
			// HTML content is set after show, replacing the dialog's initial message.
			String content = StringUtil.format(getActivity(), R.string.ensure_pay_get_dou, playnum, money);
			customDialog.show();
			customDialog.getContentView().setText(Html.fromHtml(content));
		} else {
			final CustomDialog customDialog = new CustomDialog(getActivity(), DianjingApp.getString2(R.string.system_hints), StringUtil.format(getActivity(), R.string.crystal_not_enough, playnum));
			customDialog.setClickListener(new CustomDialog.ClickListener() {
				@Override
				public void clickLeft() {
				}

				@Override
				public void clickCenter() {
					customDialog.dismiss();
				}

				@Override
				public void clickRight() {
				}
			});
			customDialog.show();
			// Hiding the left and right buttons after show leaves only the centre button, which
			// just dismisses.
			customDialog.getLeftview().setVisibility(View.GONE);
			customDialog.getRigntView().setVisibility(View.GONE);
			customDialog.getCenterView().setVisibility(View.VISIBLE);
		}
	}

	/**
	 * @Title: callHandler
	 * @Description 将mData传递给H5页面
	 */
	@Override
	public void callHandler() {
		// mData is the intent's DATA extra; nothing is sent after onDestroy or when the extra is
		// absent, but it is logged either way.
		if (null != webViewClient && mData != null) {
			webViewClient.callHandlerOnLoginInit(mData);
		}
		LogUtils.log("mData   " + mData);
	}

	@Override
	public void getDate(String mobile, String verCode) {
		mSearchModel.getDate(mobile, verCode);
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void dispatchWebViewEvent(WebViewEvent event){
		LogUtils.logWithTag("WebViewEvent", event.toString());
		switch (event.getAction()){
			case "show_window_share":
				UserLoginBean loginBean = RuntimeDataManager.getInstance().getUserLoginBean();
				if(loginBean != null && !CheckHelper.isListEmpty(loginBean.getResultData())){
					UserLoginBean.ResultDataBean loginResult = loginBean.getResultData().get(0);
					event.setData(new UserInfo(loginResult.getId(), loginResult.getNickname(), loginResult.getAvatar()));
				}
				new InviteFriendsDialogPresenter(getContext()).show(event);
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getMsg700(IMMsg700 event) {
		// Both IM message types are serialized to JSON and forwarded to the same bridge handler;
		// the client check skips forwarding once onDestroy has nulled it.
		String mData700 = JsonUtil.toJson(event);
		if (null != webViewClient && mData700 != null) {
			webViewClient.callHandleOnUpdatePrizeHandle(mData700);
		}
		LogUtils.log("mData700   " + mData700);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getMsg700(IMMsg713 event) {
		String mData713 = JsonUtil.toJson(event);
		if (null != webViewClient && mData713 != null) {
			webViewClient.callHandleOnUpdatePrizeHandle(mData713);
		}
		LogUtils.log("mData713   " + mData713);
	}

	/**
	 * The default bridge handler ignores messages; the named handlers come from the presenter.
	 */
	class MyWebViewClient1 extends WVJBWebViewClient {

		public MyWebViewClient1(WebView webView) {
			super(webView, new WVJBWebViewClient.WVJBHandler() {

				@Override
				public void request(Object data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {

				}
			});
			// 用于调试目的
			this.enableLogging();
			// mPresenter is initialized at declaration, so it exists when initRes builds this
			// client.
			mPresenter.addRegisterHandler(this);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			webViewClient.callHandler("n2j_CJGetCode", "{\"score\":300}",
					new WVJBResponseCallback() {

						@Override
						public void callback(Object responseData) {
							ToastUtils.showTaost(DianjingApp.getContext(),
									"testJavascriptHandler responded: "
											+ responseData);
						}
					});
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler mHandler, SslError error) {
			// On the restricted channel the user chooses to continue or cancel; elsewhere loading
			// is cancelled at once.
			if (ChannelConfig.isRestrictedChannel()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage(WebBrowserFragment.this.getString(R.string.ssl_identify_failed));
				builder.setPositiveButton(WebBrowserFragment.this.getString(R.string.my_continue),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								mHandler.proceed();
							}
						});
				builder.setNegativeButton(WebBrowserFragment.this.getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								mHandler.cancel();
							}
						});
				builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
						// Back is acted on only at ACTION_UP and consumed, so the handler is
						// cancelled before the dialog closes.
						if (keyEvent.getAction() == KeyEvent.ACTION_UP && i == KeyEvent.KEYCODE_BACK) {
							mHandler.cancel();
							dialogInterface.dismiss();

							return true;
						}
						return false;
					}
				});
				final AlertDialog dialog = builder.create();
				dialog.show();
			} else {
				// 证书校验失败时不继续加载
				mHandler.cancel();
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The restricted channel is checked before interceptUrl, so no app launches and hadPay
			// stays unchanged there; app-scheme URLs return true so the web view never loads them
			// itself.
			if (url == null) return false;

			LogUtils.log("webbrowserFragment里  1 shouldOverrideUrlLoading   " + url);
			if (ChannelConfig.isRestrictedChannel() && (url.startsWith("alipays://platformapi/startApp?") || url.startsWith("weixin://wap/pay?"))) {
				// 受限渠道禁止使用第三方支付
				return true;
			}

			interceptUrl(url);
			if (url.startsWith("alipays://platformapi/startApp?") || url.startsWith("weixin://wap/pay?")) {
				return true;
			}
			// Marks the payment without stopping the navigation.
			if (url.contains("alipay/wapReturn.php")) { // 支付宝支付成功
				hadPay = true;
			}

			// A plain substring test: "…/recharge/status.html?code=5" sets pay status 1, refreshes
			// the server config and posts PayStatusEvent.
			if (url.contains("recharge/status.html") && url.contains("code=5")) {
				LogUtils.log("进入回调。。。。。");
				ServerConfig mServerConfig = new ServerConfig();
				mServerConfig.setPayStatus(1);
				RuntimeDataManager.getInstance().setServerConfig(mServerConfig);
				RuntimeDataManager.getInstance().updateServerConfig();
				EventBus.getDefault().post(new PayStatusEvent(""));
			}

			// Anything not consumed above goes to the bridge client's own handling.
			return super.shouldOverrideUrlLoading(view, url);
		}

	}

}
