/*
 * Both methods pass the line unchanged to DoSwitchModeOperation and return its result, so any
 * change to how replies, WAN lists, malformed or null lines are handled belongs in that class.
 */
package com.dalrevex.sdk_1000.util;

import com.dalrevex.sdk_1000.operation.DoSwitchModeOperation;
import com.dalrevex.sdk_1000.pojo.onutest.WanConfigInfo;
import com.dalrevex.sdk_1000.pojo.socket.RetObject;

import java.util.List;

/**
 * Parsing of the socket replies; the code lives in DoSwitchModeOperation.
 */
public class SocketUtil {

    public static RetObject parseLine(String line) {
        return DoSwitchModeOperation.parseLine(line);
    }

    public static List<WanConfigInfo> parseToWanConfigInfo(String line) {
        return DoSwitchModeOperation.parseToWanConfigInfo(line);
    }
}
