/*
 * Binds DisplayUploadActivity's views after the base binder has run: it looks up the brand list
 * RecyclerView and stores it in the activity's field. It also routes clicks from three views to
 * the activity's single onClick, which tells them apart by view id.
 */
package com.milato.salesman.activity.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity$$ViewBinder;

public class DisplayUploadActivity$$ViewBinder<T extends DisplayUploadActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails binding when the id is missing from the layout, so all four ids must
    // exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.display_brand_views, "field 'displayBrandViews'");
    target.displayBrandViews = finder.castView(view, R.id.display_brand_views, "field 'displayBrandViews'");
    view = finder.findRequiredView(source, R.id.rel_setting, "method 'onClick'");
    // DebouncingOnClickListener drops repeat clicks that arrive too close together, which keeps a
    // double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_no_network_try_again, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_empty_try_again, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field is cleared here, so the RecyclerView is not held after unbinding.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.displayBrandViews = null;
  }
}
