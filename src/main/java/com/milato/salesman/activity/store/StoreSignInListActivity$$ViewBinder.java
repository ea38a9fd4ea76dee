package com.milato.salesman.activity.store;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity$$ViewBinder;

public class StoreSignInListActivity$$ViewBinder<T extends StoreSignInListActivity> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails when the id is not in the inflated layout, so every @Bind id must
        // exist in activity_store_sign_in_list.
        view = (View) finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
        target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
        view = (View) finder.findRequiredView(source, R.id.header_name, "field 'headerName'");
        target.headerName = (TextView) finder.castView(view, R.id.header_name, "field 'headerName'");
        view = (View) finder.findRequiredView(source, R.id.right_button, "field 'rightButton'");
        target.rightButton = (ImageButton) finder.castView(view, R.id.right_button, "field 'rightButton'");
        view = (View) finder.findRequiredView(source, R.id.rightBtn, "field 'rightBtn'");
        target.rightBtn = (Button) finder.castView(view, R.id.rightBtn, "field 'rightBtn'");
        view = (View) finder.findRequiredView(source, R.id.tab_title, "field 'tabTitle'");
        target.tabTitle = (TabLayout) finder.castView(view, R.id.tab_title, "field 'tabTitle'");
        view = (View) finder.findRequiredView(source, R.id.viewpager_fragment, "field 'viewpagerFragment'");
        target.viewpagerFragment = (ViewPager) finder.castView(view, R.id.viewpager_fragment, "field 'viewpagerFragment'");
        view = (View) finder.findRequiredView(source, R.id.tv_save, "field 'tvSave'");
        target.tvSave = (TextView) finder.castView(view, R.id.tv_save, "field 'tvSave'");
        view = (View) finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
        target.llBottom = (LinearLayout) finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    }

    /**
     * Nulls every bound field after the base class clears its own, so the activity keeps no view
     * references once unbound.
     */
    @Override public void unbind(T target) {
        super.unbind(target);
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
