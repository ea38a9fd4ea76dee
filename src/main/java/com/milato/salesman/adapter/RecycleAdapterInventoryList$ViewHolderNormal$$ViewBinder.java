/*
 * Wires the three text views of a normal inventory row into its holder: bind looks each one up by
 * id in the source, casts it to the field's type and assigns it, and unbind nulls the same three
 * fields.
 */
package com.milato.salesman.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.milato.salesman.R;

public class RecycleAdapterInventoryList$ViewHolderNormal$$ViewBinder<T extends RecycleAdapterInventoryList.ViewHolderNormal> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are looked up in order, so a missing id stops binding at that view and leaves the later
   * fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_data, "field 'tvData'");
    target.tvData = finder.castView(view, R.id.tv_data, "field 'tvData'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_sign_status, "field 'tvSignStatus'");
    target.tvSignStatus = finder.castView(view, R.id.tv_sign_status, "field 'tvSignStatus'");
  }

  @Override public void unbind(T target) {
    target.tvData = null;
    target.tvTime = null;
    target.tvSignStatus = null;
  }
}
