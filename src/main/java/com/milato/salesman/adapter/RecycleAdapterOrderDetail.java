/*
 * Shows one order as a RecyclerView list: a header row, one row per goods entry, then a footer row
 * with totals and discounts. setmOrderInfo stores the order and its goods list and asks the view
 * to redraw. getItemCount and getItemViewType then map positions onto the three row types.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it from the stored
 * order. Each holder gets its views through ButterKnife.bind in its constructor.
 */
package com.milato.salesman.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milato.salesman.R;
import com.milato.salesman.model.OrderDetailsEntity;
import com.milato.salesman.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情列表
 */
public class RecycleAdapterOrderDetail extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only to fetch the drawables for the header's status image.
     */
    private Activity mContext = null;
    /**
     * While this is null the list has no rows at all, because getItemCount returns 0.
     */
    private OrderDetailsEntity mOrderInfo = null;

    /**
     * The view type constants double as the keys for onCreateViewHolder. Only the header and
     * footer positions are fixed. Every other position is a goods row.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_NOMAL = 1;


    /**
     * Starts as an empty list so that size() works before any order arrives. setmOrderInfo
     * replaces it with the order's own goods list.
     */
    private List<OrderDetailsEntity.StoreGoodsOrderDetailsBean> listDatas = new ArrayList<>();

    public RecycleAdapterOrderDetail(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * Must be called before rows can appear. Setting a new order refreshes all rows at once.
     */
    public void setmOrderInfo(OrderDetailsEntity orderInfo) {
        mOrderInfo = orderInfo;
        listDatas = orderInfo.getStoreGoodsOrderDetails();
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mHolder = null;
        View view;
        switch (viewType) {
            case TYPE_HEADER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_info_header, null);
                mHolder = new ViewHolderHeader(view);
                break;
            case TYPE_NOMAL:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_info, parent, false);
                mHolder = new ViewHolderNomal(view);
                break;
            case TYPE_FOOTER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_info_footer, null);
                mHolder = new ViewHolderFooter(view);
                break;
        }
        // mHolder stays null for any other viewType, but getItemViewType only returns the three
        // constants.
        return mHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branches follow getItemViewType. With 3 goods, position 0 is the header, positions 1
        // to 3 are goods and position 4 is the footer.
        if (position == 0) {
            ViewHolderHeader mHolderHeader = (ViewHolderHeader) holder;

            // The header takes its values straight from the order's getters, with a fixed label
            // prefixed to the id and to the receiver name.
            mHolderHeader.tvOrderId.setText("订单号:" + mOrderInfo.getId());
            mHolderHeader.tvStoreName.setText(mOrderInfo.getStoreName());
            mHolderHeader.tvAddress.setText(mOrderInfo.getAddress());
            mHolderHeader.tvPersonName.setText(String.format("收货人：%s", mOrderInfo.getName()));
            mHolderHeader.tvPersonPhone.setText(mOrderInfo.getPhoneNum());
            mHolderHeader.tvOrderDate.setText(mOrderInfo.getCreatedAt());

            // state drives both the courier lines below and the choice of status image further
            // down.
            int state = mOrderInfo.getState();
            String stateInfo = mOrderInfo.getStateInfo();
            mHolderHeader.tvOrderStatus.setText(stateInfo);
            // The courier name and phone appear only from state 5 up, and only when both are
            // non-empty; otherwise both are hidden.
            if (state >= 5 && !TextUtils.isEmpty(mOrderInfo.getCourierName()) && !TextUtils.isEmpty(mOrderInfo.getCourierPhone())) { //配送员
                mHolderHeader.txtMarkiName.setVisibility(View.VISIBLE);
                mHolderHeader.txtMarkiName.setText(String.format("配送员：%s", mOrderInfo.getCourierName()));
                mHolderHeader.txtMarkiPhone.setVisibility(View.VISIBLE);
                mHolderHeader.txtMarkiPhone.setText(mOrderInfo.getCourierPhone());
            } else {
                mHolderHeader.txtMarkiPhone.setVisibility(View.GONE);
                mHolderHeader.txtMarkiName.setVisibility(View.GONE);
            }

            // The salesman line is shown only when a maintainer name is present. It is explicitly
            // hidden otherwise, so a rebind never keeps an earlier value.
            if (!TextUtils.isEmpty(mOrderInfo.getMaintainerName())) {//维护人员
                mHolderHeader.txtSaleName.setVisibility(View.VISIBLE);
                mHolderHeader.txtSaleName.setText(String.format("业务员：%s", mOrderInfo.getMaintainerName()));
            } else {
                mHolderHeader.txtSaleName.setVisibility(View.GONE);
            }
            // The checks run in order, so their sequence matters. 0 gives flag_order_wait. 1 to 5
            // give the delivery flag. The three listed negative codes give flag_order_cancel. 10
            // and above give end_assess.
            if (state == 0) {
                mHolderHeader.imgOrderStatus.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flag_order_wait));
            } else if (state >= 1 && state <= 4) { //正在配送
                mHolderHeader.imgOrderStatus.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flag_status_dilivery));
            } else if (state == 5) { //正在配送
                mHolderHeader.imgOrderStatus.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flag_status_dilivery));
            } else if (state == -99 || state == -201 || state == -100) {
                mHolderHeader.imgOrderStatus.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flag_order_cancel));
            } else if (state >= 10) {
                // Only in this branch is the stateInfo text set above replaced with a fixed
                // completed label.
                mHolderHeader.tvOrderStatus.setText("已完成");
                mHolderHeader.imgOrderStatus.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.end_assess));
            } else {
                // Any state not matched above, for example 7 or another negative value, falls back
                // to the delivery image.
                mHolderHeader.imgOrderStatus.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flag_status_dilivery));
            }

        } else if (position == listDatas.size() + 1) {
            // The footer sits at listDatas.size() + 1, one past the last goods row. Each amount is
            // passed through Utils.numFormat and then Utils.subZeroAndDot before the currency sign
            // is added.
            ViewHolderFooter mHolderFooter = (ViewHolderFooter) holder;

            mHolderFooter.tvMoneyBill.setText("¥ " + Utils.subZeroAndDot(Utils.numFormat(mOrderInfo.getAllPrice())));

            // The discount block is always made visible, so all five discount lines show even when
            // an amount is zero.
            mHolderFooter.llPreferenceItem.setVisibility(View.VISIBLE);
            mHolderFooter.tvMoneyPay.setText("¥ " + Utils.subZeroAndDot(Utils.numFormat(mOrderInfo.getSum())));
            // Discounts carry a leading minus sign, while the bill and pay totals do not.
            mHolderFooter.tvDiscountDadouSend.setText("- ¥ " + Utils.subZeroAndDot(Utils.numFormat(mOrderInfo.getDadouOff())));
            mHolderFooter.tvDiscountDadouUser.setText("- ¥ " + Utils.subZeroAndDot(Utils.numFormat(mOrderInfo.getDadouUseOff())));
            mHolderFooter.tvDiscountTicket.setText("- ¥ " + Utils.subZeroAndDot(Utils.numFormat(mOrderInfo.getCouponCodeOff())));
            mHolderFooter.tvDiscountRedBag.setText("- ¥ " + Utils.subZeroAndDot(Utils.numFormat(mOrderInfo.getRedGiftOff())));
            mHolderFooter.tvDiscountFullcut.setText("- ¥ " + Utils.subZeroAndDot(Utils.numFormat(mOrderInfo.getFullCutOff())));

        } else {

            // Goods rows are offset by one for the header, so position 1 reads element 0 of the
            // order's goods list.
            ViewHolderNomal mHolderNomal = (ViewHolderNomal) holder;

            mHolderNomal.tvGoodsName.setText(mOrderInfo.getStoreGoodsOrderDetails().get(position - 1).getName());
            // Appending "" turns the amount into a String. TextView.setText(int) would instead
            // treat a number as a resource id.
            mHolderNomal.tvGoodsCount.setText(mOrderInfo.getStoreGoodsOrderDetails().get(position - 1).getAmount() + "");
            mHolderNomal.tvGoodsPrice.setText("¥ " + Utils.subZeroAndDot(Utils.numFormat(mOrderInfo.getStoreGoodsOrderDetails().get(position - 1).getPrice())));
        }

    }

    @Override
    public int getItemCount() {
        // Two extra rows are added for the header and footer, so 3 goods give 5 rows. A missing
        // order gives 0 rows, which keeps onBindViewHolder from reading a null order.
        return mOrderInfo == null ? 0 : listDatas.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {

        // Must agree with the position tests in onBindViewHolder, which casts the holder based on
        // the same positions.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == listDatas.size() + 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_NOMAL;
        }
    }


    /**
     * Header
     */
    static class ViewHolderHeader extends RecyclerView.ViewHolder {
        /**
         * These fields are filled by ButterKnife.bind in the constructor and are package-visible
         * so ButterKnife can assign them.
         */
        @Bind(R.id.tv_store_name)
        TextView tvStoreName;
        @Bind(R.id.tv_order_id)
        TextView tvOrderId;
        @Bind(R.id.tv_order_date)
        TextView tvOrderDate;
        @Bind(R.id.img_order_status)
        ImageView imgOrderStatus;
        @Bind(R.id.tv_order_status)
        TextView tvOrderStatus;
        @Bind(R.id.tv_address)
        TextView tvAddress;
        @Bind(R.id.tv_person_name)
        TextView tvPersonName;
        @Bind(R.id.tv_person_phone)
        TextView tvPersonPhone;
        @Bind(R.id.linear_courier)
        RelativeLayout linearCourier;
        @Bind(R.id.txt_sale_name)
        TextView txtSaleName;
        @Bind(R.id.txt_marki_name)
        TextView txtMarkiName;
        @Bind(R.id.txt_marki_phone)
        TextView txtMarkiPhone;

        /**
         * Binding in the constructor means the fields are ready before the first onBindViewHolder
         * call.
         */
        ViewHolderHeader(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * NOMAL
     */
    static class ViewHolderNomal extends RecyclerView.ViewHolder {
        /**
         * Holds the three text views of one goods row. They are filled from the goods entry at
         * position - 1.
         */
        @Bind(R.id.tv_goods_name)
        TextView tvGoodsName;
        @Bind(R.id.tv_goods_count)
        TextView tvGoodsCount;
        @Bind(R.id.tv_goods_price)
        TextView tvGoodsPrice;

        ViewHolderNomal(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * FOOTER
     */
    static class ViewHolderFooter extends RecyclerView.ViewHolder {
        /**
         * The footer's text views receive the order totals and the five discount amounts.
         * llPreferenceItem is the container made visible on every bind.
         */
        @Bind(R.id.tv_money_bill)
        TextView tvMoneyBill;
        @Bind(R.id.tv_discount_dadou_send)
        TextView tvDiscountDadouSend;
        @Bind(R.id.tv_discount_fullcut)
        TextView tvDiscountFullcut;
        @Bind(R.id.tv_discount_dadou_user)
        TextView tvDiscountDadouUser;
        @Bind(R.id.tv_discount_ticket)
        TextView tvDiscountTicket;
        @Bind(R.id.tv_discount_red_bag)
        TextView tvDiscountRedBag;
        @Bind(R.id.tv_money_pay)
        TextView tvMoneyPay;
        @Bind(R.id.ll_preference_item)
        LinearLayout llPreferenceItem;

        ViewHolderFooter(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
