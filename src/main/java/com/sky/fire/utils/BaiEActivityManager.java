package com.sky.fire.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.facebook.react.ReactActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the app's activities. Registered once at app start:
 * registerActivityLifecycleCallbacks(BaiEActivityManager.getInstance()).
 */
public class BaiEActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final BaiEActivityManager INSTANCE = new BaiEActivityManager();

    /**
     * Simple name of the activity that last left the foreground.
     */
    public String lastRunningActivity;
    /**
     * Full class name of the last native screen shown (the React Native host aside), "" before any.
     */
    public String lastClassName = "";
    private final List<Activity> activities = new ArrayList<>();
    private int started;

    public static BaiEActivityManager getInstance() {
        return INSTANCE;
    }

    /**
     * The newest activity alive, or null.
     */
    public Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * The activity under the newest one (the newest when it is alone), or null.
     */
    public Activity getLastActivity() {
        return activities.size() < 2 ? getCurrentActivity() : activities.get(activities.size() - 2);
    }

    public boolean isApplicationInForeground() {
        return started > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!(activity instanceof ReactActivity)) {
            lastClassName = activity.getClass().getName();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        lastRunningActivity = activity.getClass().getSimpleName();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
