/*
 * Screen where the owner's name and mobile number for a new store are entered, checked locally,
 * then checked with the server before moving to the next creation step. onCreate sets up the popup
 * and web service before attaching the click listener, so the listener and callback can rely on
 * them. A tap on next checks phone, then name, and enqueues a request whose answer reaches
 * callBackStoreCreateValiData. Status 1 opens CreateStoreNextActivity with name and phone and
 * closes this screen; any other status shows the returned data in the popup.
 */
package com.milato.salesman.activity.store;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.model.BaseResponseEntity;
import com.milato.salesman.model.ValiDataEntity;
import com.milato.salesman.model.params.ValiParam;
import com.milato.salesman.network.WebConect;
import com.milato.salesman.network.WebService;
import com.milato.salesman.utils.PhoneUtils;
import com.milato.salesman.utils.ToastUtils;
import com.milato.salesman.view_custom.StoreExistingPopWin;

import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateStoreActivity extends BaseActivity {

    @Bind(R.id.et_person_name)
    EditText etPersonName;
    @Bind(R.id.et_person_phone)
    EditText etPersonPhone;
    @Bind(R.id.tv_next)
    TextView tvNext;

    /**
     * Holds the trimmed phone from the last tap; the response callback reads it later to pass on.
     */
    private String userPhone;
    private WebService mWebService;
    private Context context;

    private StoreExistingPopWin popWin;

    /**
     * Keeps the data of the last response whose status was not 1.
     */
    private ValiDataEntity mValiData;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_create_store;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate, since window features must be requested before content
        // is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        setTitle("创建店铺");
        context = this;
        // The popup is anchored to this window's decor view.
        popWin = new StoreExistingPopWin(this, getWindow().getDecorView());
        mWebService = WebConect.getInstance().getmWebService();
    }

    private void initData() {

    }

    /**
     * 下一步
     */
    private void initListener() {
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimmed first, so a valid number typed with surrounding spaces still counts 11
                // characters.
                userPhone = etPersonPhone.getText().toString().trim();

                Pattern p = Pattern.compile("^0\\d{2,3}[- ]?\\d{7,8}");

                // The number must be exactly 11 characters and pass PhoneUtils.checkPhone; the
                // name is only checked once the phone passes.
                if (userPhone.length() == 11 && PhoneUtils.checkPhone(userPhone)) {

                    // An empty name gets its own prompt; 2 to 12 characters inclusive sends the
                    // request; a one-character name also reaches the last branch.
                    if(etPersonName.getText().toString().trim().length() == 0){
                        ToastUtils.showShortToast(context,"请填写用户姓名");
                    }else if(etPersonName.getText().toString().trim().length() >= 2 && etPersonName.getText().toString().trim().length() <= 12){
                        ValiParam vParam = new ValiParam();
                        vParam.setPhoneNumber(userPhone);
                        // Only the phone number is sent for checking.
                        Call<BaseResponseEntity<ValiDataEntity>> callStoreCreateValiData = mWebService.getStoreCreateValiData(ExampleConfig.token, vParam);
                        callStoreCreateValiData.enqueue(callBackStoreCreateValiData);
                    }else {
                        ToastUtils.showShortToast(context,"店主姓名过长(2-12字符)");
                    }
                }else {
                    ToastUtils.showShortToast(context,"请确认联系手机是否正确");
                }


            }
        });
    }

    /**
     * 创建店铺校验结果
     */
    Callback<BaseResponseEntity<ValiDataEntity>> callBackStoreCreateValiData = new Callback<BaseResponseEntity<ValiDataEntity>>() {
        @Override
        public void onResponse(Call<BaseResponseEntity<ValiDataEntity>> call, Response<BaseResponseEntity<ValiDataEntity>> response) {
            // Only HTTP 200 is handled; any other code leaves the screen as it is with no message.
            if (response.code() == 200) {
                // The name is read again from its field here, so an edit made while the request
                // was pending is what gets passed on.
                if(response.body().getStatus() == 1){
                    Bundle bundle = new Bundle();
                    bundle.putInt(CreateStoreNextActivity.INTENT_TYPE,CreateStoreNextActivity.INTENT_CREATE);
                    // The name is read from its field again when the response arrives; the phone
                    // is the one the server checked.
                    bundle.putString(CreateStoreNextActivity.STORE_PERSON,etPersonName.getText().toString().trim());
                    bundle.putString(CreateStoreNextActivity.STORE_PHONE,userPhone);
                    startActivity(CreateStoreNextActivity.class,bundle);
                    // Finishing removes this screen so back from the next step skips it.
                    finish();
                }else {
                    mValiData = response.body().getData();
                    popWin.setData(mValiData);
                    popWin.show();
                }
            }
        }

        @Override
        public void onFailure(Call<BaseResponseEntity<ValiDataEntity>> call, Throwable t) {
            // On network failure only a toast is shown; the user must tap next again to retry.
            ToastUtils.showShortToast(context, "网络异常，请稍后重试");
        }
    };

}
