/*
 * Binds the fragment's record list and its pull-to-refresh layout to their fields, failing if
 * either id is missing from the layout, and clears both on unbind. Unlike the activity binder, it
 * has no base bindings to chain to.
 */
package com.milato.salesman.activity.store;

import android.view.View;

import butterknife.ButterKnife;

import com.milato.salesman.R;

public class StoreSignInListFragment$$ViewBinder<T extends StoreSignInListFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.rcv_store_sign_list, "field 'rcvStoreSignList'");
        target.rcvStoreSignList = finder.castView(view, R.id.rcv_store_sign_list, "field 'rcvStoreSignList'");
        view = finder.findRequiredView(source, R.id.swipe_search_list, "field 'swipeSearchList'");
        target.swipeSearchList = finder.castView(view, R.id.swipe_search_list, "field 'swipeSearchList'");
    }

    @Override public void unbind(T target) {
        target.rcvStoreSignList = null;
        target.swipeSearchList = null;
    }
}
