package com.dalrevex.sdk_1000.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open screens: each screen pushes itself when created and pops itself when
 * destroyed; exit() finishes every screen still open.
 */
public class ActivityUtils {
    private static ActivityUtils activityUtils;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityUtils getActivityUtils() {
        if (activityUtils == null) {
            activityUtils = new ActivityUtils();
        }
        return activityUtils;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    public void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
