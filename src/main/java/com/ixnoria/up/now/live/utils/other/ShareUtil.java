/*
 * Sends live-room shares through ShareSDK and reports finished shares to the server. share() saves
 * the caller's context and opens the "sharemsg" preferences into static fields. It builds the
 * room's share link, and doShare routes by platform name to a WeChat, WeChat Moments or Facebook
 * sender. Each sender fills ShareParams and attaches a listener whose outcomes become toast text
 * posted to the static handler. The WeChat senders write a share type to preferences before
 * sharing, while a finished Facebook share calls putRes2Service to fetch a server timestamp,
 * derive a code and send the share action. showPic, sharePic and shareWebPage stand alone and do
 * not touch the static state.
 */
package com.ixnoria.up.now.live.utils.other;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.helper.H5URLHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareUtil {
    /**
     * Reassigned by every share() and putRes2Service() call; shareToWeChat and shareToWeChatMoment
     * write through editorShare, so they must only run after share() has set it, which doShare
     * guarantees.
     */
    private static SharedPreferences spShare;
    private static SharedPreferences.Editor editorShare;
    /**
     * Last context handed to share() or putRes2Service(); the handler's toasts and the Facebook
     * success callback both use whichever context was stored most recently.
     */
    private static Context context;

    /**
     * Handler() binds to the Looper of the thread that first initializes ShareUtil, so listener
     * callbacks hand their toast text here instead of showing it themselves; only what == 0 is
     * handled and msg.obj must be non-null.
     */
    private static Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtils.showTaost(context,msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * 分享图片
     */
    public static void showPic(Context context, String platform, String path) {
        // Opens the OnekeyShare dialog for an image share; it uses only its parameters and string
        // resources, not the static fields.
        OnekeyShare oks = new OnekeyShare();
        //指定分享的平台
        if (platform != null) {
            // With a null platform nothing is fixed, so the dialog lets the user pick a target.
            oks.setPlatform(platform);
        }
        oks.setTheme(OnekeyShareTheme.CLASSIC);

        // Asks ShareSDK not to use the platform app's single sign-on when authorizing.
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(DianjingApp.getString2(R.string.share_title));
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本
        oks.setText(DianjingApp.getString2(R.string.share_content));
        // 图片的网络地址和本地路径
        oks.setImageUrl("http://f1.sharesdk.cn/imgs/2014/02/26/owWpLZo_638x960.jpg");
        // Both an image URL and this local path are set, and the local file at path is the image
        // being shared.
        oks.setImagePath(path);
        // site是分享此内容的网站名称
        oks.setSite("ShareSDK");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://sharesdk.cn");
        // 启动分享GUI
        oks.show(context);


    }

    //图片分享
    public static void sharePic(Context context, String platform, String text, String title, String localPath) {
        // Looks the platform up by its ShareSDK name and shares one local image directly, without
        // a dialog.
        Platform pf = ShareSDK.getPlatform(platform);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        //text是分享文本
        shareParams.setText(text);
        //title标题
        shareParams.setTitle(title);
        shareParams.setImagePath(localPath);
        shareParams.setShareType(Platform.SHARE_IMAGE);
        // All three callbacks are empty, so the caller gets no success, error or cancel signal
        // from this share.
        pf.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // 执行图文分享
        pf.share(shareParams);
    }

    /**
     * Shares a web page to any named platform; it sets no listener of its own, so no toast or
     * server report follows.
     */
    public static void shareWebPage(String text, String title, String url, String imgUrl, String platform) {
        Platform.ShareParams params = new Platform.ShareParams();
        //指定分享的内容类型为网页
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setText(text);//主要部分显示的文字
        params.setTitle(title);//标题
        params.setUrl(url);//点击转换的Url地址
        params.setImageUrl(imgUrl);//图片地址
        Platform weibo = ShareSDK.getPlatform(platform);
        weibo.share(params);


    }

    /**
     * Shares the live link as a WeChat web-page card, with the share_content text and share_title1
     * title.
     */
    private static void shareToWeChat(String headurl, String localPath, String url) {

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // 分享时的文本
        sp.setText(DianjingApp.getString2(R.string.share_content));
        sp.setTitle(DianjingApp.getString2(R.string.share_title1));
        // 设置分享文章的网址
        sp.setUrl(url);
        // A non-null local file is used as the card image; only when localPath is null does the
        // remote headurl serve instead.
        if (localPath == null) {
            sp.setImageUrl(headurl);
        } else {
            sp.setImagePath(localPath);
        }

        // Records share type "1" for WeChat in "sharemsg"; commit() writes synchronously before
        // the share starts.
        editorShare.putString("shareType", "1");
        editorShare.commit();
        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
        wx.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.debug(platform.getName());
                // Every outcome is turned into a what = 0 message so the toast is shown by the
                // handler rather than from the callback.
                Message msg = new Message();
                msg.what = 0;
                msg.obj = DianjingApp.getString2(R.string.share_success);
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.debug(platform.getName() + throwable);
                String str = throwable.toString();
                Message msg = new Message();
                msg.what = 0;
                // The match needs throwable.toString() to equal the class name exactly, which for
                // a Throwable means it carries no message; any other text falls through to
                // share_fail.
                if (str.equals("cn.sharesdk.wechat.utils.WechatClientNotExistException")) {
                    msg.obj = DianjingApp.getString2(R.string.not_install_wechat);
                } else {
                    msg.obj = DianjingApp.getString2(R.string.share_fail);
                }

                handler.sendMessage(msg);

            }

            @Override
            public void onCancel(Platform platform, int i) {

                LogUtils.debug(platform.getName());

                Message msg = new Message();
                msg.what = 0;
                msg.obj = DianjingApp.getString2(R.string.share_cancel);
                handler.sendMessage(msg);
            }
        });
        wx.share(sp);
    }

    /**
     * Same flow as shareToWeChat, but the target is Moments and share_title is used for both the
     * text and the title.
     */
    private static void shareToWeChatMoment(String headurl, String localPath, String url) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // 分享时的文本
        sp.setText(DianjingApp.getString2(R.string.share_title));
        sp.setTitle(DianjingApp.getString2(R.string.share_title));
        // 设置分享文章的网址
        sp.setUrl(url);

        // Records share type "3" for Moments; here the preference is written before the image is
        // chosen, which does not change the result.
        editorShare.putString("shareType", "3");
        editorShare.commit();
        if (localPath == null) {
            sp.setImageUrl(headurl);
        } else {
            sp.setImagePath(localPath);
        }

        Platform wx = ShareSDK.getPlatform(WechatMoments.NAME);
        wx.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.debug(platform.getName());
                Message msg = new Message();
                msg.what = 0;
                msg.obj = DianjingApp.getString2(R.string.share_success);
                handler.sendMessage(msg);

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.debug(platform.getName() + throwable);
                String str = throwable.toString();
                Message msg = new Message();
                msg.what = 0;
                if (str.equals("cn.sharesdk.wechat.utils.WechatClientNotExistException")) {
                    msg.obj = DianjingApp.getString2(R.string.not_install_wechat);
                } else {
                    msg.obj = DianjingApp.getString2(R.string.share_fail);
                }
                handler.sendMessage(msg);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtils.debug(platform.getName());
                Message msg = new Message();
                msg.what = 0;
                msg.obj = DianjingApp.getString2(R.string.share_cancel);
                handler.sendMessage(msg);
            }
        });
        wx.share(sp);
    }


    /**
     * Shares to Facebook with the same card content as WeChat and no preference write; roomid and
     * selfid are final so the success callback can report them.
     */
    private static void shareToFaceBook(String imgurl, String local, String url, final String roomid, final String selfid) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // 分享时的文本
        sp.setText(DianjingApp.getString2(R.string.share_content));
        sp.setTitle(DianjingApp.getString2(R.string.share_title1));
        // 设置分享文章的网址
        sp.setUrl(url);

        if (local == null) {
            sp.setImageUrl(imgurl);
        } else {
            sp.setImagePath(local);
        }
        Platform wx = ShareSDK.getPlatform(Facebook.NAME);
        wx.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = "Facebook" + DianjingApp.getString2(R.string.share_success);
                handler.sendMessage(msg);
                // Only a finished Facebook share is reported to the server, with class "4", using
                // the static context stored by share().
                ShareUtil.putRes2Service(context, roomid, selfid, "4");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = DianjingApp.getString2(R.string.share_fail);
                handler.sendMessage(msg);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = DianjingApp.getString2(R.string.share_cancel);
                handler.sendMessage(msg);
            }
        });
        wx.share(sp);

    }

    /**
     * Entry point for live-room sharing; it must run before the senders because it sets context,
     * spShare and editorShare.
     */
    public static void share(Context mcontext, String platform, String roomid, String selfid, String headUrl, String localPath) {
        context = mcontext;
        spShare = context.getSharedPreferences("sharemsg", Context.MODE_PRIVATE);
        editorShare = spShare.edit();
        // Example: with roomid "88" the link is the liveshare page address followed by
        // "?roomid=88".
        String url = H5URLHelper.data.liveshare + "?roomid=" + roomid;
        if (!TextUtils.isEmpty(url)) {
            doShare(platform, roomid, selfid, headUrl, localPath, url);
        }

    }

    /**
     * Matches exact, case-sensitive names; any other name shares nothing, and a null platform
     * throws a NullPointerException at equals.
     */
    private static void doShare(String platform, String roomid, String selfid, String headUrl, String localPath, String url) {
        if (platform.equals("Wechat")) {
            shareToWeChat(headUrl, localPath, url);

        } else if (platform.equals("WechatMoments")) {
            shareToWeChatMoment(headUrl, localPath, url);
        } else if (platform.equals("Facebook")) {
            shareToFaceBook(headUrl, localPath, url, roomid, selfid);

        }
    }


    /**
     * Two chained GET requests: first a server timestamp, then the share action signed with a code
     * derived from it and selfid.
     */
    public static void putRes2Service(final Context context, final String roomid, final String selfid, final String type) {
        ShareUtil.context = context;
        spShare = context.getSharedPreferences("sharemsg", Context.MODE_PRIVATE);
        editorShare = spShare.edit();
        // A second editor on the same "sharemsg" file, captured by the inner callback to store the
        // reply count.
        final SharedPreferences.Editor editor = context.getSharedPreferences("sharemsg", Context.MODE_PRIVATE).edit();
        String urltime = IpAddressContant.TIMESTAMP_URL;
        // The same URL is passed for both constructor strings; if this timestamp request fails,
        // onErrorResp is empty and no share action is sent.
        VolleyRequest request = new VolleyRequest(context, urltime, urltime);
        request.execute(new VolleyListener() {
            @Override
            public void onErrorResp(BaseResp resp) {
            }

            @Override
            public void okResp(BaseResp resp) {
                try {
                    JSONObject object = new JSONObject(resp.getS());
                    String timestamp = object.getString("timestamp");
                    // Example: selfid "42" with timestamp "123" is hashed as "42|123"; the trimmed
                    // MD5 is then passed through MD5Util.encode.
                    String userId = selfid + "|" + timestamp;
                    userId = MD5Util.md5(userId).trim();
                    // The resulting code is also saved under "code" in "sharemsg" before the
                    // second request goes out.
                    String code = MD5Util.encode(userId);
                    editorShare.putString("code", code);
                    editorShare.commit();
                    // USER_ACTION_URL must already end where query parameters can follow, because
                    // "action=share" is appended with no separator.
                    String url = IpAddressContant.USER_ACTION_URL + "action=share&code=" + code + "&class=" + type + "&is_fang=2&roomid=" + roomid;
                    VolleyRequest shareRequest = new VolleyRequest(context,url,url);
                    shareRequest.execute(new VolleyListener(){

                        @Override
                        public void onErrorResp(BaseResp resp) {
                            // Only a failed share-action request gives user feedback; a missing
                            // "timestamp" key or bad JSON in the first reply is caught by the
                            // outer catch and dropped.
                            ToastUtils.showTaost(context, DianjingApp.getString2(R.string.net_error));
                        }

                        @Override
                        public void okResp(BaseResp resp) {
                            try {
                                JSONObject reply = new JSONObject(resp.getS());
                                // The reply's "Reultimes" value is stored as "resTimes"; a reply
                                // without that key throws JSONException, which is only printed.
                                String times = reply.getString("Reultimes");
                                editor.putString("resTimes", times);
                                editor.commit();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });



                } catch (Exception e) {
                }
            }
        });
    }
}
