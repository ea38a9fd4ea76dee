/*
 * Password change screen: a tap on save checks both fields locally and, if they pass, sends the
 * old and new password to the web service with the stored token. On a success status it clears the
 * input, wipes the stored preferences, closes the open activities through ExitUtil and opens the
 * login screen. Any other outcome leaves the user on this screen and shows a toast.
 */
package com.milato.salesman.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.milato.salesman.MyApplication;
import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity;
import com.milato.salesman.activity.login.LoginActivity;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.model.BaseResponseEntity;
import com.milato.salesman.utils.ExitUtil;
import com.milato.salesman.utils.ToastUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 描述：修改密码
 */

public class ModifyPswActivity extends BaseActivity {
    @Bind(R.id.edt_psw)
    EditText edtPsw;
    @Bind(R.id.edt_new_psw)
    EditText edtNewPsw;
    @Bind(R.id.txt_save)
    TextView txtSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setTitle("修改密码");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_modify;
    }

    @OnClick(R.id.txt_save)
    public void onClick(View v) {
        // The switch covers only the save button; a click from any other view id does nothing.
        switch (v.getId()) {
            case R.id.txt_save:
                save();
                break;
        }
    }

    public void save() {
        // The old password is checked first, so when both fields are empty only its message is
        // shown; no request is sent until both fields are filled.
        if (TextUtils.isEmpty(edtPsw.getText().toString())) {
            ToastUtils.showShortToast(ModifyPswActivity.this, "原登录密码不能为空！");
        } else if (TextUtils.isEmpty(edtNewPsw.getText().toString())) {
            ToastUtils.showShortToast(ModifyPswActivity.this, "新密码不能为空！");
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("newPassword", edtNewPsw.getText().toString());
            map.put("oldPassword", edtPsw.getText().toString());
            // The session token in ExampleConfig goes with the request, and enqueue runs the call
            // asynchronously, with the result handled in the callbacks below.
            Call<BaseResponseEntity> call = webService.reSetPassword(ExampleConfig.token, map);
            call.enqueue(new retrofit2.Callback<BaseResponseEntity>() {
                @Override
                public void onResponse(Call<BaseResponseEntity> call, Response<BaseResponseEntity> response) {
                    // isSuccessful accepts any 2xx code, but the extra check lets only exactly 200
                    // with a body through; a 204 or a missing body falls through to the generic
                    // failure toast.
                    if (response.isSuccessful() && response.code() == 200 && response.body() != null) {
                        if (response.body().getStatus() == 1) {
                            ToastUtils.showShortToast(ModifyPswActivity.this, "修改成功！");
                            edtNewPsw.setText("");
                            edtPsw.setText("");
                            // Clearing all stored preferences signs the user out, so the next
                            // login must use the new password.
                            MyApplication.getSPUtilsInstance().clear();
                            try {
                                // An exception from closing the other activities is only printed,
                                // so the login screen still opens and this screen still finishes.
                                ExitUtil.getInstance().exit();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            startActivity(new Intent(ModifyPswActivity.this, LoginActivity.class));
                            finish();
                        } else {
                            // The server's own message is shown when it has one; otherwise the
                            // generic retry text is used.
                            ToastUtils.showShortToast(ModifyPswActivity.this, TextUtils.isEmpty(response.body().getMessage()) ? "修改失败，请重试！" : response.body().getMessage());
                        }
                    } else {
                        ToastUtils.showShortToast(ModifyPswActivity.this, "修改失败，请重试！");
                    }
                }

                @Override
                public void onFailure(Call<BaseResponseEntity> call, Throwable t) {
                    ToastUtils.showShortToast(ModifyPswActivity.this, "修改失败，请重试！");
                }
            });
        }
    }
}
