/*
 * Relocates one store. onCreate shows the store from the "keyWord" extra, subscribes to location
 * events and starts the shared LocationService. Each DdmalBDLocation that arrives replaces the
 * stored fix, updates the address text and enables the button. The button posts the store id with
 * the latest coordinates and address through uploadRelocation. Only a status-1 reply sets
 * RESULT_OK and closes the page; any other outcome shows a toast and keeps the page open.
 */
package com.milato.salesman.activity.store;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.milato.salesman.MyApplication;
import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.location.entity.DdmalBDLocation;
import com.milato.salesman.model.BaseResponseEntity;
import com.milato.salesman.model.ShopListEntity;
import com.milato.salesman.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 门店重新定位：显示门店原地址和当前定位，确认后把当前位置上传为门店的新位置。
 * 成功后 RESULT_OK 返回，门店详情会重新加载。
 */
public class RelocationActivity extends BaseActivity {
    private ShopListEntity shopEntity;
    /*最近一次定位，收到之前不能提交*/
    private DdmalBDLocation location;
    private TextView tvNewAddress;
    private Button btnRelocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setTitle("重新定位");
        // Precondition: the starting page must pass a ShopListEntity under "keyWord"; its title
        // and address are read straight away.
        shopEntity = (ShopListEntity) getIntent().getSerializableExtra("keyWord");
        ((TextView) findViewById(R.id.tv_store_name)).setText(shopEntity.getTitle());
        ((TextView) findViewById(R.id.tv_store_address)).setText(String.format("原地址：%s", TextUtils.isEmpty(shopEntity.getAddress()) ? "" : shopEntity.getAddress()));
        tvNewAddress = (TextView) findViewById(R.id.tv_new_address);
        tvNewAddress.setText("当前位置：定位中...");
        btnRelocation = (Button) findViewById(R.id.btn_relocation);
        // Disabled until the first location event arrives, which keeps location non-null by the
        // time uploadRelocation runs.
        btnRelocation.setEnabled(false);
        btnRelocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadRelocation();
            }
        });
        // Registered before the location service starts, so events posted after the start reach
        // onEvent; the page unregisters in onDestroy.
        EventBus.getDefault().register(this);
        ((MyApplication) getApplication()).locationService.start();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_relocation;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DdmalBDLocation event) {
        // Each later event overwrites the fix, so a tap always uploads the most recent position.
        location = event;
        tvNewAddress.setText(String.format("当前位置：%s", TextUtils.isEmpty(event.getAddress()) ? "" : event.getAddress()));
        btnRelocation.setEnabled(true);
    }

    private void uploadRelocation() {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", shopEntity.getSid());
        params.put("latitude", location.getmLatitude());
        params.put("longitude", location.getmLongitude());
        // A null or empty address is sent as "" rather than left out.
        params.put("address", TextUtils.isEmpty(location.getAddress()) ? "" : location.getAddress());
        handler.sendEmptyMessage(SHOWPRODIALOG);
        webService.uploadRelocation(ExampleConfig.token, params).enqueue(new Callback<BaseResponseEntity>() {
            @Override
            public void onResponse(Call<BaseResponseEntity> call, Response<BaseResponseEntity> response) {
                handler.sendEmptyMessage(REMOVEPRODIALOG);
                if (response.isSuccessful() && response.body() != null && response.body().getStatus() == 1) {
                    ToastUtils.showShortToast(context, "重新定位成功");
                    // RESULT_OK is set only here; leaving with Back or after a failed upload
                    // returns the default RESULT_CANCELED.
                    setResult(RESULT_OK);
                    finish();
                } else if (response.body() != null && !TextUtils.isEmpty(response.body().getMessage())) {
                    ToastUtils.showShortToast(context, response.body().getMessage());
                } else {
                    ToastUtils.showShortToast(context, "重新定位失败");
                }
            }

            @Override
            public void onFailure(Call<BaseResponseEntity> call, Throwable t) {
                handler.sendEmptyMessage(REMOVEPRODIALOG);
                ToastUtils.showShortToast(context, "重新定位失败，请检查网络");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event is delivered to the views of a
        // destroyed page.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
