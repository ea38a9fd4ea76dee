/*
 * Binds the store form's views to CreateStoreNextActivity and routes taps on ten of them to its
 * single onClick. bind calls the parent binder first. It then looks up each view by id in source
 * and writes it into the matching field on target. Views that also take taps get a debounced
 * listener that forwards the view to target.onClick, and that method branches on the view id.
 * unbind reverses the field half by setting the same 23 fields back to null.
 */
package com.milato.salesman.activity.store;

import android.view.View;

import butterknife.ButterKnife;

import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity$$ViewBinder;

/**
 * The type parameter lets subclasses of CreateStoreNextActivity reuse this binder. Every view is
 * written directly into target's fields, so those fields must stay visible from this package and
 * cannot be private.
 */
public class CreateStoreNextActivity$$ViewBinder<T extends CreateStoreNextActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so whatever it attaches is already in place before the form
    // views below are bound.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws an exception quoting the description text when the id is absent from
    // the layout. castView throws the same way when the view does not match the field's declared
    // type. Every id bound here must therefore exist in the inflated layout with a compatible view
    // class.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.header_name, "field 'headerName'");
    target.headerName = finder.castView(view, R.id.header_name, "field 'headerName'");
    view = finder.findRequiredView(source, R.id.right_button, "field 'rightButton'");
    target.rightButton = finder.castView(view, R.id.right_button, "field 'rightButton'");
    view = finder.findRequiredView(source, R.id.rightBtn, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.rightBtn, "field 'rightBtn'");
    view = finder.findRequiredView(source, R.id.et_person_name, "field 'etPersonName'");
    target.etPersonName = finder.castView(view, R.id.et_person_name, "field 'etPersonName'");
    view = finder.findRequiredView(source, R.id.et_person_phone, "field 'etPersonPhone'");
    target.etPersonPhone = finder.castView(view, R.id.et_person_phone, "field 'etPersonPhone'");
    view = finder.findRequiredView(source, R.id.et_person_id, "field 'etPersonId'");
    target.etPersonId = finder.castView(view, R.id.et_person_id, "field 'etPersonId'");
    // The description names both the field and the click method, so an error for this id points at
    // both uses of the view.
    view = finder.findRequiredView(source, R.id.tv_reset_address, "field 'tvResetAddress' and method 'onClick'");
    target.tvResetAddress = finder.castView(view, R.id.tv_reset_address, "field 'tvResetAddress'");
    // DebouncingOnClickListener ignores further clicks that arrive before the current one has been
    // handled, so a quick double tap is delivered once. Every listener in this method forwards to
    // the same target.onClick, which tells the views apart by getId.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.et_store_name, "field 'etStoreName'");
    target.etStoreName = finder.castView(view, R.id.et_store_name, "field 'etStoreName'");
    view = finder.findRequiredView(source, R.id.tv_store_type, "field 'tvStoreType' and method 'onClick'");
    target.tvStoreType = finder.castView(view, R.id.tv_store_type, "field 'tvStoreType'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_store_area, "field 'tvStoreArea' and method 'onClick'");
    target.tvStoreArea = finder.castView(view, R.id.tv_store_area, "field 'tvStoreArea'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_store_location, "field 'tvStoreLocation' and method 'onClick'");
    target.tvStoreLocation = finder.castView(view, R.id.tv_store_location, "field 'tvStoreLocation'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_store_suraddress, "field 'etStoreSuraddress'");
    target.etStoreSuraddress = finder.castView(view, R.id.et_store_suraddress, "field 'etStoreSuraddress'");
    view = finder.findRequiredView(source, R.id.tv_store_order_type, "field 'tvStoreOrderType' and method 'onClick'");
    target.tvStoreOrderType = finder.castView(view, R.id.tv_store_order_type, "field 'tvStoreOrderType'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_store_operation_range, "field 'tvStoreOperationRange' and method 'onClick'");
    target.tvStoreOperationRange = finder.castView(view, R.id.tv_store_operation_range, "field 'tvStoreOperationRange'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_store_sale_range, "field 'tvStoreSaleRange' and method 'onClick'");
    target.tvStoreSaleRange = finder.castView(view, R.id.tv_store_sale_range, "field 'tvStoreSaleRange'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The photo strip is bound as a field only; taps inside it are handled by the adapter set up
    // in the activity, not here.
    view = finder.findRequiredView(source, R.id.rv_photo, "field 'rvPhoto'");
    target.rvPhoto = finder.castView(view, R.id.rv_photo, "field 'rvPhoto'");
    // The Save view is bound both as a field and as a click source; its click triggers validation
    // and the network save in onClick.
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_warehouse, "field 'tvWarehouse'");
    target.tvWarehouse = finder.castView(view, R.id.tv_warehouse, "field 'tvWarehouse'");
    view = finder.findRequiredView(source, R.id.ll_store_mess, "field 'llStoreMess'");
    target.llStoreMess = finder.castView(view, R.id.ll_store_mess, "field 'llStoreMess'");
    view = finder.findRequiredView(source, R.id.rel_warehouse, "field 'relWarehouse' and method 'onClick'");
    target.relWarehouse = finder.castView(view, R.id.rel_warehouse, "field 'relWarehouse'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The layout id is rl_photo_head, but the field is named rvPhotoHead, so search by the id when
    // tracing this view.
    view = finder.findRequiredView(source, R.id.rl_photo_head, "field 'rvPhotoHead'");
    target.rvPhotoHead = finder.castView(view, R.id.rl_photo_head, "field 'rvPhotoHead'");
    // rel_block gets only a click listener and no field, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.rel_block, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field assigned in bind so the activity stops holding view references. Click
   * listeners stay on the views. A field added to bind but not cleared here keeps its view
   * referenced after unbinding.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.leftButton = null;
    target.headerName = null;
    target.rightButton = null;
    target.rightBtn = null;
    target.etPersonName = null;
    target.etPersonPhone = null;
    target.etPersonId = null;
    target.tvResetAddress = null;
    target.tvAddress = null;
    target.etStoreName = null;
    target.tvStoreType = null;
    target.tvStoreArea = null;
    target.tvStoreLocation = null;
    target.etStoreSuraddress = null;
    target.tvStoreOrderType = null;
    target.tvStoreOperationRange = null;
    target.tvStoreSaleRange = null;
    target.rvPhoto = null;
    target.tvSave = null;
    target.tvWarehouse = null;
    target.llStoreMess = null;
    target.relWarehouse = null;
    target.rvPhotoHead = null;
  }
}
