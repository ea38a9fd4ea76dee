/*
 * Shows a paged list of stores around the device's position. The list is filtered through four
 * pop-up windows and reloaded on pull-to-refresh, on scrolling to the bottom, on location fixes
 * and on sign-in events. When the page is lazily shown, lazyResumeLoad builds the background
 * handler, header buttons, pop-ups, refresh layout and list, then starts location; the location
 * event stores latitude and longitude and calls initDatas. initDatas sends the filter fields and
 * offset/limit to webService.getStoreList. Its callback either replaces or extends the shared
 * list, moves offset to the list size and hands the list to the adapter. Every filter and refresh
 * path sets offset to 0 before calling refresh(), so the next response replaces the list instead
 * of appending to it.
 */
package com.milato.salesman.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milato.salesman.MyApplication;
import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseFragment;
import com.milato.salesman.activity.store.CreateStoreActivity;
import com.milato.salesman.activity.store.SearchActivity;
import com.milato.salesman.activity.store.ShopMapActivity;
import com.milato.salesman.adapter.StoreListAdapter;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.location.LocationService;
import com.milato.salesman.location.entity.DdmalBDLocation;
import com.milato.salesman.model.BaseResponseEntity;
import com.milato.salesman.model.InterfacePopClose;
import com.milato.salesman.model.ListRightPopWinSave;
import com.milato.salesman.model.PopupLeftModel;
import com.milato.salesman.model.PopupLeftModelManager;
import com.milato.salesman.model.PopupRightModelManager;
import com.milato.salesman.model.RoadModel;
import com.milato.salesman.model.SignEventBusModel;
import com.milato.salesman.model.StoreListEntity;
import com.milato.salesman.utils.LogUtils;
import com.milato.salesman.utils.NetworkUtils;
import com.milato.salesman.utils.Utils;
import com.milato.salesman.view_custom.RefreshLayout.MaterialRefreshLayout;
import com.milato.salesman.view_custom.RefreshLayout.MaterialRefreshListener;
import com.milato.salesman.view_custom.ShopListLeftPopWin;
import com.milato.salesman.view_custom.ShopListOnePopWin;
import com.milato.salesman.view_custom.ShopListRightPopWin;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 客户页面
 */

public class ShopFragment extends BaseFragment {

    /**
     * Views filled by ShopFragment$$ViewBinder during ButterKnife.bind and set back to null in
     * ButterKnife.unbind; they are package-private so the binder can assign them.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.header_name)
    TextView headerName;
    @Bind(R.id.lin_search)
    LinearLayout linSearch;
    @Bind(R.id.right_button)
    ImageButton rightButton;
    @Bind(R.id.rel_search)
    RelativeLayout relSearch;
    @Bind(R.id.btn_one)
    RadioButton btnOne;
    @Bind(R.id.btn_two)
    RadioButton btnTwo;
    @Bind(R.id.btn_three)
    RadioButton btnThree;
    @Bind(R.id.btn_four)
    RadioButton btnFour;
    @Bind(R.id.txt_location_details)
    TextView txtLocationDetails;
    @Bind(R.id.img_refresh)
    ImageView imgRefresh;
    @Bind(R.id.rev_view)
    RecyclerView revView;
    @Bind(R.id.refresh)
    MaterialRefreshLayout refresh;
    @Bind(R.id.container)
    LinearLayout container;
    @Bind(R.id.mul_view)
    MultiStateView mulView;
    @Bind(R.id.rel_setting)
    RelativeLayout relSetting;

    /**
     * One pop-up per filter button: visit state (btnOne), sort order (btnTwo), route (btnThree)
     * and store attributes (btnFour).
     */
    ShopListOnePopWin shopListOnePopWin;

    ShopListLeftPopWin shopListTwoPopWin;

    ShopListLeftPopWin shopListThreePopWin;

    ShopListRightPopWin shopListFourPopWin;

    private StoreListAdapter adapter;
    /**加载进度条*/
    public ProgressDialog progressDialog = null;

    /**
     * Every store loaded so far, across pages. The adapter is created on this same list instance,
     * and the map screen receives it as an extra.
     */
    private ArrayList<StoreListEntity> list = new ArrayList<>();
    /**
     * The page returned by the last successful request; a full page (size equal to limit) is what
     * lets scrolling request the next one.
     */
    private ArrayList<StoreListEntity> listNew = new ArrayList<>();

    /**
     * Message codes handled by the handler built in initHandler: dismiss the progress dialog, show
     * the loading dialog, show the locating dialog.
     */
    public final static int REMOVEPRODIALOG = 11110;
    public final static int SHOWPRODIALOG = 11111;
    public final static int SHOWLOCATION = 11112;

    private LocationService locationService;
    /**
     * Both stay 0 until a location event arrives, and initDatas refuses to query while either is
     * 0.
     */
    private double mLatitude;
    private double mLongitude;

    private Handler handler;
    /**
     * Time of the last accepted img_refresh click, used for its 2000 ms throttle.
     */
    private long lastClickTime;
    /**
     * True from lazyResumeLoad until onDestroyView; the location event handler and initLocation's
     * dialog act only while it is set.
     */
    private boolean isLoad;
    /**
     * Number of stores already loaded, sent as the request offset and set to list.size() after
     * each successful response. Example: first page of 20 gives offset 20; a next page of 7 gives
     * offset 27 and marks everything loaded.
     */
    private int offset;
    private int limit = 20;
    private int lastVisibleItem = 0;
    /**
     * Set when scrolling starts a next-page request and cleared by both callbacks, so one idle
     * scroll event cannot start a second request for the same page.
     */
    private boolean isLoadMore = false;
    private boolean isLoadAll = false;
    private int countTotal = 0;
    /**
     * Filter state sent by initDatas: visitType, startTime and endTime come from pop-up one,
     * orderType from two, routerId from three, and the four lists from pop-up four.
     */
    private String visitType = "all";
    private String startTime = "";
    private String endTime = "";
    private String orderType = "closetVisitDesc";
    private ArrayList<String> capacity = new ArrayList<>();
    private ArrayList<String> storeType = new ArrayList<>();
    private ArrayList<String> vipExperience = new ArrayList<>();
    private ArrayList<String> activeType = new ArrayList<>();
    private String routerId;
    /**
     * The pop-up opened most recently through doClick; close() closes it before another one opens.
     */
    private InterfacePopClose lastPopWin;

    /**碎片页面的标题*/
    private String mTitle;

    /**
     * Stores the title directly on the new instance rather than in arguments.
     */
    public static ShopFragment newInstance(String title) {
        ShopFragment frag = new ShopFragment();
        frag.mTitle = title;
        return frag;
    }

    public static ShopFragment newInstance() {
        return new ShopFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.d("BaseFragment", "ShopFragment onCreateView");
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Pairs with initView: unregisters from EventBus and drops the view bindings. Clearing isLoad
     * makes later location events do nothing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLoad = false;
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * quitSafely stops the handler thread's looper after messages that are already due have been
     * handled.
     */
    @Override
    public void onDestroy() {
        list.clear();
        list = null;
        shopListFourPopWin = null;
        shopListOnePopWin = null;
        if (handler != null) {
            handler.getLooper().quitSafely();
        }
        super.onDestroy();
    }

    /**
     * Order matters: initHandler must come before initLocation, which may send SHOWLOCATION, and
     * initRecycleView creates the adapter that the initDatas callback updates.
     */
    @Override
    protected void lazyResumeLoad() {
        isLoad = true;
        initHandler();
        initHeaderLeft();
        setHeaderRight();
        initHeaderTitle();
        initPopWin();
        initRefreshView();
        initRecycleView();
        initLocation();
    }

    /**
     * Loads one page of stores into list, starting at offset, using the current filters. Callers
     * reset offset to 0 to reload from the start.
     */
    @Override
    protected void initDatas() {
        // Without a network connection it shows the error state and the settings entry, and makes
        // no request.
        if (!NetworkUtils.isConnected(getActivity())) {
            mulView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            if (relSetting != null) {
                relSetting.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Before the first location event both coordinates are 0, so this branch stops any refresh
        // spinner, shows the location-failed text and the empty state, and makes no request.
        if (mLongitude == 0 || mLatitude == 0) {
            if (refresh != null && refresh.isRefreshing()) {
                refresh.setRefreshing(false);
            }
            txtLocationDetails.setText(String.format("当前位置：%s", "定位失败重新定位"));
            if (mulView != null) {
                mulView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
            return;
        }
        // Optional filters are added only when non-empty, so the server sees no key at all for an
        // unset time range or route.
        HashMap<String, Object> map = new HashMap<>();
        map.put("visitedType", visitType);
        if (startTime != null && !TextUtils.isEmpty(startTime)) {
            map.put("visitedStartTime", startTime);
        }
        if (endTime != null && !TextUtils.isEmpty(endTime)) {
            map.put("visitedEndTime", endTime);
        }
        if (routerId != null && !TextUtils.isEmpty(routerId)) {
            map.put("routerId", routerId);
        }
        map.put("orderType", orderType);
        // Only the first selected activity value is sent, even when pop-up four returned several.
        if (activeType != null && activeType.size() > 0) {
            map.put("activeType", activeType.get(0));
        }
        map.put("latitude", mLatitude);
        map.put("longitude", mLongitude);
        map.put("keyWord", "");
        // offset and limit are sent as strings, while latitude and longitude go in as doubles.
        map.put("offset", "" + offset);
        map.put("limit", "" + limit);
        // A list with exactly one entry is padded with a copy of it, for example ["a"] becomes
        // ["a","a"]; lists with 0 or 2 or more entries are sent unchanged. The field itself is
        // changed, so the padded list is what later requests send.
        if(capacity != null && capacity.size() == 1){
            capacity.add(capacity.get(0));
        }
        if(storeType != null && storeType.size() == 1){
            storeType.add(storeType.get(0));
        }
        if(vipExperience != null && vipExperience.size() == 1){
            vipExperience.add(vipExperience.get(0));
        }
        // The three lists travel as separate arguments next to the map, with the token taken from
        // ExampleConfig.
        Call<BaseResponseEntity<ArrayList<StoreListEntity>>> entityCall = webService.getStoreList(ExampleConfig.token, map, capacity, storeType, vipExperience);
        entityCall.enqueue(new Callback<BaseResponseEntity<ArrayList<StoreListEntity>>>() {
            @Override
            public void onResponse(Call<BaseResponseEntity<ArrayList<StoreListEntity>>> call, Response<BaseResponseEntity<ArrayList<StoreListEntity>>> response) {
                try {
                    handler.sendEmptyMessage(REMOVEPRODIALOG);
                    // Cleared on every outcome so scrolling can request the page again.
                    isLoadMore = false;
                    // On an unsuccessful response the stores already shown stay in place; the
                    // empty state appears only when nothing has been loaded.
                    if (!response.isSuccessful() || response.body() == null || response.body().getStatus() != 1) {
                        if (refresh != null && refresh.isRefreshing()) {
                            refresh.setRefreshing(false);
                        }
                        if (list.size() == 0) {
                            mulView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        }
                        return;
                    }
                    // A pull-to-refresh or a request from offset 0 replaces the list, and any
                    // other successful page is appended.
                    if ((refresh != null && refresh.isRefreshing()) || offset == 0) {
                        if (refresh.isRefreshing()) {
                            refresh.setRefreshing(false);
                        }
                        list.clear();
                    }
                    mulView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    // A response without data counts as an empty page.
                    listNew = response.body().getData() == null ? new ArrayList<StoreListEntity>() : response.body().getData();
                    if (listNew != null && listNew.size() > 0) {
                        list.addAll(listNew);
                    }
                    offset = list.size();
                    adapter.setEmpty(list.size() == 0);
                    // Example with limit 20: a page of 7 sets isLoadAll to true, while a page of
                    // 20 leaves it false.
                    isLoadAll = listNew.size() < limit;
                    adapter.setIsLoadAll(isLoadAll);
                    adapter.setDatas(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Mirrors the failure branch of onResponse: clears isLoadMore, dismisses the dialog
            // and stops the spinner, and shows the empty state only when no stores are loaded.
            @Override
            public void onFailure(Call<BaseResponseEntity<ArrayList<StoreListEntity>>> call, Throwable t) {
                isLoadMore = false;
                try {
                    handler.sendEmptyMessage(REMOVEPRODIALOG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (refresh != null && refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
                if (list != null && list.size() == 0) {
                    mulView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
            }
        });
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registration paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
    }

    /**
     * 初始化handler
     */
    private void initHandler() {
        // The handler runs on this background thread's looper, not the main thread. The thread
        // is started once and quit in onDestroy.
        if (handler != null) {
            return;
        }
        HandlerThread handlerThread = new HandlerThread("base_handler_thread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SHOWPRODIALOG:
                        // Each show replaces the progressDialog reference; the dialog is created
                        // non-indeterminate and cancelable.
                        progressDialog = ProgressDialog.show(getActivity(), null,
                                "加载中，请稍候...", false, true);
                        break;
                    case REMOVEPRODIALOG:
                        // progressDialog is null until a dialog has been shown, so a dismiss
                        // before that throws and is caught here.
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case SHOWLOCATION:
                        progressDialog = ProgressDialog.show(getActivity(), null,
                                "定位中，请稍候...", false, true);
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    private void initHeaderTitle() {
    }

    /**
     * Puts the add icon on rightBtn and makes rightButton open CreateStoreActivity.
     */
    private void setHeaderRight() {
        rightBtn.setImageResource(R.mipmap.icon_shop_add);
        rightButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                startActivity(CreateStoreActivity.class);
            }
        });
    }

    /**
     * 初始化头部左侧地图按钮
     */
    private void initHeaderLeft() {
        leftButton.setImageResource(R.mipmap.icon_shop_map_list);
        // The list and coordinates are read when the button is clicked, so the map screen gets
        // whatever is loaded at that moment.
        leftButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ShopMapActivity.class)
                        .putExtra("shoplist",list)
                        .putExtra("la",mLatitude)
                        .putExtra("lo",mLongitude));
            }
        });
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Starts the application-wide location service; onEvent(DdmalBDLocation) is where a
        // location fix is consumed.
        locationService = ((MyApplication) getActivity().getApplication()).locationService;
        locationService.start();
        if (isVisible && isLoad) {
            handler.sendEmptyMessage(SHOWLOCATION);
        }
        txtLocationDetails.setText(String.format("当前位置：%s", "正在定位！"));
    }

    /**
     * 初始化四个筛选PopWin
     */
    private void initPopWin() {
        // The left manager feeds the sort pop-up, and the right manager is shared by the route and
        // attribute pop-ups.
        PopupLeftModelManager manager = new PopupLeftModelManager();
        PopupRightModelManager rightManager = new PopupRightModelManager();
        Calendar.getInstance();
        //第一个弹出框
        initOnePopWin();
        //第二个弹出框
        initTwoPopWin(manager);
        //第三个弹出框
        initThreePopWin(rightManager);
        //第四个弹出框
        initFourPopWin(rightManager);
    }

    /**
     * 第四个弹出框
     */
    private void initFourPopWin(final PopupRightModelManager rightManager) {
        // Pop-up four reports its selection as a JSON string with optional arrays "size", "type",
        // "vip" and "dayLive". A missing key clears that filter, and an empty string clears all
        // four and resets the button colour. Either way the list reloads from offset 0.
        shopListFourPopWin = new ShopListRightPopWin(btnFour, getActivity());
        shopListFourPopWin.setSave(new ListRightPopWinSave());
        shopListFourPopWin.setDatas(rightManager.getDatas(1));
        shopListFourPopWin.setListener(new ShopListRightPopWin.RightSelect() {
            @Override
            public void rightSelect(String result) {
                if(!TextUtils.isEmpty(result)){
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if(jsonObject.has("size")){
                            // Gson builds a new list that replaces the field, so later clear()
                            // calls act on that new list.
                            capacity = new Gson().fromJson(jsonObject.getJSONArray("size").toString(),new TypeToken<List<String>>() {}.getType());
                        }else {
                            capacity.clear();
                        }
                        if(jsonObject.has("type")){
                            storeType = new Gson().fromJson(jsonObject.getJSONArray("type").toString(),new TypeToken<List<String>>() {}.getType());
                        }else {
                            storeType.clear();
                        }
                        if(jsonObject.has("vip")){
                            vipExperience = new Gson().fromJson(jsonObject.getJSONArray("vip").toString(),new TypeToken<List<String>>() {}.getType());
                        }else {
                            vipExperience.clear();
                        }
                        if(jsonObject.has("dayLive")){
                            activeType = new Gson().fromJson(jsonObject.getJSONArray("dayLive").toString(),new TypeToken<List<String>>() {}.getType());
                        }else {
                            activeType.clear();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    btnFour.setTextColor(ContextCompat.getColor(getActivity(), R.color.theme_color));
                }else {
                    capacity.clear();
                    storeType.clear();
                    vipExperience.clear();
                    activeType.clear();
                    btnFour.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
                offset = 0;
                refresh();
            }
        });
    }

    /**
     * 第三个弹出框
     */
    private void initThreePopWin(final PopupRightModelManager rightManager) {
        // Routes load asynchronously, so the pop-up has no entries until the request succeeds, and
        // none if it fails.
        shopListThreePopWin = new ShopListLeftPopWin(btnThree, getActivity());
        Call<BaseResponseEntity<ArrayList<RoadModel>>> call = webService.getRoads(ExampleConfig.token);
        call.enqueue(new Callback<BaseResponseEntity<ArrayList<RoadModel>>>() {
            @Override
            public void onResponse(Call<BaseResponseEntity<ArrayList<RoadModel>>> call, Response<BaseResponseEntity<ArrayList<RoadModel>>> response) {
                if(response.isSuccessful() && response.code() == 200 && response.body() != null && response.body().getStatus() == 1){
                    ArrayList<RoadModel> list = response.body().getData();
                    // The local list hides the field of the same name, and the first entry has
                    // type "-1" and position 0; real routes follow at positions 1 to n.
                    ArrayList<PopupLeftModel> realList = new ArrayList<PopupLeftModel>(list == null ? 0 : list.size());
                    realList.add(new PopupLeftModel("线路","-1",false,0,-1));
                    if(list != null && list.size() > 0){
                        int count = 0;
                        for (RoadModel roadModel:list) {
                            count++;
                            realList.add(new PopupLeftModel(roadModel.getName(),roadModel.getId()+"",false,count,roadModel.getDayOfWeek()));
                        }
                    }
                    shopListThreePopWin.setDatas(realList);
                }
            }

            @Override
            public void onFailure(Call<BaseResponseEntity<ArrayList<RoadModel>>> call, Throwable t) {

            }
        });
        shopListThreePopWin.setClickListener(new ShopListLeftPopWin.ClickWhich() {
            @Override
            public void click(PopupLeftModel model) {
                // Choosing the position-0 entry sets routerId to "-1", which is non-empty and is
                // therefore sent. Only the button colour shows that no route is chosen.
                routerId = model.getType();
                shopListThreePopWin.dismiss();
                offset = 0;
                refresh();
                if(model.getPosition() == 0){
                    btnThree.setTextColor(ContextCompat.getColor(context, R.color.black));
                }else {
                    btnThree.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
                }
                btnThree.setText(model.getTitle());
            }
        });
    }

    /**
     * 第二个弹出框
     */
    private void initTwoPopWin(PopupLeftModelManager manager) {
        // Once any order is picked, the button stays in the theme colour, since every choice here
        // colours it.
        shopListTwoPopWin = new ShopListLeftPopWin(btnTwo, getActivity());
        shopListTwoPopWin.setDatas(manager.getDatas(1));
        shopListTwoPopWin.setClickListener(new ShopListLeftPopWin.ClickWhich() {
            @Override
            public void click(PopupLeftModel model) {
                orderType = model.getType();
                shopListTwoPopWin.dismiss();
                offset = 0;
                refresh();
                btnTwo.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
                btnTwo.setText(model.getTitle());
            }
        });
    }

    /**
     * 第一个弹出框
     */
    private void initOnePopWin() {
        // Empty values fall back to "all" and an empty time range. A visit type other than the
        // three listed leaves the button label unchanged.
        shopListOnePopWin = new ShopListOnePopWin(btnOne, getActivity());
        shopListOnePopWin.setOnEnterClickListener(new ShopListOnePopWin.OnEnterClickListener() {
            @Override
            public void onEnterClick(String visitedType, String visitedStartTime, String visitedEndTime) {
                offset = 0;
                visitType = (TextUtils.isEmpty(visitedType) ? "all" : visitedType);
                startTime = (TextUtils.isEmpty(visitedStartTime) ? "" : visitedStartTime);
                endTime = (TextUtils.isEmpty(visitedEndTime) ? "" : visitedEndTime);
                switch (visitType) {
                    case "all":
                        btnOne.setText("全部");
                        break;
                    case "yes":
                        btnOne.setText("拜访过");
                        break;
                    case "no":
                        btnOne.setText("未拜访");
                        break;
                }
                refresh();
            }
        });
    }

    /**
     * 初始化刷新框架
     */
    private void initRefreshView() {
        // Pull-to-refresh reloads from the start; onResponse clears the list because the layout is
        // still refreshing when the page arrives.
        refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                offset = 0;
                refresh();
            }
        });
    }

    /**
     * 初始化列表，滑到底部时加载更多
     */
    private void initRecycleView() {
        // The adapter shares list with the fragment, and the scroll listener loads the next page
        // at the bottom. That needs the scroll to come to rest with the last adapter item visible,
        // a full last page, and no load pending. Example: 20 loaded with listNew of 20 asks for
        // offset 20.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        revView.setLayoutManager(manager);
        adapter = new StoreListAdapter(context, list, true);
        revView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == adapter.getItemCount() - 1 && listNew.size() >= limit && !isLoadMore) {
                    isLoadMore = true;
                    // The spinner is stopped before loading, because onResponse clears the list
                    // whenever the layout is refreshing; stopping it makes the new page append.
                    if (refresh.isRefreshing()) {
                        refresh.setRefreshing(false);
                    }
                    refresh();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on every scroll so the idle check compares against the latest position.
                lastVisibleItem = manager.findLastVisibleItemPosition();
            }
        });
        revView.setAdapter(adapter);
    }

    /**
     * Click handler for the nine views bound in ShopFragment$$ViewBinder. A pop-up opens only when
     * it is hidden or was not the last one opened. Example: with pop-up one showing as lastPopWin,
     * another btn_one click does nothing. Otherwise close() shuts the previous pop-up first.
     */
    @OnClick({R.id.txt_empty_try_again, R.id.rel_setting, R.id.txt_no_network_try_again, R.id.btn_one, R.id
            .btn_two, R.id.btn_three, R.id.btn_four, R.id.img_refresh,R.id.lin_search})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.txt_empty_try_again:
                // Retry keeps the current offset, so it repeats the request for the current
                // position rather than forcing a reload from the start.
                refresh();
                break;
            case R.id.rel_setting:
                Utils.openSetting(getActivity());
                if (relSetting != null) {
                    relSetting.setVisibility(View.GONE);
                }
                break;
            case R.id.txt_no_network_try_again:
                refresh();
                break;
            case R.id.btn_one:
                if (shopListOnePopWin != null && (shopListOnePopWin.isShow() == false || shopListOnePopWin != lastPopWin)) {
                    close();
                    shopListOnePopWin.show();
                    lastPopWin = shopListOnePopWin;
                }
                break;
            case R.id.btn_two:
                if (shopListTwoPopWin != null && (shopListTwoPopWin.isShow() == false || shopListTwoPopWin != lastPopWin)) {
                    close();
                    lastPopWin = shopListTwoPopWin;
                    shopListTwoPopWin.show();
                }
                break;
            case R.id.btn_three:
                if (shopListThreePopWin != null && (shopListThreePopWin.isShow() == false || shopListThreePopWin != lastPopWin)) {
                    close();
                    lastPopWin = shopListThreePopWin;
                    shopListThreePopWin.show();
                }
                break;
            case R.id.btn_four:
                if (shopListFourPopWin != null && (shopListFourPopWin.isShow() == false || shopListFourPopWin != lastPopWin)) {
                    close();
                    lastPopWin = shopListFourPopWin;
                    shopListFourPopWin.show();
                }
                break;
            case R.id.img_refresh:
                // Ignores clicks within 2000 ms of the last accepted one, so repeated taps start
                // at most one location request in that window.
                if (System.currentTimeMillis() - lastClickTime > 2000) {
                    handler.sendEmptyMessage(SHOWLOCATION);
                    txtLocationDetails.setText(String.format("当前位置：%s", "正在定位！"));
                    locationService.requestLocation();
                    lastClickTime = System.currentTimeMillis();
                }
                break;
            case R.id.lin_search:
                startActivity(new Intent(getActivity(), SearchActivity.class)
                        .putExtra("type",orderType)
                        .putExtra("la",mLatitude)
                        .putExtra("lo",mLongitude));
                break;
        }
    }

    /**
     * Shows the loading dialog and queries with the current offset. Callers that need a full
     * reload set offset to 0 first; the scroll path keeps it to fetch the next page.
     */
    private void refresh() {
        handler.sendEmptyMessage(SHOWPRODIALOG);
        initDatas();
    }

    @Override
    public void refreshToken() {

    }

    /**
     * EventBus定位回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DdmalBDLocation event) {
        // Acts only while the page is visible and loaded: it stores the coordinates that initDatas
        // requires, shows the address, and reloads from offset 0.
        if (isVisible && isLoad) {
            if (isVisible && isLoad) {
                handler.sendEmptyMessage(REMOVEPRODIALOG);
            }
            mLatitude = event.getmLatitude();
            mLongitude = event.getmLongitude();
            txtLocationDetails.setText(String.format("当前位置：%s", TextUtils.isEmpty(event.getAddress()) ? "" : event
                    .getAddress()));
            offset = 0;
            initDatas();
        }
    }

    /**
     * EventBus签到刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SignEventBusModel event) {
        // A sign event reloads the list from the start.
        offset = 0;
        refresh();
    }

    /**
     * 返回键处理，关闭打开的弹出框
     * @return 是否关闭了弹出框
     */
    public boolean onBackPressed() {
        // Only pop-ups one and four are checked. It returns true when at least one of them was
        // open and has been dismissed.
        boolean closed = false;
        if ((shopListOnePopWin != null && shopListOnePopWin.isShow()) || (shopListFourPopWin != null && shopListFourPopWin
                .isShow())) {
            if (shopListOnePopWin.isShow()) {
                shopListOnePopWin.dismiss();
            }
            if (shopListFourPopWin.isShow()) {
                shopListFourPopWin.dismiss();
            }
            closed = true;
        }
        return closed;
    }

    /**
     * Goes through InterfacePopClose, so any of the four pop-up types can be closed the same way.
     */
    private void close() {
        if (lastPopWin != null) {
            lastPopWin.close();
        }
    }
}
