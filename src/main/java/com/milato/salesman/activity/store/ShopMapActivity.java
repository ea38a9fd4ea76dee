/*
 * Shows nearby shops both as markers on a Baidu map and as a horizontal paged list, and keeps the
 * two in step: paging the list moves the map to that shop, and tapping a marker scrolls the list.
 * Shop data comes from getShopList, queried with the current coordinates and an optional keyword.
 * Coordinates come either from the launching Intent or from a location event on the EventBus. The
 * list field is shared by the adapter, the markers and the paging callback, so a position means
 * the same entry in all three.
 */
package com.milato.salesman.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.milato.salesman.MyApplication;
import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity;
import com.milato.salesman.adapter.ShopListAdapter;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.location.LocationService;
import com.milato.salesman.location.entity.DdmalBDLocation;
import com.milato.salesman.model.BaseResponseEntity;
import com.milato.salesman.model.ShopListEntity;
import com.milato.salesman.model.SignEventBusModel;
import com.milato.salesman.utils.ConvertUtils;
import com.milato.salesman.utils.ExitUtil;
import com.milato.salesman.utils.MapUtils;
import com.milato.salesman.view_custom.RecycleViewItemDecoration.GridItemDecoration;
import com.milato.salesman.view_custom.RecycleViewViewpage.RecyclerViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopMapActivity extends BaseActivity {

    @Bind(R.id.bmapView)
    MapView bmapView;

    private BaiduMap mBaiduMap;//百度地图
    private MapUtils mapUtils;//地图操作工具类

    private ShopListAdapter adapter;
    private LinearLayoutManager horizontalLayManager;
    /**
     * Holds only shops with a positive latitude and longitude; the adapter and the map markers are
     * both fed this same list, so an index here is an index in both.
     */
    private ArrayList<ShopListEntity> list = new ArrayList<>();
    @Bind(R.id.rcv_view)
    RecyclerViewPager rcvView;
    @Bind(R.id.rel_map)
    RelativeLayout relMap;
    /**
     * Stays 0 until set from the Intent or a location event, and 0 is treated as having no
     * position.
     */
    private double latitude;//定位到的 纬度
    private double longitude;//定位到的 经度
    private int TotalCount;//标记商店总数
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.header_name)
    TextView headerName;
    @Bind(R.id.right_button)
    ImageButton rightButton;
    @Bind(R.id.rel_search)
    RelativeLayout relSearch;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shop_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this call comes before
        // super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initHeaderLeft();
        setHeaderRight();
        initMap();
        initRecycyleView();
        relSearch.setBackgroundResource(R.color.transparent);
        latitude = getIntent().getDoubleExtra("la", 0.00);
        longitude = getIntent().getDoubleExtra("lo", 0.00);
        // Registered before either branch so the subscribers below receive events from here on;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Both extras must be positive: la=30.5, lo=114.3 moves the map there and fetches at once,
        // while a missing extra reads as 0.00 and starts the location service instead, leaving the
        // fetch to onEvent(DdmalBDLocation).
        if (latitude > 0 && longitude > 0) {
            mapUtils.moveLocation(latitude, longitude);
            initDatas("");
        } else {
            LocationService locationService = ((MyApplication) getApplication()).locationService;
            locationService.start();
        }
    }

    /**
     * 初始化左边按钮
     */
    private void initHeaderLeft() {
        // Sizes the back button to 30dp square with 8dp side margins, converted to pixels for this
        // screen, and makes a tap close the activity.
        leftButton.setImageResource(R.mipmap.icon_shop_back);
        leftButton.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftButton.getLayoutParams();
        params.height = ConvertUtils.dp2px(context, 30f);
        params.width = ConvertUtils.dp2px(context, 30f);
        params.setMargins(ConvertUtils.dp2px(context, 8f), 0, ConvertUtils.dp2px(context, 8f), 0);
        leftButton.setMinimumWidth(ConvertUtils.dp2px(context, 30f));
        leftButton.setLayoutParams(params);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 初始化右边按钮
     */
    private void setHeaderRight() {
        // Styles the right button the same way as the left one; its tap also just closes the
        // activity.
        rightBtn.setImageResource(R.mipmap.icon_shop_list);
        rightBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightBtn.getLayoutParams();
        params.height = ConvertUtils.dp2px(context, 30f);
        params.width = ConvertUtils.dp2px(context, 30f);
        rightBtn.setMinimumWidth(ConvertUtils.dp2px(context, 30f));
        params.setMargins(ConvertUtils.dp2px(context, 8f), 0, ConvertUtils.dp2px(context, 8f), 0);
        rightBtn.setLayoutParams(params);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 初始化店铺列表 recycleview
     */
    private void initRecycyleView() {
        // Horizontal orientation makes the shop cards scroll sideways as pages in
        // RecyclerViewPager.
        horizontalLayManager = new LinearLayoutManager(this);
        horizontalLayManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvView.setLayoutManager(horizontalLayManager);
        rcvView.addItemDecoration(new GridItemDecoration(ContextCompat.getDrawable(this, R.drawable.screening_item_decoration)));
        // The adapter gets the same list instance that initDatas fills.
        adapter = new ShopListAdapter(context, list, false);
        rcvView.setAdapter(adapter);
        initRecycleViewListner();
    }

    private void initRecycleViewListner() {
        rcvView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
        // Paging to a card centres the map on that shop; newPosition indexes list directly,
        // matching the adapter's positions.
        rcvView.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                Log.d("test", "oldPosition:" + oldPosition + " newPosition:" + newPosition);
                ShopListEntity entity = list.get(newPosition);
                mapUtils.moveWithList(entity.getLocation().getLat(), entity.getLocation().getLon(), newPosition);
            }
        });
    }

    private void initMap() {
        mBaiduMap = bmapView.getMap();
        bmapView.showZoomControls(false);
        mapUtils = new MapUtils(bmapView, this);
        // Marker taps report a list position, which is checked against the adapter's count before
        // scrolling, so an out-of-range index is ignored.
        mapUtils.setListener(new MapUtils.ClickInterface() {
            @Override
            public void clickWhich(int position) {
                if (adapter != null && position < adapter.getItemCount()) {
                    if (rcvView != null) {
                        rcvView.scrollToPosition(position);
                    }
                }
            }
        });
    }

    /**
     * 点击搜索
     */
    @OnClick(R.id.rel_search)
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.rel_search:
                // Request code 111 is what onActivityResult matches; the current coordinates and
                // from=1 go along to the search screen.
                startActivityForResult(new Intent(this, SearchActivity.class).putExtra("from", 1).putExtra("la", latitude).putExtra("lo", longitude), 111);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result with data runs a keyword search; a cancelled search leaves the
        // current list as it is.
        if (resultCode == RESULT_OK && requestCode == 111 && data != null) {
            String key = data.getStringExtra("keyWord");
            initDatas(key);
        }
    }

    @Override
    protected void onResume() {
        // MapView needs the activity's resume, pause and destroy calls forwarded to it.
        bmapView.onResume();
        super.onResume();
    }

    /**
     * 获取店铺列表
     */
    protected void initDatas(final String key) {
        // The query always orders by closetVisitDesc over all visited types; only the coordinates
        // and the keyword vary.
        HashMap<String, Object> map = new HashMap<>();
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("keyWord", key);
        map.put("orderType", "closetVisitDesc");
        map.put("visitedType", "all");
        // Message SHOWPRODIALOG is always paired with REMOVEPRODIALOG, which is sent on both success and failure.
        handler.sendEmptyMessage(SHOWPRODIALOG);
        // The call runs asynchronously, and the list changes only in its callback.
        Call<BaseResponseEntity<ArrayList<ShopListEntity>>> entityCall = webService.getShopList(ExampleConfig.token, map);
        entityCall.enqueue(new Callback<BaseResponseEntity<ArrayList<ShopListEntity>>>() {
            @Override
            public void onResponse(Call<BaseResponseEntity<ArrayList<ShopListEntity>>> call, Response<BaseResponseEntity<ArrayList<ShopListEntity>>> response) {
                handler.sendEmptyMessage(REMOVEPRODIALOG);
                // Only a successful HTTP response with a body whose status is 1 changes the list,
                // and only while the screen is up: onDestroy has set mapUtils to null.
                if (mapUtils != null && response.isSuccessful() && response.body() != null && response.body().getStatus() == 1) {
                    // With a keyword, old results are replaced: the list and markers are cleared
                    // and the pager goes back to the first card. With an empty key nothing is
                    // cleared here, so callers that want a fresh list clear it first, as both
                    // event handlers do.
                    if (!TextUtils.isEmpty(key)){
                        list.clear();
                        mapUtils.clearAllMarker();
                        rcvView.scrollToPosition(0);
                    }
                    ArrayList<ShopListEntity> listEntities = response.body().getData();
                    if (listEntities != null && listEntities.size() > 0) {
                        // 只保留带有效坐标的店铺
                        for (ShopListEntity entity : listEntities) {
                            if (entity.getLocation() != null && entity.getLocation().getLat() > 0 && entity.getLocation().getLon() > 0) {
                                list.add(entity);
                            }
                        }
                        // If every entry was filtered out, the markers are not updated.
                        if (list != null && list.size() > 0) {
                            mapUtils.addMarker(list);
                            // Centres the map on the first kept shop, index 0, matching the
                            // pager's reset position.
                            mapUtils.moveWithList(list.get(0).getLocation().getLat(), list.get(0).getLocation().getLon(), 0);
                        }
                    }
                    // The adapter is refreshed even when nothing was added, so it shows the list
                    // as it now stands.
                    adapter.setDatas(list);
                }
            }

            @Override
            public void onFailure(Call<BaseResponseEntity<ArrayList<ShopListEntity>>> call, Throwable t) {
                // A network failure only hides the dialog; the list and markers keep their
                // previous contents.
                handler.sendEmptyMessage(REMOVEPRODIALOG);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DdmalBDLocation event) {
        // A location fix replaces the coordinates and reloads the whole list without a keyword.
        latitude = event.getmLatitude();
        longitude = event.getmLongitude();
        list.clear();
        initDatas("");
    }


    /**
     * 接收广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SignEventBusModel event) {
        // Reloads at the current coordinates, clearing first because initDatas with an empty key
        // only appends.
        list.clear();
        initDatas("");
    }

    @Override
    protected void onPause() {
        bmapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        bmapView.onDestroy();
        // Markers are cleared before mapUtils is set to null, after which a pending response
        // callback skips its updates.
        mapUtils.clearAllMarker();
        mapUtils = null;
        ExitUtil.getInstance().remove(this);
        // Pairs with the register call in onCreate, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
