/*
 * Butter Knife view binder for MultiWheelView. bind finds six required views in source and casts
 * each into the matching target field. The cancel and enter views also get click listeners that
 * forward to target.doClick. unbind clears those six fields. A missing view makes findRequiredView
 * fail with the quoted field description.
 */
package com.milato.salesman.view_custom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milato.salesman.R;

public class MultiWheelView$$ViewBinder<T extends com.milato.salesman.view_custom.MultiWheelView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'doClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding them to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'doClick'");
    target.tvEnter = finder.castView(view, R.id.tv_enter, "field 'tvEnter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_head, "field 'tvHead'");
    target.tvHead = finder.castView(view, R.id.tv_head, "field 'tvHead'");
    view = finder.findRequiredView(source, R.id.lin_wheel, "field 'linWheel'");
    target.linWheel = finder.castView(view, R.id.lin_wheel, "field 'linWheel'");
    view = finder.findRequiredView(source, R.id.wv_province, "field 'wvProvince'");
    target.wvProvince = finder.castView(view, R.id.wv_province, "field 'wvProvince'");
    view = finder.findRequiredView(source, R.id.wv_city, "field 'wvCity'");
    target.wvCity = finder.castView(view, R.id.wv_city, "field 'wvCity'");
  }

  @Override public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind are not removed here.
    target.tvCancel = null;
    target.tvEnter = null;
    target.tvHead = null;
    target.linWheel = null;
    target.wvProvince = null;
    target.wvCity = null;
  }
}
