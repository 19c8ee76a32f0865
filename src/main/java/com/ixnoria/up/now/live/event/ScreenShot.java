package com.ixnoria.up.now.live.event;

/**
 * 截屏
 */
public class ScreenShot {
}
