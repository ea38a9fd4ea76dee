/*
 * Shows a paged list of orders filtered by a status label, fetched either for all orders or for
 * one store. lazyResumeLoad reads the arguments packed by newInstance and calls initDatas, which
 * starts the dialog handler thread once and requests 15 items from the current offset. The shared
 * callback appends each page, moves offset to the list size and switches the MultiStateView
 * between content, empty and error. Pull-to-refresh resets offset to 0, and stopping on the last
 * row after a full page loads the next one, guarded by isLoadMore. Picking old orders sets
 * mNewOrOld, so later requests stay on old orders until the view is destroyed.
 */
package com.milato.salesman.activity.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milato.salesman.MyApplication;
import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseFragment;
import com.milato.salesman.activity.interface_custom.OnItemClickListener;
import com.milato.salesman.activity.store.OrderDetailActivity;
import com.milato.salesman.adapter.RecycleAdapterAllOrderList;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.model.BaseResponseEntity;
import com.milato.salesman.model.OrderMessageEntity;
import com.milato.salesman.network.WebService;
import com.milato.salesman.utils.LogUtils;
import com.milato.salesman.utils.NetworkUtils;
import com.milato.salesman.utils.ToastUtils;
import com.milato.salesman.utils.Utils;
import com.milato.salesman.view_custom.RecycleViewItemDecoration.ListItemDecoration;
import com.milato.salesman.view_custom.RefreshLayout.MaterialRefreshLayout;
import com.milato.salesman.view_custom.RefreshLayout.MaterialRefreshListener;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AllOrderListFragment extends BaseFragment {
    @Bind(R.id.rcv_stockstats)
    RecyclerView rcvStockstats;
    @Bind(R.id.swipe_search_list)
    MaterialRefreshLayout swipeSearchList;
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    /*设置网络*/
    @Bind(R.id.rel_setting)
    RelativeLayout relSetting;

    private Context mContext;
    /**
     * handler相关
     */
    private Handler handler;
    /**
     * Message codes for the handler thread. SHOWPRODIALOG opens the progress dialog and
     * REMOVEPRODIALOG dismisses it; initData sends show before each request, and both callback
     * methods send remove.
     */
    public static final int REMOVEPRODIALOG = 11110;
    public static final int SHOWPRODIALOG = 11111;
    public ProgressDialog progressDialog = null;
    /**
     * 选择的订单类型，用于得到要查询的订单状态
     */
    private String mSelType = "";
    /**
     * Bundle keys written by newInstance and read back in lazyResumeLoad, so both sides must use
     * these same constants.
     */
    private static final String SEL_TYPE = "sel_type";
    private static final String INTENT_YTPE = "INTENT_YTPE";
    private static final String STORE_ID = "STORE_ID";
    /**
     * A value of 1 requests all orders and 2 requests one store's orders; initData sends no
     * request for any other value.
     */
    private int mIntentType;
    private int mStoreId;
    /*标识新单子*/

    private static final int isNew = 0;
    /*标识旧单子*/
    private static final int isOld = 1;
    /*当前载入新单子还是旧单子；点过查看三个月之前的订单后，加载更多和刷新都载入旧单子*/
    private int mNewOrOld = isNew;
    /**
     * recycleView可见item为最后一个
     */
    private int lastVisibleItem = 0;
    /**
     * 显示更多的偏移量
     */
    private int offset;
    /*是不是显示更多*/
    private boolean isLoadMore = false;
    private RecycleAdapterAllOrderList mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Orders gathered across all loaded pages. The callback clears it when offset is 0,
     * onDestroyView clears it, and the adapter is given this same list object.
     */
    private List<OrderMessageEntity> mListData = new ArrayList<>();
    /**
     * 存放从网络添加的时候，每次去网络获取新的数据，
     * 没有得到15条就没有显示更多
     */
    private List<OrderMessageEntity> newListData = new ArrayList<>();

    /**
     * Packs the status label, intent type and store id into the arguments, because lazyResumeLoad
     * reads them from there.
     */
    public static AllOrderListFragment newInstance(String type, int intentType, int storeId) {
        AllOrderListFragment fragment = new AllOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SEL_TYPE, type);
        bundle.putInt(INTENT_YTPE, intentType);
        bundle.putInt(STORE_ID, storeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyResumeLoad() {
        // On the first call this logs the empty default, since the arguments are read only below.
        LogUtils.i("lazyResumeLoad tag_fragment", "" + mSelType);
        if (getArguments() != null) {
            mSelType = getArguments().getString(SEL_TYPE);
            mIntentType = getArguments().getInt(INTENT_YTPE);
            // -1 marks a missing store id; the id is used only for intent type 2.
            mStoreId = getArguments().getInt(STORE_ID, -1);
        }
        // When offline, only a toast and the error state (type 1, which also shows the settings
        // row) are given, and no request is made.
        if (NetworkUtils.isAvailable(MyApplication.context)) {
            initDatas();
        } else {
            ToastUtils.showShortToast(MyApplication.context, "网络不可用");
            setEmptyOrError(1);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_order_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mContext = getContext();
        LogUtils.i("initView tag_fragment", "" + mSelType);
        if (!NetworkUtils.isAvailable(MyApplication.context)) {
            setEmptyOrError(1);
        }
        // initViews must run before initListener, because initListener attaches listeners to
        // mAdapter and reads mLayoutManager, both created in initRecycleView.
        initViews();
        initListener();
    }

    @Override
    protected void initDatas() {
        // initData sends to the handler right away, so the handler must exist before any request.
        initHandler();
        if (NetworkUtils.isAvailable(MyApplication.context)) {
            // Passing mNewOrOld keeps refresh and load-more on old orders once the old-order link
            // has been used.
            initData(mNewOrOld);
        } else {
            if (swipeSearchList.isRefreshing()) {
                swipeSearchList.setRefreshing(false);
            }
            ToastUtils.showShortToast(MyApplication.context, "网络不可用");
            setEmptyOrError(1);
        }

    }

    /**
     * @param newOrOld 载入新订单还是旧订单
     */
    private void initData(int newOrOld) {
        WebService webService = getWebService();
        handler.sendEmptyMessage(SHOWPRODIALOG);
        // Both branches ask for 15 items from offset. The scroll listener and the callback compare
        // against the same 15 to decide whether another page exists.
        switch (mIntentType) {
            /*得到所有的订单*/
            case 1:
                Call<BaseResponseEntity<ArrayList<OrderMessageEntity>>> callAllOrderList = webService.getAllOrderList(ExampleConfig.token,
                        offset, 15, getStatus(mSelType), newOrOld);
                callAllOrderList.enqueue(callBackAllOrderList);
                break;
            /*查询门店订单*/
            case 2:
                Call<BaseResponseEntity<ArrayList<OrderMessageEntity>>> callStoreOrderList = webService.getStoreOrderList(ExampleConfig.token, mStoreId,
                        offset, 15, getStatus(mSelType), newOrOld);
                callStoreOrderList.enqueue(callBackAllOrderList);
                break;
            default:
                break;
        }
    }

    private void initViews() {
        initRecycleView();
    }

    @Override
    public void initListener() {
        /*刷新*/
        swipeSearchList.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // With offset at 0 the callback clears mListData before adding, so the first page
                // replaces the list instead of being appended.
                offset = 0;
                initDatas();
            }
        });
        rcvStockstats.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (swipeSearchList != null) {
                    if (swipeSearchList.isRefreshing()) {
                        swipeSearchList.setRefreshing(false);
                    }
                }
                // Loads more only when scrolling has stopped on the last position counted by the
                // adapter and the last page was full. For example, after a page of 15, reaching
                // the end requests offset 15; after a page of 9, newListData.size() is 9 and no
                // further request is made.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == mAdapter.getItemCount() - 1 && newListData.size() == 15) {
                    /*是否不是在加载更多*/
                    if (!isLoadMore) {
                        // Set before the request so that another idle event cannot start a second
                        // one; both callback methods clear it.
                        isLoadMore = true;
                        initDatas();
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stores the last visible position for the idle check above.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);

                // The row index comes from the clicked view's tag. The order id is handed over
                // through the shared ExampleConfig.orderId field, not through the intent.
                ExampleConfig.orderId = mListData.get((Integer) v.getTag()).getId() + "";
                mContext.startActivity(intent);
            }
        });

        mAdapter.setOnOldOrderClickListener(new RecycleAdapterAllOrderList.OnOldOrderClickListener() {
            @Override
            public void onOldOrderClick(View view) {
                // Old orders are requested from the current offset, and the adapter is switched
                // into old-order mode; later pages and refreshes stay on old orders.
                mNewOrOld = isOld;
                initData(isOld);
                mAdapter.setTypeOld(true);
            }
        });

    }

    private void initRecycleView() {
        mLayoutManager = new LinearLayoutManager(mContext);
        mAdapter = new RecycleAdapterAllOrderList(mContext);
        rcvStockstats.setLayoutManager(mLayoutManager);
        rcvStockstats.addItemDecoration(new ListItemDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.decoration_height), LinearLayoutManager.VERTICAL));
        rcvStockstats.setAdapter(mAdapter);
    }

    /**
     * All three ids arrive here. Both retry texts rerun initDatas, which checks the network again
     * before requesting.
     */
    @OnClick({R.id.txt_no_network_try_again, R.id.txt_empty_try_again, R.id.rel_setting})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.txt_no_network_try_again:
                initDatas();
                break;
            case R.id.txt_empty_try_again:
                initDatas();
                break;
            case R.id.rel_setting:
                // Hides the settings row after opening settings; setEmptyOrError(1) shows it again
                // the next time the device is found offline.
                Utils.openSetting(getActivity());
                if (relSetting != null)
                    relSetting.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * 订单列表请求回调
     */
    retrofit2.Callback<BaseResponseEntity<ArrayList<OrderMessageEntity>>> callBackAllOrderList = new retrofit2.Callback<BaseResponseEntity<ArrayList<OrderMessageEntity>>>() {
        @Override
        public void onResponse(Call<BaseResponseEntity<ArrayList<OrderMessageEntity>>> call, Response<BaseResponseEntity<ArrayList<OrderMessageEntity>>> response) {
            handler.sendEmptyMessage(REMOVEPRODIALOG);
            // Cleared on every outcome so scrolling can request the page again.
            isLoadMore = false;
            // Only HTTP 200 with body status 1 counts as success. Any other body status shows the
            // empty state only when the list is still empty, while any non-200 code shows it in
            // every case.
            if (response.code() == 200) {
                if (response.body().getStatus() == 1) {
                    if (swipeSearchList != null) {
                        if (swipeSearchList.isRefreshing()) {
                            swipeSearchList.setRefreshing(false);
                        }
                    }
                    // offset is 0 on the first load and after a refresh. After the old-order
                    // switch it is not reset, so old orders are appended after the rows already
                    // shown.
                    if (offset == 0) {
                        mListData.clear();
                    }
                    // Kept so the scroll listener can check whether this page was full.
                    newListData = response.body().getData();
                    mListData.addAll(newListData);
                    // The next page starts after everything already listed: two full pages give
                    // offset 30.
                    offset = mListData.size();

                    mAdapter.setListData(mListData);

                    mAdapter.setIsEmpty(mListData.size() == 0);
                    /*这里请求的新的数据，而且不足15条*/
                    mAdapter.setIsLoadAll(newListData.size() < 15);
                    setEmptyOrError(0);

                } else {
                    if (mListData.size() <= 0) {
                        setEmptyOrError(2);
                    }
                }
            } else {
                setEmptyOrError(2);
            }


        }

        @Override
        public void onFailure(Call<BaseResponseEntity<ArrayList<OrderMessageEntity>>> call, Throwable t) {
            handler.sendEmptyMessage(REMOVEPRODIALOG);
            isLoadMore = false;
            // Request failures show the empty state (type 2), the same as a bad response. The
            // error state with the settings row comes only from the offline checks.
            setEmptyOrError(2);
        }
    };


    /**
     * 根据选择的类型得到status
     */
    private String getStatus(String selType) {
        // Any label not listed leaves status empty, which is the same value sent for the
        // all-orders label.
        String status = "";
        switch (selType) {
            case "全部订单":
                status = "";
                break;
            case "待配货":
                status = "ready";
                break;
            case "配货中":
                status = "prepare";
                break;
            case "已发货":
                status = "onLoading";
                break;
            case "已完成":
                status = "arrived";
                break;
            case "已取消":
                status = "cancel";
                break;
            case "已拒收":
                status = "reject";
                break;

        }
        return status;
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound view fields, which is why the callbacks and setEmptyOrError
        // check them for null.
        ButterKnife.unbind(this);
        if (handler != null) {
            handler.sendEmptyMessage(REMOVEPRODIALOG);
        }
        // Resetting the paging state and the mode lets a recreated view start again from the first
        // page of new orders.
        offset = 0;
        mNewOrOld = isNew;
        mListData.clear();
        super.onDestroyView();


    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // quitSafely lets messages already due, such as a pending dismiss, run before the
            // looper stops.
            handler.getLooper().quitSafely();
        }
        super.onDestroy();
    }

    /**
     * 设置空与失败
     */
    private void setEmptyOrError(int type) {
        if (multiStateView != null) {
            // Type 2 shows the empty state, 1 shows the error state plus the settings row, and 0
            // shows content. Other values, or any call after unbinding, change nothing.
            if (type == 2) {
                /*空*/
                multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            } else if (type == 1) {
                /*失败*/
                multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                if (relSetting != null) {
                    relSetting.setVisibility(View.VISIBLE);
                }
            } else if (type == 0) {
                /*成功*/
                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }
        }
    }

    /**
     * The first call starts the HandlerThread, which onDestroy quits. Dialog show and dismiss run
     * on that thread's looper, not on the main thread.
     */
    private void initHandler() {
        // initDatas calls this on every load, refresh and retry, so this check keeps one thread
        // and one handler per fragment.
        if (handler != null) {
            return;
        }
        //1. 启动线程
        HandlerThread handlerThread = new HandlerThread(
                "base_handler_thread");
        handlerThread.start();

        //2. 创建Handler
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case REMOVEPRODIALOG:
                        try {
                            // progressDialog is still null if no show message has run yet; the
                            // catch absorbs that case and any other dismiss error.
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case SHOWPRODIALOG:
                        // Each show replaces the stored reference. The dialog is not indeterminate
                        // and is cancelable, so the user can cancel it while the request goes on.
                        progressDialog = ProgressDialog.show(getActivity(), null, "加载中，请稍候...", false, true);

                        break;
                    default:
                        break;
                }


                super.handleMessage(msg);
            }
        };

    }

    @Override
    public void refreshToken() {

    }
}
