/*
 * Binds the twelve views of a ShopListAdapter shop row onto the fields of its NomalViewHolder, and
 * clears them again. bind looks up each view by resource id in source through the ButterKnife
 * Finder, casts it to the field's type and stores it, while unbind sets the same twelve fields
 * back to null. The holder's constructor reaches this class through ButterKnife.bind, so the
 * fields are set before onBindViewHolder reads them.
 */
package com.milato.salesman.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milato.salesman.R;

/**
 * The type bound T lets the same binder fill any subclass of the shop row holder, since only the
 * declared fields are touched.
 */
public class ShopListAdapter$NomalViewHolder$$ViewBinder<T extends ShopListAdapter.NomalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is missing from the row
    // layout, so every id here must exist in fragment_shop_list_item; the quoted text is used only
    // in that message.
    view = finder.findRequiredView(source, R.id.txt_shop_name, "field 'txtShopName'");
    // castView casts to the field's declared type and fails if the layout holds a view of another
    // class under this id.
    target.txtShopName = finder.castView(view, R.id.txt_shop_name, "field 'txtShopName'");
    view = finder.findRequiredView(source, R.id.txt_distance, "field 'txtDistance'");
    target.txtDistance = finder.castView(view, R.id.txt_distance, "field 'txtDistance'");
    view = finder.findRequiredView(source, R.id.txt_shop_owner_name, "field 'txtShopOwnerName'");
    target.txtShopOwnerName = finder.castView(view, R.id.txt_shop_owner_name, "field 'txtShopOwnerName'");
    view = finder.findRequiredView(source, R.id.lin_shop_owner, "field 'linShopOwner'");
    target.linShopOwner = finder.castView(view, R.id.lin_shop_owner, "field 'linShopOwner'");
    view = finder.findRequiredView(source, R.id.txt_shop_address, "field 'txtShopAddress'");
    target.txtShopAddress = finder.castView(view, R.id.txt_shop_address, "field 'txtShopAddress'");
    view = finder.findRequiredView(source, R.id.lin_shop_address, "field 'linShopAddress'");
    target.linShopAddress = finder.castView(view, R.id.lin_shop_address, "field 'linShopAddress'");
    view = finder.findRequiredView(source, R.id.txt_shop_on_count, "field 'txtShopOnCount'");
    target.txtShopOnCount = finder.castView(view, R.id.txt_shop_on_count, "field 'txtShopOnCount'");
    view = finder.findRequiredView(source, R.id.sign, "field 'sign'");
    target.sign = finder.castView(view, R.id.sign, "field 'sign'");
    view = finder.findRequiredView(source, R.id.rel_phone, "field 'relPhone'");
    target.relPhone = finder.castView(view, R.id.rel_phone, "field 'relPhone'");
    view = finder.findRequiredView(source, R.id.rel_attendance, "field 'relAttendance'");
    target.relAttendance = finder.castView(view, R.id.rel_attendance, "field 'relAttendance'");
    view = finder.findRequiredView(source, R.id.lin_phone, "field 'linPhone'");
    target.linPhone = finder.castView(view, R.id.lin_phone, "field 'linPhone'");
    // The id sign_statue fills the field txtSignStatue, so the id and field names differ here.
    view = finder.findRequiredView(source, R.id.sign_statue, "field 'txtSignStatue'");
    target.txtSignStatue = finder.castView(view, R.id.sign_statue, "field 'txtSignStatue'");
  }

  @Override
  public void unbind(T target) {
    // unbind must clear the same fields bind set, so a field added to bind needs a matching null
    // here.
    target.txtShopName = null;
    target.txtDistance = null;
    target.txtShopOwnerName = null;
    target.linShopOwner = null;
    target.txtShopAddress = null;
    target.linShopAddress = null;
    target.txtShopOnCount = null;
    target.sign = null;
    target.relPhone = null;
    target.relAttendance = null;
    target.linPhone = null;
    target.txtSignStatue = null;
  }
}
