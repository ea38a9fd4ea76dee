/*
 * Binds the five views of a ShopShadowAdapter row onto its NomalViewHolder's fields by resource
 * id, casting each to its field type, and sets them back to null on unbind. An id missing from
 * shop_shadow_item_layout makes findRequiredView fail when the holder is built. The ids
 * txt_shop_name and txt_shop_address match those of ShopListAdapter's row, but this binder fills
 * only the ShopShadowAdapter holder.
 */
package com.milato.salesman.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milato.salesman.R;

public class ShopShadowAdapter$NomalViewHolder$$ViewBinder<T extends ShopShadowAdapter.NomalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_shop_name, "field 'txtShopName'");
    target.txtShopName = finder.castView(view, R.id.txt_shop_name, "field 'txtShopName'");
    view = finder.findRequiredView(source, R.id.lin_shop_name, "field 'linShopName'");
    target.linShopName = finder.castView(view, R.id.lin_shop_name, "field 'linShopName'");
    view = finder.findRequiredView(source, R.id.txt_shop_address, "field 'txtShopAddress'");
    target.txtShopAddress = finder.castView(view, R.id.txt_shop_address, "field 'txtShopAddress'");
    view = finder.findRequiredView(source, R.id.lin_shop_address, "field 'linShopAddress'");
    target.linShopAddress = finder.castView(view, R.id.lin_shop_address, "field 'linShopAddress'");
    view = finder.findRequiredView(source, R.id.txt_note, "field 'txtNote'");
    target.txtNote = finder.castView(view, R.id.txt_note, "field 'txtNote'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same five fields that bind assigned.
    target.txtShopName = null;
    target.linShopName = null;
    target.txtShopAddress = null;
    target.linShopAddress = null;
    target.txtNote = null;
  }
}
