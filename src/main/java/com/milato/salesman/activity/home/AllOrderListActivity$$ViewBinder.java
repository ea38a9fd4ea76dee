/*
 * Binds the views of the order-list screen to the activity's fields and wires its two entry views
 * to a click handler, then clears those fields on unbind. bind runs the base binder first, then
 * looks up each view by id with findRequiredView and casts it to the field's type; the quoted
 * description names the field in the error ButterKnife raises when a view is absent or of the
 * wrong type. The order and goods entry views both route clicks to enterClick through debouncing
 * listeners. unbind mirrors bind by calling the base unbind and then nulling every field set here.
 */
package com.milato.salesman.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.milato.salesman.R;

public class AllOrderListActivity$$ViewBinder<T extends com.milato.salesman.activity.home.AllOrderListActivity> extends com.milato.salesman.activity.base_frame.BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so fields declared in BaseActivity are bound before this class's
    // own fields.
    super.bind(finder, target, source);
    // One local is reused for each lookup, and it still holds the looked-up view when a click
    // listener is attached to it.
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.header_name, "field 'headerName'");
    target.headerName = finder.castView(view, R.id.header_name, "field 'headerName'");
    view = finder.findRequiredView(source, R.id.right_button, "field 'rightButton'");
    target.rightButton = finder.castView(view, R.id.right_button, "field 'rightButton'");
    view = finder.findRequiredView(source, R.id.rightBtn, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.rightBtn, "field 'rightBtn'");
    view = finder.findRequiredView(source, R.id.orders_tab_title, "field 'ordersTabTitle'");
    target.ordersTabTitle = finder.castView(view, R.id.orders_tab_title, "field 'ordersTabTitle'");
    view = finder.findRequiredView(source, R.id.orders_viewpager_fragment, "field 'ordersViewpagerFragment'");
    target.ordersViewpagerFragment = finder.castView(view, R.id.orders_viewpager_fragment, "field 'ordersViewpagerFragment'");
    view = finder.findRequiredView(source, R.id.orders_container, "field 'ordersContainer'");
    target.ordersContainer = finder.castView(view, R.id.orders_container, "field 'ordersContainer'");
    view = finder.findRequiredView(source, R.id.goods_tab_title, "field 'goodsTabTitle'");
    target.goodsTabTitle = finder.castView(view, R.id.goods_tab_title, "field 'goodsTabTitle'");
    view = finder.findRequiredView(source, R.id.goods_viewpager_fragment, "field 'goodsViewpagerFragment'");
    target.goodsViewpagerFragment = finder.castView(view, R.id.goods_viewpager_fragment, "field 'goodsViewpagerFragment'");
    view = finder.findRequiredView(source, R.id.goods_container, "field 'goodsContainer'");
    target.goodsContainer = finder.castView(view, R.id.goods_container, "field 'goodsContainer'");
    view = finder.findRequiredView(source, R.id.mode_tab_container, "field 'modeTabContainer'");
    target.modeTabContainer = finder.castView(view, R.id.mode_tab_container, "field 'modeTabContainer'");
    // The description names both the field and the method, so a missing view reports that the
    // click binding is lost as well as the field.
    view = finder.findRequiredView(source, R.id.order_enter, "field 'orderEnter' and method 'enterClick'");
    target.orderEnter = finder.castView(view, R.id.order_enter, "field 'orderEnter'");
    // The debouncing listener filters rapid repeat clicks before doClick forwards the clicked view
    // to the activity.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.enterClick(p0);
      }
    });
    // Both entry views share enterClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.good_enter, "field 'goodEnter' and method 'enterClick'");
    target.goodEnter = finder.castView(view, R.id.good_enter, "field 'goodEnter'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.enterClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Base fields are released first, then each view reference is set to null so the activity
    // holds no views once unbound.
    super.unbind(target);
    target.leftButton = null;
    target.headerName = null;
    target.rightButton = null;
    target.rightBtn = null;
    target.ordersTabTitle = null;
    target.ordersViewpagerFragment = null;
    target.ordersContainer = null;
    target.goodsTabTitle = null;
    target.goodsViewpagerFragment = null;
    target.goodsContainer = null;
    target.modeTabContainer = null;
    target.orderEnter = null;
    target.goodEnter = null;
  }
}
