/*
 * Connects the popup's layout views to its fields and routes clicks on its two buttons. bind looks
 * up each required view by id in source, casts it where the field is a typed view, and attaches
 * debouncing click listeners to the reset and save buttons that forward to target.doClick; unbind
 * clears the four fields.
 */
package com.milato.salesman.view_custom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milato.salesman.R;

public class ShopListRightPopWin$$ViewBinder<T extends ShopListRightPopWin> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_shop_type, "field 'rcvShopType'");
    target.rcvShopType = finder.castView(view, R.id.rcv_shop_type, "field 'rcvShopType'");
    view = finder.findRequiredView(source, R.id.view_outside, "field 'viewOutside'");
    target.viewOutside = view;
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'doClick'");
    target.btnReset = finder.castView(view, R.id.btn_reset, "field 'btnReset'");
    // The debouncing listener filters out rapid repeat taps before they reach doClick, and the
    // save button below gets the same treatment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.doClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'doClick'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.doClick(view);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.rcvShopType = null;
    target.viewOutside = null;
    target.btnReset = null;
    target.btnSave = null;
  }
}
