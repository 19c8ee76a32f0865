package com.ixnoria.up.now.live.event;

/**
 * MainActivity退出事件
 */
public class MainActivityFinish {
}
