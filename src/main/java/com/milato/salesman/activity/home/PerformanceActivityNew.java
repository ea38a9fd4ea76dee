/*
 * Shows a salesman's performance figures for a chosen date and scope, as day, week and month
 * columns in a horizontal list. Setup creates the adapter over the shared list, fetches data for
 * today in "route" mode, and then listens for calendar picks. A calendar pick changes dateString,
 * and a tab click changes type; each one calls initData again, which shows a progress dialog and
 * enqueues a request built from both fields. Every request reports to the single
 * callbackPerformance. That callback hides the dialog, sets the store count and passes an entity
 * to setDataText, which rebuilds the rows and hands them to the adapter. Failures render an empty
 * entity, so the screen shows zeros instead of stale figures.
 */
package com.milato.salesman.activity.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity;
import com.milato.salesman.adapter.PerformanceAdapter;
import com.milato.salesman.constant.ExampleConfig;
import com.milato.salesman.model.BaseResponseEntity;
import com.milato.salesman.model.PerformanceEntity;
import com.milato.salesman.model.PerformanceModel;
import com.milato.salesman.utils.LogUtils;
import com.milato.salesman.utils.ToastUtils;
import com.milato.salesman.utils.Utils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

public class PerformanceActivityNew extends BaseActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.header_name)
    TextView headerName;
    @Bind(R.id.right_button)
    ImageButton rightButton;
    @Bind(R.id.rightBtn)
    Button rightBtn;
    @Bind(R.id.tv_today_num_first)
    TextView tvTodayNumFirst;
    @Bind(R.id.tv_today_day_activate)
    TextView tvTodayDayActivate;
    @Bind(R.id.tv_today_order)
    TextView tvTodayOrder;
    @Bind(R.id.tv_today_price)
    TextView tvTodayPrice;
    @Bind(R.id.tv_week_num_first)
    TextView tvWeekNumFirst;
    @Bind(R.id.tv_week_day_activate)
    TextView tvWeekDayActivate;
    @Bind(R.id.tv_week_order)
    TextView tvWeekOrder;
    @Bind(R.id.tv_week_price)
    TextView tvWeekPrice;
    @Bind(R.id.tv_month_num_first)
    TextView tvMonthNumFirst;
    @Bind(R.id.tv_month_day_activate)
    TextView tvMonthDayActivate;
    @Bind(R.id.tv_month_order)
    TextView tvMonthOrder;
    @Bind(R.id.tv_month_price)
    TextView tvMonthPrice;
    @Bind(R.id.tv_route)
    TextView tvRoute;
    @Bind(R.id.tv_all)
    TextView tvAll;
    @Bind(R.id.rcv)
    RecyclerView rcv;
    @Bind(R.id.calendar_view)
    MaterialCalendarView calendarView;
    @Bind(R.id.tv_month)
    TextView tvMonth;
    @Bind(R.id.tv_storeCount)
    TextView tvStoreCount;
    /**
     * The adapter is built over this same list instance, and setDataText refills it in place
     * rather than replacing it.
     */
    ArrayList<PerformanceModel> list = new ArrayList<>();
    private PerformanceEntity performData;
    private PerformanceAdapter adapter;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * This is the scope sent with each request. It starts as "route" to match the tab that
     * initView highlights, and onClick switches it between "route" and "all".
     */
    private String type = "route";
    /**
     * Starts as today's date in yyyy-MM-dd form. Calendar picks later replace it with a form that
     * is not zero-padded.
     */
    private String dateString = sdf.format(new Date());
    /**
     * The one callback shared by every request that initData enqueues. Each branch removes the
     * progress dialog first, so the dialog shown in initData is always dismissed.
     */
    retrofit2.Callback<BaseResponseEntity<PerformanceEntity>> callbackPerformance = new retrofit2.Callback<BaseResponseEntity<PerformanceEntity>>() {

        @Override
        public void onResponse(Call<BaseResponseEntity<PerformanceEntity>> call,
                Response<BaseResponseEntity<PerformanceEntity>> response) {
            handler.sendEmptyMessage(REMOVEPRODIALOG);
            if (response.isSuccessful()) {
                // Here a status of 1 counts as success. Any other status shows the server's
                // message and resets the screen to zeros.
                if ((response.body().getStatus() == 1)) {
                    performData = response.body().getData();
                    // When status is 1 but data is null, nothing is redrawn, and the previous
                    // figures stay on screen.
                    if (performData != null) {
                        tvStoreCount.setText("店铺数：" + performData.getStoreCount());
                        setDataText(performData);
                    }

                } else {
                    ToastUtils.showShortToast(context, response.body().getMessage());
                    tvStoreCount.setText("店铺数：0");
                    setDataText(new PerformanceEntity());
                }

            } else {
                // This branch covers a non-2xx HTTP response. The screen is zeroed in the same way
                // as for a rejected status.
                ToastUtils.showShortToast(context, "");
                tvStoreCount.setText("店铺数：0");
                setDataText(new PerformanceEntity());
            }
        }

        @Override
        public void onFailure(Call<BaseResponseEntity<PerformanceEntity>> call, Throwable t) {

            handler.sendEmptyMessage(REMOVEPRODIALOG);
            ToastUtils.showShortToast(context, t.toString());
            tvStoreCount.setText("店铺数：0");
            // A new, empty PerformanceEntity has all of its parts null. setDataText swaps each one
            // for an empty bean, so the rows show default values.
            setDataText(new PerformanceEntity());
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call comes before
        // super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // initView runs before initData because the response callback calls adapter.setList, and
        // the adapter is only created in initView.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        setTitle("业绩统计");
        // Calendar.MONTH is zero-based, so 1 is added; for example, a value of 2 is shown as "3月".
        tvMonth.setText((Calendar.getInstance().get(Calendar.MONTH) + 1) + "月");
        tvRoute.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The horizontal orientation lays the performance rows out side by side instead of
        // stacked.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv.setLayoutManager(layoutManager);
        adapter = new PerformanceAdapter(list);
        rcv.setAdapter(adapter);
    }

    private void initData() {
        // Every call shows the dialog again. The callback removes it once per finished request.
        handler.sendEmptyMessage(SHOWPRODIALOG);
        Call<BaseResponseEntity<PerformanceEntity>> callPerformance =
                webService.getPerformance(ExampleConfig.token, dateString, type);
        callPerformance.enqueue(callbackPerformance);
    }


    private void initListener() {
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // The code adds 1 to getMonth, treating it as zero-based. Parts are joined without
                // padding, so month 0 and day 5 give "-1-5", not "-01-05".
                dateString = date.getYear() + "-" + (date.getMonth() + 1) + "-" + date.getDay();
                // The month label follows the picked date, not the current month.
                tvMonth.setText((date.getMonth() + 1) + "月");
                LogUtils.i(dateString);
                // Refetches using the new date and the unchanged type.
                initData();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_performance_new;
    }

    private void setDataText(PerformanceEntity performanceData) {

        // The list is cleared first so that repeated responses replace the rows instead of adding
        // to them.
        list.clear();
        PerformanceEntity.CountBean visitBean = performanceData.getVisitCount();
        PerformanceEntity.CountBean dailtBean = performanceData.getDailyCount();
        PerformanceEntity.CountBean storeCountBean = performanceData.getStoreCountOfOrder();
        PerformanceEntity.CountBean ordeSumBean = performanceData.getOrderSum();
        PerformanceEntity.SumCountBean xd = performanceData.getXd();
        PerformanceEntity.SumCountBean cl = performanceData.getCl();
        PerformanceEntity.SumCountBean ad = performanceData.getAd();
        PerformanceEntity.SumCountBean er = performanceData.getEr();
        PerformanceEntity.CountBean sd = performanceData.getSd();
        // Each missing top-level part is replaced by an empty bean, so the getters below are
        // called on an object rather than on null.
        if (visitBean == null) {
            visitBean = new PerformanceEntity.CountBean();
        }
        if (dailtBean == null) {
            dailtBean = new PerformanceEntity.CountBean();
        }
        if (storeCountBean == null) {
            storeCountBean = new PerformanceEntity.CountBean();
        }
        if (ordeSumBean == null) {
            ordeSumBean = new PerformanceEntity.CountBean();
        }
        if (xd == null) {
            xd = new PerformanceEntity.SumCountBean();
        }
        if (cl == null) {
            cl = new PerformanceEntity.SumCountBean();
        }
        if (ad == null) {
            ad = new PerformanceEntity.SumCountBean();
        }
        if (er == null) {
            er = new PerformanceEntity.SumCountBean();
        }
        if (sd == null) {
            sd = new PerformanceEntity.CountBean();
        }
        // Builds 11 rows, each with a label, day, week and month values, and an empty fifth field.
        // Counts are turned into strings by joining them to "", while amounts go through
        // Utils.numFormat. If any getter throws partway through, the rows added so far stay in
        // list, adapter.setList is skipped, and the exception is only printed.
        try {
            list.add(new PerformanceModel("线路拜访", "" + visitBean.getDay(), "" + visitBean.getWeek(), "" + visitBean.getMonth(), ""));
            list.add(new PerformanceModel("日活", "" + dailtBean.getDay(), "" + dailtBean.getWeek(), "" + dailtBean.getMonth(), ""));
            list.add(new PerformanceModel("下单", "" + storeCountBean.getDay(), "" + storeCountBean.getWeek(), "" + storeCountBean.getMonth(), ""));
            list.add(new PerformanceModel("未下单用户数", "" + sd.getDay(), "" + sd.getWeek(), "" + sd.getMonth(), ""));
            // SumCountBean nests its own day, week and month objects, and each of those carries
            // both a count and a sum. The empty beans created above do not set up these inner
            // objects.
            list.add(new PerformanceModel("下单数", "" + xd.getDay().getCount(), "" + xd.getWeek().getCount(), "" + xd.getMonth().getCount(), ""));
            list.add(new PerformanceModel("下单金额", Utils.numFormat(xd.getDay().getSum()), Utils.numFormat(xd.getWeek().getSum()), Utils.numFormat(xd.getMonth().getSum()), ""));
            list.add(new PerformanceModel("取消订单", "" + cl.getDay().getCount(), "" + cl.getWeek().getCount(), "" + cl.getMonth().getCount(), ""));
            list.add(new PerformanceModel("送达订单数", "" + ad.getDay().getCount(), "" + ad.getWeek().getCount(), "" + ad.getMonth().getCount(), ""));
            list.add(new PerformanceModel("送达金额", Utils.numFormat(ad.getDay().getSum()), Utils.numFormat(ad.getWeek().getSum()), "" + Utils.numFormat(ad.getMonth().getSum()), ""));
            list.add(new PerformanceModel("异常订单数", "" + er.getDay().getCount(), "" + er.getWeek().getCount(), "" + er.getMonth().getCount(), ""));
            list.add(new PerformanceModel("异常订单金额", Utils.numFormat(er.getDay().getSum()), Utils.numFormat(er.getWeek().getSum()), Utils.numFormat(er.getMonth().getSum()), ""));
            adapter.setList(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The binder's listeners call this method for both tabs, and the view id decides which tab was
     * clicked.
     */
    @OnClick({R.id.tv_route, R.id.tv_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_route:
                // The chosen tab gets the accent colour and the other one is dimmed, so exactly
                // one tab looks selected.
                tvRoute.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                tvAll.setTextColor(ContextCompat.getColor(context, R.color.light_black_color));
                type = "route";
                // Refetches for the current dateString using the new type.
                initData();
                break;
            case R.id.tv_all:
                tvAll.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                tvRoute.setTextColor(ContextCompat.getColor(context, R.color.light_black_color));
                type = "all";
                initData();
                break;
            default:
                break;
        }
    }
}
