/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package com.qiniu.pili.droid.rtcstreaming;

public interface RTCMediaSubscribeCallback {
}
