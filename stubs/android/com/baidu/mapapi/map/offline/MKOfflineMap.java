package com.baidu.mapapi.map.offline;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Baidu map SDK's MKOfflineMap (offline map data belongs to the renderer, which
 * is not rebuilt). It keeps the per-city download state (ratio, status) in the app's
 * SharedPreferences, so it outlives the screen and the process. A started city's ratio steps up
 * by {@link #STEP} every {@link #STEP_MS} ms on the main looper until 100; each step is reported
 * to the listener as {@link #TYPE_DOWNLOAD_UPDATE} with the city id. remove deletes the city.
 */
public class MKOfflineMap {

    /** 下载进度更新，state 为城市 id */
    public static final int TYPE_DOWNLOAD_UPDATE = 0;

    /**
     * No map data is downloaded: progress is simulated by adding STEP to the ratio every STEP_MS
     * on the main looper, whereas the Baidu SDK fetches the city's offline package over the
     * network.
     */
    private static final int STEP = 10;
    private static final long STEP_MS = 300;
    private static final String PREFS = "baidu_offline_map";

    /** 正在下载的城市（同一城市只跑一个任务） */
    private static final Map<Integer, Step> running = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MKOfflineMapListener listener;

    public boolean init(MKOfflineMapListener listener) {
        this.listener = listener;
        return true;
    }

    /** 开始（或继续）下载城市离线包 */
    public boolean start(int cityId) {
        Map<Integer, MKOLUpdateElement> elements = load();
        MKOLUpdateElement element = elements.get(cityId);
        if (element == null) {
            element = new MKOLUpdateElement();
            element.cityID = cityId;
            elements.put(cityId, element);
        }
        cancel(cityId);
        if (element.ratio >= 100) {
            return false;
        }
        element.status = MKOLUpdateElement.DOWNLOADING;
        save(elements);
        Step step = new Step(cityId);
        running.put(cityId, step);
        handler.postDelayed(step, STEP_MS);
        return true;
    }

    /** 暂停下载 */
    public boolean pause(int cityId) {
        Map<Integer, MKOLUpdateElement> elements = load();
        MKOLUpdateElement element = elements.get(cityId);
        if (element == null || !cancel(cityId)) {
            return false;
        }
        element.status = MKOLUpdateElement.SUSPENDED;
        save(elements);
        return true;
    }

    /** 删除城市离线包（含未下载完的部分） */
    public boolean remove(int cityId) {
        cancel(cityId);
        Map<Integer, MKOLUpdateElement> elements = load();
        boolean removed = elements.remove(cityId) != null;
        save(elements);
        return removed;
    }

    /** 城市的本地状态，未下载过返回 null */
    public MKOLUpdateElement getUpdateInfo(int cityId) {
        return load().get(cityId);
    }

    /** 全部已下载或下载中的城市，没有时返回 null */
    public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        Map<Integer, MKOLUpdateElement> elements = load();
        return elements.isEmpty() ? null : new ArrayList<>(elements.values());
    }

    /** 一个城市的下载任务：每步进度加 STEP，到 100 为止 */
    private class Step implements Runnable {
        private final int cityId;
        private final Handler owner = handler;

        Step(int cityId) {
            this.cityId = cityId;
        }

        @Override
        public void run() {
            Map<Integer, MKOLUpdateElement> elements = load();
            MKOLUpdateElement element = elements.get(cityId);
            if (element == null) {
                running.remove(cityId);
                return;
            }
            element.ratio = Math.min(100, element.ratio + STEP);
            if (element.ratio >= 100) {
                element.status = MKOLUpdateElement.FINISHED;
                running.remove(cityId);
            } else {
                handler.postDelayed(this, STEP_MS);
            }
            save(elements);
            if (listener != null) {
                listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityId);
            }
        }
    }

    private static boolean cancel(int cityId) {
        Step step = running.remove(cityId);
        if (step != null) {
            step.owner.removeCallbacks(step);
        }
        return step != null;
    }

    private static SharedPreferences prefs() {
        Context context = SDKInitializer.getContext();
        if (context == null) {
            throw new IllegalStateException("请先调用 SDKInitializer.initialize");
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** 读出保存的状态（每城一项："进度,状态"） */
    private static Map<Integer, MKOLUpdateElement> load() {
        Map<Integer, MKOLUpdateElement> elements = new TreeMap<>();
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            String[] parts = String.valueOf(entry.getValue()).split(",");
            MKOLUpdateElement element = new MKOLUpdateElement();
            element.cityID = Integer.parseInt(entry.getKey());
            element.ratio = Integer.parseInt(parts[0]);
            element.status = Integer.parseInt(parts[1]);
            // 没有任务在跑的未完成城市（如进程重启后）视为暂停
            if (element.status == MKOLUpdateElement.DOWNLOADING && !running.containsKey(element.cityID)) {
                element.status = MKOLUpdateElement.SUSPENDED;
            }
            elements.put(element.cityID, element);
        }
        return elements;
    }

    private static void save(Map<Integer, MKOLUpdateElement> elements) {
        // Only the ratio and status are stored per city, so the update flag of each loaded element
        // is always false here, whereas the SDK sets it when a newer offline package exists.
        SharedPreferences.Editor editor = prefs().edit().clear();
        for (MKOLUpdateElement element : elements.values()) {
            editor.putString(String.valueOf(element.cityID), element.ratio + "," + element.status);
        }
        editor.apply();
    }
}
