/*
 * Implemented by pages that supply a name for behaviour statistics.
 */
package com.ixnoria.video.live.up;

/**
 * 上报页面进入/离开的页面，给出统计用的页面名。
 */
public interface IPageBehaviorEmitter {

    String getPageName();
}
