/*
 * Wires the POI list row holder to its inflated row. bind resolves the two address text views and
 * the selection image from source and assigns them. unbind nulls all three fields.
 */
package com.milato.salesman.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milato.salesman.R;

public class RecycleAdapterPoi$ViewHolderNormal$$ViewBinder<T extends RecycleAdapterPoi.ViewHolderNormal> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_detailed_address, "field 'tvDetailedAddress'");
    target.tvDetailedAddress = finder.castView(view, R.id.tv_detailed_address, "field 'tvDetailedAddress'");
    // The view with id imageBtn_select must be an ImageView to match the holder field, or castView
    // fails.
    view = finder.findRequiredView(source, R.id.imageBtn_select, "field 'imageBtnSelect'");
    target.imageBtnSelect = finder.castView(view, R.id.imageBtn_select, "field 'imageBtnSelect'");
  }

  @Override
  public void unbind(T target) {
    target.tvAddress = null;
    target.tvDetailedAddress = null;
    target.imageBtnSelect = null;
  }
}
