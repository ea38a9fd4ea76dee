/*
 * Keeps one process-wide list of live activities so they can be finished together, either every
 * one or all but login pages. Every method locks the instance, and the list never holds the same
 * activity twice.
 */
package com.milato.salesman.utils;

import android.app.Activity;

import com.milato.salesman.activity.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录所有存活的页面，用于退出登录或退出应用时统一关闭。
 * BaseActivity 在 onCreate 中 add，在 onDestroy 中 remove。
 */
public class ExitUtil {
    private static ExitUtil instance = new ExitUtil();
    private final List<Activity> activityList = new ArrayList<>();

    private ExitUtil() {
    }

    public static ExitUtil getInstance() {
        return instance;
    }

    public synchronized void add(Activity activity) {
        // The contains check keeps an activity from being listed twice if add is called again for
        // it.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public synchronized void remove(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 关闭所有页面
     */
    public synchronized void exit() {
        // Iterating over a copy lets the list change during the loop without a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }

    /**
     * 关闭除登录页以外的所有页面
     */
    public synchronized void exitExcludeLoginActivity() {
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!(activity instanceof LoginActivity)) {
                activity.finish();
                // Only finished activities are dropped, so login pages stay listed and a later
                // exit() still finishes them.
                activityList.remove(activity);
            }
        }
    }
}
