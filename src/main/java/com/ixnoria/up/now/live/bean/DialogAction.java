/*
 * Describes a dialog request with a status, a cancelable flag and a message.
 */
package com.ixnoria.up.now.live.bean;

public class DialogAction {
  public static final int DIALOG_SHOW = 1;
  public static final int DIALOG_DISMISS = 0;
  boolean mIsCancelable;
  String msg;
  int status;

  public DialogAction(int status, boolean cancelable, String message) {
    this.status = status;
    this.mIsCancelable = cancelable;
    this.msg = message;
  }

  /**
   * True only for status 1 (DIALOG_SHOW); 0 or any other value returns false.
   */
  public boolean show() {
    return DIALOG_SHOW == status;
  }


  public boolean isCancelable() {
    return mIsCancelable;
  }

  public String getMsg() {
    return msg;
  }
}
