package com.brarero.otdr_1000.widget;

/**
 * Holds the kinds of trace events the AI event line draws (SorDataUtil types each event).
 */
public final class OtdrEventScrollView {

    private OtdrEventScrollView() {
    }

    public enum EventType {
        EVENT_START, EVENT_CONNECT, EVENT_WELD, EVENT_BEND, EVENT_END, EVENT_SPLITTER,
        EVENT_DYNAMIC, EVENT_MICRO, EVENT_UNKNOW, EVENT_ONU
    }
}
