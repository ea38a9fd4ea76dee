/*
 * Start screen that routes the user after one second: to the tab screen when an email and a
 * password are saved, otherwise to login, finishing itself either way. It also clears the stored
 * update-cancel flag. If a Mid is saved and the tracing service is running, it stops tracing for
 * that id.
 */
package com.milato.salesman.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.milato.salesman.MyApplication;
import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity;
import com.milato.salesman.activity.login.LoginActivity;
import com.milato.salesman.activity.tab_frame.TablayoutActivity;
import com.milato.salesman.track.TrackManager;
import com.milato.salesman.utils.ProjectUtils;

public class LaunchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_launch);
        super.onCreate(savedInstanceState);
        //刷新token
        refreshToken();
        // Written as false on every launch, so a value stored in an earlier run does not carry
        // over.
        MyApplication.getSPUtilsInstance().putBoolean("isUpdateCancel",false);
        String email = MyApplication.getSPUtilsInstance().getString("email");
        String pwd = MyApplication.getSPUtilsInstance().getString("passwrod");

        // Both values must be non-empty; a saved email without a password still leads to login.
        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(pwd)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(TablayoutActivity.class);
                    finish();
                }
            }, 1000);

        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(LoginActivity.class);
                    finish();
                }
            }, 1000);
        }

        //停止采集
        if (!TextUtils.isEmpty(MyApplication.getSPUtilsInstance().getString("Mid")) && ProjectUtils.isServiceWork(getApplicationContext(), "com.baidu.trace.LBSTraceService")) {
            // Runs right after the delayed navigation is posted, so tracing is stopped before the
            // next screen opens.
            TrackManager.getTrackInstance(MyApplication.getSPUtilsInstance().getString("Mid")).stopTrace();
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_launch;
    }
}
