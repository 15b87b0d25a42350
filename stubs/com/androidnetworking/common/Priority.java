// A small stand-in for Fast Android Networking's Priority, written from this project's callers:
// the priority of a request's download thread.
package com.androidnetworking.common;

public enum Priority {
    MEDIUM, HIGH
}
