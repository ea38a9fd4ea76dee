/*
 * Shows one order's details, fetched with the order id and token held in ExampleConfig, in a list
 * whose adapter receives the whole order object. onCreate sets up the views and the refresh
 * listener, then loads once if the device is connected, and a pull-to-refresh repeats the same
 * request. Each request shows a progress dialog through the base class handler, and both callback
 * paths remove it and stop the refresh spinner. The adapter gets new data only when the call
 * succeeds with code 200, a non-null body with status 1, and non-null data.
 */
package com.milato.salesman.activity.store;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Window;
import android.widget.Button;

import butterknife.Bind;

import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity;
import com.milato.salesman.adapter.RecycleAdapterOrderDetail;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.model.BaseResponseEntity;
import com.milato.salesman.model.OrderDetailsEntity;
import com.milato.salesman.network.WebConect;
import com.milato.salesman.network.WebService;
import com.milato.salesman.utils.NetworkUtils;
import com.milato.salesman.utils.ToastUtils;
import com.milato.salesman.view_custom.RecycleViewItemDecoration.ListItemDecoration;
import com.milato.salesman.view_custom.RefreshLayout.MaterialRefreshLayout;
import com.milato.salesman.view_custom.RefreshLayout.MaterialRefreshListener;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailActivity extends BaseActivity {

    private LinearLayoutManager mLayoutManager = null;
    private RecycleAdapterOrderDetail mAdapter = null;
    private WebService mWebservice = null;
    @Bind(R.id.recyclerview_order_info)
    RecyclerView recyclerviewRecordInfo;
    @Bind(R.id.rightBtn)
    Button rightBtn;
    @Bind(R.id.swipe_order_info)
    MaterialRefreshLayout swipeRecordInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate, since a window feature must be requested before any
        // content view is set.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initViews();
        // Starting offline shows a toast and leaves the list empty; a later pull-to-refresh
        // retries the request.
        if (NetworkUtils.isConnected(OrderDetailActivity.this)){
            initDatas();
        }else {
            ToastUtils.showShortToast(OrderDetailActivity.this,"网络不可用");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_detail;
    }

    /**
     * Must run before any initDatas call, because it sets mWebservice and the adapter that the
     * request and its callback use.
     */
    private void initViews(){
        setTitle("订单详情");
        mWebservice = WebConect.getInstance().getmWebService();
        mAdapter = new RecycleAdapterOrderDetail(this);
        recyclerviewRecordInfo.setAdapter(mAdapter);
        swipeRecordInfo.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                if (NetworkUtils.isConnected(OrderDetailActivity.this)){
                    initDatas();
                }else {
                    // Offline, no callback will run, so the refresh branch has to stop the spinner
                    // itself.
                    if (swipeRecordInfo.isRefreshing())
                        swipeRecordInfo.setRefreshing(false);
                    ToastUtils.showShortToast(OrderDetailActivity.this,"网络不可用");
                }
            }
        });

        mLayoutManager = new LinearLayoutManager(this);
        recyclerviewRecordInfo.setLayoutManager(mLayoutManager);
        recyclerviewRecordInfo.addItemDecoration(new ListItemDecoration(ContextCompat.getDrawable(this, R.drawable.item_decoration_griy), LinearLayoutManager.HORIZONTAL));
    }

    private void initDatas(){
        Log.i("orderId = ",ExampleConfig.orderId +"  ====================");
        // Each request sends SHOWPRODIALOG first and REMOVEPRODIALOG on both response and failure, so the two
        // messages always come in pairs.
        handler.sendEmptyMessage(SHOWPRODIALOG);
        Call<BaseResponseEntity<OrderDetailsEntity>> call = mWebservice.getOrderDetail(ExampleConfig.token, ExampleConfig.orderId);
        call.enqueue(new Callback<BaseResponseEntity<OrderDetailsEntity>>() {
            @Override
            public void onResponse(Call<BaseResponseEntity<OrderDetailsEntity>> call, Response<BaseResponseEntity<OrderDetailsEntity>> response) {
                handler.sendEmptyMessage(REMOVEPRODIALOG);
                if (swipeRecordInfo != null) {
                    if (swipeRecordInfo.isRefreshing()) {
                        swipeRecordInfo.setRefreshing(false);
                    }
                }
                // Any non-successful or rejected response keeps whatever order data the adapter
                // already shows.
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        BaseResponseEntity<OrderDetailsEntity> entity = response.body();
                        if (entity != null && entity.getStatus() == 1) {
                            if (null != entity.getData()) {
                                mAdapter.setmOrderInfo(entity.getData());
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<BaseResponseEntity<OrderDetailsEntity>> call, Throwable t) {
                handler.sendEmptyMessage(REMOVEPRODIALOG);
                if (swipeRecordInfo != null) {
                    if (swipeRecordInfo.isRefreshing()) {
                        swipeRecordInfo.setRefreshing(false);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics agent's onResume and onPause calls pair up with each visible period of
        // this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
