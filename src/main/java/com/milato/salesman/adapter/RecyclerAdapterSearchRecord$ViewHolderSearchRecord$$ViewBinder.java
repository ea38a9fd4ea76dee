/*
 * Connects the search-record view holder to its layout: bind finds the required
 * tv_search_record_item view in the source and stores it in the holder's text field, and unbind
 * sets that field back to null.
 */
package com.milato.salesman.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milato.salesman.R;

public class RecyclerAdapterSearchRecord$ViewHolderSearchRecord$$ViewBinder<T extends RecyclerAdapterSearchRecord.ViewHolderSearchRecord> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_search_record_item, "field 'tvSearchRecordItem'");
    target.tvSearchRecordItem = finder.castView(view, R.id.tv_search_record_item, "field 'tvSearchRecordItem'");
  }

  @Override
  public void unbind(T target) {
    target.tvSearchRecordItem = null;
  }
}
