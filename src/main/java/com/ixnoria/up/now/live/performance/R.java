package com.ixnoria.up.now.live.performance;

public final class R {
    public static final class string {
        public static final int app_name = 2131624043;
    }
}
