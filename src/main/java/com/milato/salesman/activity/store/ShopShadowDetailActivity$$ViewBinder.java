/*
 * Wires the detail screen's views to its fields and its save text to save(), on top of whatever
 * the parent binder attaches. bind looks up each id in source, casts the view to the field's
 * declared type and stores it on target; unbind clears the same ten fields. Once they are cleared,
 * code still holding the activity can tell the views are gone, which is what the request callbacks
 * in ShopShadowDetailActivity check through txtShopName.
 */
package com.milato.salesman.activity.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity$$ViewBinder;

public class ShopShadowDetailActivity$$ViewBinder<T extends ShopShadowDetailActivity> extends BaseActivity$$ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so the base class fields are in place before these.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is absent from the layout instead of returning null; the
    // quoted text only names the field in that error.
    view = finder.findRequiredView(source, R.id.txt_shop_name, "field 'txtShopName'");
    target.txtShopName = finder.castView(view, R.id.txt_shop_name, "field 'txtShopName'");

    view = finder.findRequiredView(source, R.id.lin_shop_name, "field 'linShopName'");
    target.linShopName = finder.castView(view, R.id.lin_shop_name, "field 'linShopName'");

    view = finder.findRequiredView(source, R.id.txt_shop_address, "field 'txtShopAddress'");
    target.txtShopAddress = finder.castView(view, R.id.txt_shop_address, "field 'txtShopAddress'");

    view = finder.findRequiredView(source, R.id.lin_shop_address, "field 'linShopAddress'");
    target.linShopAddress = finder.castView(view, R.id.lin_shop_address, "field 'linShopAddress'");

    view = finder.findRequiredView(source, R.id.tv_action_note, "field 'tvActionNote'");
    target.tvActionNote = finder.castView(view, R.id.tv_action_note, "field 'tvActionNote'");

    view = finder.findRequiredView(source, R.id.tv_action_examine_note, "field 'tvActionExamineNote'");
    target.tvActionExamineNote = finder.castView(view, R.id.tv_action_examine_note, "field 'tvActionExamineNote'");

    view = finder.findRequiredView(source, R.id.lin_action_examine, "field 'linActionExamine'");
    target.linActionExamine = finder.castView(view, R.id.lin_action_examine, "field 'linActionExamine'");

    view = finder.findRequiredView(source, R.id.rv_photo, "field 'rvPhoto'");
    target.rvPhoto = finder.castView(view, R.id.rv_photo, "field 'rvPhoto'");

    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'save'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    // Only the save text gets a listener; the debouncing wrapper ignores taps until it re-enables
    // itself, which keeps a quick double tap from calling save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });

    view = finder.findRequiredView(source, R.id.edt_action_do_note, "field 'edtActionDoNote'");
    target.edtActionDoNote = finder.castView(view, R.id.edt_action_do_note, "field 'edtActionDoNote'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Clearing txtShopName here is what makes the pending network callbacks return early instead
    // of touching detached views.
    target.txtShopName = null;
    target.linShopName = null;
    target.txtShopAddress = null;
    target.linShopAddress = null;
    target.tvActionNote = null;
    target.tvActionExamineNote = null;
    target.linActionExamine = null;
    target.rvPhoto = null;
    target.tvSave = null;
    target.edtActionDoNote = null;
  }
}
