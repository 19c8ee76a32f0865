// Stand-in for ShareSDK (not served): hands out a stand-in Platform for the given name.
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
