// Stand-in for the ShareSDK Facebook platform (not served): only its name is used.
package cn.sharesdk.facebook;

public class Facebook {
    public static final String NAME = "Facebook";
}
