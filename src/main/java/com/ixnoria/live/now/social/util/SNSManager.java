/*
 * Process-wide singleton that maps service names to instances; before init runs,
 * getService("auth") returns null.
 */
package com.ixnoria.live.now.social.util;

import android.content.Context;

import com.ixnoria.live.now.social.auth.AuthService;

import java.util.HashMap;
import java.util.Map;

/**
 * 社交模块的服务表：init 后 getService("auth") 给出 IAuthService；未知名字得到 null。
 */
public class SNSManager {

    private static final SNSManager INSTANCE = new SNSManager();

    private final Map<String, Object> services = new HashMap<>();

    public static SNSManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Each init call replaces the stored AuthService with a new instance.
        services.put("auth", new AuthService());
    }

    public Object getService(String name) {
        return services.get(name);
    }
}
