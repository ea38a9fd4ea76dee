package com.baidu.trace;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for an SDK-internal class of the Baidu trace SDK, with the member the project's
 * com/baidu/trace/c/e.java calls: it hands an entity response (tag {@link LBSTraceClient#TAG_ADD_ENTITY})
 * or a failure (tag 0) to the request's listener on the main thread.
 */
public final class q {

    private q() {
    }

    public static void a(final int tag, final String message, final OnEntityListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (tag == LBSTraceClient.TAG_ADD_ENTITY) {
                    listener.onAddEntityCallback(message);
                } else {
                    listener.onRequestFailedCallback(message);
                }
            }
        });
    }
}
