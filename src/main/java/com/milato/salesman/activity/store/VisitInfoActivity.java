/*
 * Shows a paged list of shops to visit, fetched for the device's current position. onResume calls
 * initDatas. When the network is up, initDatas either starts the location service or, if a
 * position is already known, reloads from offset zero. The first location event from the event bus
 * stores the coordinates and loads the first page. getDatas requests limt entries from offset and
 * merges the answer into list, and the scroll listener asks for each further page. The flags and
 * the counters offset and countTotal are the state these callbacks share.
 */
package com.milato.salesman.activity.store;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;

import butterknife.Bind;
import butterknife.OnClick;

import com.milato.salesman.MyApplication;
import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity;
import com.milato.salesman.adapter.ShopListAdapter;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.location.LocationService;
import com.milato.salesman.location.entity.DdmalBDLocation;
import com.milato.salesman.model.BaseResponseEntity;
import com.milato.salesman.model.ShopListEntity;
import com.milato.salesman.utils.NetworkUtils;
import com.milato.salesman.utils.Utils;
import com.milato.salesman.view_custom.RefreshLayout.MaterialRefreshLayout;
import com.milato.salesman.view_custom.RefreshLayout.MaterialRefreshListener;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VisitInfoActivity extends BaseActivity {

    @Bind(R.id.rev_view)
    RecyclerView revView;
    @Bind(R.id.refresh)
    MaterialRefreshLayout refresh;

    private ShopListAdapter adapter;
    private ArrayList<ShopListEntity> list;

    /**
     * Page size sent with every request. offset is the index of the first entry wanted, so the
     * second page starts at 15.
     */
    private int limt = 15;
    private int offset = 0;
    private int lastVisibleItem;//最后一个item下标
    /**
     * isLoadMore blocks a second page request while one is in flight. isHasLocation makes the
     * location fetch happen once per screen; after that, resumes reuse mLatitude and mLongitude.
     */
    private boolean isLoadMore, isLoadAll, isHasLocation;
    /**
     * Total reported by the server; comparing it with list.size() decides whether more pages
     * exist.
     */
    private int countTotal;

    private LocationService locationService;

    private double mLatitude, mLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        initViews();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list is reloaded from the first page each
        // time the screen becomes visible again.
        initDatas();
    }


    private void initViews() {
        setTitle("今日待拜访");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        revView.setLayoutManager(manager);

        list = new ArrayList<>();

        adapter = new ShopListAdapter(this, list, true);
        revView.setAdapter(adapter);

        locationService = ((MyApplication) getApplication()).locationService;

        // Registered here and unregistered in onDestroy, so location events reach onEvent for the
        // screen's whole life.
        EventBus.getDefault().register(this);
    }

    private void initDatas() {
        if (NetworkUtils.isConnected(this)) {//网络已连接
            // The progress dialog is shown before either branch. It is removed in the response or
            // failure callback of getDatas; on the location branch that happens only after onEvent
            // has started the request.
            handler.sendEmptyMessage(SHOWPRODIALOG);
            if (!isHasLocation) {
                // Without a position no request is made here. Loading starts from onEvent once the
                // location service posts a DdmalBDLocation.
                locationService.start();
            } else {
                offset = 0;
                getDatas();
            }
        } else {
            if (refresh != null && refresh.isRefreshing()) {
                refresh.setRefreshing(false);//停止加载
            }
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            if (relSetting != null) {
                relSetting.setVisibility(View.VISIBLE);
            }
        }
    }


    private void getDatas() {
        // Callbacks arrive after the request finishes, so each one checks isFinishing before
        // touching the list or views of a closing screen.
        Call<BaseResponseEntity<ArrayList<ShopListEntity>>> entityCall = webService.getVisitList(ExampleConfig.token, mLatitude, mLongitude, limt, offset);
        entityCall.enqueue(new Callback<BaseResponseEntity<ArrayList<ShopListEntity>>>() {
            @Override
            public void onResponse(Call<BaseResponseEntity<ArrayList<ShopListEntity>>> call, Response<BaseResponseEntity<ArrayList<ShopListEntity>>> response) {
                handler.sendEmptyMessage(REMOVEPRODIALOG);
                if (!isFinishing()) {
                    try {
                        if (response.isSuccessful() && response.body() != null && response.body().getStatus() == 1) {

                            isLoadMore = false;
                            // A pull-to-refresh or a first-page request replaces the list instead
                            // of appending to it, so old entries are not shown twice.
                            if (refresh != null && refresh.isRefreshing() || offset == 0) {
                                if (refresh.isRefreshing()) {
                                    refresh.setRefreshing(false);//停止加载
                                }
                                list.clear();
                            }
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                            countTotal = response.body().getCount();

                            ArrayList<ShopListEntity> listEntities = response.body().getData();
                            if (listEntities != null && listEntities.size() > 0) {
                                list.addAll(listEntities);
                                adapter.setEmpty(false);
                                adapter.setIsLoadAll(false);
                            }
                            //数据都加载完毕，没有数据了
                            if (list.size() == countTotal) {
                                if (countTotal == 0) {//一条数据都没有
                                    adapter.setEmpty(true);
                                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                                } else {
                                    isLoadAll = true;
                                    adapter.setIsLoadAll(true);
                                }
                            }
                            adapter.setDatas(list);

                        } else {
                            // A non-success status still clears isLoadMore, so scrolling can ask
                            // again. The empty view replaces content only when nothing was loaded
                            // before.
                            isLoadMore = false;
                            if (refresh != null && refresh.isRefreshing()) {
                                refresh.setRefreshing(false);//停止加载
                            }
                            if (list.size() == 0) {//数据是空
                                multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<BaseResponseEntity<ArrayList<ShopListEntity>>> call, Throwable t) {
                handler.sendEmptyMessage(REMOVEPRODIALOG);
                if (!isFinishing()) {
                    isLoadMore = false;
                    if (refresh != null && refresh.isRefreshing()) {
                        refresh.setRefreshing(false);//停止加载
                    }
                    if (list.size() == 0) {//数据是空
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }
                }
            }
        });

    }


    private void initListeners() {

        refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                initDatas();

            }

        });

        revView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A new page is requested only when scrolling stops with the last adapter row
                // visible, fewer entries are held than countTotal, and no page request is pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == adapter.getItemCount() - 1 && list.size() < countTotal && !isLoadMore) {

                    isLoadMore = true;
                    // The next page starts after the entries already held; for example, 30 held
                    // gives offset 30.
                    offset = list.size();
                    // initDatas() would reset offset to 0, so load the next page directly
                    getDatas();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();//获取最后一个可见view的位置
            }
        });


    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_visit_info;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DdmalBDLocation event) {
        // Only the first event is used. Later fixes are ignored because isHasLocation stays true
        // for the screen's life.
        if (!isFinishing() && !isHasLocation) {
            isHasLocation = true;
            mLatitude = event.getmLatitude();
            mLongitude = event.getmLongitude();
            offset = 0;
            getDatas();
        }
    }


    @OnClick({R.id.txt_no_network_try_again, R.id.txt_empty_try_again, R.id.rel_setting})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.rel_setting:
                // The settings banner is hidden once the user has been sent to the settings
                // screen.
                Utils.openSetting(this);
                if (relSetting != null) {
                    relSetting.setVisibility(View.GONE);
                }
                break;
            case R.id.txt_no_network_try_again:
            case R.id.txt_empty_try_again:
                initDatas();
                break;
            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onBackPressed() {
        // back() sets the result first; a result set after finishing is not delivered.
        back();
        super.onBackPressed();
    }

    @Override
    public void onLeftBtnClicked() {
        // The title bar's back button uses the same result-and-finish path as the hardware back
        // key.
        back();
    }

    /**
     * 返回
     */
    private void back() {
        setResult(100);
        finish();
    }

}
