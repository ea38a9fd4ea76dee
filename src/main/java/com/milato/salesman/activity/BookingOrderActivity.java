/*
 * Shows a store passed in by the caller and lets the user start a timed ordering check-in for it.
 * onCreate reads the store record from the intent extras and fills the store text views. If that
 * record says ordering is already under way, onCreate resumes the countdown from the record's
 * remaining time. The button sends a check-in request through the base class's web service with
 * the saved token and the store id; a successful reply starts a fresh ten-minute countdown. While
 * a countdown runs the button is disabled and grayed, and the finish listener restores it.
 */
package com.milato.salesman.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.location.LocationService;
import com.milato.salesman.model.BaseResponseEntity;
import com.milato.salesman.model.RecentlyStoreSignEntity;
import com.milato.salesman.utils.CountDownHelper;
import com.milato.salesman.utils.ToastUtils;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookingOrderActivity extends BaseActivity {


    @Bind(R.id.tv_store_boss_name)
    TextView tvStoreBossName;
    @Bind(R.id.tv_store_tel)
    TextView tvStoreTel;
    @Bind(R.id.tv_store_address)
    TextView tvStoreAddress;
    @Bind(R.id.tv_cont_down)
    TextView tvContDown;
    @Bind(R.id.tv_order_state)
    TextView tvOrderState;
    @Bind(R.id.btn_start_order)
    Button btnStartOrder;
    private LocationService locationService;
    private CountDownHelper countDownHelper = null;
    private RecentlyStoreSignEntity storeSignEntity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_booking_order);
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // The record must be present under storeSigndetail: the catch only logs, and the lines
        // below dereference storeSignEntity.
        try {
            storeSignEntity = (RecentlyStoreSignEntity) extras.getSerializable("storeSigndetail");
        } catch (Exception e) {
            e.printStackTrace();
        }
        RecentlyStoreSignEntity.DataBean storeData = storeSignEntity.getData();
        setStoreResInfo(storeData);
        if (storeSignEntity.isOrdering()) {
            // Divided by 1000 to give the seconds that startCountDown expects, so 90000 becomes
            // 90; integer division drops any remainder.
            startCountDown(storeSignEntity.getTime() / 1000);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_booking_order;
    }

    /**
     * 开始订餐签到倒计时
     */
    private void checkStoreSign(RecentlyStoreSignEntity data) {
        // The progress dialog is shown through the base handler and removed first thing in both
        // callbacks.
        handler.sendEmptyMessage(SHOWPRODIALOG);
        Call<BaseResponseEntity> storeSignEntityCall = webService.checkStoreSign(ExampleConfig.token, data.getData().getId());
        storeSignEntityCall.enqueue(new Callback<BaseResponseEntity>() {
            @Override
            public void onResponse(Call<BaseResponseEntity> call, Response<BaseResponseEntity> response) {
                handler.sendEmptyMessage(REMOVEPRODIALOG);
                // Only status 1 starts the countdown of 10 * 60 = 600 seconds; status -99 shows
                // the server's message, and any other status or HTTP code only closes the dialog.
                if (response != null && response.code() == HttpURLConnection.HTTP_OK) {
                    if (response.body() != null && response.body().getStatus() == 1) {
                        ToastUtils.showShortToastSafe(context, "成功");

                        //开始倒计时
                        startCountDown(10 * 60);
                    } else if (response.body() != null && response.body().getStatus() == -99) {
                        ToastUtils.showShortToastSafe(context, response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponseEntity> call, Throwable t) {
                // A network failure shows no message; only the dialog is dismissed.
                handler.sendEmptyMessage(REMOVEPRODIALOG);
            }
        });
    }

    /**
     * 设置店铺信息
     *
     * @param storeData
     */
    private void setStoreResInfo(RecentlyStoreSignEntity.DataBean storeData) {
        setTitle(storeData.getName());
        tvStoreBossName.setText(storeData.getStoreUser());
        tvStoreTel.setText(storeData.getPhoneNum());
        tvStoreAddress.setText(storeData.getAddress());
    }

    @OnClick(R.id.btn_start_order)
    public void onClick() {
        // Both guards show the same toast and send nothing.
        if (storeSignEntity == null) {
            ToastUtils.showShortToastSafe(context, "店铺为空");
            return;
        }
        if (storeSignEntity.getData() == null) {
            ToastUtils.showShortToastSafe(context, "店铺为空");
            return;
        }
        checkStoreSign(storeSignEntity);
    }

    /**
     * 开始订餐签到倒计时(单位为秒)
     */
    private void startCountDown(long longTime) {
        // Each call builds a new helper bound to tvContDown and keeps it in countDownHelper for
        // onDestroy.
        countDownHelper = new CountDownHelper(tvContDown, longTime);
        countDownHelper.startTimer();
        // The button stays disabled until onFinish, which blocks a second check-in while the
        // countdown runs.
        btnStartOrder.setEnabled(false);
        btnStartOrder.setBackgroundColor(ContextCompat.getColor(context, R.color.text_gray));

        countDownHelper.setOnFinishListener(new CountDownHelper.OnFinishListener() {
            @Override
            public void onFinish() {
                ToastUtils.showShortToastSafe("倒计时结束");
                btnStartOrder.setEnabled(true);
                btnStartOrder.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_color));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countDownHelper stays null when no countdown was started.
        if (countDownHelper != null) {
            countDownHelper.cancelTimer();
        }
    }

}
