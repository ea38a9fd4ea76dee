/*
 * Each fix is computed only when the posted runnable runs, so a listener sees nothing until the
 * main looper is idled after start() or requestLocation(). The Geocoder is cached in a static
 * field per application context and shared with whoever calls getGeocoder.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu location SDK's LocationClient (a location device, not rebuilt). Each
 * start() and requestLocation() gives one fix, delivered to the registered listeners on the main
 * looper: the newest last known fix of Android's LocationManager (any provider), with address,
 * city, district and nearby points from Android's Geocoder (getFromLocation) when the option asks
 * for them. Coordinates are the device's, not converted. Under Robolectric the host sets both
 * with ShadowLocationManager and with shadowOf({@link #getGeocoder(Context)}).
 */
public class LocationClient {

    /** 周边 POI 最多个数 */
    private static final int MAX_POI = 10;

    private static Geocoder geocoder;
    private static Context geocoderContext;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /** 启动定位，随后给出一次定位结果 */
    public void start() {
        if (!started) {
            started = true;
            requestLocation();
        }
    }

    /** 请求一次定位；未启动时返回 1 且不定位 */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                BDLocation location = locate();
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
        return 0;
    }

    /** 本应用（同一 Application context）所用的 Geocoder */
    public static synchronized Geocoder getGeocoder(Context context) {
        Context app = context.getApplicationContext();
        if (geocoder == null || geocoderContext != app) {
            geocoder = new Geocoder(app, Locale.CHINA);
            geocoderContext = app;
        }
        return geocoder;
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        Location fix = lastKnownFix(context);
        if (fix == null) {
            return result;
        }
        result.locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        result.latitude = fix.getLatitude();
        result.longitude = fix.getLongitude();
        result.radius = fix.getAccuracy();
        if ((option.needAddress || option.needPoiList) && Geocoder.isPresent()) {
            try {
                List<Address> addresses = getGeocoder(context).getFromLocation(result.latitude, result.longitude, MAX_POI);
                if (addresses != null && !addresses.isEmpty()) {
                    Address first = addresses.get(0);
                    if (option.needAddress) {
                        result.addrStr = addressLine(first);
                        result.city = TextUtils.isEmpty(first.getLocality()) ? first.getAdminArea() : first.getLocality();
                        result.district = first.getSubLocality();
                    }
                    if (option.needPoiList) {
                        for (Address address : addresses) {
                            String line = addressLine(address);
                            String name = !TextUtils.isEmpty(address.getFeatureName()) ? address.getFeatureName()
                                    : !TextUtils.isEmpty(address.getThoroughfare()) ? address.getThoroughfare() : line;
                            result.poiList.add(new Poi(name, line,
                                    address.hasLatitude() ? address.getLatitude() : result.latitude,
                                    address.hasLongitude() ? address.getLongitude() : result.longitude));
                        }
                    }
                }
            } catch (Exception e) {
                // 地理编码不可用：只给出位置
            }
        }
        return result;
    }

    /** 各定位源最后一次位置中最新的一个，没有时为 null（轨迹服务替身也用它取点） */
    public static Location lastKnownFix(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // 无权限或该定位源不可用
            }
        }
        return best;
    }

    private static String addressLine(Address address) {
        if (address.getMaxAddressLineIndex() >= 0) {
            return address.getAddressLine(0);
        }
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{address.getAdminArea(), address.getLocality(), address.getSubLocality(),
                address.getThoroughfare(), address.getSubThoroughfare(), address.getFeatureName()}) {
            if (!TextUtils.isEmpty(part)) {
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
