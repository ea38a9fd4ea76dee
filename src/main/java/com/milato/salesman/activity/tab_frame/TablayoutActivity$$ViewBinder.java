/*
 * Attaches a TablayoutActivity's pager and tab strip. bind runs the parent's binding, then finds
 * both views by id, failing if either is missing, and casts them into mViewPager and
 * tabMainlayout. unbind nulls both after the parent's unbind.
 */
package com.milato.salesman.activity.tab_frame;

import android.view.View;

import butterknife.ButterKnife;

import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity$$ViewBinder;

public class TablayoutActivity$$ViewBinder<T extends TablayoutActivity> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.vp_2, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.vp_2, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.tl_2, "field 'tabMainlayout'");
        target.tabMainlayout = finder.castView(view, R.id.tl_2, "field 'tabMainlayout'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Dropping these references keeps the activity from holding views after unbinding.
        target.mViewPager = null;
        target.tabMainlayout = null;
    }
}
