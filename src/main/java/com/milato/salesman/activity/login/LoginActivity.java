/*
 * Login page. login() checks that both trimmed fields are non-empty, shows the progress dialog
 * through handler and posts the credentials. On a status-1 response it stores the token in
 * ExampleConfig and SP together with the account and password, opens the main tab page and
 * finishes. Failed and rejected logins only hide the dialog and show a toast, leaving the user on
 * this page.
 */
package com.milato.salesman.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.milato.salesman.MyApplication;
import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity;
import com.milato.salesman.activity.tab_frame.TablayoutActivity;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.model.TokenEntity;
import com.milato.salesman.model.params.LoginParams;
import com.milato.salesman.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录：账号密码登录成功后保存账号、密码和 token，进入主页面。
 */
public class LoginActivity extends BaseActivity {
    private EditText etEmail;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        etEmail = (EditText) findViewById(R.id.et_email);
        etPassword = (EditText) findViewById(R.id.et_password);
        Button btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    private void login() {
        // Both values are trimmed, so surrounding spaces are neither sent nor saved.
        final String email = etEmail.getText().toString().trim();
        final String pwd = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showShortToast(context, "请输入账号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showShortToast(context, "请输入密码");
            return;
        }
        // Sent as a message code rather than calling the dialog directly; the handler runs it on
        // the main thread.
        handler.sendEmptyMessage(SHOWPRODIALOG);
        webService.login(new LoginParams(email, pwd)).enqueue(new Callback<TokenEntity>() {
            @Override
            public void onResponse(Call<TokenEntity> call, Response<TokenEntity> response) {
                handler.sendEmptyMessage(REMOVEPRODIALOG);
                TokenEntity body = response.body();
                if (response.isSuccessful() && body != null && body.getStatus() == 1) {
                    ExampleConfig.token = body.getToken();
                    // The saved account and password are what BaseActivity.refreshToken reads when
                    // it logs in again later.
                    MyApplication.getSPUtilsInstance().putString("email", email);
                    // "passwrod" 是读取方使用的 key
                    MyApplication.getSPUtilsInstance().putString("passwrod", pwd);
                    MyApplication.getSPUtilsInstance().putString("token", ExampleConfig.token);
                    startActivity(TablayoutActivity.class);
                    // Finishing removes the login page from the back stack, so Back from the tab
                    // page does not return here.
                    finish();
                } else if (body != null && !TextUtils.isEmpty(body.getMessage())) {
                    ToastUtils.showShortToast(context, body.getMessage());
                } else {
                    ToastUtils.showShortToast(context, "登录失败");
                }
            }

            @Override
            public void onFailure(Call<TokenEntity> call, Throwable t) {
                handler.sendEmptyMessage(REMOVEPRODIALOG);
                ToastUtils.showShortToast(context, "网络异常，请稍后重试");
            }
        });
    }
}
