/*
 * Loads one type of visit sign-in history for a shop, page by page, and shows it grouped under
 * month headers. Each request carries the current offset and a page size of 15. The shared
 * callback appends each page to mListBean, or replaces it when offset is 0, and puts a status 99
 * placeholder for today on top when today has no record. It then regroups everything through
 * formatData into mListData for the adapter and moves offset on. Pull to refresh and onResume
 * restart at offset 0, while scrolling to the end of a full page asks for the next one.
 */
package com.milato.salesman.activity.store;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseFragment;
import com.milato.salesman.activity.interface_custom.OnItemClickListener;
import com.milato.salesman.adapter.RecycleAdapterStoreSignIn;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.model.BaseResponseEntity;
import com.milato.salesman.model.ShopListEntity;
import com.milato.salesman.model.StoreSignInListEntity;
import com.milato.salesman.utils.LogUtils;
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

/**
 * 门店签到Fragment
 */
public class StoreSignInListFragment extends BaseFragment {
    @Bind(R.id.rcv_store_sign_list)
    RecyclerView rcvStoreSignList;
    @Bind(R.id.swipe_search_list)
    MaterialRefreshLayout swipeSearchList;

    private static final String TYPE = "type";//开始拜访结束拜访类型
    private static final String SHOPENTITY = "shopEntity";//传入商店实体

    private static final SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat dataTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * mType 0 is the start-visit tab and 1 the end-visit tab; offset counts the server rows
     * already loaded and is where the next request starts.
     */
    private int mType, offset, storeId;
    private OnTakePhotoCLickListener onTakePhotoCLickListener;
    private RecycleAdapterStoreSignIn mAdapter;
    private int lastVisibleItem = 0;
    private LinearLayoutManager mLayoutManager;
    /**
     * isLoadMore blocks a second load-more request until a response or failure arrives; isPerpare
     * is true from view creation until onDestroy.
     */
    private boolean isLoadMore = false, isPerpare;

    private ShopListEntity shopEntity;

    private List<StoreSignInListEntity> mListBean = new ArrayList<>();//返回所有数据集合
    private List<StoreSignInListEntity> mListData = new ArrayList<>();//格式后数据集合
    private List<StoreSignInListEntity> newlistBean = new ArrayList<>();//每次15条的数据



    /**
     * Type and shop go into the arguments, which initView reads back.
     */
    public static StoreSignInListFragment newInstance(int type, ShopListEntity shopEntity) {
        StoreSignInListFragment fragment = new StoreSignInListFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        args.putSerializable(SHOPENTITY, shopEntity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPerpare = true;

    }

    @Override
    protected void lazyResumeLoad() {
        // A lazy load always starts again from the first page.
        offset = 0;
        initDatas();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store_sign_in_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mType = getArguments().getInt(TYPE);
            shopEntity = (ShopListEntity) getArguments().getSerializable(SHOPENTITY);
            // A null shop entity in the arguments makes this throw.
            storeId = shopEntity.getSid();
        }
        initRecycle();

    }

    @Override
    protected void initDatas() {
        // Nothing is sent unless the view has been created or isVisible is false. mType 0 asks for
        // records with status 1, mType 1 asks for -1, and any other type sends no request.
        if (isPerpare || !isVisible) {
            switch (mType) {
                case 0:
                    //开始拜访
                    webService.getStoreSignInHistory(ExampleConfig.token, storeId, offset, 15, 1).enqueue(callBackStoreSignInList);
                    break;
                case 1:
                    //结束拜访
                    webService.getStoreSignInHistory(ExampleConfig.token, storeId, offset, 15, -1).enqueue(callBackStoreSignInList);
                    break;
            }
        }


    }

    private void initRecycle() {
        mLayoutManager = new LinearLayoutManager(context);
        mAdapter = new RecycleAdapterStoreSignIn(context);
        rcvStoreSignList.setLayoutManager(mLayoutManager);
        rcvStoreSignList.addItemDecoration(new ListItemDecoration(ContextCompat.getDrawable(context, R.drawable.item_decoration_griy), LinearLayoutManager.VERTICAL));
        rcvStoreSignList.setAdapter(mAdapter);
    }


    @Override
    protected void initListener() {
        swipeSearchList.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Refreshing resets offset, so the response replaces the list instead of appending
                // to it.
                offset = 0;
                initDatas();
            }
        });


        // initListener runs on every resume; the listener of the last one is replaced.
        rcvStoreSignList.clearOnScrollListeners();
        rcvStoreSignList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling stops with the last adapter item visible, the
                // last page was full and no load is running. For example, with 16 items shown and
                // 15 fetched last time, stopping at position 15 sends the next request. A page
                // under 15 rows ends paging.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == mAdapter.getItemCount() - 1 && newlistBean.size() == 15 && !isLoadMore) {
                    isLoadMore = true;
                    // A running refresh indicator is stopped first, since this request appends
                    // rather than reloads.
                    if (swipeSearchList.isRefreshing()) {
                        swipeSearchList.setRefreshing(false);
                    }
                    initDatas();

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept current on every scroll so the idle check above can compare it with the
                // adapter's last position.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Status 99 marks the placeholder row added for today, and tapping it starts a
                // capture through the host activity. Other rows open StoreSignInActivity in detail
                // mode with keyWord 2.
                if (mListBean.get(position).getStatus() == 99) {
                    //返回到拍照页面activity中实现拍照功能
                    onTakePhotoCLickListener.onTakePhotoClick(v);
                } else {
                    //查看拜访记录详情
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shoreMessage", mListBean.get(position));
                    bundle.putSerializable("shopDetails", shopEntity);//活动这个详情
                    bundle.putInt("keyWord", 2);
                    startActivity(StoreSignInActivity.class, bundle);
                }

            }
        });

    }

    /**
     * 格式化数据，方便调用
     *
     * @param listBean
     * @return
     */
    private List<StoreSignInListEntity> formatData(List<StoreSignInListEntity> listBean) {
        // Builds the adapter list by copying each record as a view-type 2 row. A view-type 1 month
        // header goes before the first record and before any record whose month differs from the
        // previous one. Records in months 05, 05 and 04 give header 05, row, row, header 04, row.
        // The first header takes its month from getDay, later ones from getSignInTime.
        List<StoreSignInListEntity> listData = new ArrayList<>();

        for (int i = 0; i < listBean.size(); i++) {
            //为0是定义那时候的月份为1是当前月
            if (i == 0) {
                StoreSignInListEntity entity = new StoreSignInListEntity();
                entity.setMonth(getMonth(listBean.get(i).getDay()));
                entity.setViewType(1);
                listData.add(entity);
            }
            //与上一条的月份不一样时添加一个月份
            if (i - 1 >= 0) {
                if (!getMonth(listBean.get(i).getDay()).equals(getMonth(listBean.get(i - 1).getDay()))) {
                    StoreSignInListEntity entity = new StoreSignInListEntity();
                    entity.setMonth(getMonth(listBean.get(i).getSignInTime()));
                    entity.setViewType(1);
                    listData.add(entity);
                }
            }
            //添加其他的所有数据
            StoreSignInListEntity entity = new StoreSignInListEntity();
            entity.setViewType(2);
            entity.setSignInTime(listBean.get(i).getSignInTime());
            entity.setDay(listBean.get(i).getDay());
            entity.setStatus(listBean.get(i).getStatus());
            listData.add(entity);
        }
        return listData;
    }

    /**
     * Returns the second dash-separated part, which is MM for a yyyy-MM-dd or yyyy-MM-dd HH:mm:ss
     * string; a string without a dash throws.
     */
    private String getMonth(String data) {
        return data.split("-")[1];

    }


    /**
     * 接口回调，请求网络请求各个情况下传入数据
     */
    Callback<BaseResponseEntity<ArrayList<StoreSignInListEntity>>> callBackStoreSignInList =
            new Callback<BaseResponseEntity<ArrayList<StoreSignInListEntity>>>() {
                @Override
                public void onResponse(Call<BaseResponseEntity<ArrayList<StoreSignInListEntity>>> call,
                                       Response<BaseResponseEntity<ArrayList<StoreSignInListEntity>>> response) {
                    // Only HTTP 200 with body status 1 is handled; every other response only
                    // lets the next scroll load more again.
                    if (response.code() == 200 && response.body().getStatus() == 1) {
                        try {
                            if (swipeSearchList.isRefreshing()) {
                                swipeSearchList.setRefreshing(false);
                            }
                            //如果为0每次加载清空传入数据
                            if (offset == 0) {
                                // Offset 0 means a first page, so earlier rows are dropped before
                                // this page is added.
                                mListBean.clear();
                            }
                            //判断是否加载完成
                            newlistBean = response.body().getData();
                            // The raw page stays in newlistBean so its size later decides whether
                            // more pages exist.
                            mListBean.addAll(newlistBean);

                            // When the list is empty or its first record is not for today, a
                            // status 99 placeholder stamped with the current day and time goes
                            // first; tapping it starts a capture.
                            Date theDay = new Date();
                            //第一次进入需要拍照加载款第一个region
                            if (mListBean.size() == 0 || !mListBean.get(0).getDay().equals(dataFormat.format(theDay).toString())) {
                                StoreSignInListEntity entity = new StoreSignInListEntity();
                                entity.setDay(dataFormat.format(theDay));
                                entity.setSignInTime(dataTimeFormat.format(theDay));
                                entity.setStatus(99);
                                mListBean.add(0, entity);
                            }
                            mListData = formatData(mListBean);
                            mAdapter.setListData(mListData);
                            // The next request starts after every server row now held in
                            // mListBean; today's placeholder is not one of them.
                            offset = mListBean.get(0).getStatus() == 99 ? mListBean.size() - 1 : mListBean.size();

                            isLoadMore = false;
                            if (mListData.size() == 0) {
                                mAdapter.setIsEmpty(true);
                            }
                            // A short page means the server has no more rows, so the adapter is
                            // told everything is loaded.
                            if (newlistBean.size() < 15) {
                                mAdapter.setIsLoadAll(true);
                            }
                            LogUtils.d("StoreListAct", "getStoreOrderList");
                        } catch (Exception e) {
                            // Any exception while handling the body, such as a null data list
                            // reaching addAll, shows a toast instead of crashing.
                            ToastUtils.showShortToast(context, "系统错误，请联系客服确认");
                            e.printStackTrace();
                        }

                    } else {
                        isLoadMore = false;
                    }
                }

                @Override
                public void onFailure(Call<BaseResponseEntity<ArrayList<StoreSignInListEntity>>> call, Throwable t) {
                    // Clearing the flag lets a later scroll retry; the null check covers a failure
                    // arriving after the views were unbound.
                    isLoadMore = false;
                    if (swipeSearchList != null && swipeSearchList.isRefreshing()) {
                        swipeSearchList.setRefreshing(false);
                    }
                }
            };

    @Override
    public void onResume() {
        super.onResume();
        // Each resume drops cached rows; lazyResumeLoad, run by super.onResume for the visible
        // tab, reloads from the first page.
        offset = 0;
        mListBean.clear();
        initListener();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity becomes the photo callback only if it implements the interface;
        // otherwise the callback stays null.
        if (context instanceof OnTakePhotoCLickListener) {
            onTakePhotoCLickListener = (OnTakePhotoCLickListener) context;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing isPerpare stops initDatas from sending requests for this instance while
        // isVisible is true.
        offset = 0;
        isPerpare = false;
    }

    //回调接口到StoreSignInListActivity
    public interface OnTakePhotoCLickListener {
        /**
         * Implemented by StoreSignInListActivity, which starts a camera capture.
         */
        void onTakePhotoClick(View view);
    }
}
