/*
 * Declares an empty class with no members besides its implicit constructor.
 */
package com.qiniu.pili.droid.rtcstreaming;

public class RTCServerRegion {
}
