/*
 * Looks up the five views of an order row by id, casts each to the type its ViewHolderNormal field
 * declares and stores it there. unbind sets the same five fields back to null. bind runs from the
 * holder's constructor through ButterKnife.bind, so the fields are filled before any
 * onBindViewHolder call reads them.
 */
package com.milato.salesman.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.milato.salesman.R;

public class RecycleAdapterAllOrderList$ViewHolderNormal$$ViewBinder<T extends RecycleAdapterAllOrderList.ViewHolderNormal> implements ButterKnife.ViewBinder<T> {
    public RecycleAdapterAllOrderList$ViewHolderNormal$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each pair follows one pattern: a missing view stops binding with an error naming the
        // field, and castView converts the view to the field's type.
        View view = finder.findRequiredView(source, R.id.tv_order_id, "field \'tvOrderId\'");
        target.tvOrderId = finder.castView(view, R.id.tv_order_id, "field \'tvOrderId\'");
        view = finder.findRequiredView(source, R.id.tv_order_price, "field \'tvOrderPrice\'");
        target.tvOrderPrice = finder.castView(view, R.id.tv_order_price, "field \'tvOrderPrice\'");
        view = finder.findRequiredView(source, R.id.tv_order_data, "field \'tvOrderData\'");
        target.tvOrderData = finder.castView(view, R.id.tv_order_data, "field \'tvOrderData\'");
        view = finder.findRequiredView(source, R.id.tv_order_state, "field \'tvOrderState\'");
        target.tvOrderState = finder.castView(view, R.id.tv_order_state, "field \'tvOrderState\'");
        view = finder.findRequiredView(source, R.id.iv_order_replace, "field \'ivOrderReplace\'");
        target.ivOrderReplace = finder.castView(view, R.id.iv_order_replace, "field \'ivOrderReplace\'");
    }

    @Override
    public void unbind(T target) {
        target.tvOrderId = null;
        target.tvOrderPrice = null;
        target.tvOrderData = null;
        target.tvOrderState = null;
        target.ivOrderReplace = null;
    }
}
