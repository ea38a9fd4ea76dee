package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Baidu map SDK's MapView (a map renderer, not rebuilt here). It is a plain
 * FrameLayout with a solid background; its {@link BaiduMap} keeps the map state, overlays and
 * my-location data the app gives it.
 */
public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();
    private boolean zoomControlsShown = true;

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 地图底色占位
        setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xDA));
    }

    public BaiduMap getMap() {
        return map;
    }

    /** 是否显示缩放按钮（占位视图没有按钮，只记录设置） */
    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    /** 随 Activity 生命周期调用；占位视图无需暂停渲染 */
    public void onPause() {
    }

    /** 随 Activity 生命周期调用；占位视图无需恢复渲染 */
    public void onResume() {
    }

    /** 销毁地图：清除覆盖物 */
    public void onDestroy() {
        map.clear();
    }
}
