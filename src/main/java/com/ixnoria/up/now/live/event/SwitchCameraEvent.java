package com.ixnoria.up.now.live.event;

/**
 * 翻转镜头事件
 */
public class SwitchCameraEvent {
}
