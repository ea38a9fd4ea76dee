/*
 * ButterKnife view binder for ModifyPswActivity: bind first runs the base binder, then looks up
 * the two password fields and the save button by id. It also attaches a click listener to the save
 * button, so the screen's onClick runs without a listener being set by hand. unbind clears the
 * three fields in the same way.
 */
package com.milato.salesman.activity.more;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity$$ViewBinder;

public class ModifyPswActivity$$ViewBinder<T extends ModifyPswActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.edt_psw, "field 'edtPsw'");
    target.edtPsw = finder.castView(view, R.id.edt_psw, "field 'edtPsw'");
    view = finder.findRequiredView(source, R.id.edt_new_psw, "field 'edtNewPsw'");
    target.edtNewPsw = finder.castView(view, R.id.edt_new_psw, "field 'edtNewPsw'");
    view = finder.findRequiredView(source, R.id.txt_save, "field 'txtSave' and method 'onClick'");
    target.txtSave = finder.castView(view, R.id.txt_save, "field 'txtSave'");
    // DebouncingOnClickListener drops repeated taps that come in quick succession, and it sends
    // the tap on to target.onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the fields are cleared; the listener stays on the view it was set on.
    target.edtPsw = null;
    target.edtNewPsw = null;
    target.txtSave = null;
  }
}
