package com.wellelin.mylibrary;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities in the order they were created. SimpleBaseActivity adds itself in
 * onCreate and removes itself in onDestroy.
 */
public class ActivityManager {

    private static ActivityManager manager;
    private List<Activity> activityList = new ArrayList<>();

    public static ActivityManager getManager() {
        if (manager == null) {
            synchronized (ActivityManager.class) {
                if (manager == null) {
                    manager = new ActivityManager();
                }
            }
        }
        return manager;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * Only drops the activity from the list; it is called from onDestroy, so it does not finish it.
     */
    public synchronized void closeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * The last created activity still open, or null when none is.
     */
    public synchronized Activity getTopActivity() {
        if (activityList.isEmpty()) {
            return null;
        }
        return activityList.get(activityList.size() - 1);
    }
}
