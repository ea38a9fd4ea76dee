/*
 * Looks up the search list screen's views by resource id and stores them in the activity's fields.
 * It also routes clicks on five of those views to the activity's single doClick method, using
 * debouncing listeners. unbind clears the same seven fields again. The base binder runs first in
 * both directions, so fields declared in BaseActivity are handled by it and not here.
 */
package com.milato.salesman.activity.store;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity$$ViewBinder;

public class SearchListActivity$$ViewBinder<T extends SearchListActivity>
        extends BaseActivity$$ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base class binds its own fields and listeners first, so anything BaseActivity
        // declares is set before this class's views are looked up.
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails with this description string when the layout lacks the id, so
        // renaming a view id means changing both the layout and this lookup.
        view = finder.findRequiredView(source, R.id.img_back_record, "field 'imgBackRecord' and method 'doClick'");
        target.imgBackRecord = finder.castView(view, R.id.img_back_record, "field 'imgBackRecord'");
        // The debouncing listener drops a repeated tap that arrives before the first one has been
        // handled, so a double tap on back calls finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) { target.doClick(view); }
        });
        view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
        target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
        view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
        target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
        view = finder.findRequiredView(source, R.id.txt_location_details, "field 'txtLocationDetails'");
        target.txtLocationDetails = finder.castView(view, R.id.txt_location_details, "field 'txtLocationDetails'");
        view = finder.findRequiredView(source, R.id.rev_view, "field 'revView'");
        target.revView = finder.castView(view, R.id.rev_view, "field 'revView'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
        target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
        view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
        target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
        // These four views get only a click listener and no field; each one lands in the same
        // doClick, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.ll_go_record, "method 'doClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) { target.doClick(view); }
        });
        view = finder.findRequiredView(source, R.id.rel_setting, "method 'doClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) { target.doClick(view); }
        });
        view = finder.findRequiredView(source, R.id.txt_no_network_try_again, "method 'doClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) { target.doClick(view); }
        });
        view = finder.findRequiredView(source, R.id.txt_empty_try_again, "method 'doClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) { target.doClick(view); }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners stay on the views themselves.
        super.unbind(target);
        target.imgBackRecord = null;
        target.etSearch = null;
        target.btnSearch = null;
        target.txtLocationDetails = null;
        target.revView = null;
        target.refresh = null;
        target.multiStateView = null;
    }
}
