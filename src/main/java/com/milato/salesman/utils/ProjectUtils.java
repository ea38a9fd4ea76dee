/*
 * Reads the app's own package metadata through MyApplication.context and checks whether a service
 * is running. The version lookups fall back to an empty name or to code 0 when the package info
 * can't be read.
 */
package com.milato.salesman.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.milato.salesman.MyApplication;

import java.util.List;

/**
 * 应用信息工具类
 */
public class ProjectUtils {

    private static PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
        // MyApplication.context must be set before any version lookup.
        Context context = MyApplication.context;
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /**
     * 当前版本名，取不到返回 ""
     */
    public static String getVersionName() {
        try {
            String versionName = getPackageInfo().versionName;
            // versionName can be null in the package info, so it is replaced by an empty string.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 当前版本号，取不到返回 0
     */
    public static int getVersionCode() {
        try {
            return getPackageInfo().versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 指定类名的服务是否正在运行
     */
    public static boolean isServiceWork(Context context, String serviceName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every running service the system will report.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // serviceName must be the fully qualified class name, as from
            // SomeService.class.getName(); a simple name never matches.
            if (info.service.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }
}
