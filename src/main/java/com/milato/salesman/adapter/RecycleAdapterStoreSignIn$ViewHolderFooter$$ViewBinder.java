/*
 * Connects the load-more footer holder to its layout: bind finds tv_load_more by id, casts it to
 * the holder's TextView field and stores it, and unbind clears that field.
 */
package com.milato.salesman.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milato.salesman.R;

public class RecycleAdapterStoreSignIn$ViewHolderFooter$$ViewBinder<T extends RecycleAdapterStoreSignIn.ViewHolderFooter> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_load_more, "field 'tvLoadMore'");
    target.tvLoadMore = finder.castView(view, R.id.tv_load_more, "field 'tvLoadMore'");
  }

  @Override
  public void unbind(T target) {
    target.tvLoadMore = null;
  }
}
