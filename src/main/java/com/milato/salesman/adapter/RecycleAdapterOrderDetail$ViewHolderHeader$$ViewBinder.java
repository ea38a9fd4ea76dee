/*
 * Wires the order-detail header holder to its inflated row, and releases it again. bind resolves
 * twelve ids from source through the ButterKnife finder: store, order id, date, status image and
 * text, address, person name and phone, the courier layout and three text lines. It casts each
 * view to the holder field's type and assigns it. unbind nulls the same twelve fields so the
 * recycled holder drops its view references.
 */
package com.milato.salesman.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milato.salesman.R;

public class RecycleAdapterOrderDetail$ViewHolderHeader$$ViewBinder<T extends RecycleAdapterOrderDetail.ViewHolderHeader> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines looks the id up first and only then casts it. A missing id or a view of
    // the wrong class stops the binding with an error that names the field in quotes.
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'");
    target.tvStoreName = finder.castView(view, R.id.tv_store_name, "field 'tvStoreName'");
    view = finder.findRequiredView(source, R.id.tv_order_id, "field 'tvOrderId'");
    target.tvOrderId = finder.castView(view, R.id.tv_order_id, "field 'tvOrderId'");
    view = finder.findRequiredView(source, R.id.tv_order_date, "field 'tvOrderDate'");
    target.tvOrderDate = finder.castView(view, R.id.tv_order_date, "field 'tvOrderDate'");
    view = finder.findRequiredView(source, R.id.img_order_status, "field 'imgOrderStatus'");
    target.imgOrderStatus = finder.castView(view, R.id.img_order_status, "field 'imgOrderStatus'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
    target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_person_name, "field 'tvPersonName'");
    target.tvPersonName = finder.castView(view, R.id.tv_person_name, "field 'tvPersonName'");
    view = finder.findRequiredView(source, R.id.tv_person_phone, "field 'tvPersonPhone'");
    target.tvPersonPhone = finder.castView(view, R.id.tv_person_phone, "field 'tvPersonPhone'");
    // linearCourier is declared as a RelativeLayout, so the view with this id in the header layout
    // must be one, or castView fails.
    view = finder.findRequiredView(source, R.id.linear_courier, "field 'linearCourier'");
    target.linearCourier = finder.castView(view, R.id.linear_courier, "field 'linearCourier'");
    view = finder.findRequiredView(source, R.id.txt_sale_name, "field 'txtSaleName'");
    target.txtSaleName = finder.castView(view, R.id.txt_sale_name, "field 'txtSaleName'");
    view = finder.findRequiredView(source, R.id.txt_marki_name, "field 'txtMarkiName'");
    target.txtMarkiName = finder.castView(view, R.id.txt_marki_name, "field 'txtMarkiName'");
    view = finder.findRequiredView(source, R.id.txt_marki_phone, "field 'txtMarkiPhone'");
    target.txtMarkiPhone = finder.castView(view, R.id.txt_marki_phone, "field 'txtMarkiPhone'");
  }

  @Override
  public void unbind(T target) {
    // Mirrors bind field for field. Adding a bound view means adding both its lookup above and its
    // null assignment here.
    target.tvStoreName = null;
    target.tvOrderId = null;
    target.tvOrderDate = null;
    target.imgOrderStatus = null;
    target.tvOrderStatus = null;
    target.tvAddress = null;
    target.tvPersonName = null;
    target.tvPersonPhone = null;
    target.linearCourier = null;
    target.txtSaleName = null;
    target.txtMarkiName = null;
    target.txtMarkiPhone = null;
  }
}
