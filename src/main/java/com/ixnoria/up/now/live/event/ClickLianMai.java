/*
 * Declares no fields or methods, so only its type can carry meaning.
 */
package com.ixnoria.up.now.live.event;

public class ClickLianMai {
}
