/*
 * Connects the footer holder's tvLoadMore field to the R.id.tv_load_more view in the row layout,
 * and clears it again on unbind.
 */
package com.milato.salesman.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.milato.salesman.R;

public class RecycleAdapterAllOrderList$ViewHolderFooter$$ViewBinder<T extends RecycleAdapterAllOrderList.ViewHolderFooter> implements ButterKnife.ViewBinder<T> {
    public RecycleAdapterAllOrderList$ViewHolderFooter$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is absent from the layout, and the quoted text names
        // the field in that error.
        View view = finder.findRequiredView(source, R.id.tv_load_more, "field \'tvLoadMore\'");
        target.tvLoadMore = finder.castView(view, R.id.tv_load_more, "field \'tvLoadMore\'");
    }

    @Override
    public void unbind(T target) {
        target.tvLoadMore = null;
    }
}
