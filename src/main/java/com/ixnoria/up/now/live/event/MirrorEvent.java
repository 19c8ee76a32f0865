package com.ixnoria.up.now.live.event;

/**
 * 镜像事件
 */
public class MirrorEvent {
}
