/*
 * Binds a list of StoreListEntity to RecyclerView rows, with an optional trailing footer whose
 * text depends on two flags. The adapter keeps the caller's list by reference. setDatas,
 * setIsLoadAll and setEmpty each replace one piece of state and call notifyDataSetChanged, so for
 * each field the last call wins. Footer rows reuse ShopListAdapter.ViewHolderFooter with the
 * item_footer_load_more layout. Store rows use NormalViewHolder, which looks up its views once
 * when it is created.
 */
package com.milato.salesman.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milato.salesman.R;
import com.milato.salesman.activity.store.StoreDetailActivity;
import com.milato.salesman.model.StoreListEntity;

import java.util.ArrayList;

/**
 * Store cards of the customer page, with this week's visits, order amounts and the last order and
 * login times. Like ShopListAdapter, when showFooter is true one footer row follows the last store
 * and shows the load state; a tap on a store opens StoreDetailActivity with "shopDetails".
 */
public class StoreListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type ids returned by getItemViewType and checked again in onCreateViewHolder and
     * onBindViewHolder; any two distinct ints would work.
     */
    private final static int TYPE_NORMAL = 0;
    private final static int TYPE_FOOTER = 1;
    private Context context;
    private ArrayList<StoreListEntity> list;
    /**
     * Set only in the constructor and never changed, so a list built without a footer cannot gain
     * one later.
     */
    private boolean showFooter;
    /**
     * This flag and isLoadAll only change the footer text, so neither has a visible effect when
     * showFooter is false.
     */
    private boolean isEmpty = false;
    private boolean isLoadAll = false;

    public StoreListAdapter(Context context, ArrayList<StoreListEntity> data, boolean showFooter) {
        this.context = context;
        // A null list becomes an empty one so getItemCount works; with the footer on, null data
        // gives a count of 1, which is just the footer row.
        this.list = data == null ? new ArrayList<StoreListEntity>() : data;
        this.showFooter = showFooter;
    }

    public void setDatas(ArrayList<StoreListEntity> list) {
        // The given list is stored as is, so later changes made by the caller show up after the
        // next notify.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setIsLoadAll(boolean isLoadAll) {
        this.isLoadAll = isLoadAll;
        notifyDataSetChanged();
    }

    /**
     * Only changes the footer text. A true value here wins over isLoadAll.
     */
    public void setEmpty(boolean empty) {
        this.isEmpty = empty;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer holders get no click listener, so tapping the footer does nothing.
        if (viewType == TYPE_FOOTER) {
            return new ShopListAdapter.ViewHolderFooter(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer_load_more, parent, false));
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_list, parent, false);
        final NormalViewHolder holder = new NormalViewHolder(view);
        // The listener is attached once per holder at creation rather than on every bind.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so a recycled holder opens the store it
                // currently shows. It is NO_POSITION while the adapter is being updated.
                int position = holder.getAdapterPosition();
                // The size check rejects the footer index, and any index past a list that setDatas
                // has just shortened.
                if (position != RecyclerView.NO_POSITION && position < list.size()) {
                    context.startActivity(new Intent(context, StoreDetailActivity.class).putExtra("shopDetails", list.get(position)));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is handled first because its position equals list.size(), and list.get at
        // that index would throw.
        if (getItemViewType(position) == TYPE_FOOTER) {
            ((ShopListAdapter.ViewHolderFooter) holder).tvLoadMore.setText(isEmpty ? "暂无数据" : isLoadAll ? "已加载全部" : "正在加载");
            return;
        }
        StoreListEntity entity = list.get(position);
        NormalViewHolder normalHolder = (NormalViewHolder) holder;
        normalHolder.txtShopName.setText(entity.getTitle());
        // All four drawable slots are set on every bind, which replaces whatever a recycled view
        // showed for an earlier store.
        normalHolder.txtShopName.setCompoundDrawablesWithIntrinsicBounds(entity.getVipDrawble(context), null, null, null);
        normalHolder.txtDistance.setText(entity.getDistance());
        // Owner name and phone are joined with five spaces; a null value is printed by
        // String.format as the text "null".
        normalHolder.txtShopOwnerName.setText(String.format("%s     %s", entity.getUser(), entity.getPhone()));
        normalHolder.txtShopAddress.setText(entity.getAddress());
        normalHolder.txtWeekVisit.setText(entity.getCurrentWeekVisitNum());
        normalHolder.txtWeekMoney.setText(entity.getCurrentWeekMoney());
        normalHolder.txtMonthMoney.setText(entity.getCurrentMonthMoney());
        normalHolder.txtPreviousMonthMoney.setText(entity.getPreviousMonthMoney());
        normalHolder.txtLastOrderTime.setText(entity.getLastOrderTime());
        normalHolder.txtLastLoginTime.setText(entity.getLastLoginTime());
        // Same labels as ShopListAdapter: 0, 1 and 3 start a visit, -3, -1 and 5 end one, -5 is
        // visited today.
        switch (entity.getSignStatus()) {
            case 0:
            case 1:
            case 3:
                normalHolder.txtSignStatue.setText("开始拜访");
                // Starting and ending a visit share one parsed color; only the visited-today case
                // switches to the black resource color.
                normalHolder.txtSignStatue.setTextColor(Color.parseColor("#e33f3f"));
                break;
            case -3:
            case -1:
            case 5:
                normalHolder.txtSignStatue.setText("结束拜访");
                normalHolder.txtSignStatue.setTextColor(Color.parseColor("#e33f3f"));
                break;
            case -5:
                normalHolder.txtSignStatue.setText("今日已拜访");
                normalHolder.txtSignStatue.setTextColor(ContextCompat.getColor(context, R.color.black));
                break;
            default:
                // Codes not listed above, such as 2, clear the label so a recycled row does not
                // keep the previous store's status text.
                normalHolder.txtSignStatue.setText("");
                break;
        }
    }

    @Override
    public int getItemCount() {
        // With 3 stores and the footer on, the count is 4 and position 3 is the footer.
        return showFooter ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the index just past the last store can be the footer, so an empty list with the
        // footer on shows a single footer row at position 0.
        return showFooter && position == list.size() ? TYPE_FOOTER : TYPE_NORMAL;
    }

    /**
     * Holds the eleven text views of item_store_list so that binding needs no findViewById calls.
     */
    static class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView txtShopName, txtDistance, txtShopOwnerName, txtShopAddress, txtWeekVisit, txtWeekMoney,
                txtMonthMoney, txtPreviousMonthMoney, txtLastOrderTime, txtLastLoginTime, txtSignStatue;

        NormalViewHolder(View itemView) {
            super(itemView);
            txtShopName = (TextView) itemView.findViewById(R.id.txt_shop_name);
            txtDistance = (TextView) itemView.findViewById(R.id.txt_distance);
            txtShopOwnerName = (TextView) itemView.findViewById(R.id.txt_shop_owner_name);
            txtShopAddress = (TextView) itemView.findViewById(R.id.txt_shop_address);
            txtWeekVisit = (TextView) itemView.findViewById(R.id.txt_week_visit);
            txtWeekMoney = (TextView) itemView.findViewById(R.id.txt_week_money);
            txtMonthMoney = (TextView) itemView.findViewById(R.id.txt_month_money);
            txtPreviousMonthMoney = (TextView) itemView.findViewById(R.id.txt_previous_month_money);
            txtLastOrderTime = (TextView) itemView.findViewById(R.id.txt_last_order_time);
            txtLastLoginTime = (TextView) itemView.findViewById(R.id.txt_last_login_time);
            txtSignStatue = (TextView) itemView.findViewById(R.id.sign_statue);
        }
    }
}
