/*
 * Attaches the create-store screen's name field, phone field and next button to the activity's
 * fields after the base class has bound its own views, and clears them again on unbind. Each view
 * is looked up by id as required and cast to the field's type, and the quoted field name appears
 * in any error raised when a view is missing.
 */
package com.milato.salesman.activity.store;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity$$ViewBinder;

public class CreateStoreActivity$$ViewBinder<T extends CreateStoreActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binds the base activity's views first, so these three are set after those.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.et_person_name, "field 'etPersonName'");
    target.etPersonName = finder.castView(view, R.id.et_person_name, "field 'etPersonName'");
    view = finder.findRequiredView(source, R.id.et_person_phone, "field 'etPersonPhone'");
    target.etPersonPhone = finder.castView(view, R.id.et_person_phone, "field 'etPersonPhone'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
  }

  @Override public void unbind(T target) {
    // The parent's fields are released first, then the three set by bind.
    super.unbind(target);

    target.etPersonName = null;
    target.etPersonPhone = null;
    target.tvNext = null;
  }
}
