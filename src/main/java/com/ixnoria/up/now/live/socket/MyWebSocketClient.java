/*
 * Declares an empty client class with no state or behaviour.
 */
package com.ixnoria.up.now.live.socket;

public class MyWebSocketClient {

}
