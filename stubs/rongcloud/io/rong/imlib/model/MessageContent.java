// Stand-in for the RongCloud IMLib 2.x MessageContent (not served): a message body; subclasses carry @MessageTag,
// encode() to bytes and a constructor taking those bytes, which the stand-in uses to decode received messages.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
    public abstract byte[] encode();
}
