/*
 * Wires the views of ChekAttendanceActivity for ButterKnife. bind first lets the base binder fill
 * its own fields, then looks up each required view in source by id, casts it to the field's type
 * and stores it on the target. The sign-in and sign-out buttons also get a click listener that
 * forwards to the target's single onClick, which tells them apart by view id. unbind reverses this
 * by nulling the same fields after the base unbind.
 */
package com.milato.salesman.activity.checking_attendance;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity$$ViewBinder;

public class ChekAttendanceActivity$$ViewBinder<T extends ChekAttendanceActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base class's fields are bound before this subclass adds its own. findRequiredView
    // throws, with the quoted field description, when the id is absent from the layout.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_check_states, "field 'tvCheckStates'");
    target.tvCheckStates = finder.castView(view, R.id.tv_check_states, "field 'tvCheckStates'");
    view = finder.findRequiredView(source, R.id.tv_work_time, "field 'tvWorkTime'");
    target.tvWorkTime = finder.castView(view, R.id.tv_work_time, "field 'tvWorkTime'");
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
    view = finder.findRequiredView(source, R.id.btn_sing_in, "field 'btnSingIn' and method 'onClick'");
    target.btnSingIn = finder.castView(view, R.id.btn_sing_in, "field 'btnSingIn'");
    // DebouncingOnClickListener drops further clicks until the main thread has run its queued
    // reset, so a quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Uses the same forwarding as sign-in, so both buttons end up in one onClick that switches on
    // the view id.
    view = finder.findRequiredView(source, R.id.btn_sing_out, "field 'btnSingOut' and method 'onClick'");
    target.btnSingOut = finder.castView(view, R.id.btn_sing_out, "field 'btnSingOut'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bmapView, "field 'bmapView'");
    target.bmapView = finder.castView(view, R.id.bmapView, "field 'bmapView'");
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.header_name, "field 'headerName'");
    target.headerName = finder.castView(view, R.id.header_name, "field 'headerName'");
    view = finder.findRequiredView(source, R.id.right_button, "field 'rightButton'");
    target.rightButton = finder.castView(view, R.id.right_button, "field 'rightButton'");
    view = finder.findRequiredView(source, R.id.rightBtn, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.rightBtn, "field 'rightBtn'");
    view = finder.findRequiredView(source, R.id.checkAttRecycleView, "field 'checkAttRecycleView'");
    target.checkAttRecycleView = finder.castView(view, R.id.checkAttRecycleView, "field 'checkAttRecycleView'");
    view = finder.findRequiredView(source, R.id.ll_empty_info, "field 'llEmptyInfo'");
    target.llEmptyInfo = finder.castView(view, R.id.ll_empty_info, "field 'llEmptyInfo'");
  }

  /**
   * Nulls only the fields this binder set, after the base unbind has cleared its own; the click
   * listeners stay on the views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvDate = null;
    target.tvCheckStates = null;
    target.tvWorkTime = null;
    target.textView = null;
    target.btnSingIn = null;
    target.btnSingOut = null;
    target.bmapView = null;
    target.leftButton = null;
    target.headerName = null;
    target.rightButton = null;
    target.rightBtn = null;
    target.checkAttRecycleView = null;
    target.llEmptyInfo = null;

  }
}
