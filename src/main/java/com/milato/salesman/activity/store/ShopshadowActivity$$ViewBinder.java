/*
 * Attaches the tab bar and the frame that holds the task lists to ShopshadowActivity after the
 * parent binder runs, and clears both on unbind.
 */
package com.milato.salesman.activity.store;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity$$ViewBinder;

public class ShopshadowActivity$$ViewBinder<T extends ShopshadowActivity> extends BaseActivity$$ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // If either id is missing from the layout, findRequiredView throws during bind.
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");

    view = finder.findRequiredView(source, R.id.fra_shop_shadow_content, "field 'fraShopShadowContent'");
    target.fraShopShadowContent = finder.castView(view, R.id.fra_shop_shadow_content, "field 'fraShopShadowContent'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.tab = null;
    target.fraShopShadowContent = null;
  }
}
