/*
 * The name stays on a pooled thread after run returns, until another task renames it.
 */
package com.ixnoria.live.up.base.threadpool;

/**
 * 带名字的任务：子类在 run 里先调 super.run()，执行线程就以此命名，便于日志和排查。
 */
public class NameRunnable implements Runnable {

    private final String name;

    public NameRunnable(String name) {
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
    }
}
