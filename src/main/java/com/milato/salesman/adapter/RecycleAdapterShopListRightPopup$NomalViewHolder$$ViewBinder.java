/*
 * Connects the shop-type option holder to its row layout: bind finds the shop_style_radio view by
 * id, casts it to the holder's TextView field and stores it there, and unbind clears that field.
 */
package com.milato.salesman.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milato.salesman.R;

public class RecycleAdapterShopListRightPopup$NomalViewHolder$$ViewBinder<T extends RecycleAdapterShopListRightPopup.NomalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the row layout lacks this id, findRequiredView fails with an error that names
    // shopStyleRadio.
    view = finder.findRequiredView(source, R.id.shop_style_radio, "field 'shopStyleRadio'");
    target.shopStyleRadio = finder.castView(view, R.id.shop_style_radio, "field 'shopStyleRadio'");
  }

  @Override
  public void unbind(T target) {
    target.shopStyleRadio = null;
  }
}
