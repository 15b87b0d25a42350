/*
 * Builds the history query, optionally with a record index.
 */
package com.dalrevex.sdk_1000.command;

import com.dalrevex.sdk_1000.service.signal.blue.BlueBaseSignal;

/**
 * 获取历史记录
 */
public class CWDMHistoryCommands extends BlueBaseSignal {
    public CWDMHistoryCommands() {
    }
    private int index;

    public CWDMHistoryCommands(int index) {
        this.index = index;
    }

    @Override
    public String getSignal() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("at get wdm history");
        // Index 0 (the no-argument default) or a negative index sends the bare query; 3 gives "at
        // get wdm history[3]".
        if(index>0){
            stringBuilder.append("["+index+"]");
        }

        return stringBuilder.toString();
    }

}
