/*
 * Holds one static EventProvider that DebugServer.start2 reads; setProvider replaces any earlier
 * provider, and getProvider returns null until it has been called.
 */
package com.selterel.vivauserbahaiorweb;

public class EventProviderManager {

    private static EventProvider provider;

    public static void setProvider(EventProvider eventProvider) {
        provider = eventProvider;
    }

    public static EventProvider getProvider() {
        return provider;
    }

}
