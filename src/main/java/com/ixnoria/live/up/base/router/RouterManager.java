/*
 * Static registry built once, when the class loads. Each path maps to one eagerly constructed
 * service instance, so every lookup of a path returns the same object. Callers must cast the
 * Object result to the service type they expect.
 */
package com.ixnoria.live.up.base.router;

import com.vivalive.module.service.impl.GuideServiceImpl;
import com.vivalive.module.service.impl.LinkMeServiceImpl;
import com.vivalive.module.service.impl.SmAntiFraudServiceImpl;
import com.vivalive.module.service.impl.WBShareServiceImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * 按路由路径取模块服务。已注册的服务见下；未注册的路径得到 null。
 */
public class RouterManager {

    private static final Map<String, Object> SERVICES = new HashMap<>();

    static {
        SERVICES.put("/lib/LinkMeService", new LinkMeServiceImpl());
        SERVICES.put("/lib/SmAntiFraudService", new SmAntiFraudServiceImpl());
        SERVICES.put("/service/WBShareService", new WBShareServiceImpl());
        SERVICES.put("/guideview/GuardService", new GuideServiceImpl());
    }

    public static Object getService(String path) {
        return SERVICES.get(path);
    }

    public static Object navigation(String path) {
        return getService(path);
    }
}
