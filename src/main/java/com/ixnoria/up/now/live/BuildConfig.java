package com.ixnoria.up.now.live;

public final class BuildConfig {
}
