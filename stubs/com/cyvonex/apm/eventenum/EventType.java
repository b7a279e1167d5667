package com.cyvonex.apm.eventenum;

/** Stand-in for the maker's apm library: the kind of a tracked event. */
public enum EventType {
    performance
}
