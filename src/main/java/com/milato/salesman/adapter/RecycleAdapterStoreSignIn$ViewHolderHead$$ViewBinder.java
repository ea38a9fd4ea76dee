/*
 * Connects the month header holder to its layout: bind finds tv_month by id, casts it to the
 * holder's TextView and stores it, and unbind sets the field to null.
 */
package com.milato.salesman.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milato.salesman.R;

public class RecycleAdapterStoreSignIn$ViewHolderHead$$ViewBinder<T extends RecycleAdapterStoreSignIn.ViewHolderHead> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'");
    target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
  }

  @Override
  public void unbind(T target) {
    target.tvMonth = null;
  }
}
