/*
 * Generated ButterKnife binder for the load-more footer: bind looks up the required tv_load_more
 * view and assigns it to tvLoadMore, failing if the view is absent, and unbind clears the field.
 */
package com.milato.salesman.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milato.salesman.R;

public class GoodsModeOrderAdapter$ViewHolderFooter$$ViewBinder<T extends GoodsModeOrderAdapter.ViewHolderFooter>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_load_more, "field 'tvLoadMore'");
    target.tvLoadMore = finder.castView(view, R.id.tv_load_more, "field 'tvLoadMore'");
  }

  @Override public void unbind(T target) {
    target.tvLoadMore = null;
  }
}
