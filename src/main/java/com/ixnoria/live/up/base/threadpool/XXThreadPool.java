/*
 * Single shared cached pool: idle threads are reused, and new threads are created without limit
 * when all are busy. Idle threads end after sixty seconds.
 */
package com.ixnoria.live.up.base.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局后台线程池。
 */
public class XXThreadPool {

    private static final XXThreadPool INSTANCE = new XXThreadPool();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static XXThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
