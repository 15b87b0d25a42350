/*
 * Keeps rolling windows of integer samples and reports their max, min and truncated average. addDF
 * and addTS feed queues capped at 600 entries and addTSTotal one capped at 15. Every getter
 * returns 0 while its window is empty.
 */
package com.dalrevex.sdk_1000.pojo.iptv;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Queue;

/**
 * <p>
 * 功能:用作计算最大值，最小值，平均值的数据model
 */
public class CountPOJO {

    private Queue<Integer> df = new ArrayDeque<>();
    private Queue<Integer> ts = new ArrayDeque<>();
    private Queue<Integer> tsTotal = new ArrayDeque<>();
    public int tsTotalLost;
    public int tsTotalPackageCount;

    public int count;

    public void addDF(int df) {
        // At 600 entries the head, which is the oldest sample, is dropped before the add, so the
        // window never grows past 600 and a 601st call evicts the first value.
        if (this.df.size() == 30 * 20) { // 存储 20 * 30 个
            this.df.poll();
        }
        this.df.add(df);
    }

    public int getMaxDF() {
        // ArrayDeque holds no null elements, so a null peek means the queue is empty; the check
        // also keeps Collections.max from throwing on an empty collection.
        if (df.peek() == null) {
            return 0;
        } else {
            return Collections.max(df);
        }
    }

    public int getMinDF() {
        if (df.peek() == null) {
            return 0;
        } else {
            return Collections.min(df);
        }
    }

    public int getAvgDF() {
        return getAvg(df);
    }

    private int getAvg(Queue<Integer> df) {
        int size = df.size();
        if (size == 0) {
            return 0;
        }
        int total = 0;
        for (int i : df) {
            total += i;
        }
        // Integer division truncates: samples 3, 4 and 4 sum to 11 and give 3.
        return total / size;
    }

    public void addTS(int ts) {
        if (this.ts.size() == 30 * 20) { // 存储 20 * 30 个
            this.ts.poll();
        }
        this.ts.add(ts);
    }

    public int getMinTS() {
        if (ts.peek() == null) {
            return 0;
        } else {
            return Collections.min(ts);
        }
    }

    public int getMaxTS() {
        if (ts.peek() == null) {
            return 0;
        } else {
            return Collections.max(ts);
        }
    }

    public int getAvgTS() {
        return getAvg(ts);
    }


    public void addTSTotal(int tsTotal) {
        if (this.tsTotal.size() == 15) { // 存储 15 个
            this.tsTotal.poll();
        }
        this.tsTotal.add(tsTotal);
    }

    /**
     * Returns the sum of the newest values (at most 15), not their average; for example 2, 0 and 5
     * give 7.
     */
    public int getTSTotalLost() {
        int size = tsTotal.size();
        if (size == 0) {
            return 0;
        }
        int total = 0;
        for (int i : tsTotal) {
            total += i;
        }
        return total;
    }
}
