/*
 * Shows a store's stock-count history as a month-grouped list with pull-to-refresh and
 * scroll-to-load paging, and opens the count screen for a new or past count. onResume resets
 * paging and calls initData, which posts a request for a 15-record page. The callback appends the
 * records to mListBean and puts a today placeholder at the front when the newest record is not
 * from today. It then rebuilds mListData through formatData and hands it to the adapter. offset,
 * isLoadMore and newlistBean are shared by the scroll listener, the refresh listener and the
 * callback to decide when the next page is fetched.
 */
package com.milato.salesman.activity.store;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.milato.salesman.MyApplication;
import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity;
import com.milato.salesman.activity.interface_custom.OnItemClickListener;
import com.milato.salesman.adapter.RecycleAdapterInventoryList;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.model.BaseResponseEntity;
import com.milato.salesman.model.InventoryListEntity;
import com.milato.salesman.model.ShopListEntity;
import com.milato.salesman.model.params.InvenHistoryParams;
import com.milato.salesman.utils.LogUtils;
import com.milato.salesman.utils.NetworkUtils;
import com.milato.salesman.utils.TimeUtils;
import com.milato.salesman.utils.ToastUtils;
import com.milato.salesman.view_custom.RecycleViewItemDecoration.ListItemDecoration;
import com.milato.salesman.view_custom.RefreshLayout.MaterialRefreshLayout;
import com.milato.salesman.view_custom.RefreshLayout.MaterialRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InventoryListActivity extends BaseActivity {
    @Bind(R.id.header_name) TextView headerName;
    @Bind(R.id.left_button) ImageButton leftButton;
    @Bind(R.id.rightBtn) Button rightBtn;
    @Bind(R.id.right_button) ImageButton rightButton;
    @Bind(R.id.rcv_inventory_list) RecyclerView rcvInventoryList;
    @Bind(R.id.swipe_search_list) MaterialRefreshLayout swipeSearchList;
    @Bind(R.id.tv_add_inventory) TextView tvAddInventory;

    private Context mContext;
    private LinearLayoutManager mLayoutManager;
    private RecycleAdapterInventoryList mAdapter;
    /**
     * Adapter position of the last visible row, updated on every scroll and compared with the item
     * count when scrolling stops.
     */
    private int lastVisibleItem = 0;
    /**
     * Index of the first server record to request next; 0 means a fresh load, which makes the
     * callback clear mListBean.
     */
    private int offset;
    /**
     * True while a load-more request is in flight; cleared by both callback paths and by the
     * offline branch of initData.
     */
    private boolean isLoadMore = false;
    /**
     * Server records in received order, plus a placeholder with status -1 at index 0 when the
     * newest record is not from today.
     */
    private List<InventoryListEntity> mListBean = new ArrayList<>();
    /**
     * Display rows built from mListBean: month headers (view type 1) interleaved with entries
     * (view type 2); click handlers index into this list.
     */
    private List<InventoryListEntity> mListData = new ArrayList<>();
    /**
     * Last page received; a size of exactly 15 is the scroll listener's signal that another page
     * may exist.
     */
    private List<InventoryListEntity> newlistBean = new ArrayList<>();
    private ShopListEntity shopEntity;
    private static final SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat dataTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private int storeId;
    private int countTotal;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_inventory_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate, since a window feature must be requested before any
        // content view is set.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initView();
        initListener();
    }

    private void initView() {
        mContext = this;
        // The starting intent must carry extras holding a ShopListEntity under "shopDetails";
        // without extras this line throws.
        shopEntity = (ShopListEntity) getIntent().getExtras().getSerializable("shopDetails");
        headerName.setSingleLine(false);
        headerName.setGravity(Gravity.CENTER_HORIZONTAL);
        // Example: a title of length 6 gives an 11-character string, and the span below runs from
        // index 4 to 11 (end exclusive), covering the newline and all six title characters at 0.8
        // size.
        SpannableStringBuilder builder = new SpannableStringBuilder("库存盘点\n" + shopEntity.getTitle());
        //跳过"库存盘点"四个字，从换行符开始到标题结尾缩小字体
        builder.setSpan(new RelativeSizeSpan(0.8f), 4, 4 + 1 + shopEntity.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        headerName.setText(builder);
        storeId = shopEntity.getSid();
        initRecycle();
    }

    private void initRecycle() {
        mLayoutManager = new LinearLayoutManager(mContext);
        mAdapter = new RecycleAdapterInventoryList(mContext);
        rcvInventoryList.setLayoutManager(mLayoutManager);
        rcvInventoryList.addItemDecoration(new ListItemDecoration(ContextCompat.getDrawable(context, R.drawable.item_decoration_griy), LinearLayoutManager.VERTICAL));
        rcvInventoryList.setAdapter(mAdapter);
    }
    private void initData() {
        // Requests one page of 15 records starting at offset, and the result arrives in
        // callBackStoreInvenList. When offline it stops the spinner, clears isLoadMore so a later
        // scroll can retry, and shows a network-unavailable toast.
        if (NetworkUtils.isAvailable(MyApplication.context)) {
            InvenHistoryParams params = new InvenHistoryParams();
            params.setStoreId(storeId);
            params.setOffset(offset);
            // This limit must match the page-size checks of 15 in the scroll listener and in the
            // callback.
            params.setLimit(15);
            Call<BaseResponseEntity<ArrayList<InventoryListEntity>>> callStoreInvenList = webService.getStoreInvenHistory(ExampleConfig.token, params);
            callStoreInvenList.enqueue(callBackStoreInvenList);
        } else {
            if (swipeSearchList.isRefreshing()) {
                swipeSearchList.setRefreshing(false);
            }
            isLoadMore = false;
            ToastUtils.showShortToast(MyApplication.context, "网络不可用");
            setEmptyOrError(1);
        }

    }

    /**
     * 添加刷新
     */
    private void initListener() {
        swipeSearchList.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh restarts from the first record; with offset 0 the callback
                // clears mListBean before adding the page.
                offset = 0;
                initData();

            }
        });
        /**
         * RecycleView滚动监听实现加载更多；每次 onResume 都会走到这里，先去掉上次加的监听
         */
        rcvInventoryList.clearOnScrollListeners();
        rcvInventoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //当RecycleView处于静止状态且滑到最后一条时加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem == mAdapter.getItemCount() - 1 &&
                        newlistBean.size() == 15 &&
                        !isLoadMore) {
                    // A full last page means more may exist. The flag blocks further requests from
                    // repeated idle events at the bottom until the request ends.
                    isLoadMore = true;
                    if (swipeSearchList.isRefreshing()) {
                        swipeSearchList.setRefreshing(false);
                    }
                    //加载数据
                    initData();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });

        /******************************
         * 功能型点击事件处理
         ******************************/
        // 新增盘点
        tvAddInventory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("intentType", 1002);
                // Index 0 is the month header copied from the newest entry. After a response, that
                // entry is always today's placeholder or a record created today; before any, the
                // new count is stamped now, as the placeholder would be.
                bundle.putString("intentStockCreateTime", mListData.isEmpty() ? TimeUtils.DEFAULT_SDF.format(new Date()) : mListData.get(0).getCreatedAt());
                bundle.putSerializable("shopDetails", shopEntity);
                startActivity(InventoryActivity.class, bundle);
            }
        });

        //RecycleView的条目点击事件处理
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Bundle bundle = new Bundle();
                // Status -1 marks today's placeholder row, which opens a new count (type 1002)
                // stamped with its time. Any other row opens an existing count (type 1001) by its
                // record id.
                if (mListData.get(position).getStatus() == -1) {
                    LogUtils.i("新增");
                    bundle.putInt("intentType", 1002);
                    bundle.putString("intentStockCreateTime", mListData.get(position).getCreatedAt());
                    bundle.putSerializable("shopDetails", shopEntity);
                    startActivity(InventoryActivity.class, bundle);
                } else {
                    LogUtils.i("查看");
                    bundle.putInt("intentType", 1001);
                    bundle.putInt("intentStockId", mListData.get(position).getId());
                    bundle.putString("intentStockCreateTime", mListData.get(position).getCreatedAt());
                    bundle.putSerializable("shopDetails", shopEntity);
                    startActivity(InventoryActivity.class, bundle);
                }

            }
        });

    }

    //获取库存盘点的所有历史记录
    Callback<BaseResponseEntity<ArrayList<InventoryListEntity>>> callBackStoreInvenList = new Callback<BaseResponseEntity<ArrayList<InventoryListEntity>>>() {
        @Override
        public void onResponse(Call<BaseResponseEntity<ArrayList<InventoryListEntity>>> call,
                               Response<BaseResponseEntity<ArrayList<InventoryListEntity>>> response) {
            // Cleared on any response, even a rejected one, so a later idle scroll can request
            // again.
            isLoadMore = false;
            // Only an HTTP 200 whose body status is 1 updates the list; any other response leaves
            // mListBean, mListData and offset unchanged.
            if (response.code() == 200 && response.body().getStatus() == 1) {
                //如果列表正在刷新
                if (swipeSearchList != null) {
                    if (swipeSearchList.isRefreshing())
                        swipeSearchList.setRefreshing(false);
                }
                //如果偏移量为0（下拉刷新），则先清空该集合，再添加数据
                if (offset == 0) {
                    mListBean.clear();
                }
                // Kept in the field so the scroll listener can check whether this page was full.
                newlistBean = response.body().getData();
                mListBean.addAll(newlistBean);
                // A today placeholder goes to the front when there are no records at all, or when
                // the newest record was not created today. That way a successful load always gives
                // a row for starting today's count. On a load-more, a placeholder from the first
                // page that is still dated today stops a second one from being added.
                if (mListBean.size() == 0) {
                    InventoryListEntity todayPlaceholder = new InventoryListEntity();
                    todayPlaceholder.setCreatedAt(TimeUtils.DEFAULT_SDF.format(new Date()));
                    todayPlaceholder.setStatus(-1);
                    mListBean.add(0, todayPlaceholder);
                } else if (!TimeUtils.timeIsToday(mListBean.get(0).getCreatedAt())) {
                    InventoryListEntity todayPlaceholder = new InventoryListEntity();
                    todayPlaceholder.setCreatedAt(TimeUtils.DEFAULT_SDF.format(new Date()));
                    todayPlaceholder.setStatus(-1);
                    mListBean.add(0, todayPlaceholder);
                }
                mListData = formatData(mListBean);
                // mListData is replaced rather than appended, because formatData rebuilds every
                // row from all beans. Example for the offset below: a first page of 15 records,
                // none from today, gives 16 beans and offset 15; the next full page gives 31 beans
                // and offset 30.
                mAdapter.setListData(mListData);
                // The next page starts after the server's entries; the placeholder is not one.
                offset = mListBean.get(0).getStatus() == -1 ? mListBean.size() - 1 : mListBean.size();
                countTotal = response.body().getCount();
                if (mListData.size() == 0) {
                    mAdapter.setIsEmpty(true);
                }
                // A page shorter than 15 tells the adapter that everything is loaded; the scroll
                // listener's full-page test stops further requests in the same case.
                if (newlistBean.size() < 15) {
                    mAdapter.setIsLoadAll(true);
                }
                LogUtils.d("StoreListAct", "getStoreOrderList");
            }
        }

        @Override
        public void onFailure(Call<BaseResponseEntity<ArrayList<InventoryListEntity>>> call, Throwable t) {
            // Failure only ends the load-more flag and the spinner; the list and offset stay as
            // they were, so the next attempt asks for the same page.
            isLoadMore = false;
            if (swipeSearchList.isRefreshing()) {
                swipeSearchList.setRefreshing(false);
            }
        }
    };

    //列表数据显示格式化方法
    private List<InventoryListEntity> formatData(List<InventoryListEntity> listBean) {
        // Builds the display rows in one pass. A month header goes before the first bean and
        // before every bean whose month differs from the previous bean's, then each bean is copied
        // as an entry holding only its id, creation time and status. Example: beans in months 05,
        // 05, 04 give header, entry, entry, header, entry, which is five rows. Months are compared
        // only with the neighbouring bean, so a month that reappears later gets a new header.
        List<InventoryListEntity> listData = new ArrayList<>();
        for (int i = 0; i < listBean.size(); i++) {
            if (i == 0) {
                InventoryListEntity monthHeader = new InventoryListEntity();
                //创建时间
                monthHeader.setCreatedAt(listBean.get(i).getCreatedAt());
                monthHeader.setViewType(1);
                listData.add(monthHeader);
            }
            //如果上一条数据和本条数据是同一个月，则不再展示月份
            if ((i - 1) >= 0) {
                if (!getMonth(listBean.get(i).getCreatedAt()).equals(getMonth(listBean.get(i - 1).getCreatedAt()))) {
                    InventoryListEntity monthHeader = new InventoryListEntity();
                    //创建时间
                    monthHeader.setCreatedAt(listBean.get(i).getCreatedAt());
                    monthHeader.setViewType(1);
                    listData.add(monthHeader);
                }

            }

            InventoryListEntity bean = new InventoryListEntity();
            bean.setViewType(2);
            bean.setId(listBean.get(i).getId());//Id
            bean.setCreatedAt(listBean.get(i).getCreatedAt());//创建时间
            bean.setStatus(listBean.get(i).getStatus());
            listData.add(bean);
        }
        return listData;
    }

    //格式化数据中的月份
    private String getMonth(String data) {
        // Returns the second '-'-separated field, which is the month for values shaped like
        // yyyy-MM-dd; a non-null string without '-' throws ArrayIndexOutOfBoundsException. For
        // null it returns the current date formatted by TimeUtils.DEFAULT_DATE, which formatData
        // then compares as if it were a month.
        if (data != null) {
            String[] split = data.split("-");
            String month = split[1];
            return month;
        }
        return TimeUtils.DEFAULT_DATE.format(new Date());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        offset = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads from the first page, so changes made in the count
        // screen appear here.
        offset = 0;
        mListBean.clear();
        initData();
        // initListener runs again after its call in onCreate; scroll listeners are cleared there
        // first, and setOnClickListener replaces the earlier click listener on tvAddInventory.
        initListener();
    }
}
