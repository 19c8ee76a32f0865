package com.ixnoria.up.now.live.aspect;

public final class BuildConfig {
}
