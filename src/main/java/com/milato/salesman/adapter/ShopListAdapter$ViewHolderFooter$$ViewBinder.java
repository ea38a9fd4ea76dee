/*
 * Binds the single load-more TextView of a footer row onto ViewHolderFooter.tvLoadMore by resource
 * id and clears it on unbind; ShopShadowAdapter reuses this holder too, so both footers rely on
 * tv_load_more.
 */
package com.milato.salesman.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milato.salesman.R;

public class ShopListAdapter$ViewHolderFooter$$ViewBinder<T extends ShopListAdapter.ViewHolderFooter> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_load_more, "field 'tvLoadMore'");
    target.tvLoadMore = finder.castView(view, R.id.tv_load_more, "field 'tvLoadMore'");
  }

  @Override
  public void unbind(T target) {
    target.tvLoadMore = null;
  }
}
