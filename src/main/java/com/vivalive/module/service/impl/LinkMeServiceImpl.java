package com.vivalive.module.service.impl;

import android.content.Context;

import com.vivalive.module.service.LinkMeService;

/**
 * LinkMeService 的实现。没有深度链接 SDK 可接，只记下中转页和就绪状态；没有链接要处理。
 */
public class LinkMeServiceImpl implements LinkMeService {

    private String middleActivity;
    private boolean immediate;

    @Override
    public void initLinkedMeSDK(Context context, String activityName) {
        middleActivity = activityName;
    }

    @Override
    public void setImmediate() {
        immediate = true;
    }
}
