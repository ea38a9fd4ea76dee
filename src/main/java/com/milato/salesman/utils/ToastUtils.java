/*
 * Shows toasts from any thread. The plain methods show the toast at once when called on the main
 * thread and otherwise post it there. The Safe methods always post through the shared main-thread
 * handler. Every toast is built with the application context, so the caller's context need not
 * outlive the toast.
 */
package com.milato.salesman.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.milato.salesman.MyApplication;

/**
 * 吐司工具类。Safe 方法可在任意线程调用，都会切到主线程显示；
 * 普通方法在子线程调用时同样切到主线程。
 */
public class ToastUtils {
    /**
     * Bound to the main looper, so each posted Runnable runs on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showShortToast(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    /**
     * Posts even when called on the main thread, so the toast appears only after the current
     * message finishes.
     */
    public static void showShortToastSafe(final Context context, final CharSequence text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 使用应用 context
     */
    public static void showShortToastSafe(CharSequence text) {
        showShortToastSafe(MyApplication.context, text);
    }

    private static void show(final Context context, final CharSequence text, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context.getApplicationContext(), text, duration).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context.getApplicationContext(), text, duration).show();
                }
            });
        }
    }
}
