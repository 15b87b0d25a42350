package com.dalrevex.sdk_1000;

public final class R {

    private R() {
    }

    public static final class attr {
        public static int is_gigabit = 2130969106;

        private attr() {
        }
    }

    public static final class styleable {
        public static int speedOmeterView_is_gigabit = 0;
        public static int[] speedOmeterView = new int[]{attr.is_gigabit};

        private styleable() {
        }
    }
}
