// Stand-in for the RongCloud IMKit 2.x system conversation row (not served): drawn like a private conversation row.
package io.rong.imkit.widget.provider;

public class SystemConversationProvider extends PrivateConversationProvider {
}
