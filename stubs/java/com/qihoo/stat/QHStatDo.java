// Stand-in for the 360 float SDK's statistics hook (QHStatDo): no network; it keeps the events
// it is given so the SDK code runs.
package com.qihoo.stat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class QHStatDo {

    /** Events handed over: the event id, then its attributes if any. */
    private static final List<String> events = new ArrayList<String>();

    private QHStatDo() {
    }

    public static synchronized void event(String eventId, Map<String, String> attributes) {
        events.add(attributes == null || attributes.isEmpty() ? eventId : eventId + " " + attributes);
    }
}
