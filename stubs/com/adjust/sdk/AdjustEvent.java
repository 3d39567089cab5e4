// Stand-in for the Adjust SDK's AdjustEvent: an event token to track.
package com.adjust.sdk;

public class AdjustEvent {
    final String m_eventToken;

    public AdjustEvent(String eventToken) {
        m_eventToken = eventToken;
    }
}
