/*
 * Runs an app-update download behind a horizontal progress dialog that the user cannot cancel.
 * show rejects an empty url and applies the title and message. When online, it asks for storage
 * permission and only starts once that callback fires. start launches DownloadService with the
 * url, the version code and a ResultReceiver. The receiver moves the bar forward and closes the
 * dialog on 100 percent, on finish or on failure. After a failure it offers a retry that calls
 * show again with the stored url and code.
 */
package com.milato.salesman.view_custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.os.ResultReceiver;
import android.text.TextUtils;

import com.milato.salesman.MyApplication;
import com.milato.salesman.service.DownloadService;
import com.milato.salesman.utils.NetworkUtils;
import com.milato.salesman.utils.PermissionsUtils;
import com.milato.salesman.utils.ToastUtils;

public class DownLoadDialog {
    /**
     * Default title, used until setTitle or show supplies a non-empty one.
     */
    private static final String TITLE = "版本更新";
    private Activity context;
    private android.app.ProgressDialog progressDialog;
    /**
     * url and code are stored only after the online check passes. They are read by start and by
     * the retry button.
     */
    private String url;
    private int code;

    public DownLoadDialog(Activity context) {
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        progressDialog = new android.app.ProgressDialog(context);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(TITLE);

    }

    public void setTitle(String title) {
        // An empty or null title is ignored, so the previous title stays.
        if (!TextUtils.isEmpty(title)) {
            progressDialog.setTitle(title);
        }
    }

    private void setContentMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            progressDialog.setMessage(message);
        }
    }

    public void show(String url) {
        // Passes empty title and message and version code -1, so the default title stays in place.
        show("","",url,-1);
    }
    public boolean isShow(){
        return progressDialog.isShowing();
    }
    public void show(String title, String message, String url, int code) {
        // Fails fast before any UI change or network check when the url is null or empty.
        if (TextUtils.isEmpty(url)) {
            throw new RuntimeException("url can't null");
        }
        if (!TextUtils.isEmpty(title)){
            setTitle(title);
        }

        if (!TextUtils.isEmpty(message)){
            setContentMessage(message);
        }else {
            setContentMessage("");
        }

        // When offline, only a toast is shown. No download starts, and the stored url and code
        // stay unchanged.
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.showShortToast(MyApplication.context,"网络不可用");
        } else {
            this.url = url;
            this.code = code;
            PermissionsUtils.askStoragePermissions(context, new PermissionsUtils.NotifyListener() {
                @Override
                public void permissionFinish() {
                    // The download starts only after the permission request reports that it has
                    // finished.
                    start();
                }
            });
        }

    }

    private void start() {
        // The bar is reset so that a retried download starts again from zero.
        progressDialog.setProgress(0);
        progressDialog.show();
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("url", url);
        intent.putExtra("versionCode", code);
        // The new Handler binds the receiver's callbacks to the looper of the thread that calls
        // start.
        intent.putExtra("receiver", new DownloadReceiver(new Handler(), progressDialog));
        context.startService(intent);
    }

    class DownloadReceiver extends ResultReceiver {
        android.app.ProgressDialog mProgressDialog;
        Handler handler;

        public DownloadReceiver(Handler handler, android.app.ProgressDialog mProgressDialog) {
            super(handler);
            this.handler = handler;
            this.mProgressDialog = mProgressDialog;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // Reads the "progress" int from the bundle and closes the dialog once it reaches
            // exactly 100.
            if (resultCode == DownloadService.UPDATE_PROGRESS) {
                int progress = resultData.getInt("progress");
                mProgressDialog.setProgress(progress);

                if (progress == 100) {
                    mProgressDialog.dismiss();
                }
            } else if (resultCode == DownloadService.DOWNLOAD_FINISH) {
                if (mProgressDialog != null) mProgressDialog.dismiss();
            } else if (resultCode == DownloadService.DOWNLOAD_FAIL) {
                // Closes the progress dialog before building the error alert on the activity
                // context.
                mProgressDialog.dismiss();
                //下载失败请重新下载
                AlertDialog.Builder builder = new AlertDialog.Builder(context)
                        .setTitle("下载异常")
                        .setMessage("请重新下载")
                        .setNegativeButton("确认", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // show() starts the one new download, once online and permitted.
                                show("下载", "", url, code);
                            }
                        });
                builder.create().show();
            }
        }
    }
}
