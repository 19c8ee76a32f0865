/*
 * Empty class with no fields or methods, so its instances hold no data.
 */
package com.ixnoria.up.now.live.bean;

public class CloseFromBean {
}
