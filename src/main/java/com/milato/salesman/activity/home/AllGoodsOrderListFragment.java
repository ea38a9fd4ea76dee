/*
 * Shows a store's goods orders as a list paged 15 at a time, filtered by a day range and sorted by
 * a chosen field. A load starts on lazy resume, pull-to-refresh, a sort header tap, a retry tap or
 * an idle scroll at the bottom. Each load builds a query from daysType, storeId, orderType and
 * offset and enqueues initLoadCallback. The callback appends the page to list, moves offset to the
 * list size and switches MultiStateView between content, empty and error. A progress dialog is
 * shown and dismissed through messages posted to a handler on its own HandlerThread.
 */
package com.milato.salesman.activity.home;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milato.salesman.MyApplication;
import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseFragment;
import com.milato.salesman.adapter.GoodsModeOrderAdapter;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.model.BaseResponseEntity;
import com.milato.salesman.model.GoodsModeOrder;
import com.milato.salesman.utils.ExceptionHandleUtil;
import com.milato.salesman.utils.NetworkUtils;
import com.milato.salesman.utils.ToastUtils;
import com.milato.salesman.utils.Utils;
import com.milato.salesman.view_custom.RecycleViewItemDecoration.ListItemDecoration;
import com.milato.salesman.view_custom.RefreshLayout.MaterialRefreshLayout;
import com.milato.salesman.view_custom.RefreshLayout.MaterialRefreshListener;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class AllGoodsOrderListFragment extends BaseFragment {


    /**
     * Argument keys written by newInstance and read back in lazyResumeLoad, where both default to
     * -1 when absent.
     */
    private static final String INTENT_DAYS_TYPE = "INTENT_DAYS_YTPE";
    private static final String STORE_ID = "STORE_ID";
    /**
     * Handler message codes: this one dismisses the progress dialog and SHOWPRODIALOG shows it.
     */
    public static final int REMOVEPRODIALOG = 11110;
    public static final int SHOWPRODIALOG = 11111;
    @Bind(R.id.swipe_search_list)
    MaterialRefreshLayout swipeSearchList;
    @Bind(R.id.rel_setting)
    RelativeLayout relSetting;
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    @Bind(R.id.goods_orders)
    RecyclerView goodsOrdersViews;

    @Bind(R.id.sale_num)
    TextView saleNum;
    @Bind(R.id.money)
    TextView money;
    @Bind(R.id.date)
    TextView date;
    /**
     * 数据容器
     */
    private List<GoodsModeOrder> list = new ArrayList<>();
    /**
     * 商品订单列表适配器
     */
    private GoodsModeOrderAdapter adapter;


    /**
     * 网络加载时的提示框
     */
    private ProgressDialog progressDialog;
    /**
     * 从第几条开始加载
     * 默认0
     */
    private int offset = 0;

    /**
     * 是否正在上滑加载更多
     * true：正在加载，不能再次触发
     * false：可以上滑加载更多
     */
    private boolean isLoadMore;
    /**
     * Range selector from 0 to 3, turned into a day count in loadListByTypeAndOffset.
     */
    private int daysType;
    private int storeId;
    /**
     * Sent as orderBy; onClick sets it from the header tapped.
     */
    private String orderType = "orderDate";

    public static AllGoodsOrderListFragment newInstance(int type, int storeId) {
        AllGoodsOrderListFragment fragment = new AllGoodsOrderListFragment();
        Bundle args = new Bundle();
        args.putInt(INTENT_DAYS_TYPE, type);
        args.putInt(STORE_ID, storeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_goods_order_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Shows the error state at once when offline; the actual load waits for lazyResumeLoad.
        if (!NetworkUtils.isAvailable(MyApplication.context)) {
            setEmptyOrError(1);
        }
        initHandler();
        initViews();
        /**
         * view的事件监听
         */
        initListener();
    }

    @Override
    public void onDestroyView() {
        // After this the bound view fields are null, so callbacks still in flight rely on the null
        // checks on those views.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // quitSafely lets messages already due run, drops later ones and ends the
            // HandlerThread.
            handler.getLooper().quitSafely();
        }
        super.onDestroy();
    }

    @Override
    protected void lazyResumeLoad() {

        // Each resume restarts from the first page, so the list is rebuilt rather than extended.
        offset = 0;
        if (getArguments() != null) {

            daysType = getArguments().getInt(INTENT_DAYS_TYPE, -1);
            storeId = getArguments().getInt(STORE_ID, -1);
        }
        if (NetworkUtils.isAvailable(MyApplication.context)) {

            initDatas();

        } else {
            ToastUtils.showShortToast(MyApplication.context, "网络不可用");
            setEmptyOrError(1);
        }
    }

    @Override
    protected void initDatas() {

        loadListByTypeAndOffset(offset);
    }

    /**
     * Requests one page of 15 orders starting at the given offset. Offset 0 empties list first, so
     * a new sort or range replaces the old rows. The callback decides whether to clear by the
     * field offset, not this parameter.
     */
    private void loadListByTypeAndOffset(int offset) {
        if (offset == 0)
            list.clear();
        Map<String, Object> map = new HashMap<String, Object>();
        int days = 0;
        // Maps the range type to a day count: 0 gives 7, 1 gives 30 and 2 gives 90. A value of 3,
        // or any other value including -1 from missing arguments, leaves days at 0.
        switch (daysType) {
            case 0:
                days = 7;
                break;
            case 1:
                days = 30;
                break;
            case 2:
                days = 90;
                break;
            case 3:
                days = 0;
                break;
            default:
                break;
        }
        map.put("days", days);
        map.put("storeId", storeId);
        map.put("orderBy", orderType);
        map.put("offset", offset);
        // Page size 15 matches the list.size() % 15 check in the scroll listener and the
        // data.size() < 15 test in the callback.
        map.put("limit", 15);
        // The dialog is shown before the request goes out and is dismissed by both the response
        // path and the failure path.
        getHandler().sendEmptyMessage(SHOWPRODIALOG);

        Call<BaseResponseEntity<List<GoodsModeOrder>>> call = getWebService().getStoreGoodsModeOrders(ExampleConfig.token, map);
        call.enqueue(initLoadCallback);
    }

    private void initViews() {
        // The date header starts selected to match the default orderDate sort.
        date.setSelected(true);
        layoutManager = new LinearLayoutManager(getContext());
        goodsOrdersViews.setLayoutManager(layoutManager);
        adapter = new GoodsModeOrderAdapter();
        goodsOrdersViews.setAdapter(adapter);
        goodsOrdersViews.addItemDecoration(new ListItemDecoration(ContextCompat.getDrawable(context, R.drawable.item_decoration_griy), LinearLayoutManager.VERTICAL));
    }

    /**
     * view的事件监听
     */
    @Override
    public void initListener() {
        swipeSearchList.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh starts again from the first page.
                offset = 0;
                initDatas();
            }
        });
        goodsOrdersViews.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * 加载更多
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


                // Any scroll state change stops a running refresh indicator.
                if (swipeSearchList != null && swipeSearchList.isRefreshing())
                    swipeSearchList.setRefreshing(false);
                /**
                 * 每加载15条后才能上滑加载
                 *
                 * 滑动到底部
                 * lastVisibleItem:表示目前显示到最后一个item的position
                 * lastVisibleItem的值等于adapter.getItemCount()-1时才是滑动到底部
                 */
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == adapter.getItemCount() - 1
                        && list.size() % 15 == 0 && !isLoadMore) {

                    // Cleared when the response or failure arrives.
                    isLoadMore = true;
                    // Fetches the next page from the current offset. For example, with 15 rows
                    // loaded offset is 15, so an idle list showing row 14 passes 15 % 15 == 0 and
                    // fetches from 15. After a short page leaves 22 rows, 22 % 15 is 7 and no
                    // further request is made.
                    initDatas();
                }
            }

            /**
             * 记录目前显示到第几个item
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                // Saved on every scroll for the idle-state bottom check.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private int lastVisibleItem;
    private LinearLayoutManager layoutManager;

    @OnClick({R.id.sale_num, R.id.money, R.id.date})
    void onClick(View view) {
        // Clears all three headers before marking the tapped one, so only one stays selected.
        saleNum.setSelected(false);
        money.setSelected(false);
        date.setSelected(false);

        switch (view.getId()) {
            case R.id.sale_num:
                orderType = "amount";
                break;
            case R.id.money:
                orderType = "money";
                break;
            case R.id.date:
                orderType = "orderDate";
                break;
            default:
                break;
        }
        view.setSelected(true);
        // A new sort always asks for the first page.
        loadListByTypeAndOffset(0);
    }


    @OnClick({R.id.txt_no_network_try_again, R.id.txt_empty_try_again, R.id.rel_setting})
    public void onEmptyClick(View view) {
        // 错误图标被点击
        switch (view.getId()) {
            case R.id.txt_empty_try_again:
            case R.id.txt_no_network_try_again:
                // Retries with the current offset, which stays 0 unless earlier pages loaded.
                initDatas();
                break;

            case R.id.rel_setting:
                // 设置网络
                Utils.openSetting(getActivity());
                // relSetting may already be null if the view was unbound.
                if (relSetting != null) {
                    relSetting.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void refreshToken() {
    }


    /**
     * 获取handler
     */
    private Handler getHandler() {
        if (handler == null) {
            initHandler();
        }
        return handler;
    }

    private Handler handler;

    /**
     * 初始化handler
     */
    private void initHandler() {
        // The first call starts the thread, and the handler runs on that thread's looper; later
        // views keep it until onDestroy quits it.
        if (handler != null) {
            return;
        }
        HandlerThread handlerThread = new HandlerThread("base_handler_thread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            // Handles the two dialog messages on the HandlerThread's looper; other codes pass
            // through to the base handler unchanged.
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case REMOVEPRODIALOG:
                        try {
                            // Failures here, such as a dismiss arriving before any dialog was
                            // shown, are only logged.
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case SHOWPRODIALOG:
                        // Replaces progressDialog with a new dialog. The last argument lets the
                        // user cancel it with back.
                        progressDialog = ProgressDialog.show(getActivity(),
                                null, "加载中，请稍候...", false, true);
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * 加载数据
     */
    private retrofit2.Callback<BaseResponseEntity<List<GoodsModeOrder>>> initLoadCallback = new retrofit2.Callback<BaseResponseEntity<List<GoodsModeOrder>>>() {

        @Override
        public void onResponse(Call<BaseResponseEntity<List<GoodsModeOrder>>> call, Response<BaseResponseEntity<List<GoodsModeOrder>>> response) {

            try {
                // Uses the field directly, since loadListByTypeAndOffset has already created the
                // handler through getHandler.
                handler.sendEmptyMessage(REMOVEPRODIALOG);
                // Cleared on every outcome so scrolling can request the page again.
                isLoadMore = false;
                // 解析错误
                if (ExceptionHandleUtil.isResponseAllFail(response)) {
                    // A response that the utility marks as failed shows the empty state and leaves
                    // list and offset untouched.
                    setEmptyOrError(2);
                    return;
                }

                setEmptyOrError(0);

                if (swipeSearchList != null && swipeSearchList.isRefreshing())
                    swipeSearchList.setRefreshing(false);
                // An offset-0 request already emptied list when it was sent; this clears it again
                // before the new rows go in.
                if (offset == 0) {
                    list.clear();
                }
                List<GoodsModeOrder> data = response.body().getData();
                list.addAll(data);
                // The next request starts after the rows held. For example, 15 rows followed by a
                // 15-row page gives offset 30.
                offset = list.size();

                adapter.setListData(list);
                if (list.size() == 0) {
                    adapter.setIsEmpty(true);
                } else {
                    adapter.setIsEmpty(false);
                }
                // Marks all loaded only when a non-empty list received a short page: 15 rows then
                // 7 gives 22 and true. A first page of 0 rows gives false and sets the empty flag
                // instead.
                if (list.size() > 0 && data.size() < 15) {
                    adapter.setIsLoadAll(true);
                } else {
                    adapter.setIsLoadAll(false);
                }
            } catch (Exception e) {
                // Exceptions while updating are only logged; the dismiss message and the
                // isLoadMore reset above have already run by then.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<BaseResponseEntity<List<GoodsModeOrder>>> call, Throwable t) {
            try {
                // A failed request shows the error state with the settings row and keeps list and
                // offset, so a retry asks for the same page.
                isLoadMore = false;
                setEmptyOrError(1);
                getHandler().sendEmptyMessage(REMOVEPRODIALOG);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * 设置空页面或错误页面及错误提示是否显示
     *
     * @param type 0 不显示/1 无网络/ 2 无数据
     */
    private void setEmptyOrError(int type) {
        // Guards calls arriving after onDestroyView, when the binder has nulled the view fields.
        if (multiStateView != null) {
            if (type == 2) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                // 无数据页面显示
            } else if (type == 1) {
                // The error state also reveals the network settings row, which onEmptyClick hides
                // again.
                multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                if (relSetting != null) {
                    relSetting.setVisibility(View.VISIBLE);
                }
            } else if (type == 0) {
                // 显示内容页面
                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }

        }
    }
}
