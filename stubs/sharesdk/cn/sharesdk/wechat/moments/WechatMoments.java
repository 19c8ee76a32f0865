// Stand-in for the ShareSDK WechatMoments platform (not served): only its name is used.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
