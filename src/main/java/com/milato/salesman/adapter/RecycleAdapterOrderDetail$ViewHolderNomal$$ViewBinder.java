/*
 * Wires the three text fields of a goods row holder (name, count, price) to the inflated row in
 * bind, and nulls them again in unbind.
 */
package com.milato.salesman.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milato.salesman.R;

public class RecycleAdapterOrderDetail$ViewHolderNomal$$ViewBinder<T extends RecycleAdapterOrderDetail.ViewHolderNomal> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_goods_count, "field 'tvGoodsCount'");
    target.tvGoodsCount = finder.castView(view, R.id.tv_goods_count, "field 'tvGoodsCount'");
    view = finder.findRequiredView(source, R.id.tv_goods_price, "field 'tvGoodsPrice'");
    target.tvGoodsPrice = finder.castView(view, R.id.tv_goods_price, "field 'tvGoodsPrice'");
  }

  @Override
  public void unbind(T target) {
    // Only the three fields set in bind are cleared.
    target.tvGoodsName = null;
    target.tvGoodsCount = null;
    target.tvGoodsPrice = null;
  }
}
