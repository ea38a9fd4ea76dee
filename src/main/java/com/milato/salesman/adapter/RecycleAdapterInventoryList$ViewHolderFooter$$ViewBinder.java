/*
 * Binds the footer holder's load-more text view: bind looks up the required view by its id in the
 * source and casts it into tvLoadMore, and unbind clears that field again.
 */
package com.milato.salesman.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.milato.salesman.R;

public class RecycleAdapterInventoryList$ViewHolderFooter$$ViewBinder<T extends RecycleAdapterInventoryList.ViewHolderFooter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_load_more, "field 'tvLoadMore'");
    target.tvLoadMore = finder.castView(view, R.id.tv_load_more, "field 'tvLoadMore'");
  }

  @Override public void unbind(T target) {
    target.tvLoadMore = null;
  }
}
