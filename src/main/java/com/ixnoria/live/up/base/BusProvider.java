/*
 * Creates one Otto Bus at class load and shares it with every caller.
 */
package com.ixnoria.live.up.base;

import com.squareup.otto.Bus;

/**
 * 全局唯一的 Otto 总线。
 */
public class BusProvider {

    private static final Bus BUS = new Bus();

    public static Bus getInstance() {
        return BUS;
    }
}
