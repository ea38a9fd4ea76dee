/*
 * Hosts the app's three main tabs in a pager that is kept in step with a tab strip. On creation it
 * also checks the server for a newer app version and may start location tracking. Selecting a tab
 * moves the pager, and changing the page moves the tab, with MyPagerAdapter serving the three
 * fragments built in onCreate. The version-check callback stores the new code and builds a
 * download prompt, which onResume can show again unless the user cancelled. Back presses go first
 * to the shop tab's fragment, then need a second press within waitTime to exit.
 */
package com.milato.salesman.activity.tab_frame;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import butterknife.Bind;

import com.milato.salesman.MyApplication;
import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.fragment.HomeFragment;
import com.milato.salesman.fragment.MoreFragment;
import com.milato.salesman.fragment.ShopFragment;
import com.milato.salesman.model.BaseResponseEntity;
import com.milato.salesman.model.CheckUpdateEntity;
import com.milato.salesman.model.TabEntity;
import com.milato.salesman.track.MonitorService;
import com.milato.salesman.track.TrackManager;
import com.milato.salesman.utils.ProjectUtils;
import com.milato.salesman.utils.TimeUtils;
import com.milato.salesman.utils.ToastUtils;
import com.milato.salesman.view_custom.DownLoadDialog;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class TablayoutActivity extends BaseActivity {


    @Bind(R.id.vp_2)
    ViewPager mViewPager;
    @Bind(R.id.tl_2)
    CommonTabLayout tabMainlayout;

    /**
     * Latest version code from the server. It stays 0 until the check answers, so onResume does
     * nothing before then.
     */
    int versionCodeNew;
    private String versionNow;
    /**
     * Installed version code, compared with versionCodeNew in the callback and in onResume.
     */
    private int versionCode = ProjectUtils.getVersionCode();
    private boolean flagDownload;
    private DownLoadDialog downLoad;

    private String permissionInfo;

    private Context mContext = this;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Titles and the two icon arrays are matched by index to build one tab entity each. All three
     * must keep the same length and order as mFragments.
     */
    private final String[] mTitles = {
            "首页", "店铺", "更多"
    };
    private int[] mIconUnselectIds = {
            R.mipmap.ic_tab_home_normal, R.mipmap.ic_tab_store_normal,
            R.mipmap.ic_tab_more_normal};
    private int[] mIconSelectIds = {
            R.mipmap.ic_tab_home_selected, R.mipmap.ic_tab_store_selected,
            R.mipmap.ic_tab_more_selected};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private String loadUrl = "";

    private AlertDialog mAlertAPK = null;

    /**
     * Milliseconds allowed between two back presses to exit. touchTime holds the time of the last
     * press that showed the toast.
     */
    private long waitTime = 2000;
    private long touchTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_tab_main);
        super.onCreate(savedInstanceState);

        // Fragments are built once and kept in mFragments. The pager adapter returns these same
        // instances, and onBackPressed casts the one at index 1 to ShopFragment.
        mFragments.add(HomeFragment.newInstance(mTitles[0]));
        mFragments.add(ShopFragment.newInstance(mTitles[1]));
        mFragments.add(MoreFragment.newInstance(mTitles[2]));


        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        initTableLayout();

        //版本更新
        Call<BaseResponseEntity<CheckUpdateEntity>> callCheckUpdate = webService.checkUpdate(1, ProjectUtils.getVersionCode());
        // The check runs asynchronously. Its result goes to callbackCheckUpdate, a field that is
        // already initialized before onCreate runs.
        callCheckUpdate.enqueue(callbackCheckUpdate);

        // Tracking starts only when the named trace service is not running and a stored Mid value
        // exists. It also needs MonitorService to be idle and TimeUtils to accept the current
        // time.
        if (!ProjectUtils.isServiceWork(getApplicationContext(), "com.baidu.trace.LBSTraceService") && !TextUtils.isEmpty(MyApplication.getSPUtilsInstance().getString("Mid"))) {
            if (!MonitorService.isRunning && TimeUtils.currentTimeIsIn("6", "22")) {
                TrackManager.getTrackInstance(MyApplication.getSPUtilsInstance().getString("Mid")).startTrace(MyApplication.context);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tab_main;
    }


    private void initTableLayout() {
        tabMainlayout.setTabData(mTabEntities);
        tabMainlayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabMainlayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        mViewPager.setCurrentItem(0);

    }


    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count follows mFragments, so a fragment added there also needs an entry in
            // mTitles for getPageTitle.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Tracking is torn down only when a Mid was stored, the same condition onCreate uses
            // to start it. isCheck is cleared before MonitorService is stopped.
            if (!TextUtils.isEmpty(MyApplication.getSPUtilsInstance().getString("Mid"))) {

                TrackManager.getTrackInstance(MyApplication.getSPUtilsInstance().getString("Mid")).destory();
            }

            MonitorService.isCheck = false;
            stopService(new Intent(context, MonitorService.class));

            System.gc();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {

        // On the shop tab the fragment gets the back press first; if it returns true, handling
        // ends here.
        if (mViewPager.getCurrentItem() == 1) {
            if (mFragments.get(1) != null) {
                ShopFragment shopFragment = (ShopFragment) mFragments.get(1);
                if (shopFragment.onBackPressed()) {
                    return;
                }
            }
        }

        //执行退出APP操作
        long currentTime = System.currentTimeMillis();
        // Example: a first press at time t shows the toast and sets touchTime to t. A press at
        // t+1500 finishes the screen. A press at t+2500 instead shows the toast again and restarts
        // the window.
        if ((currentTime - touchTime) >= waitTime) {
            ToastUtils.showShortToast(this,"再按一次退出");
            touchTime = currentTime;
        } else {
            finish();
        }
    }


    /**
     * A prompt appears only for status 1, when the server code is above versionCode,
     * ExampleConfig.isDownload is false and the screen is still open. When upgradeFlag is set,
     * the dialog cannot be cancelled and has no cancel button.
     */
    private retrofit2.Callback<BaseResponseEntity<CheckUpdateEntity>> callbackCheckUpdate = new retrofit2.Callback<BaseResponseEntity<CheckUpdateEntity>>() {
        @Override
        public void onResponse(Call<BaseResponseEntity<CheckUpdateEntity>> call, Response<BaseResponseEntity<CheckUpdateEntity>> response) {
            // Only HTTP 200 with status 1 and a non-null data object is processed. Other answers,
            // like onFailure, leave versionCodeNew unchanged and show no prompt.
            if (response.code() == 200 && response.body().getStatus() == 1) {
                CheckUpdateEntity entity = response.body().getData();
                if (entity != null) {
                    versionCodeNew = entity.getCode();
                    Log.i("versionCode ", versionCode + "  / " + versionCodeNew);

                    flagDownload = entity.isUpgradeFlag();
                    final String updateMessage = entity.getContent();
                    if (versionCode < versionCodeNew) {
                        // loadUrl and versionCodeNew are kept in fields, so the button listeners
                        // and onResume use the latest values.
                        loadUrl = entity.getUrl();
                        Log.i("loadUrl ", loadUrl + "  /=======================");

                        // While ExampleConfig.isDownload is true only a toast appears and no
                        // dialog is built, so mAlertAPK keeps its previous value.
                        if (!ExampleConfig.isDownload) {
                            if (flagDownload) {

                                mAlertAPK = new AlertDialog.Builder(TablayoutActivity.this)
                                        .setTitle("发现新版本，是否下载？")
                                        .setMessage(updateMessage)
                                        .setCancelable(false)
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Each tap builds a new DownLoadDialog and keeps it
                                                // in downLoad, which onResume checks before showing
                                                // the prompt again.
                                                downLoad = new DownLoadDialog(TablayoutActivity.this);
                                                downLoad.show("", updateMessage, loadUrl, versionCodeNew);

                                            }
                                        })
                                        .create();

                            } else {
                                mAlertAPK = new AlertDialog.Builder(TablayoutActivity.this)
                                        .setTitle("发现新版本，是否下载？")
                                        .setMessage(updateMessage)
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                downLoad = new DownLoadDialog(TablayoutActivity.this);
                                                downLoad.show("", updateMessage, loadUrl, versionCodeNew);

                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The flag is stored in shared preferences, and
                                                // onResume will not reopen the prompt while it is
                                                // set.
                                                MyApplication.getMyApplication().getSPUtilsInstance().putBoolean("isUpdateCancel", true);
                                            }
                                        })
                                        .create();
                            }

                            // The prompt needs a window; none is left once the user has exited.
                            if (!isFinishing() && !isDestroyed()) {
                                mAlertAPK.show();
                            }
                        } else {
                            ToastUtils.showShortToast(TablayoutActivity.this, "正在下载，请稍后...");
                        }


                    }

                }
            }
        }

        @Override
        public void onFailure(Call<BaseResponseEntity<CheckUpdateEntity>> call, Throwable t) {

        }
    };


    @Override
    protected void onResume() {
        super.onResume();

        // Reopens the prompt on return only when all of these hold: a newer version is known, the
        // user has not cancelled, a prompt was built and is hidden, and a download dialog exists
        // but is not showing. While downLoad is still null, nothing is reshown.
        if (versionCode < versionCodeNew) {
            if (!MyApplication.getMyApplication().getSPUtilsInstance().getBoolean("isUpdateCancel")) {

                if (mAlertAPK != null && !mAlertAPK.isShowing()) {

                    if (downLoad != null && !downLoad.isShow()) {
                        mAlertAPK.show();
                    }
                }
            }
        }
    }

}
