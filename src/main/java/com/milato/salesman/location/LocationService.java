/*
 * Wraps one LocationClient that is set up in the constructor to return an address and nearby POIs,
 * and that has a single listener registered. The listener drops null results and any result that
 * is not a GPS or network fix. For the rest it saves a non-empty address to SP, then posts a
 * DdmalBDLocation on the default EventBus. start() must be called before results arrive; later
 * calls ask for one more fix.
 */
package com.milato.salesman.location;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.milato.salesman.MyApplication;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.location.entity.DdmalBDLocation;
import com.milato.salesman.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：定位服务（全局一个，MyApplication.locationService）。
 * 每次定位成功把结果以 DdmalBDLocation 发到 EventBus（主线程），并把地址存入 SP 的 ExampleConfig.LAST_ADDRESS。
 */
public class LocationService {
    private LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        // 需要地址和周边 POI
        option.setIsNeedAddress(true);
        option.setIsNeedLocationPoiList(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Other location types, including failure codes, are only logged, so subscribers
                // receive nothing for those attempts.
                if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
                        && location.getLocType() != BDLocation.TypeNetWorkLocation)) {
                    LogUtils.d("定位失败：" + (location == null ? "" : location.getLocType()));
                    return;
                }
                DdmalBDLocation event = new DdmalBDLocation(location);
                // Checking with TextUtils.isEmpty keeps a null or empty address from overwriting
                // the last saved one.
                if (!TextUtils.isEmpty(event.getAddress())) {
                    MyApplication.getSPUtilsInstance().putString(ExampleConfig.LAST_ADDRESS, event.getAddress());
                }
                // The event is posted even when the address is empty; only the saving step is
                // skipped.
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 开始定位；已在定位时再定位一次，每次调用都会收到一次结果
     */
    public void start() {
        // If the client is already running, calling start again is replaced by a single location
        // request.
        if (client.isStarted()) {
            client.requestLocation();
        } else {
            client.start();
        }
    }

    /**
     * 重新定位一次
     */
    public void requestLocation() {
        client.requestLocation();
    }
}
