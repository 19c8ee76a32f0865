/*
 * Two click callbacks, punish and tips, each passing the same ruid string.
 */
package com.ixnoria.up.now.live.Interface;

public interface OnLianmaiTip {//直播连麦提示回调

    void onPunishClick(String ruid);

    void onTipsClick(String ruid);

}
