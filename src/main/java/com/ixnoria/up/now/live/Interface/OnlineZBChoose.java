/*
 * Callback that receives a type and three search strings chosen together.
 */
package com.ixnoria.up.now.live.Interface;

public interface OnlineZBChoose {//选择搜索条件

    void onChoose(String type, String search1, String search2, String search3);
}
