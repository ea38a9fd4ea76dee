/*
 * Shows a horizontal progress dialog while cached photos are uploaded through UploadPhotosService.
 * The static entry point records the context and badge TextView in static fields, then returns
 * early if no photos are cached. Otherwise, show checks connectivity and asks for confirmation on
 * a non-Wi-Fi connection. After the storage permission callback it starts the service.
 * UplodReceiver advances the dialog from the service's result codes and, after every result,
 * refreshes the badge from the cached-photo count.
 */
package com.milato.salesman.view_custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.os.ResultReceiver;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.milato.salesman.MyApplication;
import com.milato.salesman.service.UploadPhotosService;
import com.milato.salesman.utils.NetworkUtils;
import com.milato.salesman.utils.PermissionsUtils;
import com.milato.salesman.utils.ToastUtils;
import com.milato.salesman.utils.Utils;

public class UpLoadPhotsProDialog {
    private android.app.ProgressDialog progressDialog;
    /**
     * Static, so every instance and every receiver uses whatever the latest showUploadProDialog
     * call stored.
     */
    private static Context mContext;
    private static TextView tvUploadNum;
    private static final String TITLE = "图片批量提交";

    public static void showUploadProDialog(Context context, TextView tvMsgCount) {
        mContext = context;
        tvUploadNum = tvMsgCount;

        // With zero cached photos only a toast appears and no dialog is built.
        int count = Utils.getCachePhotosCount();
        if (count == 0) {
            ToastUtils.showShortToast(mContext, "当前没有缓存图片");
        } else {
            UpLoadPhotsProDialog pd = new UpLoadPhotsProDialog();
            pd.initViews(context);
            if (!pd.isShow()) {
                // An empty title leaves TITLE from initViews in place, because setTitle ignores
                // empty text.
                pd.show("");
            }
        }
    }

    private void initViews(Context context) {
        progressDialog = new android.app.ProgressDialog(context);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_HORIZONTAL);//设置进度条风格
        progressDialog.setCancelable(true);//点击返回取消
        progressDialog.setTitle(TITLE);
        // A maximum of 100 matches the percentage the receiver reads from the "progress" key.
        progressDialog.setMax(100);
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            progressDialog.setTitle(title);
        }
    }

    /**
     * 设置内容信息
     */
    private void setContentMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            progressDialog.setMessage(message);
        }
    }

    public boolean isShow() {
        return progressDialog.isShowing();
    }

    public void show(String title) {
        if (!TextUtils.isEmpty(title))
            setTitle(title);

        // Three paths: no connection shows a toast only, a mobile connection asks for confirmation
        // first, and Wi-Fi goes straight to the permission request.
        if (!NetworkUtils.isConnected(mContext))
            ToastUtils.showShortToast(MyApplication.context, "网络不可用");
        else if (!NetworkUtils.isWifiConnected(mContext)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                    .setTitle("上传提醒")
                    .setMessage("请确认当前网络环境，当前为移动网络状态吗，继续上传会产生流量费用，是否继续？")
                    .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The upload starts only from the permission callback, so nothing is
                            // uploaded until permissionFinish fires; mContext must be an Activity.
                            PermissionsUtils.askStoragePermissions((Activity) mContext, new PermissionsUtils.NotifyListener() {
                                @Override
                                public void permissionFinish() {
                                    start();
                                }
                            });
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        } else {
            PermissionsUtils.askStoragePermissions((Activity) mContext, new PermissionsUtils.NotifyListener() {
                @Override
                public void permissionFinish() {
                    start();
                }
            });
        }
    }

    private void start() {
        // Resets to 0 so a second upload does not start from the last value.
        progressDialog.setProgress(0);//每次显示从头开始
        progressDialog.show();

        //启动上传图片服务
        UploadPhotosService.startUpload(mContext, new UplodReceiver(new Handler(), progressDialog));
    }

    /**
     * Handles upload results on the handler created in start, which binds to the calling thread's
     * looper and so runs this code on that thread.
     */
    class UplodReceiver extends ResultReceiver {
        Handler handler;
        android.app.ProgressDialog mProgressDialog;

        public UplodReceiver(Handler handler, android.app.ProgressDialog mProgressDialog) {
            super(handler);
            this.handler = handler;
            this.mProgressDialog = mProgressDialog;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // Result codes are UploadPhotosService's: progress, finished and failure.
            if (resultCode == UploadPhotosService.UPLOAD_PROGRESS) { //上传进度
                int progress = resultData.getInt("progress");
                mProgressDialog.setProgress(progress);
                // Any report above 98, such as 99 or 100, schedules a success toast and dismissal
                // 500 ms later; each such report schedules its own.
                if (progress > 98 || progress >= 100) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast(mContext, "图片提交成功");
                            mProgressDialog.dismiss();
                        }
                    }, 500);
                }
            } else if (resultCode == UploadPhotosService.UPLOAD_FINISH) { //上传结束
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            } else if (resultCode == UploadPhotosService.UPLOAD_FAIL) { //上传失败
                // The service's text under "failMessage" is shown as is before the dialog closes.
                String failmessage = resultData.getString("failMessage");
                ToastUtils.showShortToast(mContext, failmessage);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }
            //重新显示角标数字
            int count = Utils.getCachePhotosCount();
            tvUploadNum.setVisibility(count != 0 ? View.VISIBLE : View.GONE);
            tvUploadNum.setText(String.valueOf(Utils.getCachePhotosCount()));
        }
    }
}
