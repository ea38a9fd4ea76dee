/*
 * Shows a home dashboard of sales targets, order sums, store visit counts, the latest order and
 * the nearest shop to visit, and routes taps to other screens. Home data arrives on two paths that
 * both end in setEmptyOrError and setHomeData. initDatas enqueues an asynchronous request through
 * callHomeData and, when no HomeInfoTask is running, also starts one that logs in again and
 * fetches the same data in the background. EventBus delivers photo counts and location fixes on
 * the main thread; a fix triggers getVisitInfo. Views are null after onDestroyView, so callbacks
 * check a bound view first.
 */
package com.milato.salesman.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milato.salesman.MyApplication;
import com.milato.salesman.R;
import com.milato.salesman.activity.BookingOrderActivity;
import com.milato.salesman.activity.base_frame.BaseFragment;
import com.milato.salesman.activity.checking_attendance.ChekAttendanceActivity;
import com.milato.salesman.activity.home.AllOrderListActivity;
import com.milato.salesman.activity.home.PerformanceActivityNew;
import com.milato.salesman.activity.store.CreateStoreActivity;
import com.milato.salesman.activity.store.OrderDetailActivity;
import com.milato.salesman.activity.store.ShopshadowActivity;
import com.milato.salesman.activity.store.StoreDetailActivity;
import com.milato.salesman.activity.store.VisitInfoActivity;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.location.LocationService;
import com.milato.salesman.location.entity.DdmalBDLocation;
import com.milato.salesman.model.BaseResponseEntity;
import com.milato.salesman.model.HomeDataEntity;
import com.milato.salesman.model.RecentlyStoreSignEntity;
import com.milato.salesman.model.ShopListEntity;
import com.milato.salesman.model.TokenEntity;
import com.milato.salesman.model.params.LoginParams;
import com.milato.salesman.network.BaseResponse;
import com.milato.salesman.network.WebConect;
import com.milato.salesman.utils.TimeUtils;
import com.milato.salesman.utils.ToastUtils;
import com.milato.salesman.utils.Utils;
import com.milato.salesman.view_custom.UpLoadPhotsProDialog;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class HomeFragment extends BaseFragment {
    /**
     * Message codes for handler; they only need to differ from each other within this handler.
     */
    public static final int REMOVEPRODIALOG  =11110;
    public static final int SHOWPRODIALOG = 11111;
    public static final int NOT_CHECK_STORE_ERROR = 111199;

    /**
     * Created only when SHOWPRODIALOG is handled and replaced on every later show; REMOVEPRODIALOG
     * dismisses whichever dialog was shown last.
     */
    public ProgressDialog progressDialog = null;

    /**
     * Bound to the main looper, so messages sent from Retrofit callbacks or any other thread run
     * their dialog and toast work on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REMOVEPRODIALOG:
                    // The try covers a dismiss that arrives before any dialog was shown, while
                    // progressDialog is still null, or after the dialog's window has gone.
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case SHOWPRODIALOG:
                    // No title; the last argument, cancelable true, lets the user dismiss the
                    // spinner with back.
                    progressDialog = ProgressDialog
                            .show(context,
                                    null,
                                    "加载中，请稍候...",
                                    false, true);
                    break;
                case NOT_CHECK_STORE_ERROR:
                    // getRecentlyStoreSign sends this with a 500 ms delay, after the dialog has
                    // been removed.
                    ToastUtils.showShortToastSafe(context," 暂无已签到店铺");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.header_name)
    TextView headerName;
    @Bind(R.id.right_button)
    ImageButton rightButton;
    @Bind(R.id.rightBtn)
    Button rightBtn;
    @Bind(R.id.iv_sign_in)
    ImageView ivSignIn;
    @Bind(R.id.rl_sign_in)
    RelativeLayout rlSignIn;
    @Bind(R.id.iv_go_sale)
    ImageView ivGoSale;
    @Bind(R.id.go_display)
    RelativeLayout rlGoSale;
    @Bind(R.id.iv_new_store)
    ImageView ivNewStore;
    @Bind(R.id.rl_new_store)
    RelativeLayout rlNewStore;

    //顶部签到部分
    @Bind(R.id.tv_goal)
    TextView tvGoal;
    @Bind(R.id.tv_goal_percent)
    TextView tvGoalPercent;
    @Bind(R.id.tv_today_sale)
    TextView tvTodaySale;
    @Bind(R.id.tv_today_cancel)
    TextView tvTodayCancel;
    @Bind(R.id.tv_today_done)
    TextView tvTodayDone;
    @Bind(R.id.tv_week_sale)
    TextView tvWeekSale;
    @Bind(R.id.tv_week_cancel)
    TextView tvWeekCancel;
    @Bind(R.id.tv_week_done)
    TextView tvWeekDone;
    @Bind(R.id.tv_month_sale)
    TextView tvMonthSale;
    @Bind(R.id.tv_month_cancel)
    TextView tvMonthCancel;
    @Bind(R.id.tv_month_done)
    TextView tvMonthDone;
    @Bind(R.id.tv_call_on)
    TextView tvCallOn;
    @Bind(R.id.tv_call_on_num)
    TextView tvCallOnNum;
    @Bind(R.id.tv_call_on_percent)
    TextView tvCallOnPercent;

    //visit部分
    @Bind(R.id.tv_today_call_num)
    TextView tvTodayCallNum;
    @Bind(R.id.tv_today_call_count)
    TextView tvTodayCallCount;
    @Bind(R.id.tv_week_call_num)
    TextView tvWeekCallNum;
    @Bind(R.id.tv_week_call_count)
    TextView tvWeekCallCount;
    @Bind(R.id.tv_month_call_num)
    TextView tvMonthCallNum;
    @Bind(R.id.tv_month_call_count)
    TextView tvMonthCallCount;
    @Bind(R.id.tv_last_week_call)
    TextView tvLastWeekCall;
    @Bind(R.id.tv_last_month_call)
    TextView tvLastMonthCall;

    //最近送货部分
    @Bind(R.id.iv_store_img)
    ImageView ivStoreImg;
    @Bind(R.id.tv_store_name)
    TextView tvStoreName;
    @Bind(R.id.tv_order_id)
    TextView tvOrderId;
    @Bind(R.id.tv_order_state)
    TextView tvOrderState;
    @Bind(R.id.tv_order_money)
    TextView tvOrderMoney;
    @Bind(R.id.rl_order)
    RelativeLayout rlOrder;
    @Bind(R.id.txt_sale_order)
    TextView txtSaleOrder;
    @Bind(R.id.txt_order)
    TextView txtOrder;
    @Bind(R.id.rl_store_order)
    RelativeLayout rlStoreOrder;
    @Bind(R.id.rl_store_order_none)
    RelativeLayout rlStoreOrderNone;
    @Bind(R.id.view_index_order)
    View viewIndexOrder;
    @Bind(R.id.view_index_replace)
    View viewIndexReplace;

    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    @Bind(R.id.rel_setting)
    RelativeLayout relSetting;

    @Bind(R.id.iv_upload_data)
    ImageView ivUploadData;
    @Bind(R.id.tv_upload_data)
    TextView tvUploadData;
    @Bind(R.id.tv_upload_num)
    TextView tvUploadNum;
    @Bind(R.id.rl_upload_data)
    RelativeLayout rlUploadData;
    @Bind(R.id.iv_performance)
    ImageView ivPerformance;
    @Bind(R.id.rl_performance)
    RelativeLayout rlPerformance;

    @Bind(R.id.txt_shop_name)
    TextView txtShopName;
    @Bind(R.id.txt_distance)
    TextView txtDistance;
    @Bind(R.id.txt_shop_owner_name)
    TextView txtShopOwnerName;
    @Bind(R.id.txt_shop_owner_boss_name)
    TextView txtShopOwnerBossName;
    @Bind(R.id.txt_shop_on_count)
    TextView txtShopOnCount;
    @Bind(R.id.tv_sign)
    TextView tvSign;
    @Bind(R.id.ll_wait_for_visit)
    LinearLayout llWaitForVisit;
    @Bind(R.id.txt_address)
    TextView txtAddress;


    private String mTitle;
    /**
     * True from lazyResumeLoad until onPause or onDestroyView; together with isVisible, it decides
     * whether a location fix loads the visit card.
     */
    private boolean isLoad;
    /**
     * The application's shared location service, started on every lazyResumeLoad.
     */
    private LocationService service;

    /**
     * Stores the title directly in mTitle on the new instance.
     */
    public static HomeFragment newInstance(String title) {
        HomeFragment fragment = new HomeFragment();
        fragment.mTitle = title;
        return fragment;
    }

    /**
     * Starts location updates, fetches the web service and then loads data. initDatas and every
     * request below use webService, so this must run before them. onActivityResult also calls it
     * to reload after a visit screen returns.
     */
    @Override
    protected void lazyResumeLoad() {
        isLoad = true;
        service = ((MyApplication) getActivity().getApplication()).locationService;
        service.start();
        webService = WebConect.getInstance().getmWebService();
        initDatas();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Location fixes that arrive while the fragment is paused are ignored from here on.
        isLoad = false;
    }

    /**
     * Runs with the views bound. The EventBus registration here is undone in onDestroyView, so
     * events reach this fragment only while its views exist.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // leftBtn belongs to the base fragment's header; INVISIBLE hides it but keeps its space,
        // so the title does not shift.
        leftBtn.setVisibility(View.INVISIBLE);
        EventBus.getDefault().register(this);
        // The title is the current date-time string from TimeUtils, set once when the view is
        // built.
        setTitle(TimeUtils.getCurrentMMDDDateTime());
        // Shows the cached photo count as soon as the view exists, before any network data
        // arrives.
        updateCacheNum();
    }
    @Override
    protected void initDatas() {
        // Reads the stored token into the static ExampleConfig.token that every request here
        // sends; HomeInfoTask may replace it with a fresh token from login.
        ExampleConfig.token = MyApplication.getSPUtilsInstance().getString("token");
        Call<BaseResponseEntity<HomeDataEntity>> homeDataCall = webService.getHomeData(ExampleConfig.token);
        // The result is handled by callHomeData on the main thread.
        homeDataCall.enqueue(callHomeData);
        // mHomeTask is non-null only while a task runs, and onPostExecute and onCancelled reset
        // it. Repeated calls, such as a retry tap during loading, therefore do not start a second
        // task.
        if (mHomeTask == null) {
            mHomeTask = new HomeInfoTask();
            mHomeTask.execute();
            // The cached photo count is refreshed each time a task starts.
            updateCacheNum();
        }
    }

    @Override
    protected void initListener() {
    }

    /**
     * Receives a posted photo count on the main thread. It sets only the text, so the badge's
     * visibility stays as updateCacheNum last left it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Integer cacheCounts) {
        tvUploadNum.setText(String.valueOf(cacheCounts));
    }

    /**
     * Does nothing before binding or after unbinding. For example, 3 cached photos show "3", while
     * 0 hides the badge with GONE.
     */
    private void updateCacheNum(){
        if(tvUploadNum != null){
            int count = Utils.getCachePhotosCount();
            tvUploadNum.setText(String.valueOf(count));
            tvUploadNum.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        }
    }
    /**
     * Each location fix received while the fragment is visible and loaded sends a new visit list
     * request with the fix's coordinates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DdmalBDLocation event) {
        if(isVisible && isLoad) {
            getVisitInfo(event.getmLatitude(), event.getmLongitude());
        }
    }

    /**
     * The last successful home data from either load path; onClick reads its recent order when the
     * order card is tapped.
     */
    private HomeDataEntity mHomeData;

    /**
     * Precondition: mHomeData is non-null. Order info and sign-in info are optional and skipped
     * when absent, but storeCheckRecord and all five of its periods are read without checks, so
     * the response must carry them. Nothing is shown once the views are unbound.
     */
    private void setHomeData() {
        // multiStateView serves as the sign that the views are bound; after onDestroyView every
        // field is null and the response is dropped here.
        if (multiStateView == null) {
            return;
        }
        if (mHomeData.getOrderInfo() != null) {
            // A failure while formatting the target leaves both views with their previous text,
            // and the sign-in and visit parts below still run.
            try {
                tvGoal.setText("指标：￥" + Utils.subZeroAndDot(Utils.numFormat(mHomeData.getOrderInfo().getMoney())));
                tvGoalPercent.setText("(完成" + Utils.num2Percen(mHomeData.getOrderInfo().getCompleteness())+")");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(mHomeData.getSignInInfo() != null){
            // Shows the monthly store target, the completeness as a percentage, and the week and
            // times figures, each wrapped in fixed text.
            tvCallOn.setText("指标：" + mHomeData.getSignInInfo().getAllStores() + "家/月");
            tvCallOnPercent.setText("(完成" + Utils.num2Percen(mHomeData.getSignInInfo().getCompleteness())+")");
            tvCallOnNum.setText(mHomeData.getSignInInfo().getWeek()+ "周"+ mHomeData.getSignInInfo().getTimes() + "次");
        }

        // Order sums are drawn through the same method the order tabs use, and that method skips a
        // null sum itself.
        initOrderResult(mHomeData.getStoreGoodsOrderSum());

        // Each period's store number and visit times are shown with unit suffixes; last week and
        // last month join both figures in one view.
        tvTodayCallNum.setText(mHomeData.getStoreCheckRecord().getDay().getStoreNumber() + "家");
        tvTodayCallCount.setText(mHomeData.getStoreCheckRecord().getDay().getTimes() + "次");
        tvWeekCallNum.setText(mHomeData.getStoreCheckRecord().getWeek().getStoreNumber() + "家");
        tvWeekCallCount.setText(mHomeData.getStoreCheckRecord().getWeek().getTimes() + "次");
        tvMonthCallNum.setText(mHomeData.getStoreCheckRecord().getMonth().getStoreNumber() + "家");
        tvMonthCallCount.setText(mHomeData.getStoreCheckRecord().getMonth().getTimes() + "次");
        tvLastWeekCall.setText(mHomeData.getStoreCheckRecord().getLastWeek().getStoreNumber() + "家" + mHomeData.getStoreCheckRecord().getLastWeek().getTimes() + "次");
        tvLastMonthCall.setText(mHomeData.getStoreCheckRecord().getLastMonth().getStoreNumber() + "家" + mHomeData.getStoreCheckRecord().getLastMonth().getTimes() + "次");

        //最近送货部分
        try{
            // Only the first recent order is shown. A null or empty list swaps in the no-order
            // placeholder. A missing recentlyOrder throws inside the try, which leaves both
            // layouts as they were.
            if(mHomeData.getRecentlyOrder().getData() != null && !mHomeData.getRecentlyOrder().getData().isEmpty()){
                rlStoreOrder.setVisibility(View.VISIBLE);
                rlStoreOrderNone.setVisibility(View.GONE);
                tvStoreName.setText(mHomeData.getRecentlyOrder().getData().get(0).getStoreName());
                tvOrderId.setText("订单编号：" + mHomeData.getRecentlyOrder().getData().get(0).getId());
                tvOrderState.setText(mHomeData.getRecentlyOrder().getData().get(0).getStateInfo());
                tvOrderMoney.setText("￥" +  Utils.subZeroAndDot(Utils.numFormat(mHomeData.getRecentlyOrder().getData().get(0).getSum())));
            }else{
                rlStoreOrder.setVisibility(View.GONE);
                rlStoreOrderNone.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A null result, or unbound views, leave the previous figures in place. A non-null one must
     * carry day, week and month.
     */
    private void initOrderResult(HomeDataEntity.StoreGoodsOrderSumBean result ) {
        // tvTodaySale serves as the sign that the views are still bound. Each period must supply
        // its all, cancelled and arrived sums, which are formatted the same way as the target.
        if(result != null && tvTodaySale != null) {
            tvTodaySale.setText("￥" + Utils.subZeroAndDot(Utils.numFormat(result.getDay().getAllSum())));
            tvTodayCancel.setText("￥" + Utils.subZeroAndDot(Utils.numFormat(result.getDay().getCancelSum())));
            tvTodayDone.setText("￥" + Utils.subZeroAndDot(Utils.numFormat(result.getDay().getArrivedSum())));
            tvWeekSale.setText("￥" + Utils.subZeroAndDot(Utils.numFormat(result.getWeek().getAllSum())));
            tvWeekCancel.setText("￥" + Utils.subZeroAndDot(Utils.numFormat(result.getWeek().getCancelSum())));
            tvWeekDone.setText("￥" + Utils.subZeroAndDot(Utils.numFormat(result.getWeek().getArrivedSum())));
            tvMonthSale.setText("￥" + Utils.subZeroAndDot(Utils.numFormat(result.getMonth().getAllSum())));
            tvMonthCancel.setText("￥" + Utils.subZeroAndDot(Utils.numFormat(result.getMonth().getCancelSum())));
            tvMonthDone.setText("￥" + Utils.subZeroAndDot(Utils.numFormat(result.getMonth().getArrivedSum())));
        }
    }


    /**
     * Handles the asynchronous home request from initDatas on the main thread.
     */
    retrofit2.Callback<BaseResponseEntity<HomeDataEntity>> callHomeData = new retrofit2.Callback<BaseResponseEntity<HomeDataEntity>>() {
        @Override
        public void onResponse(Call<BaseResponseEntity<HomeDataEntity>> call, Response<BaseResponseEntity<HomeDataEntity>> response) {
            // A failure, a non-200 code, a status other than 1 or a null data object each show the
            // empty state; this path never shows the error state.
            if (response.code() == 200) {
                if (response.body().getStatus() == 1) {
                    mHomeData = response.body().getData();
                    // The content state is set first and is then replaced by the empty state when
                    // data is null.
                    setEmptyOrError(0);
                    if (mHomeData == null) {
                        setEmptyOrError(2);
                    } else {
                        setHomeData();
                    }
                } else {
                    setEmptyOrError(2);
                }
            } else {
                setEmptyOrError(2);
            }
        }

        @Override
        public void onFailure(Call<BaseResponseEntity<HomeDataEntity>> call, Throwable t) {
            setEmptyOrError(2);
        }
    };

    /**
     * One handler for every bound click: the generated binder forwards each debounced click here,
     * and the case is picked by view id.
     */
    @OnClick({R.id.rl_sign_in, R.id.go_display, R.id.rl_order, R.id.txt_empty_try_again,
            R.id.rel_setting, R.id.txt_no_network_try_again, R.id.rl_new_store, R.id.rl_performance,
            R.id.rl_shop_manager, R.id.rl_upload_data, R.id.txt_order, R.id.txt_sale_order, R.id.lin_visit_top,
            R.id.lin_visit_center, R.id.rl_store_order
    })
    public void onClick(View view) {
        switch (view.getId()) {

            //拜访签到
            case R.id.go_display:
                // storeId 0 selects the default store request in getRecentlyStoreSign.
                getRecentlyStoreSign(0);
                break;
            //打卡记录
            case R.id.rl_sign_in:
                startActivity(ChekAttendanceActivity.class);
                break;
            //全部订单
            case R.id.rl_order:
                Intent intent = new Intent(context, AllOrderListActivity.class);
                intent.putExtra("INTENT_TYPE", 1);
                startActivity(intent);
                break;
            case R.id.txt_empty_try_again:
            case R.id.txt_no_network_try_again:
                // Retry reloads through both paths; a HomeInfoTask starts only if none is running.
                initDatas();
                break;
            //网络问题 详情设置
            case R.id.rel_setting:
                // Opens the settings screen and hides the settings bar that the error state shows.
                Utils.openSetting(getActivity());
                if (relSetting != null) {
                    relSetting.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_new_store:
                startActivity(CreateStoreActivity.class);
                break;
            case R.id.rl_performance:
                startActivity(PerformanceActivityNew.class);
                break;
            case R.id.rl_shop_manager:
                startActivity(ShopshadowActivity.class);
                break;
            case R.id.rl_upload_data:
                UpLoadPhotsProDialog.showUploadProDialog(context,tvUploadNum);
                break;
            case R.id.txt_order:
                // The two tabs differ only in the state string they send, "all" or "copy", and in
                // which tab is highlighted.
                getOrderResult("all");
                break;
            case R.id.txt_sale_order:
                getOrderResult("copy");
                break;
            case R.id.lin_visit_top: //待拜访个数点击事件
                // Request code 1111 is checked in onActivityResult, which reloads the whole screen
                // when the visit screen returns.
                startActivityForResult(new Intent(getActivity(), VisitInfoActivity.class), 1111);
                break;
            case R.id.lin_visit_center://待拜访客户 条目点击事件
                // visit stays null until a visit list response has filled the card, so a tap
                // before then does nothing.
                if(visit != null){
                    startActivityForResult(new Intent(context, StoreDetailActivity.class).putExtra("shopDetails", visit), 1111);
                }
                break;
            case R.id.rl_store_order:  //最近一次送货
                Intent orderIntent = new Intent(context, OrderDetailActivity.class);
                // The order id reaches the detail screen through the static ExampleConfig.orderId,
                // not through the intent, and the screen is started from context.
                ExampleConfig.orderId = mHomeData.getRecentlyOrder().getData().get(0).getId() + "";
                context.startActivity(orderIntent);
                break;
            default:
                break;
        }
    }

    //加载状态
    private void setEmptyOrError(int type) {
        // Type 2 shows the empty view, 1 shows the error view plus the settings bar, and 0 shows
        // the content; other values, or unbound views, change nothing.
        if (multiStateView != null) {
            if (type == 2) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            } else if (type == 1) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                if (relSetting != null) {
                    relSetting.setVisibility(View.VISIBLE);
                }
            } else if (type == 0) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }
        }
    }

    /**
     * Highlights the chosen tab and moves the underline before the request, so the tab changes
     * even if the request fails. A failure or a non-success body leaves the previous sums in
     * place. Any state other than "all" takes the second branch.
     */
    private void getOrderResult(String state) {
        if (state.equals("all")) {
            txtOrder.setTextColor(ContextCompat.getColor(getActivity(), R.color.theme_color));
            txtSaleOrder.setTextColor(ContextCompat.getColor(context, R.color.light_black_color));
            viewIndexOrder.setVisibility(View.VISIBLE);
            viewIndexReplace.setVisibility(View.GONE);
        } else {
            txtSaleOrder.setTextColor(ContextCompat.getColor(getActivity(), R.color.theme_color));
            txtOrder.setTextColor(ContextCompat.getColor(context, R.color.light_black_color));
            viewIndexOrder.setVisibility(View.GONE);
            viewIndexReplace.setVisibility(View.VISIBLE);
        }
        Call<BaseResponseEntity<HomeDataEntity.StoreGoodsOrderSumBean>> call = webService.getOrderResult(ExampleConfig.token, state);
        call.enqueue(new retrofit2.Callback<BaseResponseEntity<HomeDataEntity.StoreGoodsOrderSumBean>>() {
            @Override
            public void onResponse(Call<BaseResponseEntity<HomeDataEntity.StoreGoodsOrderSumBean>> call, Response<BaseResponseEntity<HomeDataEntity.StoreGoodsOrderSumBean>> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200 && response.body() != null) {
                        if (response.body().getStatus() == 1 && response.body().getData() != null) {
                            // Reuses initOrderResult, which redraws only the nine order sum views.
                            initOrderResult(response.body().getData());
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<BaseResponseEntity<HomeDataEntity.StoreGoodsOrderSumBean>> call, Throwable t) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLoad = false;
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches home data after a fresh login on a background thread while a non-cancelable dialog
     * covers the screen. Its results go through the same state and drawing methods as
     * callHomeData.
     */
    public class HomeInfoTask extends AsyncTask<Void, Void, Response<BaseResponseEntity<HomeDataEntity>>> {
        private LoginParams loginParams = null;
        private ProgressDialog mDialog = null;
        private Call<BaseResponseEntity<HomeDataEntity>> homeDataCall = null;
        private Response<BaseResponseEntity<HomeDataEntity>> response = null;

        /**
         * The credentials are read from preferences when the task is created, on the calling
         * thread.
         */
        HomeInfoTask() {
            String email = MyApplication.getSPUtilsInstance().getString("email");
            String pwd = MyApplication.getSPUtilsInstance().getString("passwrod");
            loginParams = new LoginParams(email, pwd);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is attached to the fragment's activity, cannot be dismissed by the user,
            // and is cancelled in onPostExecute.
            mDialog = new ProgressDialog(getActivity());
            mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setMessage("加载中，请稍候...");
            mDialog.show();
        }

        @Override
        protected Response<BaseResponseEntity<HomeDataEntity>> doInBackground(Void... params) {
            // Login must come first because it stores the token the home request sends. Any
            // exception is swallowed, and the response so far is returned, which is null if the
            // fetch did not complete.
            try {
                getSyncToken(loginParams);
                homeDataCall = webService.getHomeData(ExampleConfig.token);
                response = homeDataCall.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(Response<BaseResponseEntity<HomeDataEntity>> response) {
            // Cleared first, so initDatas can start a new task even if the drawing below throws.
            mHomeTask = null;
            mDialog.cancel();
            // A null response, caused by an exception in the background, leaves the screen state
            // unchanged instead of showing the empty state.
            if (response != null) {
                if (response.code() == 200) {
                    if (response.body().getStatus() == 1) {
                        mHomeData = response.body().getData();
                        if (mHomeData == null) {
                            setEmptyOrError(2);
                        } else {
                            // Unlike in callHomeData, the content state is set only once the data
                            // is known to be present.
                            setEmptyOrError(0);
                            setHomeData();
                        }
                    } else {
                        setEmptyOrError(2);
                    }
                } else {
                    setEmptyOrError(2);
                }
            }
        }

        @Override
        protected void onCancelled() {
            // Also clears mHomeTask, so a cancelled task does not block the next load.
            mHomeTask = null;
        }
    }

    /**
     * The running task, or null; initDatas checks it before creating a new one.
     */
    private HomeInfoTask mHomeTask = null;

    /**
     * 同步网络token
     *
     * @throws Exception
     */
    private void getSyncToken(LoginParams loginParams) throws Exception {
        // execute runs the login synchronously, so this may only be called off the main thread, as
        // doInBackground does.
        Call<TokenEntity> callLogin = webService.login(loginParams);
        Response<TokenEntity> response = callLogin.execute();
        if (response.code() == 200) {
            if (response.body().getStatus() == 1) {
                // Status 1 replaces the token both in the static field and in preferences, so a
                // later initDatas reads the new one. Status -1 is handed to BaseResponse with the
                // activity. A non-200 code or any other status keeps the old token.
                ExampleConfig.token = response.body().getToken();
                //更新SP token
                MyApplication.getSPUtilsInstance().putString("token", ExampleConfig.token);
            } else if (response.body().getStatus() == -1) {
                new BaseResponse(getActivity(), response);
            }
        }
    }

    /**
     * 签到获取店铺的签到信息
     * @param storeId
     */
    private void getRecentlyStoreSign(int storeId) {
        // The dialog is shown through the handler before the request; every response and every
        // failure sends REMOVEPRODIALOG.
        handler.sendEmptyMessage(SHOWPRODIALOG);
        Call<RecentlyStoreSignEntity> storeSignEntityCall;
        // 0 means no store was chosen and selects the default store request; any other id asks for
        // that store.
        if(storeId == 0) {
            storeSignEntityCall = webService.getDefStoreSignInfo(ExampleConfig.token);
        }else{
            storeSignEntityCall = webService.getStoreSignInfo(ExampleConfig.token,storeId);
        }
        storeSignEntityCall.enqueue(new retrofit2.Callback<RecentlyStoreSignEntity>() {
            @Override
            public void onResponse(Call<RecentlyStoreSignEntity> call,Response<RecentlyStoreSignEntity> response) {
                handler.sendEmptyMessage(REMOVEPRODIALOG);
                if(response == null)
                {
                    // The toast is delayed by 500 ms, after the dialog has been removed.
                    handler.sendEmptyMessageDelayed(NOT_CHECK_STORE_ERROR, 500);
                    return;
                }
                if (response.code() == 200) {
                    if (response.body() != null ) {
                        if(response.body().getStatus()==1){
                            RecentlyStoreSignEntity storeSignEntity=response.body();
                            Bundle bundle = new Bundle();
                            // The whole response is passed to the booking screen under the key
                            // storeSigndetail.
                            bundle.putSerializable("storeSigndetail", storeSignEntity);
                            startActivity(BookingOrderActivity.class,bundle);
                        }else
                        {
                            handler.sendEmptyMessageDelayed(NOT_CHECK_STORE_ERROR, 500);
                        }
                    } else {
                        handler.sendEmptyMessageDelayed(NOT_CHECK_STORE_ERROR, 500);
                    }
                } else {
                    handler.sendEmptyMessageDelayed(NOT_CHECK_STORE_ERROR, 500);
                }
            }

            @Override
            public void onFailure(Call<RecentlyStoreSignEntity> call, Throwable t) {
                // A failed request only removes the dialog; no toast is shown.
                handler.sendEmptyMessage(REMOVEPRODIALOG);
            }
        });
    }

    /**
     * The first shop of the latest visit list, null until one arrives; a tap on the visit card
     * opens its details.
     */
    private ShopListEntity visit;
    /**
     * 待拜访
     */
    private void getVisitInfo(double latitude,double longitude) {

        // Sent with the coordinates of the location fix that triggered it. A later fix sends
        // another request, and whichever answers last fills the card.
        Call<BaseResponseEntity<ArrayList<ShopListEntity>>> callVisit= webService.getVisitList(ExampleConfig.token,latitude,longitude,1, 0);
        callVisit.enqueue(new retrofit2.Callback<BaseResponseEntity<ArrayList<ShopListEntity>>>() {
            @Override
            public void onResponse(Call<BaseResponseEntity<ArrayList<ShopListEntity>>> call,Response<BaseResponseEntity<ArrayList<ShopListEntity>>> response) {
                if (response.code() == 200) {
                    if (response.body() != null ) {
                        if(response.body().getStatus()==1){
                            // A missing or empty list, or unbound views, leave the card and visit
                            // unchanged. Only the first shop is shown.
                            ArrayList<ShopListEntity> visitInfos = response.body().getData();
                            if(visitInfos != null && !visitInfos.isEmpty() && visitInfos.size() >0 && llWaitForVisit != null) {
                                llWaitForVisit.setVisibility(View.VISIBLE);
                                visit = visitInfos.get(0);
                                txtShopOwnerName.setText(visit.getTitle());
                                txtShopOwnerBossName.setText(visit.getUser());
                                txtDistance.setText(visit.getDistance());
                                txtShopOnCount.setText(visit.getIndicators());
                                txtAddress.setText(visit.getAddress());
                                tvSign.setText(visit.getFinish());
                            }
                        }
                    }
                }
            }

            // Failures are ignored, and the card keeps what it showed.
            @Override
            public void onFailure(Call<BaseResponseEntity<ArrayList<ShopListEntity>>> call, Throwable t) {

            }
        });
    }

    /**
     * Both visit screens are opened with request code 1111. When either returns, the whole screen
     * reloads through lazyResumeLoad, which also restarts location updates, whatever the result
     * code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(1111 == requestCode)//待拜访结果
        {
            lazyResumeLoad();
        }

    }
}
