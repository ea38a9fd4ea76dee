/*
 * Binds the fragment's views and clicks for ButterKnife. bind looks up four required views by id
 * and casts them into the target's fields, then routes clicks on the settings row and both retry
 * texts to the target's onclick through debouncing listeners. unbind nulls those same four fields.
 */
package com.milato.salesman.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milato.salesman.R;

public class AllOrderListFragment$$ViewBinder<T extends com.milato.salesman.activity.home.AllOrderListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_stockstats, "field 'rcvStockstats'");
    target.rcvStockstats = finder.castView(view, R.id.rcv_stockstats, "field 'rcvStockstats'");
    view = finder.findRequiredView(source, R.id.swipe_search_list, "field 'swipeSearchList'");
    target.swipeSearchList = finder.castView(view, R.id.swipe_search_list, "field 'swipeSearchList'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    // One lookup serves both the field and the click listener, so the description names both.
    // findRequiredView fails with this text if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.rel_setting, "field 'relSetting' and method 'onclick'");
    target.relSetting = finder.castView(view, R.id.rel_setting, "field 'relSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The retry texts get only a listener and no field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.txt_no_network_try_again, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_empty_try_again, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rcvStockstats = null;
    target.swipeSearchList = null;
    target.multiStateView = null;
    target.relSetting = null;
  }
}
