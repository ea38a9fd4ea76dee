/*
 * Generated ButterKnife binder that puts the views of the inflated popup layout into the fields of
 * a ShopListOnePopWin and routes their clicks to its single onViewClicked handler. bind looks up
 * each view by id in source and stores it in the matching package-visible field. For every view
 * except text_mark, it also installs a debouncing click listener. unbind clears the same thirteen
 * fields. ShopListOnePopWin calls ButterKnife.bind with its content view, so these fields are set
 * before its constructor uses them.
 */
package com.milato.salesman.view_custom;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milato.salesman.R;

public class ShopListOnePopWin$$ViewBinder<T extends com.milato.salesman.view_custom.ShopListOnePopWin> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each step finds a view, assigns the field, then
    // attaches the listener to that same view before the next lookup replaces it.
    View view;
    // findRequiredView throws an exception naming the quoted field and method if the id is absent
    // from source, so a layout missing any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    // castView converts to the field's declared type, here TextView, and reports the same
    // description if the view has another type.
    target.tvAll = finder.castView(view, R.id.tv_all, "field 'tvAll'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until its reset has
    // been posted back on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards the clicked view, and onViewClicked tells them apart by getId.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_visited, "field 'tvVisited' and method 'onViewClicked'");
    target.tvVisited = finder.castView(view, R.id.tv_visited, "field 'tvVisited'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_no_visit, "field 'tvNoVisit' and method 'onViewClicked'");
    target.tvNoVisit = finder.castView(view, R.id.tv_no_visit, "field 'tvNoVisit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_time, "field 'textTime' and method 'onViewClicked'");
    target.textTime = finder.castView(view, R.id.text_time, "field 'textTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time_start, "field 'tvTimeStart' and method 'onViewClicked'");
    target.tvTimeStart = finder.castView(view, R.id.tv_time_start, "field 'tvTimeStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // text_mark gets only the field assignment, which matches its absence from the @OnClick id
    // list.
    view = finder.findRequiredView(source, R.id.text_mark, "field 'textMark'");
    target.textMark = finder.castView(view, R.id.text_mark, "field 'textMark'");
    view = finder.findRequiredView(source, R.id.tv_time_end, "field 'tvTimeEnd' and method 'onViewClicked'");
    target.tvTimeEnd = finder.castView(view, R.id.tv_time_end, "field 'tvTimeEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_today, "field 'tvToday' and method 'onViewClicked'");
    target.tvToday = finder.castView(view, R.id.tv_today, "field 'tvToday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'onViewClicked'");
    target.tvWeek = finder.castView(view, R.id.tv_week, "field 'tvWeek'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onViewClicked'");
    target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
    target.tvEnter = finder.castView(view, R.id.tv_enter, "field 'tvEnter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rl_menu is cast to RelativeLayout, the only cast here that is not to TextView.
    view = finder.findRequiredView(source, R.id.rl_menu, "field 'rlMenu' and method 'onViewClicked'");
    target.rlMenu = finder.castView(view, R.id.rl_menu, "field 'rlMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_outside, "field 'viewOutside' and method 'onViewClicked'");
    // viewOutside is declared as a plain View, so no cast is needed.
    target.viewOutside = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared. The click listeners stay on the views and still refer to target
    // through their closures.
    target.tvAll = null;
    target.tvVisited = null;
    target.tvNoVisit = null;
    target.textTime = null;
    target.tvTimeStart = null;
    target.textMark = null;
    target.tvTimeEnd = null;
    target.tvToday = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.tvEnter = null;
    target.rlMenu = null;
    target.viewOutside = null;
  }
}
