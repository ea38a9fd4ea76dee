/*
 * Connects the title row holder to its header layout: bind finds txt_title by id, casts it to the
 * holder's TextView field and stores it there, and unbind sets that field back to null.
 */
package com.milato.salesman.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milato.salesman.R;

public class RecycleAdapterShopListRightPopup$TitleViewHolder$$ViewBinder<T extends RecycleAdapterShopListRightPopup.TitleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
  }

  @Override
  public void unbind(T target) {
    target.txtTitle = null;
  }
}
