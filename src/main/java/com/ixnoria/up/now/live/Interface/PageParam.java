/*
 * Wraps one string and compares by value. matches uses TextUtils.equals, so two nulls count as
 * equal.
 */
package com.ixnoria.up.now.live.Interface;

import android.text.TextUtils;

public class PageParam {
  private String value;

  public PageParam(String value) {
    this.value = value;
  }

  public boolean matches(String value) {
    return TextUtils.equals(value, this.value);
  }
}
