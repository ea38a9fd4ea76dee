/*
 * Binds the seven view fields of the inventory list screen to their layout views, and releases
 * them again later. bind runs the base binder first, then looks up each id in the source and casts
 * the view to the field's declared type. unbind runs the base step and then clears the same seven
 * fields, so the two calls bracket the screen's lifetime.
 */
package com.milato.salesman.activity.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity$$ViewBinder;
import com.milato.salesman.view_custom.RefreshLayout.MaterialRefreshLayout;

public class InventoryListActivity$$ViewBinder<T extends com.milato.salesman.activity.store.InventoryListActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * A required lookup fails with an error naming the field in the quoted description when the id
   * is absent, so every id here must exist in the inflated layout.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.header_name, "field 'headerName'");
    target.headerName = finder.castView(view, R.id.header_name, "field 'headerName'");
    view = finder.findRequiredView(source, R.id.right_button, "field 'rightButton'");
    target.rightButton = finder.castView(view, R.id.right_button, "field 'rightButton'");
    view = finder.findRequiredView(source, R.id.rightBtn, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.rightBtn, "field 'rightBtn'");
    view = finder.findRequiredView(source, R.id.rcv_inventory_list, "field 'rcvInventoryList'");
    target.rcvInventoryList = finder.castView(view, R.id.rcv_inventory_list, "field 'rcvInventoryList'");
    view = finder.findRequiredView(source, R.id.swipe_search_list, "field 'swipeSearchList'");
    target.swipeSearchList = finder.castView(view, R.id.swipe_search_list, "field 'swipeSearchList'");
    view = finder.findRequiredView(source, R.id.tv_add_inventory, "field 'tvAddInventory'");
    target.tvAddInventory = finder.castView(view, R.id.tv_add_inventory, "field 'tvAddInventory'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Nulling each bound field drops the screen's references to its views once it is torn down.
    target.leftButton = null;
    target.headerName = null;
    target.rightButton = null;
    target.rightBtn = null;
    target.rcvInventoryList = null;
    target.swipeSearchList = null;
    target.tvAddInventory = null;
  }
}
