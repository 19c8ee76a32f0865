/*
 * Keeps H5 URL data in a static field that each read refreshes in the background.
 */
package com.ixnoria.up.now.live.helper;

import com.ixnoria.live.now.up.net.RetrofitCallback;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.up.now.live.bean.H5URLDataBean;
import com.ixnoria.up.now.live.http.HttpApiProxy;

public class H5URLHelper {
    public static H5URLDataBean data=new H5URLDataBean();

    private static void requestH5Data(){
        HttpApiProxy.getH5URLData(new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object body) {
                LogUtils.log("h5Data   "+JsonUtil.toJson(body));
                // The body is serialized and parsed again to turn the generic Object into an
                // H5URLDataBean.
                data= JsonUtil.fromJson(JsonUtil.toJson(body) ,H5URLDataBean.class);

            }
        });
    }

    public static H5URLDataBean getH5Data() {
        // The request is asynchronous, so this returns the value from the last completed response,
        // or the empty default bean before any has arrived.
        requestH5Data();
        return data;
    }
}
