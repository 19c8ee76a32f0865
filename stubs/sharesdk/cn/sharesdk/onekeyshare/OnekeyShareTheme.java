// Stand-in for the ShareSDK OnekeyShareTheme (not served).
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC
}
