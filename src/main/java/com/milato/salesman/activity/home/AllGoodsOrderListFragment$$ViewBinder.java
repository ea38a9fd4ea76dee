/*
 * Binds the order list fragment's views by id from the layout into its fields and routes their
 * clicks to its handlers, and unbind later clears those fields. The three sort headers all go to
 * onClick, while the network-settings row and both retry texts go to onEmptyClick.
 */
package com.milato.salesman.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milato.salesman.R;
import com.milato.salesman.view_custom.RefreshLayout.MaterialRefreshLayout;
import com.kennyc.view.MultiStateView;

public class AllGoodsOrderListFragment$$ViewBinder<T extends com.milato.salesman.activity.home.AllGoodsOrderListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the described field or method if the id
   * is absent from source, so every id used here must exist in the layout. castView then casts the
   * found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_search_list, "field 'swipeSearchList'");
    target.swipeSearchList = finder.castView(view, R.id.swipe_search_list, "field 'swipeSearchList'");
    view = finder.findRequiredView(source, R.id.rel_setting, "field 'relSetting' and method 'onEmptyClick'");
    target.relSetting = finder.castView(view, R.id.rel_setting, "field 'relSetting'");
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps runs the handler
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEmptyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.goods_orders, "field 'goodsOrdersViews'");
    target.goodsOrdersViews = finder.castView(view, R.id.goods_orders, "field 'goodsOrdersViews'");
    view = finder.findRequiredView(source, R.id.sale_num, "field 'saleNum' and method 'onClick'");
    target.saleNum = finder.castView(view, R.id.sale_num, "field 'saleNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.money, "field 'money' and method 'onClick'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.date, "field 'date' and method 'onClick'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The retry texts are looked up only to attach listeners, so no fragment field holds them and
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.txt_no_network_try_again, "method 'onEmptyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEmptyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_empty_try_again, "method 'onEmptyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEmptyClick(p0);
      }
    });
  }

  /**
   * Nulls every bound field so the fragment keeps no views once its view is gone. The fragment's
   * null checks on swipeSearchList, relSetting and multiStateView depend on this, and the
   * listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.swipeSearchList = null;
    target.relSetting = null;
    target.multiStateView = null;
    target.goodsOrdersViews = null;
    target.saleNum = null;
    target.money = null;
    target.date = null;
  }
}
