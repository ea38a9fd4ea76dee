/*
 * Wraps a horizontal progress dialog that the user cannot cancel, for callers that push progress
 * values themselves. show resets the bar and opens the dialog. setProgress forwards each value,
 * and at 100 or more it shows a completion message and schedules the handler. Two seconds later
 * the handler resets the bar to 0 and closes the dialog.
 */
package com.milato.salesman.view_custom;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

public class ProgressDialog {
    private Activity context;
    private android.app.ProgressDialog progressDialog;
    /**
     * Created with the object, on the constructing thread's looper. Every message it receives
     * resets the bar and closes the dialog, whatever its what value.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressDialog.setProgress(0);
            progressDialog.dismiss();
        }
    };

    public ProgressDialog(Activity context){
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        progressDialog = new android.app.ProgressDialog(context);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
    }

    public void setButton(String name, DialogInterface.OnClickListener listener){
        // Adds a positive button with the caller's label and listener to the wrapped dialog.
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, name, listener);
    }

    public void setTitle(String title){
        if (!TextUtils.isEmpty(title)){
            progressDialog.setTitle(title);
        }
    }

    public void setContentMessage(String message){
        if (!TextUtils.isEmpty(message)){
            progressDialog.setMessage(message);
        }
    }

    public void show(){
        progressDialog.setProgress(0);
        progressDialog.show();
    }

    public void setProgress(int progress){
        progressDialog.setProgress(progress);
        // For example, setProgress(100) shows the completion text, and the dialog closes 2000 ms
        // later. Each call with a value of 100 or more queues one more delayed close.
        if (progress >= 100){
            setContentMessage("下载完成");
            handler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    public void dissmis(){
        // Closes the dialog only while it is showing.
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
}
