/*
 * Static helpers that build Intents and open screens: the native recharge page, store pages, the
 * login screen after a forced logout, app settings, web pages and the live-room activities. Most
 * room jumps pick one of three room activities from the bean's live mode and live class strings.
 * They put the bean as JSON under the "roommsgFromList" extra and pass the caller's source tag as
 * "from". Two different selection rules exist, so the same bean can open different activities
 * depending on the method used. Several methods start screens from DianjingApp's current activity
 * instead of the passed context, so they rely on the app tracking one.
 */
package com.ixnoria.up.now.live.utils.other;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.RoomFocusLIstBean;
import com.ixnoria.up.now.live.bean.RoomMsgFromListBean;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.helper.CheckHelper;
import com.ixnoria.up.now.live.helper.H5URLHelper;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduActivity;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduCommonActivity;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduComputerActivity;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduSingleActivity;
import com.ixnoria.up.now.live.liveroom.activity.LiveMasterSingleActivity;
import com.ixnoria.up.now.live.ui.activity.AppActivity;
import com.ixnoria.up.now.live.ui.activity.ChargeActivity;
import com.ixnoria.up.now.live.ui.activity.LiveOverActivity;
import com.ixnoria.up.now.live.ui.activity.UpLoadVideoActivity;

import java.util.List;

public class JumpUtils {


	/**
	 * Used both to test whether the store app is installed and to ask for its launch Intent.
	 */
	public static final String PACKAGE_NAME_GOOGLE_PLAY = "com.android.vending";//google play软件商店的包名

	/***
	 *    
	 * 跳转到充值dou的页面(跳到native的充值页面)
	 * @param context
	 */
	public static void jumpToRechargeActivity(Context context, String typeId) {
		
		// The typeId is handed to the recharge screen as the "from" extra.
		Intent intent = new Intent(context, ChargeActivity.class);
		intent.putExtra("from", typeId);
		context.startActivity(intent);
		
		// overridePendingTransition exists only on Activity, so an application or service context
		// keeps the default transition.
		if(context instanceof Activity) {
			((Activity)context).overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}
	}



	
	/**
	 * 打开google play商店
	 * 
	 * @param activity
	 */
	public static void jumpToGoogleStore(Activity activity) {
		// A null activity makes the call do nothing, because every later step needs it for the
		// package manager or to start the Intent.
		if (activity == null)
			return;

		if (isAppInstalled(PACKAGE_NAME_GOOGLE_PLAY, activity)) {

			Intent intent = null;
			PackageManager packageManager = activity.getPackageManager();

			// getLaunchIntentForPackage returns null when the package has no launcher entry; the
			// code then falls through to the web URL for this app.
			intent = packageManager.getLaunchIntentForPackage(PACKAGE_NAME_GOOGLE_PLAY);
			if (intent != null) {
				activity.startActivity(intent);
				return;
			}
		}

		String pkg = activity.getPackageName();
		String uri = "https://play.google.com/store/apps/details?id=" + pkg;
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(uri)));

	}

	/**
	 * Tries the market: scheme first, which a store app handles. If none is installed,
	 * ActivityNotFoundException triggers the https fallback. The context only supplies the package
	 * name; both Intents start from DianjingApp's current activity.
	 */
	public static void doUpdateInGooglePlay(Context context) {
		if (context == null)
			return;
		String pkg = context.getPackageName();
		try{
			DianjingApp.getInstance().getCurrentActivity().startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + pkg)));
		}catch(ActivityNotFoundException e){
			DianjingApp.getInstance().getCurrentActivity().startActivity(new Intent(Intent.ACTION_VIEW, 
					Uri.parse("https://play.google.com/store/apps/details?id="
							+ pkg)));
		}
	}

	/**
	 * 判断应用是否安装
	 */
	public static boolean isAppInstalled(String packageName, Context context) {
		// getPackageInfo throws NameNotFoundException for a package that is not installed, and
		// that is how absence becomes false. For example, "com.android.vending" on a device
		// without the store returns false.
		PackageManager packageManager = context.getPackageManager();
		try {
			packageManager.getPackageInfo(packageName,
					PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static void jumpToPayPage(Context context,String url,String title, String typeId){
		String googlePLayLanguage = "googleplay";
		if(TextUtils.equals("china", googlePLayLanguage)){
			jumpToRechargeActivity(context, typeId);
		}else{
			jumpToWebPay(context, url, title);
		}
	}
	
	public static void jumpToWebPay(Context context,String url, String title) {
		String payUrl = IpAddressContant.PAY_URL;
		String myDouTitle = DianjingApp.getString2(R.string.my_dou);
		// Opens the recharge H5 page in the in-app browser, with the "my dou" string and the
		// caller's title as its labels.
		GoWebBrowserActivityUtil.goToRecharge(H5URLHelper.data.recharge, context, myDouTitle, title);
	}

	/**
	 * 踢出登录时的跳转
	 * 
	 * @param context
	 */
	public static void jumpToLogin(Context context, String reason) {
		// Runtime data and the login flag are cleared before anything else, so the flag already
		// reads false when AppActivity starts. The toast is shown before the activities are
		// finished. FLAG_ACTIVITY_NEW_TASK lets the login screen start even though every activity
		// was just closed or the context is not an Activity.
		RuntimeDataManager.getInstance().clearData();

		SPUtils.put(UserInfoConstant.IS_LOGIN, false);
		ToastUtils.showTaost(context, reason);
		DianjingApp.getInstance().finishAllActivities();
		Intent intent = new Intent(context, AppActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

	}
	/**
	 * 跳转到上传视频页
	 * @param context 跳转的上下文
	 * 
	 */
	public static void jumpToUploadVideoActivity(Activity context,String uid){
		
		Intent intent = new Intent(context,UpLoadVideoActivity.class);
		intent.putExtra("userId", uid);
		context.startActivity(intent);

	}

	/**
	 * 跳转到App info页面
	 *
	 * @param context
	 */
	public static void jumpToAppInfoPage(Context context) {
		// NEW_TASK is added so that a non-Activity context can start the settings screen.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// API 9 and above opens the system app-details screen through a package: URI. API 8 and
		// below targets the old settings class, with the package name as an extra. Because FROYO
		// is 8 and GINGERBREAD is 9, the two tests cover every level.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri uri = Uri.fromParts("package", context.getPackageName(), null);
			intent.setData(uri);
		} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
		}
		context.startActivity(intent);
	}

	/**
	 * 透视进入单人房的页面
	 */
	public static void jumpToLiveMasterSingle(String imMsg, Activity activity) {
		// With a null activity the application context starts the screen, which needs NEW_TASK.
		// The flag is set in both branches, and the message travels as the "imMsg38" extra.
		if (activity != null) {
			Intent intent = new Intent(activity, LiveMasterSingleActivity.class);
			intent.putExtra("imMsg38", imMsg);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(DianjingApp.getInstance(), LiveMasterSingleActivity.class);
			intent.putExtra("imMsg38", imMsg);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			DianjingApp.getInstance().startActivity(intent);
		}

	}

	/**
	 * 跳电竞榜Introduce
	 *
	 * @param context
	 */
	public static void jumpToTopRankIntroduce(Context context) {
		String userId = (String) SPUtils.get(context, UserInfoConstant.USER_ID, "");
		String url = IpAddressContant.TOP_RANK_INTRODUCE_URL;
		String title = DianjingApp.getString2(R.string.get_top);

		GoWebBrowserActivityUtil.goWebBrowserActivity(context, url, title, null);
	}

	/**
	 * Acts only when the current activity is a LiveAduActivity; otherwise nothing happens.
	 * finishResource runs on the old room before the next one is started. The room class is chosen
	 * by the same rule as getRealLiveClass.
	 */
	public static void jumpToLivePageFromLive(RoomMsgFromListBean roommsgFromListBean, String from) {
		Activity activity = DianjingApp.getInstance().getCurrentActivity();
		if (activity instanceof LiveAduActivity) {
			LiveAduActivity liveAduActivity =  (LiveAduActivity)activity;
			Intent intent = null;
			if ("1".equals(roommsgFromListBean.getLiveMode())) {
				if ("1".equals(roommsgFromListBean.getLiveclass())) {
					intent = new Intent(liveAduActivity, LiveAduCommonActivity.class);
				} else {
					intent = new Intent(liveAduActivity, LiveAduSingleActivity.class);
				}
			} else {
				intent = new Intent(liveAduActivity, LiveAduComputerActivity.class);
			}
			intent.putExtra("roommsgFromList", JsonUtil.toJson(roommsgFromListBean));
			intent.putExtra("from", from);
			liveAduActivity.finishResource();
			liveAduActivity.startActivity(intent);
		}
	}

	public static void jumpToWebPage(Context activity, String state, String url, String title) {
		if (activity == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(title) || TextUtils.isEmpty(state))
			return;

		GoWebBrowserActivityUtil.goWebBrowserActivity(activity, url, title, null);
	}

	/**
	 * Uses the second rule: mode "0" opens the computer room, class "3" the single room, anything
	 * else the common room. Downloads are cancelled for computer and common rooms only.
	 */
	public static void jumpToLivePage(RoomFocusLIstBean.ResultDataBean data, int roomSort, Context context, List<RoomFocusLIstBean.ResultDataBean> totallist, String from) {
		Intent intent;
		if ("0".equals(data.getLiveMode())) {
			intent = new Intent(context, LiveAduComputerActivity.class);
			DownloadUtil.get().cancelAll();
		} else if ("3".equals(data.getLiveclass())) {
			intent = new Intent(context, LiveAduSingleActivity.class);
		} else {
			intent = new Intent(context, LiveAduCommonActivity.class);
			DownloadUtil.get().cancelAll();
		}
		// Extras are attached only when roomSort is a valid index into totallist by CheckHelper's
		// test. Otherwise the room starts with no room data. For example, roomSort 5 with a 3-item
		// list carries no extras.
		if (CheckHelper.isValidIndex(totallist, roomSort)) {
			intent.putExtra("roommsgFromList", new Gson().toJson(data));
			intent.putExtra("list", new Gson().toJson(totallist));
			intent.putExtra("preview", data.getAvatar());
			intent.putExtra("from", from);
			intent.putExtra("roomsort", String.valueOf(roomSort));
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	/**
	 * First rule: mode "1" with class "1" gives common, mode "1" with any other class gives
	 * single, and any mode other than "1" gives computer. For example, mode "1" with class "2"
	 * gives LiveAduSingleActivity.
	 */
	public static Class getRealLiveClass(RoomMsgFromListBean roommsgFromListBean){
		Class realClass = null;
		if ("1".equals(roommsgFromListBean.getLiveMode())) {
			if ("1".equals(roommsgFromListBean.getLiveclass())) {
				realClass = LiveAduCommonActivity.class;
			} else {
				realClass = LiveAduSingleActivity.class;
			}
		} else {
			realClass = LiveAduComputerActivity.class;
		}
		return realClass;
	}
	/**
	 * Picks the activity by the same rule as getRealLiveClass. Extras carry the room JSON, the
	 * receiver flag, the open-game string and the source tag. NEW_TASK allows a non-Activity
	 * context.
	 */
	public static void jumpToAduActivity(Context context, RoomMsgFromListBean roommsgFromListBean, boolean fromReceiver, String shouldopengame, String mFrom) {
		Intent intent;
		if ("1".equals(roommsgFromListBean.getLiveMode())) {
			if ("1".equals(roommsgFromListBean.getLiveclass())) {
				intent = new Intent(context, LiveAduCommonActivity.class);
			} else {
				intent = new Intent(context, LiveAduSingleActivity.class);
			}
		} else {
			intent = new Intent(context, LiveAduComputerActivity.class);
		}

		intent.putExtra("roommsgFromList", JsonUtil.toJson(roommsgFromListBean));  //房间 信息
		intent.putExtra("fromReceiver", fromReceiver);
		intent.putExtra("shouldopengame", shouldopengame);
		intent.putExtra("from", mFrom);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 跳进直播间
	 *
	 * @param context
	 * @param bean
	 */
	public static void jumpToAduActivity(Context context, RoomMsgFromListBean bean, String lives, String mFrom) {

		Intent intent = null;

		// Second rule, as in jumpToLivePage: mode "1" with class "2" opens LiveAduCommonActivity
		// here but LiveAduSingleActivity in the overload above. No NEW_TASK flag is set, and
		// Android needs that flag when starting from a non-Activity context.
		if ("0".equals(bean.getLiveMode())) {
			intent = new Intent(context, LiveAduComputerActivity.class);
		} else if ("3".equals(bean.getLiveclass())) {
			intent = new Intent(context, LiveAduSingleActivity.class);
		} else {
			intent = new Intent(context, LiveAduCommonActivity.class);
		}
		intent.putExtra("list", lives);
		intent.putExtra("roommsgFromList", new Gson().toJson(bean));  //房间 信息
		intent.putExtra("from", mFrom);
		context.startActivity(intent);
	}

	/**
	 * 跳转到下播页面
	 *
	 * @param context
	 * @param bean
	 */
	public static void jumpToLiveOverActivity(Context context, RoomMsgFromListBean bean) {
		// The end-of-live screen receives the room JSON, the stored user id and the anchor id from
		// the bean. It is started from the current activity, not from the context.
		Intent intent = new Intent(context, LiveOverActivity.class);
		intent.putExtra("roommsgjson", new Gson().toJson(bean));
		intent.putExtra("selfid", SPUtils.get(UserInfoConstant.USER_ID));
		intent.putExtra("zhuboid", bean.getId());
		DianjingApp.getInstance().getCurrentActivity().startActivity(intent);
	}

	/**
	 * setCustomAnimations with two arguments sets only the enter and exit animations, so popping
	 * the back stack uses none. The back-stack entry is named by the fragment's tag, which can be
	 * null.
	 */
	public static void addFragment(FragmentActivity activity, int containerId, Fragment fragment) {
		activity.getSupportFragmentManager()
				.beginTransaction()
				.setCustomAnimations(R.anim.base_slide_right_in,
						R.anim.base_slide_right_out)
				.add(containerId, fragment)
				.addToBackStack(fragment.getTag())
				.commit();
	}

	/**
	 * 跳出到外部浏览器
	 *
	 * @param context 上下文
	 * @param str     跳转的url
	 */
	public static void jumpToOutBrowser(Context context, String str) {

		// Uri.parse does not validate the string. If no app can handle the URI, startActivity
		// throws ActivityNotFoundException, and this method does not catch it.
		Uri uri2 = Uri.parse(str);
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri2));
	}

	/**
	 * 跳到其他的activity
	 */
	public static void jumpToOtherActivity(Activity activity, Class cls) {
		// A null activity is ignored; otherwise the screen opens with the same slide-left
		// transition as the recharge jump.
		if (activity != null) {

			activity.startActivity(new Intent(activity, cls));
			activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}
	}


}
