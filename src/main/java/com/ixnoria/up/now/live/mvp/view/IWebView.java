package com.ixnoria.up.now.live.mvp.view;

public interface IWebView {
    /**
     * 调用h5中的Android方法
     */
    void callHandler();

    /**
     * H5传递的红包数据
     * @param amount
     * @param num
     */
    void getDate(String amount, String num);

    /**
     * getDate passes amount and num as strings, while this method takes a float and an int.
     */
    void showHongBaoDialog(float sumHongBaoGold, int num, String title);
}
