// A small stand-in for Fast Android Networking's ANError, written from this project's callers:
// why a request failed (an HTTP error status or an I/O error).
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(String message, Throwable cause) {
        super(message, cause);
    }
}
