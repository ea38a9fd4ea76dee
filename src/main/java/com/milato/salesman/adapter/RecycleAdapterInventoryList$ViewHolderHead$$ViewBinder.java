/*
 * Fills the month header holder's tvMonth from the view with id tv_month in the source during
 * bind, failing if no such view exists, and nulls that field on unbind.
 */
package com.milato.salesman.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.milato.salesman.R;

public class RecycleAdapterInventoryList$ViewHolderHead$$ViewBinder<T extends RecycleAdapterInventoryList.ViewHolderHead> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'");
    target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
  }

  @Override public void unbind(T target) {
    target.tvMonth = null;
  }
}
