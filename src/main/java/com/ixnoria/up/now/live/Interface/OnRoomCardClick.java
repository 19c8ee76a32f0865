/*
 * Room card callbacks for sending a gift or mentioning a nickname, each with a position.
 */
package com.ixnoria.up.now.live.Interface;

public interface OnRoomCardClick {

    void OnSendGiftClick(int pos, String str);

    void onAtClick(int pos, String nick);

}
