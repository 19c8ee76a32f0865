/*
 * Holds web page addresses as public String fields, each given a default by its initializer when
 * an instance is created. Nothing validates them, and any caller may overwrite one.
 */
package com.ixnoria.up.now.live.bean;

public class H5URLDataBean {
    public String badge = "https://nm.liveapp.example/download/hz-all.html";  //获取徽章菜单链接

    public String crystal = "https://nm.liveapp.example/download/crystal-mall.html";   //获取水晶菜单链接
    public String grade = "https://nm.liveapp.example/download/my-grade.html";         //获取等级概述菜单链接
    public String recharge = "https://nm.liveapp.example/ipay/payfor.html";            //获取充值链接
    public String vipmall = "https://nm.liveapp.example/download/vipmall-new.html";              //获取VIP商城

    public String protocol = "https://fh5.liveapp.example/about/protocol.html";         //协议入口,总入口
    public String protocol_anchor = "https://fh5.liveapp.example/about/protocol_anchor.html"; //成为主播协议
    public String protocol_pact = "https://fh5.liveapp.example/about/protocol_pact.html";   //违约协议
    public String protocol_privacy = "https://fh5.liveapp.example/about/protocol_privacy.html";   //隐私协议
    public String protocol_signoff = "https://fh5.liveapp.example/about/protocol_signoff.html";   //注消协议
    public String friend = "https://fh5.liveapp.example/invitation/friend.html";           //邀请好友
    public String liveshare = "https://qa-fh5.liveapp.example/live-share/liveshare.html";         //活动链接
    /**
     * treasureBox is the one field that starts empty rather than with an address, so it has
     * nothing to load unless something assigns it first.
     */
    public String treasureBox = "";           //宝箱
    public String userProtocol = "https://fh5.liveapp.example/about/app_user_protocol.html";           //用户协议
    public String payProtocol = "https://fh5.liveapp.example/about/app_pay_protocol.html";           //充值协议






}
