/*
 * Drives shop markers on a Baidu map and hands navigation off to an installed map app. Markers are
 * kept in the order the shop list was added, so a marker's index in markers is the shop's list
 * position. A marker tap and moveWithList both go through selectMarker, which keeps at most one
 * marker in the selected icon and records its index in selectedPosition. The static helpers detect
 * which navigation apps are installed, build their launch URIs, and convert a bd09ll point to the
 * gcj02 type that navigateByGd expects.
 */
package com.milato.salesman.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.milato.salesman.R;
import com.milato.salesman.location.entity.LocationBean;
import com.milato.salesman.model.ShopListEntity;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 地图操作工具类：店铺标注、移动地图，以及调起第三方地图导航。
 * 标注的序号与店铺列表的序号一致。
 */
public class MapUtils {
    private static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";
    private static final String GAODE_MAP_PACKAGE = "com.autonavi.minimap";
    /**
     * Zoom level used by every moveLocation call, including the ones made through moveWithList.
     */
    private static final float ZOOM = 16.0f;

    private BaiduMap mBaiduMap;
    /**
     * Each index matches a shop list position. Only addMarker appends to this list, and only
     * clearAllMarker empties it.
     */
    private List<Marker> markers = new ArrayList<>();
    private BitmapDescriptor iconNormal;
    private BitmapDescriptor iconSelected;
    /*当前高亮的标注序号，-1 表示没有*/
    private int selectedPosition = -1;
    /**
     * Receives the list position after a tap on one of this class's markers.
     */
    private ClickInterface listener;

    public MapUtils(MapView mapView, Activity activity) {
        mBaiduMap = mapView.getMap();
        iconNormal = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_marker);
        iconSelected = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_marker_selected);
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Markers not created by addMarker give -1 here, and returning false does not
                // consume the tap.
                int position = markers.indexOf(marker);
                if (position < 0) {
                    return false;
                }
                // The tapped marker is highlighted before the listener receives its position.
                selectMarker(position);
                if (listener != null) {
                    listener.clickWhich(position);
                }
                return true;
            }
        });
    }

    public void setListener(ClickInterface listener) {
        this.listener = listener;
    }

    /**
     * 移动地图到指定位置
     */
    public void moveLocation(double latitude, double longitude) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(latitude, longitude)).zoom(ZOOM);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * 移动地图到列表当前店铺，并高亮它的标注
     */
    public void moveWithList(double latitude, double longitude, int position) {
        // An out-of-range position clears the highlight, but the map still moves.
        selectMarker(position);
        moveLocation(latitude, longitude);
    }

    /**
     * 按列表顺序添加店铺标注
     */
    public void addMarker(List<ShopListEntity> list) {
        // Markers are appended, so calling this twice without clearAllMarker puts the new markers
        // after the old ones and their indexes no longer match positions in the new list. Each
        // entity's getLocation() is dereferenced, so it must not be null.
        for (ShopListEntity entity : list) {
            LatLng latLng = new LatLng(entity.getLocation().getLat(), entity.getLocation().getLon());
            MarkerOptions options = new MarkerOptions().position(latLng).icon(iconNormal);
            // addOverlay returns the general overlay type; the cast keeps a Marker for the later
            // setIcon and remove calls.
            markers.add((Marker) mBaiduMap.addOverlay(options));
        }
    }

    /**
     * 清除所有店铺标注
     */
    public void clearAllMarker() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        // Resetting the selection means no stale index carries over to markers added later.
        selectedPosition = -1;
    }

    /**
     * Restores the previous marker to the normal icon, then highlights the marker at position if
     * that position is within markers. Any other position, such as -1, leaves nothing highlighted.
     * For example, with marker 2 selected and 4 markers, selecting 5 resets marker 2 and sets
     * selectedPosition to -1.
     */
    private void selectMarker(int position) {
        if (selectedPosition >= 0 && selectedPosition < markers.size()) {
            markers.get(selectedPosition).setIcon(iconNormal);
        }
        if (position >= 0 && position < markers.size()) {
            markers.get(position).setIcon(iconSelected);
            selectedPosition = position;
        } else {
            selectedPosition = -1;
        }
    }

    /**
     * 已安装的导航地图：百度、高德
     */
    public static List<String> getMapApps(Context context) {
        // Returns display labels rather than package names, 百度 before 高德; the list is empty when
        // neither app is installed.
        List<String> apps = new ArrayList<>();
        if (isInstalled(context, BAIDU_MAP_PACKAGE)) {
            apps.add("百度");
        }
        if (isInstalled(context, GAODE_MAP_PACKAGE)) {
            apps.add("高德");
        }
        return apps;
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that exception is taken as the answer.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 调起百度地图驾车导航，终点为百度坐标（bd09ll）
     */
    public static void navigateByBd(Activity activity, LocationBean endPoint, String name) throws URISyntaxException {
        // The destination name is URI-encoded so characters such as | or & inside it don't break
        // the query; a null name becomes empty.
        String uri = "baidumap://map/direction?destination=latlng:" + endPoint.getLat() + "," + endPoint.getLon()
                + "|name:" + Uri.encode(name == null ? "" : name)
                + "&coord_type=bd09ll&mode=driving&src=" + activity.getPackageName();
        Intent intent = Intent.parseUri(uri, 0);
        // Setting the package keeps the intent from resolving to any other app. If that app is
        // missing, startActivity throws ActivityNotFoundException, so callers can check getMapApps
        // first.
        intent.setPackage(BAIDU_MAP_PACKAGE);
        activity.startActivity(intent);
    }

    /**
     * 调起高德地图导航，终点为火星坐标（gcj02）
     */
    public static void navigateByGd(Activity activity, LocationBean endPoint, String name) throws URISyntaxException {
        // lat and lon are inserted unconverted, so endPoint must already be in gcj02, for instance
        // from bdToGdLocation.
        String uri = "androidamap://navi?sourceApplication=" + activity.getPackageName()
                + "&poiname=" + Uri.encode(name == null ? "" : name)
                + "&lat=" + endPoint.getLat() + "&lon=" + endPoint.getLon() + "&dev=0&style=2";
        Intent intent = Intent.parseUri(uri, 0);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage(GAODE_MAP_PACKAGE);
        activity.startActivity(intent);
    }

    /**
     * 百度坐标（bd09ll）转火星坐标（gcj02），返回新的位置，不改动传入的位置
     */
    public static LocationBean bdToGdLocation(LocationBean bdLocation) {
        // Subtracts fixed offsets, converts to polar form with small radius and angle corrections,
        // then converts back to longitude and latitude. Only lat and lon are set on the returned
        // bean.
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = bdLocation.getLon() - 0.0065;
        double y = bdLocation.getLat() - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        LocationBean gdLocation = new LocationBean();
        gdLocation.setLon(z * Math.cos(theta));
        gdLocation.setLat(z * Math.sin(theta));
        return gdLocation;
    }

    /**
     * Receives the list position of a tapped marker.
     */
    public interface ClickInterface {
        void clickWhich(int position);
    }
}
