// Stand-in for the RongCloud push type enum (not served): only the SDK's own push channel.
package io.rong.push;

public enum PushType {
    RONG
}
