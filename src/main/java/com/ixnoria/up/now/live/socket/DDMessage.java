/*
 * Base type for outgoing messages; Client.send writes whatever getMessageByte returns.
 */
package com.ixnoria.up.now.live.socket;

public abstract class DDMessage {


    public DDMessage() {
    }

    public abstract byte[] getMessageByte();


}
