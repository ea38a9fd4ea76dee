/*
 * Keeps tracing alive by polling on the main thread: a Runnable re-posts itself every
 * CHECK_INTERVAL and, while isCheck holds, restarts tracing through TrackManager when the trace
 * SDK's service is not running. isRunning follows onCreate and onDestroy; TrackManager sets
 * isCheck before starting this service and clears it when stopping.
 */
package com.milato.salesman.track;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.milato.salesman.MyApplication;
import com.milato.salesman.utils.ProjectUtils;
import com.milato.salesman.utils.TimeUtils;

/**
 * 描述：轨迹监控服务。isCheck 为真时每 5 分钟检查一次，
 * 工作时间（6 点到 22 点）内鹰眼服务不在运行且已签到（SP "Mid"）就重新开启轨迹。
 */
public class MonitorService extends Service {
    public static boolean isRunning = false;
    // 是否继续检查；置为 false 后服务自行停止
    public static boolean isCheck = false;

    /**
     * 5 * 60 * 1000 = 300000 ms.
     */
    private static final long CHECK_INTERVAL = 5 * 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (!isCheck) {
                stopSelf();
                return;
            }
            String mid = MyApplication.getSPUtilsInstance().getString("Mid");
            if (!TextUtils.isEmpty(mid) && TimeUtils.currentTimeIsIn("6", "22")
                    && !ProjectUtils.isServiceWork(getApplicationContext(), "com.baidu.trace.LBSTraceService")) {
                // This call sends another start command, which the onStartCommand step below
                // handles.
                TrackManager.getTrackInstance(mid).startTrace(getApplicationContext());
            }
            // Posts again only after a check that passed, so once isCheck is false the loop ends
            // at the next tick.
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Drops any queued check first, so repeated start commands keep a single check and restart
        // the five-minute wait; the first check comes five minutes after start, not at once.
        handler.removeCallbacks(check);
        handler.postDelayed(check, CHECK_INTERVAL);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        isRunning = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
