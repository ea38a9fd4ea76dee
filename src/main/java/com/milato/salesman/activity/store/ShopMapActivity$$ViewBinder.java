/*
 * Fills ShopMapActivity's view fields from its layout by resource ID, after the base binder has
 * bound the inherited ones, and routes clicks on the search container to the activity's doClick.
 * unbind reverses this by clearing the same fields, so the two methods must cover the same set.
 */
package com.milato.salesman.activity.store;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity$$ViewBinder;

public class ShopMapActivity$$ViewBinder<T extends ShopMapActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first, so inherited fields are bound before this class's own
        // fields.
        super.bind(finder, target, source);
        View view;
        // Each lookup is required: a missing ID fails the binding, and the quoted text names the
        // field in that failure message.
        view = finder.findRequiredView(source, R.id.bmapView, "field 'bmapView'");
        target.bmapView = finder.castView(view, R.id.bmapView, "field 'bmapView'");
        view = finder.findRequiredView(source, R.id.rcv_view, "field 'rcvView'");
        target.rcvView = finder.castView(view, R.id.rcv_view, "field 'rcvView'");
        view = finder.findRequiredView(source, R.id.rel_map, "field 'relMap'");
        target.relMap = finder.castView(view, R.id.rel_map, "field 'relMap'");
        view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
        target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
        view = finder.findRequiredView(source, R.id.header_name, "field 'headerName'");
        target.headerName = finder.castView(view, R.id.header_name, "field 'headerName'");
        view = finder.findRequiredView(source, R.id.right_button, "field 'rightButton'");
        target.rightButton = finder.castView(view, R.id.right_button, "field 'rightButton'");
        // rel_search backs both a field and a click handler, so its description names both.
        view = finder.findRequiredView(source, R.id.rel_search, "field 'relSearch' and method 'doClick'");
        target.relSearch = finder.castView(view, R.id.rel_search, "field 'relSearch'");
        // DebouncingOnClickListener drops rapid repeat clicks, so one tap opens the search screen
        // only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.doClick(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields after the base unbind leaves the target holding no references to
        // these views.
        super.unbind(target);
        target.bmapView = null;
        target.rcvView = null;
        target.relMap = null;
        target.leftButton = null;
        target.headerName = null;
        target.rightButton = null;
        target.relSearch = null;
    }
}
