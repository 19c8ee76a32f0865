/*
 * Callback that receives the chosen gift quantity as a string, not an int.
 */
package com.ixnoria.up.now.live.Interface;

public interface OnChooseGiftNum {
    void onChoose(String num);//弹出键盘的时候选择收礼物的数量
}
