/*
 * Binds the inventory screen's header, list, save and date views from the layout into the
 * activity's fields, after the base binder has bound its own views. unbind reverses this by
 * nulling the same fields after the base class unbinds, so the fields are only usable between the
 * two calls.
 */
package com.milato.salesman.activity.store;

import butterknife.ButterKnife;

import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity$$ViewBinder;

public class InventoryActivity$$ViewBinder<T extends com.milato.salesman.activity.store.InventoryActivity>
  extends BaseActivity$$ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // Base views are bound first. findRequiredView throws an exception naming the field when an id
    // is missing from the layout, and castView casts each view to the field's declared type.
    super.bind(finder, target, source);
    target.leftButton = finder.castView(finder.findRequiredView(source, R.id.left_button, "field 'leftButton'"), R.id.left_button, "field 'leftButton'");
    target.headerName = finder.castView(finder.findRequiredView(source, R.id.header_name, "field 'headerName'"), R.id.header_name, "field 'headerName'");
    target.rightButton = finder.castView(finder.findRequiredView(source, R.id.right_button, "field 'rightButton'"), R.id.right_button, "field 'rightButton'");
    target.rightBtn = finder.castView(finder.findRequiredView(source, R.id.rightBtn, "field 'rightBtn'"), R.id.rightBtn, "field 'rightBtn'");
    target.rcvInventory = finder.castView(finder.findRequiredView(source, R.id.rcv_inventory, "field 'rcvInventory'"), R.id.rcv_inventory, "field 'rcvInventory'");
    target.tvSave = finder.castView(finder.findRequiredView(source, R.id.tv_save, "field 'tvSave'"), R.id.tv_save, "field 'tvSave'");
    target.tvDate = finder.castView(finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");
  }
  
  @Override
  public void unbind(T target)
  {
    // Clearing every field bound above drops the activity's references to its views.
    super.unbind(target);
    target.leftButton = null;
    target.headerName = null;
    target.rightButton = null;
    target.rightBtn = null;
    target.rcvInventory = null;
    target.tvSave = null;
    target.tvDate = null;
  }
}
