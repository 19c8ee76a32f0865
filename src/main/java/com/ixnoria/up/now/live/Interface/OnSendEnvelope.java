/*
 * Callback that receives the selected gift list entry to send, plus a gift type and its position.
 */
package com.ixnoria.up.now.live.Interface;

import com.ixnoria.up.now.live.bean.GiftListNewBean;

public interface OnSendEnvelope {//发红包

    void onSend(GiftListNewBean.ResultDataBean.ListBean lista);

    void backGiftType(String type, int position);
}
