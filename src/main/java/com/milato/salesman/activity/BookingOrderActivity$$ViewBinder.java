/*
 * Connects BookingOrderActivity's annotated fields to its layout views and undoes that link. bind
 * first lets the base binder do its part, then looks up each required view by id, casts it to the
 * field's type and stores it on the target. The start-order button also gets a debounced listener
 * that calls target.onClick. unbind mirrors this by clearing the same fields after the base
 * binder's unbind.
 */
package com.milato.salesman.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity$$ViewBinder;

public class BookingOrderActivity$$ViewBinder<T extends BookingOrderActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is missing from the layout, and names the field in the
    // message.
    view = finder.findRequiredView(source, R.id.tv_store_boss_name, "field 'tvStoreBossName'");
    target.tvStoreBossName = finder.castView(view, R.id.tv_store_boss_name, "field 'tvStoreBossName'");
    view = finder.findRequiredView(source, R.id.tv_store_tel, "field 'tvStoreTel'");
    target.tvStoreTel = finder.castView(view, R.id.tv_store_tel, "field 'tvStoreTel'");
    view = finder.findRequiredView(source, R.id.tv_store_address, "field 'tvStoreAddress'");
    target.tvStoreAddress = finder.castView(view, R.id.tv_store_address, "field 'tvStoreAddress'");
    view = finder.findRequiredView(source, R.id.tv_cont_down, "field 'tvContDown'");
    target.tvContDown = finder.castView(view, R.id.tv_cont_down, "field 'tvContDown'");
    view = finder.findRequiredView(source, R.id.tv_order_state, "field 'tvOrderState'");
    target.tvOrderState = finder.castView(view, R.id.tv_order_state, "field 'tvOrderState'");
    view = finder.findRequiredView(source, R.id.btn_start_order, "field 'btnStartOrder' and method 'onClick'");
    target.btnStartOrder = finder.castView(view, R.id.btn_start_order, "field 'btnStartOrder'");
    // The debouncing listener drops extra clicks that arrive in quick succession, so rapid taps
    // trigger onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvStoreBossName = null;
    target.tvStoreTel = null;
    target.tvStoreAddress = null;
    target.tvContDown = null;
    target.tvOrderState = null;
    target.btnStartOrder = null;
  }
}
