package com.milato.salesman.activity.base_frame;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milato.salesman.R;

/**
 * Binds BaseActivity's header views. Every id is optional (findOptionalView), because not every
 * layout has a header, a network-settings bar or a MultiStateView; missing views stay null.
 * Subclass binders extend this one and call super.bind / super.unbind first.
 */
public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.header_name, null);
    target.headerTitleTv = finder.castView(view, R.id.header_name, "field 'headerTitleTv'");
    view = finder.findOptionalView(source, R.id.right_button, null);
    target.rightBtn = finder.castView(view, R.id.right_button, "field 'rightBtn'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRightBtnClicked();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.rel_setting, null);
    target.relSetting = finder.castView(view, R.id.rel_setting, "field 'relSetting'");
    view = finder.findOptionalView(source, R.id.multiStateView, null);
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    view = finder.findOptionalView(source, R.id.left_button, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLeftBtnClicked();
        }
      });
    }
  }

  @Override
  public void unbind(T target) {
    target.headerTitleTv = null;
    target.rightBtn = null;
    target.relSetting = null;
    target.multiStateView = null;
  }
}
