/*
 * Application-wide setup and shared state. onCreate fills the static context, spUtils and the
 * instance returned by getMyApplication, then initialises the map SDK, creates the LocationService
 * and creates the photo directory. Every static field here stays null (or 0) until onCreate runs,
 * so code that runs before the Application is created must not read them.
 */
package com.milato.salesman;

import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.SDKInitializer;
import com.milato.salesman.activity.base_frame.camera.ThumbBean;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.location.LocationService;
import com.milato.salesman.utils.SPUtils;

import java.io.File;

/**
 * 应用入口：保存全局 context、SharedPreferences 工具和定位服务，并初始化百度地图 SDK。
 */
public class MyApplication extends Application {
    public static Context context;
    private static MyApplication myApplication;
    public static SPUtils spUtils;
    /*当前查看的门店 id*/
    public static int StoreMessageId;
    /*门店详情拍的照片，交给拜访页面使用*/
    public static ThumbBean storeThumBean;
    public LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
        context = getApplicationContext();
        // SPUtils is built from the application context, not from an activity, so keeping it in a
        // static field does not hold any page in memory.
        spUtils = new SPUtils(context);
        // 地图 SDK 必须在任何含 MapView 的布局加载之前初始化
        SDKInitializer.initialize(getApplicationContext());
        locationService = new LocationService(getApplicationContext());
        // 门店头像的拍照、压缩和裁剪文件放在这里（StoreDetailActivity），相机不会自己建目录
        new File(ExampleConfig.SDCARD_PATH, "salesman/PIC_FILE").mkdirs();
    }

    public static MyApplication getMyApplication() {
        return myApplication;
    }

    public static SPUtils getSPUtilsInstance() {
        return spUtils;
    }
}
