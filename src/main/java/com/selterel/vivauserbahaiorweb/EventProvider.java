/*
 * Callback contract through which DebugServer registers a listener and an event source reports
 * each event by name, creation time and parameter map.
 */
package com.selterel.vivauserbahaiorweb;

import java.util.Map;

public interface EventProvider {

    interface EventListener {
        void onEvent(String event, String dateCreate, Map<String, String> values);
    }

    void setListener(EventListener listener);

    EventListener getListener();

}
