/*
 * Shows a paged list of shops matching a keyword passed in the launching Intent, ordered by a type
 * and filtered by a visit type, near the caller's coordinates. onCreate reads the extras,
 * registers with EventBus, sets up the views, the pull-to-refresh layout and the recycler, then
 * asks for the first page. initDatas is the one request path, called by refresh, retry, events and
 * scrolling to the end. It shares offset, list, listNew and isLoadMore with its callback, which
 * either replaces list or appends a page and then moves offset to the list size.
 */
package com.milato.salesman.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.milato.salesman.MyApplication;
import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity;
import com.milato.salesman.adapter.ShopListAdapter;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.model.BaseResponseEntity;
import com.milato.salesman.model.ShopListEntity;
import com.milato.salesman.model.SignEventBusModel;
import com.milato.salesman.utils.NetworkUtils;
import com.milato.salesman.utils.Utils;
import com.milato.salesman.view_custom.RefreshLayout.MaterialRefreshLayout;
import com.milato.salesman.view_custom.RefreshLayout.MaterialRefreshListener;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * desc   : 搜搜列表界面
 */

public class SearchListActivity extends BaseActivity {

    @Bind(R.id.img_back_record)
    ImageView imgBackRecord;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.btn_search)
    Button btnSearch;
    @Bind(R.id.txt_location_details)
    TextView txtLocationDetails;
    @Bind(R.id.rev_view)
    RecyclerView revView;
    @Bind(R.id.refresh)
    MaterialRefreshLayout refresh;
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    /**
     * list holds every row loaded so far and is the collection given to the adapter; listNew holds
     * only the latest page, whose size tells the scroll listener whether another page can exist.
     */
    private ArrayList<ShopListEntity> list = new ArrayList<>();
    private ArrayList<ShopListEntity> listNew = new ArrayList<>();
    private ShopListAdapter adapter;
    private int lastVisibleItem = 0;
    /**
     * isLoadMore blocks a second page request while one is pending; each outcome of initDatas sets
     * it back to false.
     */
    private boolean isLoadMore = false;
    private boolean isLoadAll = false;
    private String keyWord;
    /**
     * offset is the count of rows already loaded and is sent as the start of the next page; limit
     * is the page size.
     */
    private int limit = 20, offset;
    private double latitude, longitude;
    /**
     * These defaults stay when the Intent carries no value or an empty string for orderType or
     * visitType.
     */
    private String type = "closestVisit", visitType = "all";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before content is set, so this comes ahead of
        // super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("orderType"))) {
            type = getIntent().getStringExtra("orderType");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("visitType"))) {
            visitType = getIntent().getStringExtra("visitType");
        }

        // Missing coordinates fall back to 0.0 and are sent to the server as they are.
        latitude = getIntent().getDoubleExtra("la", 0.0);
        longitude = getIntent().getDoubleExtra("lo", 0.0);
        //--------------注册EventBus
        EventBus.getDefault().register(this);
        // initViews must run before initDatas because it is what reads keyWord from the extras.
        initViews();
        initRefreshView();
        initRecycleView();
        offset = 0;
        initDatas(keyWord);
    }

    /**
     * Any SignEventBusModel posted while this screen is registered reloads the list from the first
     * page on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SignEventBusModel mSignEventBusModel) {
        offset = 0;
        initDatas(keyWord);
    }

    private void initViews() {
        // This needs the launching Intent to carry extras, since getExtras() returns null
        // otherwise.
        keyWord = getIntent().getExtras().getString("keyWord");
        etSearch.setText(keyWord);
        // The box only displays the keyword; a new search goes through ll_go_record.
        etSearch.setEnabled(false);
        etSearch.setFocusable(false);
        txtLocationDetails.setText(String.format("当前位置：%s", MyApplication.getMyApplication().getSPUtilsInstance().getString(ExampleConfig.LAST_ADDRESS)));
    }



    //-------------------请求数据-----------------------

    private void initDatas(String key) {
        // When offline, no request is made. The error state and the settings row are shown, and
        // isLoadMore is cleared so that scrolling can try again later.
        if (!NetworkUtils.isConnected(this)) {
            isLoadMore = false;
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            if (relSetting != null) {
                relSetting.setVisibility(View.VISIBLE);
            }
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("keyWord", key);
        // offset and limit are sent as strings, while the coordinates are sent as doubles.
        map.put("offset", "" + offset);
        map.put("limit", "" + limit);
        map.put("orderType", type);
        map.put("visitedType", visitType);

        // show the loading dialog
        handler.sendEmptyMessage(SHOWPRODIALOG);
        Call<BaseResponseEntity<ArrayList<ShopListEntity>>> entityCall = webService.getShopList(ExampleConfig.token, map);
        entityCall.enqueue(new Callback<BaseResponseEntity<ArrayList<ShopListEntity>>>() {
            @Override
            public void onResponse(Call<BaseResponseEntity<ArrayList<ShopListEntity>>> call,
                                   Response<BaseResponseEntity<ArrayList<ShopListEntity>>> response) {
                // hide the loading dialog
                handler.sendEmptyMessage(REMOVEPRODIALOG);
                // The loading dialog is removed before this check, so it is cleared even when the
                // activity is closing.
                if (isFinishing()) {
                    return;
                }
                // A failed HTTP call, a missing body or any status other than 1 counts as a
                // failure. Rows already shown stay, and the empty state appears only when nothing
                // was ever loaded.
                if (!response.isSuccessful() || response.body() == null || response.body().getStatus() != 1) {
                    isLoadMore = false;
                    if (refresh.isRefreshing()) {
                        refresh.setRefreshing(false);
                    }
                    if (list.size() == 0) {
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }
                    return;
                } else {
                    isLoadMore = false;
                    // A refresh or a first page replaces the list, and anything else appends. For
                    // example, after the first 20 rows offset is 20, the next full page is
                    // appended, and offset becomes 40.
                    if ((refresh != null && refresh.isRefreshing()) || offset == 0) {
                        if (refresh.isRefreshing()) {
                            refresh.setRefreshing(false);
                        }
                        list.clear();
                    }

                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    // A reply without data counts as an empty page, so the size checks below and
                    // in the scroll listener have a list to read.
                    listNew = response.body().getData() != null ? response.body().getData() : new ArrayList<ShopListEntity>();
                    if (listNew != null && listNew.size() > 0) {
                        list.addAll(listNew);
                    }
                    offset = list.size();
                    adapter.setEmpty(list.size() == 0);
                    // A short page (say 13 of 20) means the server has no more, so paging stops;
                    // a full page after a refresh lets it go on again.
                    isLoadAll = listNew.size() < limit;
                    adapter.setIsLoadAll(isLoadAll);
                    adapter.setDatas(list);

                }
            }

            @Override
            public void onFailure(Call<BaseResponseEntity<ArrayList<ShopListEntity>>> call, Throwable t) {
                handler.sendEmptyMessage(REMOVEPRODIALOG);
                if (isFinishing()) {
                    return;
                }
                isLoadMore = false;
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
                if (list.size() == 0) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
            }
        });
    }


    @OnClick({R.id.img_back_record, R.id.ll_go_record, R.id.txt_empty_try_again, R.id.rel_setting, R.id.txt_no_network_try_again})
    public void doClick(View view) {
        // Every id in the @OnClick list ends here, and the switch tells the views apart by id.
        switch (view.getId()) {
            case R.id.img_back_record:
                this.finish();
                break;
            case R.id.ll_go_record:   //进入搜索记录界面
                // The current order type and coordinates go to the search screen, and this screen
                // finishes so that back does not return to the old results.
                Intent intent = new Intent(this, SearchActivity.class).putExtra("type", type).putExtra("la", latitude).putExtra("lo", longitude);
                startActivity(intent);
                this.finish();
                break;

            case R.id.txt_empty_try_again:   //空界面重试
                // This retry keeps the current offset and does not reset it.
                initDatas(keyWord);
                break;

            case R.id.rel_setting:     //当前界面没有网络--点击设置--进去设置界面
                // The settings row is hidden once settings have been opened; initDatas shows it
                // again if the device is still offline.
                Utils.openSetting(this);
                if (relSetting != null) {
                    relSetting.setVisibility(View.GONE);
                }
                break;
            case R.id.txt_no_network_try_again:   //当前界面没有网络--点击重试
                offset = 0;
                initDatas(keyWord);
                break;
            default:
                break;
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_list;
    }

    private void initRefreshView() {
        refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Resetting offset together with the layout's refreshing flag makes the response
                // replace the list instead of appending to it.
                offset = 0;
                initDatas(keyWord);
            }
        });
    }


    private void initRecycleView() {
        final LinearLayoutManager manager = new LinearLayoutManager(this);

        revView.setLayoutManager(manager);
        adapter = new ShopListAdapter(context, list, true);
        revView.setAdapter(adapter);
        revView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging starts only when scrolling has settled with the adapter's last position
                // visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == adapter.getItemCount() - 1) {
                    // A short last page (say 13 rows when limit is 20) or a request still pending
                    // stops paging here.
                    if (listNew.size() < limit || isLoadMore) {
                        return;
                    }
                    isLoadMore = true;
                    // The spinner is stopped so that the callback sees no refresh and appends this
                    // page instead of clearing the list.
                    if (refresh.isRefreshing()) {
                        refresh.setRefreshing(false);
                    }
                    initDatas(keyWord);

                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This is updated on every scroll so the idle check above compares against the
                // current last position.
                lastVisibleItem = manager.findLastVisibleItemPosition();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //--------------反注册
        EventBus.getDefault().unregister(this);
    }
}
