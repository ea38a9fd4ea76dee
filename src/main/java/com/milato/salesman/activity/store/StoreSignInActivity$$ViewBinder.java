/*
 * Binds the store sign-in screen's views into the activity's fields and wires click handling for
 * two of them, then clears those fields again on unbind. bind first lets the base activity binder
 * fill its own fields, then looks up each id in source and casts it to the field's type. The
 * refresh-location row and the save button both route their clicks through a debouncing listener
 * to the single target.onClick, which tells them apart by view id. unbind mirrors bind, calling
 * the base class first and then nulling each field that bind set.
 */
package com.milato.salesman.activity.store;

import android.view.View;

import butterknife.ButterKnife;

import com.milato.salesman.R;

public class StoreSignInActivity$$ViewBinder<T extends com.milato.salesman.activity.store.StoreSignInActivity> extends com.milato.salesman.activity.base_frame.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so the inherited header and frame fields are filled before this
    // screen's own views are bound.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is missing from the inflated layout, and the quoted
    // description names the field in that error, so a layout that drops any of these ids fails
    // here at bind time.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.header_name, "field 'headerName'");
    target.headerName = finder.castView(view, R.id.header_name, "field 'headerName'");
    view = finder.findRequiredView(source, R.id.right_button, "field 'rightButton'");
    target.rightButton = finder.castView(view, R.id.right_button, "field 'rightButton'");
    view = finder.findRequiredView(source, R.id.rightBtn, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.rightBtn, "field 'rightBtn'");
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'");
    target.tvStoreName = finder.castView(view, R.id.tv_store_name, "field 'tvStoreName'");
    view = finder.findRequiredView(source, R.id.rv_store_image, "field 'rvStoreImage'");
    target.rvStoreImage = finder.castView(view, R.id.rv_store_image, "field 'rvStoreImage'");
    view = finder.findRequiredView(source, R.id.tv_visitor_name, "field 'tvVisitorName'");
    target.tvVisitorName = finder.castView(view, R.id.tv_visitor_name, "field 'tvVisitorName'");
    view = finder.findRequiredView(source, R.id.rv_add_visitor, "field 'rvAddVisitor'");
    target.rvAddVisitor = finder.castView(view, R.id.rv_add_visitor, "field 'rvAddVisitor'");
    view = finder.findRequiredView(source, R.id.text_visit_content, "field 'textVisitContent'");
    target.textVisitContent = finder.castView(view, R.id.text_visit_content, "field 'textVisitContent'");
    view = finder.findRequiredView(source, R.id.et_visit_content, "field 'etVisitContent'");
    target.etVisitContent = finder.castView(view, R.id.et_visit_content, "field 'etVisitContent'");
    view = finder.findRequiredView(source, R.id.tv_store_address, "field 'tvStoreAddress'");
    target.tvStoreAddress = finder.castView(view, R.id.tv_store_address, "field 'tvStoreAddress'");
    view = finder.findRequiredView(source, R.id.imgBtn_refresh_location, "field 'imgBtnRefreshLocation'");
    target.imgBtnRefreshLocation = finder.castView(view, R.id.imgBtn_refresh_location, "field 'imgBtnRefreshLocation'");
    view = finder.findRequiredView(source, R.id.tv_refresh_location, "field 'tvRefreshLocation'");
    target.tvRefreshLocation = finder.castView(view, R.id.tv_refresh_location, "field 'tvRefreshLocation'");
    // The description mentions the method as well as the field, because this view also receives a
    // click listener below.
    view = finder.findRequiredView(source, R.id.rv_refresh_location, "field 'rvRefreshLocation' and method 'onClick'");
    target.rvRefreshLocation = finder.castView(view, R.id.rv_refresh_location, "field 'rvRefreshLocation'");
    // The listener captures the final target, and DebouncingOnClickListener suppresses rapid
    // repeat clicks before they reach doClick.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Both listeners call the same target.onClick, which switches on the clicked view's id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
  }

  /**
   * Nulling the fields stops the activity from holding views after unbinding; the click listeners
   * set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.leftButton = null;
    target.headerName = null;
    target.rightButton = null;
    target.rightBtn = null;
    target.tvStoreName = null;
    target.rvStoreImage = null;
    target.tvVisitorName = null;
    target.rvAddVisitor = null;
    target.textVisitContent = null;
    target.etVisitContent = null;
    target.tvStoreAddress = null;
    target.imgBtnRefreshLocation = null;
    target.tvRefreshLocation = null;
    target.rvRefreshLocation = null;
    target.btnSave = null;
    target.llBottom = null;
  }
}
