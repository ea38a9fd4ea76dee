/*
 * Binds the views of the ShopShadowFragment layout to its fields and sends three taps to its
 * doClick method. bind looks up each required id in source, casts it into the matching field on
 * target, and gives rel_setting and both retry texts a DebouncingOnClickListener that hands the
 * clicked view to target.doClick. unbind nulls the five fields, so the fragment holds no views
 * once its view is gone.
 */
package com.milato.salesman.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milato.salesman.R;
import com.milato.salesman.view_custom.RefreshLayout.MaterialRefreshLayout;
import com.kennyc.view.MultiStateView;

public class ShopShadowFragment$$ViewBinder<T extends ShopShadowFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rev_view, "field 'revView'");
    target.revView = finder.castView(view, R.id.rev_view, "field 'revView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.mul_view, "field 'mulView'");
    target.mulView = finder.castView(view, R.id.mul_view, "field 'mulView'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    // The description string names both the field and the click method, so a missing view is
    // reported for both uses.
    view = finder.findRequiredView(source, R.id.rel_setting, "field 'relSetting' and method 'doClick'");
    // The cast goes into the field, while the listener below goes on the same found view.
    target.relSetting = finder.castView(view, R.id.rel_setting, "field 'relSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // The retry views have no field, so only their listener is kept and unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.txt_no_network_try_again, "method 'doClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_empty_try_again, "method 'doClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared, and listeners stay on views that are being released with the
    // layout.
    target.revView = null;
    target.refresh = null;
    target.mulView = null;
    target.tvNum = null;
    target.relSetting = null;
  }
}
