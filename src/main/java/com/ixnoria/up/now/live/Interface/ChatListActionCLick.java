/*
 * Single callback that passes the chosen list item's content string.
 */
package com.ixnoria.up.now.live.Interface;

public interface ChatListActionCLick {//聊天列表选择

    void onFocusCLick(String content);


}
