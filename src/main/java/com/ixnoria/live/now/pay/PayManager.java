/*
 * Process-wide singleton that maps service names to instances; init must run before
 * getService("pay") returns anything.
 */
package com.ixnoria.live.now.pay;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付模块的服务表：init 后 getService("pay") 给出 IPayService（Google Play 支付）；未知名字得到 null。
 */
public class PayManager {

    private static final PayManager INSTANCE = new PayManager();

    private final Map<String, Object> services = new HashMap<>();

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Each init call stores a fresh GooglePayService, replacing the previous one.
        services.put("pay", new GooglePayService());
    }

    public Object getService(String name) {
        return services.get(name);
    }
}
