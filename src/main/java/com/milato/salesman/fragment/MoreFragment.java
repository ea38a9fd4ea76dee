/*
 * Shows the account settings screen: stored email, count of cached photos awaiting upload, app
 * version, and rows for password change, photo upload, offline maps, about, update check and
 * logout. ButterKnife binds the layout in onCreateView, initView fills in the texts, and each tap
 * reaches onClick, which dispatches on the view id. The update check is asynchronous: onClick
 * builds the download prompt first, then callbackCheckUpdate stores updateMessage, loadUrl and
 * versionCodeNew and shows that prompt when the server's code is higher. Logout is refused while
 * photos remain cached; otherwise it confirms, stops tracking, clears stored preferences and
 * returns to login.
 */
package com.milato.salesman.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milato.salesman.MyApplication;
import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseFragment;
import com.milato.salesman.activity.login.LoginActivity;
import com.milato.salesman.activity.more.AboutActivity;
import com.milato.salesman.activity.more.ModifyPswActivity;
import com.milato.salesman.activity.more.OffMapActivity;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.model.BaseResponseEntity;
import com.milato.salesman.model.CheckUpdateEntity;
import com.milato.salesman.track.TrackManager;
import com.milato.salesman.utils.ExitUtil;
import com.milato.salesman.utils.LogUtils;
import com.milato.salesman.utils.ProjectUtils;
import com.milato.salesman.utils.ToastUtils;
import com.milato.salesman.utils.Utils;
import com.milato.salesman.view_custom.DownLoadDialog;
import com.milato.salesman.view_custom.UpLoadPhotsProDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreFragment extends BaseFragment {

    private String mTitle;
    @Bind(R.id.txt_account)
    TextView txtAccount;
    @Bind(R.id.lin_account)
    LinearLayout linAccount;
    @Bind(R.id.txt_pwd)
    TextView txtPwd;
    @Bind(R.id.lin_set_psw)
    LinearLayout linSetPsw;
    @Bind(R.id.txt_clear)
    TextView txtClear;
    @Bind(R.id.lin_clear)
    LinearLayout linClear;
    @Bind(R.id.txt_about)
    TextView txtAbout;
    @Bind(R.id.lin_about)
    LinearLayout linAbout;
    @Bind(R.id.txt_version)
    TextView txtVersion;
    @Bind(R.id.lin_version)
    LinearLayout linVersion;
    @Bind(R.id.btn_out)
    Button btnOut;
    /**
     * 版本号（code）
     */
    private int versionCode = ProjectUtils.getVersionCode();
    /**
     * 更新提示
     */
    private String updateMessage;
    /**
     * 当前版本
     */
    private String versionNow;
    /**
     * 服务端版本
     */
    private int versionCodeNew;
    TrackManager manager;
    /**
     * Rebuilt on every version tap before the request is sent, so it is non-null by the time
     * callbackCheckUpdate shows it.
     */
    private AlertDialog mAlertAPK = null;
    /**
     * Download URL from the last check that found a newer code; the prompt's confirm button passes
     * it to DownLoadDialog together with updateMessage and versionCodeNew.
     */
    private String loadUrl = "";
    @Bind(R.id.lin_data_upload)
    LinearLayout linDataUpload;
    @Bind(R.id.tv_upload_num)
    TextView tvUploadNum;
    @Bind(R.id.lin_offline_map)
    LinearLayout linOfflineMap;

    /**
     * The title is kept in a plain field and applied later by initView through setTitle.
     */
    public static MoreFragment newInstance(String title) {
        MoreFragment fragmentCustom = new MoreFragment();
        fragmentCustom.mTitle = title;
        return fragmentCustom;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.d(BaseFragment.class.getSimpleName(), "MoreFragment onCreateView");
        // Binds the fields to the view returned by BaseFragment.onCreateView; ButterKnife.unbind
        // in onDestroyView nulls them again.
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void lazyResumeLoad() {
        // Recounts the cached photos each time this hook runs, so the badge matches the cache
        // without recreating the view.
        updateCacheNum();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more;
    }

    @Override
    protected void initView(View view, Bundle savedInstance) {

        leftBtn.setVisibility(View.INVISIBLE);
        setTitle(mTitle);
        // Shows the stored email, or an empty string when none is saved, as after logout cleared
        // the preferences.
        txtAccount.setText(MyApplication.getMyApplication().getSPUtilsInstance().getString("email", ""));
        txtVersion.setText(ProjectUtils.getVersionName());
        updateCacheNum();
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void refreshToken() {
    }

    /**
     * 更新缓存条目数
     */
    private void updateCacheNum() {
        // unbind sets this field to null in onDestroyView, so a call before binding or after that
        // returns without touching the view.
        if (tvUploadNum == null)
            return;
        int count = Utils.getCachePhotosCount();
        tvUploadNum.setText(String.valueOf(count));
        // A count of 0 hides the badge; a count of 3, for example, shows "3".
        tvUploadNum.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Seven ids route here; lin_clear is not among them, so tapping that row does nothing.
     */
    @OnClick({R.id.lin_set_psw, R.id.lin_data_upload, R.id.lin_offline_map, R.id.lin_version, R.id.lin_about, R.id.btn_out, R.id.lin_account})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_set_psw:
                this.startActivity(ModifyPswActivity.class);
                break;

            case R.id.lin_data_upload:
                // The dialog receives the badge view itself along with the context, not a count.
                UpLoadPhotsProDialog.showUploadProDialog(context, tvUploadNum);
                break;
            case R.id.lin_offline_map:
                this.startActivity(OffMapActivity.class);
                break;
            case R.id.lin_version:
                // The prompt is only built here; callbackCheckUpdate shows it once the server
                // reports a higher code, and its confirm button opens DownLoadDialog with the
                // values that callback stored.
                mAlertAPK = new AlertDialog.Builder(getActivity()).setTitle("\u53d1\u73b0\u65b0\u7248\u672c\uff0c\u662f\u5426\u4e0b\u8f7d\uff1f").setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        DownLoadDialog downLoadDialog = new DownLoadDialog(getActivity());
                        downLoadDialog.show("", MoreFragment.this.updateMessage, MoreFragment.this.loadUrl, versionCodeNew);
                    }
                }).setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                }).create();
                // Sends the literal 1 and the installed version code; the reply arrives
                // asynchronously in callbackCheckUpdate.
                Call<BaseResponseEntity<CheckUpdateEntity>> callCheckUpdate = webService.checkUpdate(1, ProjectUtils.getVersionCode());
                callCheckUpdate.enqueue(callbackCheckUpdate);
                break;
            case R.id.lin_about:
                this.startActivity(AboutActivity.class);
                break;
            case R.id.btn_out:
                // Logout is blocked while any photo is still cached; the notice has only a dismiss
                // button, so the photos have to be uploaded before logout is offered.
                if (Utils.getCachePhotosCount() > 0) {
                    android.app.AlertDialog mAlertNote = new android.app.AlertDialog.Builder(getActivity()).
                            setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setTitle("\u60a8\u8fd8\u6709\u672a\u4e0a\u4f20\u7684\u56fe\u7247\uff0c\u8bf7\u5148\u4e0a\u4f20\uff01").create();
                    mAlertNote.show();
                } else {
                    exit();
                }
                break;
            default:
                break;
        }
    }

    private void exit() {
        android.app.AlertDialog mAlertLogout = new android.app.AlertDialog.Builder(getActivity()).setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Tracking is stopped only when a non-empty Mid is stored, and this must happen
                // before clear() below wipes that key.
                if (!TextUtils.isEmpty(MyApplication.getSPUtilsInstance().getString("Mid"))) {
                    TrackManager.getTrackInstance(MyApplication.getSPUtilsInstance().getString("Mid")).stopTrace();
                }
                MyApplication.getMyApplication().getSPUtilsInstance().clear();
                // Login is started before ExitUtil closes the other activities; an exception from
                // that call is printed and swallowed, so the cleared preferences and login screen
                // still stand.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                try {
                    ExitUtil.getInstance().exitExcludeLoginActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).
                setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setTitle("\u786e\u5b9a\u8981\u9000\u51fa\u5f53\u524d\u8d26\u6237\uff1f")
                .create();
        mAlertLogout.show();
    }

    private Callback<BaseResponseEntity<CheckUpdateEntity>> callbackCheckUpdate = new Callback<BaseResponseEntity<CheckUpdateEntity>>() {
        @Override
        public void onResponse(Call<BaseResponseEntity<CheckUpdateEntity>> call, Response<BaseResponseEntity<CheckUpdateEntity>> response) {
            // Only HTTP 200 with body status 1 is handled; any other reply, and every failure
            // reaching onFailure, ends with no message to the user.
            if (response.code() == 200 && response.body().getStatus() == 1) {

                CheckUpdateEntity entity = response.body().getData();
                if (entity != null) {
                    int code = entity.getCode();
                    // Example: installed code 5 and server code 7 stores the URL, code and content
                    // and prompts; a server code of 5 or lower shows the up-to-date toast.
                    if (versionCode < code) {
                        // Stored on the fragment so the prompt's confirm handler can read them
                        // when the user accepts.
                        loadUrl = entity.getUrl();
                        versionCodeNew = entity.getCode();
                        updateMessage = entity.getContent();
                        //版本更新
                        if (!ExampleConfig.isDownload) {
                            mAlertAPK.show();
                        } else {
                            // When ExampleConfig.isDownload is true the prompt is skipped and only
                            // this toast appears.
                            ToastUtils.showShortToast(getActivity(), "\u6b63\u5728\u4e0b\u8f7d\uff0c\u8bf7\u7a0d\u540e...");
                        }
                    } else {
                        ToastUtils.showShortToast(getActivity(), "\u5f53\u524d\u4e3a\u6700\u65b0\u7248\u672c");
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<BaseResponseEntity<CheckUpdateEntity>> call, Throwable t) {
        }
    };

    @Override
    public void onDestroyView() {
        // Unbinding after super nulls every bound field, which the null check in updateCacheNum
        // relies on.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
