/*
 * Connects a photo-tile holder to its views. bind finds the required iv_photo image and
 * iv_photo_del delete icon in the source and assigns them to the holder's fields, and unbind nulls
 * both so the holder no longer refers to them.
 */
package com.milato.salesman.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.milato.salesman.R;

public class RecyleAdapterStorePhoto$ViewHolderNormal$$ViewBinder<T extends RecyleAdapterStorePhoto.ViewHolderNormal> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.iv_photo_del, "field 'ivPhotoDel'");
    target.ivPhotoDel = finder.castView(view, R.id.iv_photo_del, "field 'ivPhotoDel'");
  }

  @Override
  public void unbind(T target) {
    target.ivPhoto = null;
    target.ivPhotoDel = null;
  }
}
