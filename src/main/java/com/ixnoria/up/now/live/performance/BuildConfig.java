package com.ixnoria.up.now.live.performance;

public final class BuildConfig {
}
