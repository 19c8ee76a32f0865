/*
 * Empty interface with no methods declared for implementers.
 */
package com.ixnoria.up.now.live.Interface;

public interface OnRoomGetRedPack {
}
