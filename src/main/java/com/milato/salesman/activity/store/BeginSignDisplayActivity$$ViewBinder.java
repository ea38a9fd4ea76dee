/*
 * Binds the views of BeginSignDisplayActivity's layout to its fields and sends their clicks to its
 * two handler methods. bind first lets the parent binder bind its own views. It then looks up each
 * view by id, casts it into the matching field and, for clickable views, attaches a debouncing
 * click listener. unbind clears the same fields after the parent's unbind has run.
 */
package com.milato.salesman.activity.store;

import android.view.View;

import butterknife.ButterKnife;

import com.milato.salesman.R;

public class BeginSignDisplayActivity$$ViewBinder<T extends com.milato.salesman.activity.store.BeginSignDisplayActivity> extends com.milato.salesman.activity.base_frame.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base class's views are bound before this class's own, so the parent's fields are ready
    // by the time the ones below are set.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent from the source, and the description string
    // names the field or method for that error message.
    view = finder.findRequiredView(source, R.id.brand_name, "field 'brandName'");
    target.brandName = finder.castView(view, R.id.brand_name, "field 'brandName'");
    view = finder.findRequiredView(source, R.id.begin_date, "field 'beginDate'");
    target.beginDate = finder.castView(view, R.id.begin_date, "field 'beginDate'");
    // end_date is both a stored field and a click target, so one lookup fills the field and also
    // wires the view to OnClick.
    view = finder.findRequiredView(source, R.id.end_date, "field 'endDate' and method 'OnClick'");
    target.endDate = finder.castView(view, R.id.end_date, "field 'endDate'");
    // The debouncing listener ignores a tap that comes too soon after the previous one, so one
    // quick double tap cannot call OnClick twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.display_mode, "field 'displayMode' and method 'OnClick'");
    target.displayMode = finder.castView(view, R.id.display_mode, "field 'displayMode'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.image, "field 'image' and method 'OnClick'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'OnClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'OnClick'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    // end_date_container gets only a listener and no field. It reaches the same OnClick case as
    // end_date, so tapping either opens the date picker.
    view = finder.findRequiredView(source, R.id.end_date_container, "method 'OnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    // All three reload views call onReLoadClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.rel_setting, "method 'onReLoadClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onReLoadClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_no_network_try_again, "method 'onReLoadClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onReLoadClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_empty_try_again, "method 'onReLoadClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onReLoadClick(p0);
        }
      });
  }

  /**
   * Only the fields set in bind are cleared here. Listeners stay on the views, and the three
   * reload views had no fields to clear.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.brandName = null;
    target.beginDate = null;
    target.endDate = null;
    target.displayMode = null;
    target.image = null;
    target.cancel = null;
    target.save = null;
  }
}
