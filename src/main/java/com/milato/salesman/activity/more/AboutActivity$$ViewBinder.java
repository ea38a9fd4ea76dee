/*
 * ButterKnife view binder for AboutActivity: bind runs the base binder first and then looks up the
 * required version text view by its id. unbind clears that field after the base binder has cleared
 * its own.
 */
package com.milato.salesman.activity.more;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity$$ViewBinder;

public class AboutActivity$$ViewBinder<T extends AboutActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.txt_version, "field 'txtVersion'");
    target.txtVersion = finder.castView(view, R.id.txt_version, "field 'txtVersion'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the field drops the activity's hold on the view once binding ends.
    target.txtVersion = null;
  }
}
