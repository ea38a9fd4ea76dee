/*
 * Builds a full-width drop-down filter popup in which the user picks a visit type (all, yes or no)
 * and a date range. The choice is reported through OnEnterClickListener as visitType plus start
 * and end strings in year-month-day form. ButterKnife binds the layout's views and routes their
 * clicks to onViewClicked. The constructor precomputes three range starts (today, one week back,
 * one month back) and two DatePickerDialogs, which share the startTime and endTime fields with the
 * preset buttons. Choosing all reports at once with empty dates, while the other types only reveal
 * rlMenu and wait for tv_enter.
 */
package com.milato.salesman.view_custom;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milato.salesman.R;
import com.milato.salesman.model.InterfacePopClose;

import java.util.Calendar;

public class ShopListOnePopWin  implements InterfacePopClose {

    @Bind(R.id.tv_all)
    TextView tvAll;
    @Bind(R.id.tv_visited)
    TextView tvVisited;
    @Bind(R.id.tv_no_visit)
    TextView tvNoVisit;
    @Bind(R.id.text_time)
    TextView textTime;
    @Bind(R.id.tv_time_start)
    TextView tvTimeStart;
    @Bind(R.id.text_mark)
    TextView textMark;
    @Bind(R.id.tv_time_end)
    TextView tvTimeEnd;
    @Bind(R.id.tv_today)
    TextView tvToday;
    @Bind(R.id.tv_week)
    TextView tvWeek;
    @Bind(R.id.tv_month)
    TextView tvMonth;
    @Bind(R.id.tv_enter)
    TextView tvEnter;
    @Bind(R.id.rl_menu)
    RelativeLayout rlMenu;
    @Bind(R.id.view_outside)
    View viewOutside;

    private View parentView;
    private PopupWindow popupWindow;
    private View contentView;
    private Context context;
    private Calendar todayCalendar;
    private Calendar weekCalendar;
    private Calendar monthCalendar;
    /**
     * Holds all, yes or no as set by upDataSelType; it is the first argument of every onEnterClick
     * call.
     */
    private String visitType;
    /**
     * Unpadded year-month-day strings with a 1-based month, written by both the presets and the
     * date dialogs; the last writer wins.
     */
    private String startTime,endTime;
    private OnEnterClickListener onEnterClickListener;
    public void setOnEnterClickListener(OnEnterClickListener onEnterClickListener) {
        this.onEnterClickListener = onEnterClickListener;
    }

    public interface OnEnterClickListener{
     void  onEnterClick(String visitType, String startTime, String endTime);

    }

    public ShopListOnePopWin(View parentView, Context context) {
        this.parentView = parentView;
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_shop_list_one, null);
        // Binding must happen here, because initSelDate at the end of the constructor writes to
        // the bound views.
        ButterKnife.bind(this, contentView);
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        todayCalendar = Calendar.getInstance();

        weekCalendar = Calendar.getInstance();
        // Moves the date to the previous week of the month while the lenient Calendar keeps the
        // weekday, giving seven days before today. In the month's first week, the value 0 rolls
        // back into the previous month.
        weekCalendar.set(Calendar.WEEK_OF_MONTH, todayCalendar.get(Calendar.WEEK_OF_MONTH) - 1);

        monthCalendar = Calendar.getInstance();
        // One month before today: in January this is December of the previous year, and a day the
        // previous month lacks becomes its last day.
        monthCalendar.add(Calendar.MONTH, -1);

        // Both dialogs open on today. The listeners passed here are already assigned, because
        // field initializers run before the constructor body wherever they appear in the class.
        startDatePickerDialog = new DatePickerDialog(
                context, onStartDateSetListener,
                todayCalendar.get(Calendar.YEAR),
                todayCalendar.get(Calendar.MONTH),
                todayCalendar.get(Calendar.DAY_OF_MONTH));
        endDatePickerDialog = new DatePickerDialog(
                context, onEndDateSetListener,
                todayCalendar.get(Calendar.YEAR),
               todayCalendar .get(Calendar.MONTH),
                todayCalendar.get(Calendar.DAY_OF_MONTH));

        // Must come after both dialogs exist, because upDataSelDate calls updateDate on them. It
        // starts the popup on type all with a today-to-today range.
        initSelDate();
    }

    DatePickerDialog startDatePickerDialog;
    DatePickerDialog endDatePickerDialog;

    DatePickerDialog.OnDateSetListener onStartDateSetListener= new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth){
            // DatePicker months are 0-based, hence the +1. Month index 0 with day 7 gives the
            // suffix -1-7, with no zero padding.
            startTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            tvTimeStart.setText(startTime);
        }
    };
    DatePickerDialog.OnDateSetListener onEndDateSetListener= new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth){
            endTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            tvTimeEnd.setText(endTime);
        }
    };

    private void initSelDate() {
        upDataSelType(tvAll, "all");
        upDataSelDate(todayCalendar, todayCalendar);
    }

    @OnClick({R.id.tv_all,
            R.id.tv_month,
            R.id.tv_enter,
            R.id.view_outside,
            R.id.tv_visited,
            R.id.tv_no_visit,
            R.id.tv_time_start,
            R.id.tv_time_end,
            R.id.tv_today,
            R.id.tv_week,
            R.id.text_time,
            R.id.rl_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                upDataSelType(tvAll, "all");
                // Picking all reports immediately with empty start and end strings and closes the
                // popup. A listener must already be set through setOnEnterClickListener, as it
                // also must for tv_enter.
                onEnterClickListener.onEnterClick(visitType,"","");
                popupWindow.dismiss();
                break;
            case R.id.tv_visited:
                // Choosing yes or no only changes the selection and shows rlMenu; nothing is
                // reported until tv_enter.
                upDataSelType(tvVisited, "yes");
                break;
            case R.id.tv_no_visit:
                upDataSelType(tvNoVisit, "no");
                break;
            case R.id.tv_today:
                upDataSelDate(todayCalendar, todayCalendar);
                break;
            case R.id.tv_week:
                // Each preset takes its start from a calendar computed once in the constructor and
                // always ends at today.
                upDataSelDate(weekCalendar, todayCalendar);
                break;
            case R.id.tv_month:
                upDataSelDate(monthCalendar, todayCalendar);
                break;
            case R.id.tv_enter:
                // Sends whatever the last preset or dialog pick left in startTime and endTime;
                // right after construction, both hold today's date.
                onEnterClickListener.onEnterClick(visitType,startTime, endTime);
                popupWindow.dismiss();
                break;
            case R.id.tv_time_start:
                startDatePickerDialog.show();
                break;
            case R.id.tv_time_end:
                endDatePickerDialog.show();
                break;
            case R.id.view_outside:
                popupWindow.dismiss();
                break;
            // text_time and rl_menu are listed in @OnClick but land here, so tapping them does
            // nothing.
            default:
                break;
        }
    }

    private void upDataSelType(TextView view, String visitType) {
        // All three type labels are reset to the normal color before the chosen one is
        // highlighted, so exactly one stays highlighted; rlMenu is hidden only for all.
        tvAll.setTextColor(ContextCompat.getColor(context, R.color.light_black_color));
        tvVisited.setTextColor(ContextCompat.getColor(context, R.color.light_black_color));
        tvNoVisit.setTextColor(ContextCompat.getColor(context, R.color.light_black_color));
        view.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
        this.visitType = visitType;
        if (visitType.equals("all")) {
            rlMenu.setVisibility(View.GONE);
        } else {
            rlMenu.setVisibility(View.VISIBLE);
        }
    }

    private void upDataSelDate(Calendar calendarStart, Calendar calendarEnd) {
        // Also moves both dialogs to the chosen dates, so a picker opened after a preset starts
        // from that preset.
        startDatePickerDialog.updateDate( calendarStart.get(Calendar.YEAR),calendarStart.get(Calendar.MONTH), calendarStart.get(Calendar.DAY_OF_MONTH));
        endDatePickerDialog.updateDate( calendarEnd.get(Calendar.YEAR),calendarEnd.get(Calendar.MONTH), calendarEnd.get(Calendar.DAY_OF_MONTH));

        // Uses the same format as the dialog listeners, so preset and picked values look alike in
        // the callback.
        startTime = calendarStart.get(Calendar.YEAR) + "-" + (calendarStart.get(Calendar.MONTH) + 1) + "-" + calendarStart.get(Calendar.DAY_OF_MONTH);
        endTime = calendarEnd.get(Calendar.YEAR) + "-" + (calendarEnd.get(Calendar.MONTH) + 1) + "-" + calendarEnd.get(Calendar.DAY_OF_MONTH);
        tvTimeStart.setText(startTime);
        tvTimeEnd.setText(endTime);
    }

    @Override
    public void close() {
        dismiss();
    }

    public void show() {
        // Acts as a toggle: calling show while the popup is open closes it instead.
        if (isShow()) {
            popupWindow.dismiss();
        } else {
            if (Build.VERSION.SDK_INT<Build.VERSION_CODES.N){
                popupWindow.showAsDropDown(parentView);
            }else {
                // showAsDropDown misplaces the popup on API 24+, so position it below the anchor explicitly
                int[] location = new int[2];
                parentView.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                // The popup's top edge is the anchor's screen top plus its height, at x 0; an
                // anchor at y 300 with height 60 puts it at y 360.
                popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY,0, y + parentView.getHeight());
            }
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }
}
