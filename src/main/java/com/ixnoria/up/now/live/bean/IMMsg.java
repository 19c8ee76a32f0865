/*
 * Declares no fields or methods, so an instance carries no data of its own.
 */
package com.ixnoria.up.now.live.bean;

public class IMMsg {
}
