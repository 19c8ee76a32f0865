package com.ixnoria.live.up.now;

public final class BuildConfig {
}
