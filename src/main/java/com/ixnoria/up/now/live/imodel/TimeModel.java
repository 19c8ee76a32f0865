/*
 * Gets a server timestamp and turns it into a hashed token for the caller. getTime checks
 * connectivity first, then requests the timestamp URL, combines the stored sign key with the
 * timestamp, hashes the result twice and hands it to the DataListener. Network problems and
 * missing timestamps show a toast instead. The class keeps no state and is used only through its
 * static method.
 */
package com.ixnoria.up.now.live.imodel;

import android.content.Context;

import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.okhttpbean.response.TimestampResp;
import com.ixnoria.up.now.live.utils.other.CheckNetUtils;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

public class TimeModel {
	public static void getTime(Context activity,final DataListener dataListener){
		// Without a network a toast is shown and no request is made, so the listener is never
		// called.
		if(!CheckNetUtils.isNetWork(activity)){

			ToastUtils.showTaost(activity, DianjingApp.getString2(R.string.net_error));
			return;
		}
		final Context context=activity;
		String url=IpAddressContant.TIMESTAMP_URL;

		new VolleyRequest(activity,url, url).request(new VolleyListener() {
			@Override
			public void okResp(BaseResp resp) {
				if(!resp.isSuccess()){
					TimestampResp timestampResp = JsonUtil.fromJson(resp.getS(), TimestampResp.class);
					// A response with no parsable timestamp shows the server's result message
					// instead of calling the listener.
					if(timestampResp == null || timestampResp.getTimestamp() == null){
						ToastUtils.showTaost(context,resp.getResultMsg());
						return;
					}
					if(dataListener != null){
						String timeStamp = timestampResp.getTimestamp();
						// Joins the stored sign key and the timestamp with a pipe; for example,
						// key "k" and timestamp "100" become "k|100".
						String rawString = SPUtils.getString(UserInfoConstant.SIGN_KEY) + "|" + timeStamp;
						String md5EncodedTimestamp = null;
						try {
							// The first hash is trimmed before the second encoding step. An
							// exception here is only printed.
							md5EncodedTimestamp = MD5Util.md5(rawString).trim();
						} catch (Exception e) {
							e.printStackTrace();
						}
						md5EncodedTimestamp = MD5Util.encode(md5EncodedTimestamp);
						dataListener.dataOK(md5EncodedTimestamp);
					}
				}

			}

			@Override
			public void onErrorResp(BaseResp resp) {
				ToastUtils.showTaost(context, DianjingApp.getString2(R.string.net_error));
			}
		});
	}
	/**
	 * Receives the finished token; it is called only on the success path above.
	 */
	public interface DataListener{
		void dataOK(String data);
	}
}
