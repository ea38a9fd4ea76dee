/*
 * Shows a list of order records as rows, followed by a single footer row. getItemCount adds one
 * slot to the list size, getItemViewType uses isFooter to mark that last position as TYPE_FOOTER,
 * and onCreateViewHolder and onBindViewHolder branch on the same split. The footer's text and tap
 * behaviour come from the isEmpty, isLoadAll and typeOld flags, which show only after the next
 * rebind. Row taps reach the caller through OnItemClickListener, and footer taps through
 * OnOldOrderClickListener.
 */
package com.milato.salesman.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milato.salesman.R;
import com.milato.salesman.activity.interface_custom.OnItemClickListener;
import com.milato.salesman.model.OrderMessageEntity;
import com.milato.salesman.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RecycleAdapterAllOrderList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so the adapter shows just the footer before the first setListData. It may
     * later become null, which getItemCount and isFooter treat like an empty list.
     */
    private List<OrderMessageEntity> mListData = new ArrayList<>();
    private boolean isEmpty = false; //列表是否为空
    private boolean isLoadAll = false; // 是否加载全部
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_FOOTER = 2;
    /**
     * When true, the footer shows the all-loaded or empty-record text; when false, it becomes the
     * link that calls onOldOrderClickListener.
     */
    private boolean typeOld;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private OnOldOrderClickListener onOldOrderClickListener;

    public void setOnOldOrderClickListener(OnOldOrderClickListener onOldOrderClickListener) {
        this.onOldOrderClickListener = onOldOrderClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * None of the flag setters notify the RecyclerView, so the footer shows a new value only after
     * a rebind such as setListData.
     */
    public void setTypeOld(boolean typeOld) {
        this.typeOld = typeOld;
    }

    public void setIsEmpty(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    public void setIsLoadAll(boolean isLoadAll) {
        this.isLoadAll = isLoadAll;
    }

    public RecycleAdapterAllOrderList(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and redraws every row, which also
     * refreshes each row's position tag.
     */
    public void setListData(List<OrderMessageEntity> listData) {
        this.mListData = listData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_NORMAL:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_order, null);
                holder = new ViewHolderNormal(view);
                // The listener is set once per created view and reads the position from the tag
                // that onBindViewHolder writes, so a recycled view reports its current row.
                // onItemClickListener must be set before any tap.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(v, (Integer) v.getTag());
                    }
                });
                break;
            case TYPE_FOOTER:
                View viewFooter = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer_load_more, null);
                holder = new ViewHolderFooter(viewFooter);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isFooter(position)) {
            ViewHolderFooter mHolderFooter = (ViewHolderFooter) holder;
            // isEmpty is checked before isLoadAll, so an empty list shows the empty-state footer
            // whatever isLoadAll says.
            if (!isEmpty) {
                if (isLoadAll) {
                    mHolderFooter.tvLoadMore.setClickable(false);
                    if (typeOld) {
                        mHolderFooter.tvLoadMore.setText("已加载全部");
                    } else {
                        mHolderFooter.tvLoadMore.setText("查看三个月之前的订单");
                        // setOnClickListener makes the view clickable again, undoing the
                        // setClickable(false) above, so in this branch the text works as a link to
                        // older orders.
                        mHolderFooter.tvLoadMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onOldOrderClickListener.onOldOrderClick(v);
                            }
                        });
                    }
                } else {
                    // A link bound earlier keeps its listener, so the hint must not take taps.
                    mHolderFooter.tvLoadMore.setClickable(false);
                    mHolderFooter.tvLoadMore.setText("正在加载");
                }
            } else {
                mHolderFooter.tvLoadMore.setClickable(false);
                if (typeOld) {
                    mHolderFooter.tvLoadMore.setText("记录为空");
                } else {
                    mHolderFooter.tvLoadMore.setText("查看三个月之前的订单");
                    // As above, this listener re-enables clicks, so an empty recent list still
                    // offers the older-orders link.
                    mHolderFooter.tvLoadMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onOldOrderClickListener.onOldOrderClick(v);
                        }
                    });
                }
            }
        } else {
            // Any position before the footer is a valid index into mListData, since the footer
            // sits at size().
            ViewHolderNormal holderNomal = (ViewHolderNormal) holder;
            OrderMessageEntity mData = mListData.get(position);
            holderNomal.itemView.setTag(position);
            initView(holderNomal, mData);
        }
    }

    private void initView(ViewHolderNormal holderNomal, OrderMessageEntity mData) {
        holderNomal.tvOrderId.setText("订单编号：" + mData.getId());
        // The sum goes through numFormat and then subZeroAndDot before the yuan sign is prefixed.
        holderNomal.tvOrderPrice.setText("￥" + Utils.subZeroAndDot(Utils.numFormat(mData.getSum())));
        holderNomal.tvOrderData.setText(mData.getCreatedAt());
        // Concatenating with an empty string turns any value into text, and a null stateInfo shows
        // as the word null.
        holderNomal.tvOrderState.setText("" + mData.getStateInfo());
        // Only order types 1 and 21 show an icon; every other type hides it.
        switch (mData.getOrderType()) {
            case 0:
            default:
                // Setting GONE here matters because holders are recycled: a row that showed an
                // icon would otherwise keep it when rebound to an order type without one.
                holderNomal.ivOrderReplace.setVisibility(View.GONE);
                break;
            case 1:
                holderNomal.ivOrderReplace.setVisibility(View.VISIBLE);
                holderNomal.ivOrderReplace.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.order_face));
                break;
            case 21:
                holderNomal.ivOrderReplace.setVisibility(View.VISIBLE);
                holderNomal.ivOrderReplace.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.order_replace));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count has one extra slot for the footer: five orders give 6, with positions 0 to 4
        // as rows, and a null list gives just the footer.
        return mListData != null ? mListData.size() + 1 : 1;
    }

    /**
     * The footer sits just past the last order: index 5 for five orders, index 0 for an empty
     * or null list.
     */
    public boolean isFooter(int position) {
        if (position == (mListData != null ? mListData.size() : 0)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_FOOTER : TYPE_NORMAL;
    }

    /**
     * This inner, non-static class holds the order row views, which ButterKnife.bind fills in the
     * constructor before any bind reads them.
     */
    public class ViewHolderNormal extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_order_id)
        TextView tvOrderId;
        @Bind(R.id.tv_order_price)
        TextView tvOrderPrice;
        @Bind(R.id.tv_order_data)
        TextView tvOrderData;
        @Bind(R.id.tv_order_state)
        TextView tvOrderState;
        @Bind(R.id.iv_order_replace)
        ImageView ivOrderReplace;

        public ViewHolderNormal(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds only the footer text view; onBindViewHolder resets its text and clickability on every
     * bind.
     */
    public static class ViewHolderFooter extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_load_more)
        TextView tvLoadMore;

        ViewHolderFooter(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnOldOrderClickListener {
        void onOldOrderClick(View view);
    }

}
