/*
 * Fills PerformanceActivityNew's view fields from its layout and clears them again. bind first
 * lets the base binder handle the fields it knows about. It then looks up each view by id in
 * source, casts it to the field's type and stores it. The route and all-stores tabs also get click
 * listeners that forward to target.onClick. unbind calls the base unbind and then sets each of the
 * 22 fields bound here back to null, so the activity keeps no view references after it.
 */
package com.milato.salesman.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity$$ViewBinder;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

/**
 * T is bounded by the activity type rather than fixed to it, so the same binder works for any
 * subclass of PerformanceActivityNew and can reach its package-visible fields.
 */
public class PerformanceActivityNew$$ViewBinder<T extends PerformanceActivityNew> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first so that fields declared in BaseActivity are filled before
        // this class adds its own.
        super.bind(finder, target, source);

        // A single local is reused for every lookup, because each view is only needed until it is
        // cast and, for the two tabs, given a listener.
        View view;
        // findRequiredView fails at bind time, with this description in its message, when the id
        // is missing from the layout. A layout change therefore fails loudly rather than leaving a
        // null field.
        view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
        target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
        view = finder.findRequiredView(source, R.id.header_name, "field 'headerName'");
        target.headerName = finder.castView(view, R.id.header_name, "field 'headerName'");
        view = finder.findRequiredView(source, R.id.right_button, "field 'rightButton'");
        target.rightButton = finder.castView(view, R.id.right_button, "field 'rightButton'");
        view = finder.findRequiredView(source, R.id.rightBtn, "field 'rightBtn'");
        target.rightBtn = finder.castView(view, R.id.rightBtn, "field 'rightBtn'");
        view = finder.findRequiredView(source, R.id.tv_today_num_first, "field 'tvTodayNumFirst'");
        target.tvTodayNumFirst = finder.castView(view, R.id.tv_today_num_first, "field 'tvTodayNumFirst'");
        view = finder.findRequiredView(source, R.id.tv_today_day_activate, "field 'tvTodayDayActivate'");
        target.tvTodayDayActivate = finder.castView(view, R.id.tv_today_day_activate, "field 'tvTodayDayActivate'");
        view = finder.findRequiredView(source, R.id.tv_today_order, "field 'tvTodayOrder'");
        target.tvTodayOrder = finder.castView(view, R.id.tv_today_order, "field 'tvTodayOrder'");
        view = finder.findRequiredView(source, R.id.tv_today_price, "field 'tvTodayPrice'");
        target.tvTodayPrice = finder.castView(view, R.id.tv_today_price, "field 'tvTodayPrice'");
        view = finder.findRequiredView(source, R.id.tv_week_num_first, "field 'tvWeekNumFirst'");
        target.tvWeekNumFirst = finder.castView(view, R.id.tv_week_num_first, "field 'tvWeekNumFirst'");
        view = finder.findRequiredView(source, R.id.tv_week_day_activate, "field 'tvWeekDayActivate'");
        target.tvWeekDayActivate = finder.castView(view, R.id.tv_week_day_activate, "field 'tvWeekDayActivate'");
        view = finder.findRequiredView(source, R.id.tv_week_order, "field 'tvWeekOrder'");
        target.tvWeekOrder = finder.castView(view, R.id.tv_week_order, "field 'tvWeekOrder'");
        view = finder.findRequiredView(source, R.id.tv_week_price, "field 'tvWeekPrice'");
        target.tvWeekPrice = finder.castView(view, R.id.tv_week_price, "field 'tvWeekPrice'");
        view = finder.findRequiredView(source, R.id.tv_month_num_first, "field 'tvMonthNumFirst'");
        target.tvMonthNumFirst = finder.castView(view, R.id.tv_month_num_first, "field 'tvMonthNumFirst'");
        view = finder.findRequiredView(source, R.id.tv_month_day_activate, "field 'tvMonthDayActivate'");
        target.tvMonthDayActivate = finder.castView(view, R.id.tv_month_day_activate, "field 'tvMonthDayActivate'");
        view = finder.findRequiredView(source, R.id.tv_month_order, "field 'tvMonthOrder'");
        target.tvMonthOrder = finder.castView(view, R.id.tv_month_order, "field 'tvMonthOrder'");
        view = finder.findRequiredView(source, R.id.tv_month_price, "field 'tvMonthPrice'");
        target.tvMonthPrice = finder.castView(view, R.id.tv_month_price, "field 'tvMonthPrice'");
        // The description names both the field and the method because this one view also serves as
        // the click source for onClick.
        view = finder.findRequiredView(source, R.id.tv_route, "field 'tvRoute' and method 'onClick'");
        target.tvRoute = finder.castView(view, R.id.tv_route, "field 'tvRoute'");
        // DebouncingOnClickListener ignores a click that arrives right after another one, so a
        // quick double tap on a tab starts only one refresh. target is declared final in the
        // signature so this anonymous class can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view itself is passed on, so the switch on its id inside onClick can
                // tell the route tab from the all tab.
                target.onClick(p0);
            }
        });
        // This is the same forwarding setup as for tvRoute. Both tabs share one handler method,
        // and it branches on the view id.
        view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClick'");
        target.tvAll = finder.castView(view, R.id.tv_all, "field 'tvAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining views are only stored in fields and get no listeners here. The calendar's
        // listener is attached by the activity itself.
        view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'");
        target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
        view = finder.findRequiredView(source, R.id.tv_storeCount, "field 'tvStoreCount'");
        target.tvStoreCount = finder.castView(view, R.id.tv_storeCount, "field 'tvStoreCount'");
        view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
        target.rcv = finder.castView(view, R.id.rcv, "field 'rcv'");
        view = finder.findRequiredView(source, R.id.calendar_view, "field 'calendarView'");
        target.calendarView = finder.castView(view, R.id.calendar_view, "field 'calendarView'");
    }

    @Override
    public void unbind(T target) {
        // The base fields are cleared first, which mirrors the order used in bind.
        super.unbind(target);

        // Each field bound above is nulled here. A field added to bind also needs a line here, or
        // the activity would keep holding that view.
        target.leftButton = null;
        target.headerName = null;
        target.rightButton = null;
        target.rightBtn = null;
        target.tvTodayNumFirst = null;
        target.tvTodayDayActivate = null;
        target.tvTodayOrder = null;
        target.tvTodayPrice = null;
        target.tvWeekNumFirst = null;
        target.tvWeekDayActivate = null;
        target.tvWeekOrder = null;
        target.tvWeekPrice = null;
        target.tvMonthNumFirst = null;
        target.tvMonthDayActivate = null;
        target.tvMonthOrder = null;
        target.tvMonthPrice = null;
        target.tvRoute = null;
        target.tvAll = null;
        target.tvMonth = null;
        target.tvStoreCount = null;
        target.rcv = null;
        target.calendarView = null;
    }
}
