package com.ixnoria.up.now.live.bean;

/**
 * 自己的财富等级或 VIP 变了（EventBus），礼物面板据此重新判断哪些礼物可送。
 * 新值已先存进 RuntimeDataManager。
 */
public class RichLevelChange {
}
