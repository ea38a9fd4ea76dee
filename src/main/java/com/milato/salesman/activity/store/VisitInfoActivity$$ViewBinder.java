/*
 * Connects a VisitInfoActivity's views and click handler. bind runs the parent's binding first,
 * then finds the list view and refresh layout by id and stores them on the target. It then
 * attaches a debouncing click listener to three views, and each listener forwards to
 * target.doClick. findRequiredView makes every id mandatory, so a layout lacking any of them fails
 * binding. unbind clears the two fields after the parent's unbind.
 */
package com.milato.salesman.activity.store;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity$$ViewBinder;

public class VisitInfoActivity$$ViewBinder<T extends VisitInfoActivity> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.rev_view, "field 'revView'");
        target.revView = finder.castView(view, R.id.rev_view, "field 'revView'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
        target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
        // All three listeners call one handler, and doClick tells them apart by view id. The
        // debouncing base ignores rapid repeat clicks.
        view = finder.findRequiredView(source, R.id.rel_setting, "method 'doClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_no_network_try_again, "method 'doClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_empty_try_again, "method 'doClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.doClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Only the two stored fields need clearing here; the listeners belong to the views
        // themselves.
        target.revView = null;
        target.refresh = null;
    }
}
