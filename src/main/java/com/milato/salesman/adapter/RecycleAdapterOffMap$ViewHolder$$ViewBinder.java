/*
 * Attaches the offline map row's city name, state icon, delete text and swipe layout to its
 * holder: bind finds each required view by id in the source and casts it to the field's type,
 * while unbind sets all four fields back to null.
 */
package com.milato.salesman.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.milato.salesman.R;

public class RecycleAdapterOffMap$ViewHolder$$ViewBinder<T extends RecycleAdapterOffMap.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are looked up in this order, so the first missing id ends the bind before the later
   * fields are set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_city_name, "field 'txtCityName'");
    target.txtCityName = finder.castView(view, R.id.txt_city_name, "field 'txtCityName'");
    view = finder.findRequiredView(source, R.id.img_state, "field 'imgState'");
    target.imgState = finder.castView(view, R.id.img_state, "field 'imgState'");
    view = finder.findRequiredView(source, R.id.txt_delete, "field 'txtDelete'");
    target.txtDelete = finder.castView(view, R.id.txt_delete, "field 'txtDelete'");
    view = finder.findRequiredView(source, R.id.swipelayout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipelayout, "field 'swipeLayout'");
  }

  @Override public void unbind(T target) {
    target.txtCityName = null;
    target.imgState = null;
    target.txtDelete = null;
    target.swipeLayout = null;
  }
}
