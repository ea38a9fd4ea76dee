/*
 * Connects the day-row holder to its layout. bind looks up the day, time and status text views by
 * id, casts each to TextView and stores it in the matching holder field. unbind clears all three.
 * A missing id makes findRequiredView fail with a message naming the field.
 */
package com.milato.salesman.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milato.salesman.R;

public class RecycleAdapterStoreSignIn$ViewHolderNormal$$ViewBinder<T extends RecycleAdapterStoreSignIn.ViewHolderNormal> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_data, "field 'tvData'");
    target.tvData = finder.castView(view, R.id.tv_data, "field 'tvData'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_sign_status, "field 'tvSignStatus'");
    target.tvSignStatus = finder.castView(view, R.id.tv_sign_status, "field 'tvSignStatus'");
  }

  @Override
  public void unbind(T target) {
    target.tvData = null;
    target.tvTime = null;
    target.tvSignStatus = null;
  }
}
