/*
 * Requests the storage read and write permissions at run time and calls back once they are
 * granted. Instead of relying on onRequestPermissionsResult, it registers an application-wide
 * lifecycle callback before showing the system dialog. That callback rechecks the permissions when
 * the same activity resumes after the dialog closes. The callback removes itself on that first
 * resume or when the activity is destroyed.
 */
package com.milato.salesman.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限工具类
 */
public class PermissionsUtils {
    private static final int REQUEST_STORAGE_CODE = 1001;
    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 申请存储权限，已有权限时立即回调；否则弹出系统申请框，
     * 回到该页面时若已授权再回调，被拒绝则不回调。
     * Android 13 起系统不再授予这两项权限，直接回调。
     */
    public static void askStoragePermissions(final Activity activity, final NotifyListener listener) {
        // On Android 13 and later the listener fires at once without any check; below that, it
        // fires at once only when nothing is denied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || getDenied(activity).isEmpty()) {
            listener.permissionFinish();
            return;
        }
        // The callback must be registered before the request, because the dialog pauses the
        // activity and its return arrives as the next onActivityResumed.
        final Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity resumed) {
                // Resumes of other activities are ignored, so only the requesting page triggers
                // the recheck.
                if (resumed != activity) {
                    return;
                }
                // Unregistering on the first matching resume means a refusal ends the wait without
                // any callback; a later call starts a new wait.
                application.unregisterActivityLifecycleCallbacks(this);
                if (getDenied(activity).isEmpty()) {
                    listener.permissionFinish();
                }
            }

            @Override
            public void onActivityDestroyed(Activity destroyed) {
                if (destroyed == activity) {
                    // Dropping the callback on destroy releases the activity and listener that
                    // this anonymous class holds.
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
        List<String> denied = getDenied(activity);
        // Only the permissions still denied are requested; the request code is not read anywhere
        // in this class.
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), REQUEST_STORAGE_CODE);
    }

    /**
     * Returns the denied storage permissions in STORAGE_PERMISSIONS order; an empty list means
     * both are granted.
     */
    private static List<String> getDenied(Activity activity) {
        List<String> denied = new ArrayList<>();
        for (String permission : STORAGE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public interface NotifyListener {
        void permissionFinish();
    }
}
