/*
 * Generated ButterKnife binder for a performance row's holder. bind finds each of seven required
 * TextViews by id (the title, plus a value and a note for each of today, week and month) and casts
 * it into the matching field. A missing view makes the lookup fail with the field name in the
 * message.
 */
package com.milato.salesman.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milato.salesman.R;

public class PerformanceAdapter$NomalViewHolder$$ViewBinder<T extends PerformanceAdapter.NomalViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found, then cast, in two steps, so the error names the field whether the id is
    // missing or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_today_value, "field 'tvTodayValue'");
    target.tvTodayValue = finder.castView(view, R.id.tv_today_value, "field 'tvTodayValue'");
    view = finder.findRequiredView(source, R.id.tv_today_note, "field 'tvTodayNote'");
    target.tvTodayNote = finder.castView(view, R.id.tv_today_note, "field 'tvTodayNote'");
    view = finder.findRequiredView(source, R.id.tv_week_value, "field 'tvWeekValue'");
    target.tvWeekValue = finder.castView(view, R.id.tv_week_value, "field 'tvWeekValue'");
    view = finder.findRequiredView(source, R.id.tv_week_note, "field 'tvWeekNote'");
    target.tvWeekNote = finder.castView(view, R.id.tv_week_note, "field 'tvWeekNote'");
    view = finder.findRequiredView(source, R.id.tv_month_value, "field 'tvMonthValue'");
    target.tvMonthValue = finder.castView(view, R.id.tv_month_value, "field 'tvMonthValue'");
    view = finder.findRequiredView(source, R.id.tv_month_note, "field 'tvMonthNote'");
    target.tvMonthNote = finder.castView(view, R.id.tv_month_note, "field 'tvMonthNote'");
  }

  @Override public void unbind(T target) {
    // Clears all seven fields so the holder no longer refers to the row's views after unbinding.
    target.tvTitle = null;
    target.tvTodayValue = null;
    target.tvTodayNote = null;
    target.tvWeekValue = null;
    target.tvWeekNote = null;
    target.tvMonthValue = null;
    target.tvMonthNote = null;
  }
}
