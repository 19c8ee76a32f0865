/*
 * Callback that receives the chosen province, city and area names together.
 */
package com.ixnoria.up.now.live.wheelview.listener;

/**
 * 地址选择确定后回调省、市、区名称（没有区时为空串）。
 */
public interface OnAddressChangeListener {
    void onAddressChange(String province, String city, String area);
}
