/*
 * Common base for every page. onCreate sets context and activity, takes the shared WebService,
 * inflates getLayoutResId() and binds the views; onDestroy undoes these steps in reverse. Progress
 * dialogs and the "no checked-in store" toast are driven by message codes posted to handler, so
 * background callbacks can show or hide them without touching views. setEmptyOrError switches the
 * optional MultiStateView, and refreshToken logs in again with the saved account to renew
 * ExampleConfig.token.
 */
package com.milato.salesman.activity.base_frame;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kennyc.view.MultiStateView;
import com.milato.salesman.MyApplication;
import com.milato.salesman.R;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.model.TokenEntity;
import com.milato.salesman.model.params.LoginParams;
import com.milato.salesman.network.VariationInterface;
import com.milato.salesman.network.WebConect;
import com.milato.salesman.network.WebService;
import com.milato.salesman.utils.ExitUtil;
import com.milato.salesman.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 所有页面的基类：加载布局并绑定视图，提供标题栏、加载对话框、网络接口和页面跳转。
 * 标题栏、网络设置条和多状态视图都是可选的，布局里没有时字段为 null。
 * 这里不注册 EventBus，需要的子类自己注册。
 */
public abstract class BaseActivity extends AppCompatActivity implements NavigationBarInterface, VariationInterface {
    /**
     * handler 消息码
     */
    public static final int REMOVEPRODIALOG = 11110;
    public static final int SHOWPRODIALOG = 11111;
    public static final int SHOWSUBMITDIALOG = 11112;
    public static final int SHOWSIGNINDIALOG = 11125;
    public static final int SHOWSIGNOUTDIALOG = 11126;
    public static final int SHOWUPLOADDIALOG = 11130;
    public static final int NOT_CHECK_STORE_ERROR = 111199;

    protected Context context;
    protected Activity activity;
    protected WebService webService;
    /**
     * At most one dialog is held at a time; showProgress and dismissProgress set this back to null
     * whenever nothing is showing.
     */
    private ProgressDialog progressDialog;

    @Nullable
    @Bind(R.id.header_name)
    protected TextView headerTitleTv;
    @Nullable
    @Bind(R.id.right_button)
    protected ImageView rightBtn;
    /*设置网络*/
    @Nullable
    @Bind(R.id.rel_setting)
    protected RelativeLayout relSetting;
    @Nullable
    @Bind(R.id.multiStateView)
    protected MultiStateView multiStateView;

    /**
     * 绑定主线程，任何线程都可以发送消息码。
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Unknown codes reach default and do nothing; the super call at the end is the plain
            // Handler hook.
            switch (msg.what) {
                case SHOWPRODIALOG:
                    showProgress("加载中，请稍候...");
                    break;
                case SHOWSUBMITDIALOG:
                    showProgress("正在提交，请稍候...");
                    break;
                case SHOWSIGNINDIALOG:
                    showProgress("正在签到，请稍候...");
                    break;
                case SHOWSIGNOUTDIALOG:
                    showProgress("正在签退，请稍候...");
                    break;
                case SHOWUPLOADDIALOG:
                    showProgress("正在上传，请稍候...");
                    break;
                case REMOVEPRODIALOG:
                    dismissProgress();
                    break;
                case NOT_CHECK_STORE_ERROR:
                    ToastUtils.showShortToast(context, "暂无已签到店铺");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        webService = WebConect.getInstance().getmWebService();
        // setContentView must come before ButterKnife.bind, because the binder looks the annotated
        // ids up in the inflated layout; subclasses that read views right after super.onCreate
        // rely on both steps having run.
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        ExitUtil.getInstance().add(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed first, while the window it is attached to still exists, and the
        // binding is released before super.onDestroy.
        dismissProgress();
        ExitUtil.getInstance().remove(this);
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    protected abstract int getLayoutResId();

    /**
     * 每次显示替换上一个对话框，所以 REMOVEPRODIALOG 只关闭最近的一个。
     */
    private void showProgress(String message) {
        dismissProgress();
        // A finishing activity can no longer show a window, so a show code that arrives after
        // finish() only clears the old dialog.
        if (!isFinishing()) {
            // indeterminate is false and cancelable is true, so the user can close the dialog with
            // Back; the next show or dismiss then finds it not showing and only clears the
            // reference.
            progressDialog = ProgressDialog.show(this, null, message, false, true);
        }
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * 标题写到标题栏的 header_name
     */
    public void setTitle(String title) {
        // super.setTitle still updates the activity label; header_name is written only when the
        // layout has one.
        super.setTitle(title);
        if (headerTitleTv != null) {
            headerTitleTv.setText(title);
        }
    }

    /**
     * 设置空与失败：0 成功，1 无网络或请求失败，2 数据为空或服务器出错
     */
    protected void setEmptyOrError(int type) {
        if (multiStateView != null) {
            // A type other than 0, 1 or 2 leaves the view state unchanged. relSetting is only ever
            // made visible here, so once it is shown after a failure it stays visible after a
            // later success.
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

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    @Nullable
    @OnClick(R.id.left_button)
    @Override
    public void onLeftBtnClicked() {
        // Default action of the header's left button; subclasses override this to intercept it.
        finish();
    }

    @Nullable
    @OnClick(R.id.right_button)
    @Override
    public void onRightBtnClicked() {
    }

    /**
     * 用保存的账号密码重新登录，更新 SP 与 ExampleConfig 中的 token
     */
    @Override
    public void refreshToken() {
        String email = MyApplication.getSPUtilsInstance().getString("email");
        String pwd = MyApplication.getSPUtilsInstance().getString("passwrod");
        // With no saved account there is nothing to log in with, so no request is made and the
        // token is left as it is.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(pwd)) {
            return;
        }
        // The request is asynchronous and the method returns before the new token exists, so a
        // caller cannot expect the token to be set when this call returns.
        webService.login(new LoginParams(email, pwd)).enqueue(new Callback<TokenEntity>() {
            @Override
            public void onResponse(Call<TokenEntity> call, Response<TokenEntity> response) {
                // Only status 1 counts as success; any other response, or a failure, keeps the old
                // token in ExampleConfig and SP.
                if (response.isSuccessful() && response.body() != null && response.body().getStatus() == 1) {
                    ExampleConfig.token = response.body().getToken();
                    MyApplication.getSPUtilsInstance().putString("token", ExampleConfig.token);
                }
            }

            @Override
            public void onFailure(Call<TokenEntity> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    public void updateDevice() {
    }
}
