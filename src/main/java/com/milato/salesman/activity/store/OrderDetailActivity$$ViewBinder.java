/*
 * Binds the order detail screen's list, refresh layout and right button to their layout ids after
 * the base binder's fields. A missing id fails with the quoted field description, and unbind
 * clears the same three fields after the base step so the screen stops holding its views.
 */
package com.milato.salesman.activity.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity$$ViewBinder;
import com.milato.salesman.view_custom.RefreshLayout.MaterialRefreshLayout;

public class OrderDetailActivity$$ViewBinder<T extends com.milato.salesman.activity.store.OrderDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recyclerview_order_info, "field 'recyclerviewRecordInfo'");
    target.recyclerviewRecordInfo = finder.castView(view, R.id.recyclerview_order_info, "field 'recyclerviewRecordInfo'");
    view = finder.findRequiredView(source, R.id.swipe_order_info, "field 'swipeRecordInfo'");
    target.swipeRecordInfo = finder.castView(view, R.id.swipe_order_info, "field 'swipeRecordInfo'");
    view = finder.findRequiredView(source, R.id.rightBtn, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.rightBtn, "field 'rightBtn'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Nulls exactly the fields that bind assigned.
    target.recyclerviewRecordInfo = null;
    target.swipeRecordInfo = null;
    target.rightBtn = null;
  }
}
