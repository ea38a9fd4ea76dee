/*
 * Binds the sign-in list activity's header, tab strip, pager and bottom bar views to its fields
 * after the base activity's own bindings, and clears them again on unbind. Bind must run before
 * the activity touches any of these fields.
 */
package com.milato.salesman.activity.store;

import android.view.View;

import butterknife.ButterKnife;

import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity$$ViewBinder;

public class StoreSignInListActivity$$ViewBinder<T extends StoreSignInListActivity> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base binder goes first, so fields declared in the base activity are set before this
        // subclass's own fields.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with the quoted field description if the layout lacks the id, so
        // a missing view stops binding instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
        target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
        view = finder.findRequiredView(source, R.id.header_name, "field 'headerName'");
        target.headerName = finder.castView(view, R.id.header_name, "field 'headerName'");
        view = finder.findRequiredView(source, R.id.right_button, "field 'rightButton'");
        target.rightButton = finder.castView(view, R.id.right_button, "field 'rightButton'");
        view = finder.findRequiredView(source, R.id.rightBtn, "field 'rightBtn'");
        target.rightBtn = finder.castView(view, R.id.rightBtn, "field 'rightBtn'");
        view = finder.findRequiredView(source, R.id.tab_title, "field 'tabTitle'");
        target.tabTitle = finder.castView(view, R.id.tab_title, "field 'tabTitle'");
        view = finder.findRequiredView(source, R.id.viewpager_fragment, "field 'viewpagerFragment'");
        target.viewpagerFragment = finder.castView(view, R.id.viewpager_fragment, "field 'viewpagerFragment'");
        view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave'");
        target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
        view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
        target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);
        // Each field is nulled after the base unbind so the activity no longer holds the views
        // once they are released.
        target.leftButton = null;
        target.headerName = null;
        target.rightButton = null;
        target.rightBtn = null;
        target.tabTitle = null;
        target.viewpagerFragment = null;
        target.tvSave = null;
        target.llBottom = null;
    }
}
