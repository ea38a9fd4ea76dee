package com.baidu.trace;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for an SDK-internal class of the Baidu trace SDK, with the member the project's
 * com/baidu/trace/c/e.java calls: it hands a track response to {@link LBSTraceService} on the
 * main thread. The tag is the sequence number of the uploaded point (0 on a failed request).
 */
public final class e {

    private e() {
    }

    public static void a(final int tag, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LBSTraceService.onPointResponse(tag, message);
            }
        });
    }
}
