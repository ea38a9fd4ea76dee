/*
 * Wires the order-detail footer holder to its inflated row, and releases it again. bind looks up
 * each of the eight ids in source through the ButterKnife finder, casts the view to the field's
 * declared type and assigns it to the holder. unbind sets the same eight fields back to null, so
 * the holder stops referencing the row's views.
 */
package com.milato.salesman.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milato.salesman.R;

public class RecycleAdapterOrderDetail$ViewHolderFooter$$ViewBinder<T extends RecycleAdapterOrderDetail.ViewHolderFooter> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the field description when the id is absent
    // from source, so the footer layout must contain every id used here. castView then checks the
    // view against the field's type.
    view = finder.findRequiredView(source, R.id.tv_money_bill, "field 'tvMoneyBill'");
    target.tvMoneyBill = finder.castView(view, R.id.tv_money_bill, "field 'tvMoneyBill'");
    view = finder.findRequiredView(source, R.id.tv_discount_dadou_send, "field 'tvDiscountDadouSend'");
    target.tvDiscountDadouSend = finder.castView(view, R.id.tv_discount_dadou_send, "field 'tvDiscountDadouSend'");
    view = finder.findRequiredView(source, R.id.tv_discount_fullcut, "field 'tvDiscountFullcut'");
    target.tvDiscountFullcut = finder.castView(view, R.id.tv_discount_fullcut, "field 'tvDiscountFullcut'");
    view = finder.findRequiredView(source, R.id.tv_discount_dadou_user, "field 'tvDiscountDadouUser'");
    target.tvDiscountDadouUser = finder.castView(view, R.id.tv_discount_dadou_user, "field 'tvDiscountDadouUser'");
    view = finder.findRequiredView(source, R.id.tv_discount_ticket, "field 'tvDiscountTicket'");
    target.tvDiscountTicket = finder.castView(view, R.id.tv_discount_ticket, "field 'tvDiscountTicket'");
    view = finder.findRequiredView(source, R.id.tv_discount_red_bag, "field 'tvDiscountRedBag'");
    target.tvDiscountRedBag = finder.castView(view, R.id.tv_discount_red_bag, "field 'tvDiscountRedBag'");
    view = finder.findRequiredView(source, R.id.tv_money_pay, "field 'tvMoneyPay'");
    target.tvMoneyPay = finder.castView(view, R.id.tv_money_pay, "field 'tvMoneyPay'");
    view = finder.findRequiredView(source, R.id.ll_preference_item, "field 'llPreferenceItem'");
    target.llPreferenceItem = finder.castView(view, R.id.ll_preference_item, "field 'llPreferenceItem'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind assigned, so a field added to bind needs a matching line
    // here.
    target.tvMoneyBill = null;
    target.tvDiscountDadouSend = null;
    target.tvDiscountFullcut = null;
    target.tvDiscountDadouUser = null;
    target.tvDiscountTicket = null;
    target.tvDiscountRedBag = null;
    target.tvMoneyPay = null;
    target.llPreferenceItem = null;
  }
}
