/*
 * Callback pair reporting when a guide overlay appears and disappears.
 */
package com.vivalive.module.service.guide;

/**
 * 引导图层的显示与消失回调。
 */
public interface GuardListener {

    void onShown();

    void onDismiss();
}
