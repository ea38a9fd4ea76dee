/*
 * ButterKnife view binder for OffMapActivity: bind first runs the base binder, then looks up the
 * offline map list by its id. unbind clears that field afterward.
 */
package com.milato.salesman.activity.more;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity$$ViewBinder;

public class OffMapActivity$$ViewBinder<T extends OffMapActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rcv_off_map, "field 'rcvOffMap'");
    target.rcvOffMap = finder.castView(view, R.id.rcv_off_map, "field 'rcvOffMap'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the field lets the list view be collected once the activity is gone.
    target.rcvOffMap = null;
  }
}
