/*
 * Feeds a RecyclerView with shop rows from a list of ShopListEntity and, optionally, a trailing
 * footer whose text reflects the empty and load-all flags. getItemCount and getItemViewType both
 * place the footer at index list.size(), onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it; the three must agree or a holder is cast to the wrong class.
 * setDatas, setIsLoadAll and setEmpty change shared state and call notifyDataSetChanged so every
 * visible row is bound again. Tapping a shop row opens StoreDetailActivity with that shop.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milato.salesman.R;
import com.milato.salesman.activity.store.StoreDetailActivity;
import com.milato.salesman.model.ShopListEntity;

import java.util.ArrayList;

/**
 * Lists shops. When showFooter is true, one footer row follows the last shop and shows the load
 * state. When it is false, every position is a shop row.
 */
public class ShopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View type codes returned by getItemViewType; onCreateViewHolder inflates a footer for any
     * value other than TYPE_NORMAL.
     */
    private final static int TYPE_NORMAL = 0;
    private final static int TYPE_FOOTER = 1;
    /**
     * isEmpty and isLoadAll are read only when binding the footer, and isEmpty takes priority over
     * isLoadAll.
     */
    private boolean isEmpty = false;
    private Context context;
    private ArrayList<ShopListEntity> list;


    boolean showFooter;//true：列表末尾显示加载状态栏
    /**
     * Rewritten on each shop bind from that row's sign status, so it holds the value of whichever
     * row was bound last.
     */
    private int signType;

    /**
     * The adapter keeps the caller's list itself, not a copy, so later edits to it show only after
     * a notify call.
     */
    public void setDatas(ArrayList<ShopListEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private boolean isLoadAll = false;

    public void setIsLoadAll(boolean isLoadAll) {
        this.isLoadAll = isLoadAll;
        notifyDataSetChanged();
    }

    public void setEmpty(boolean empty) {
        this.isEmpty = empty;
        notifyDataSetChanged();
    }

    public ShopListAdapter(Context context, ArrayList<ShopListEntity> data, boolean showFooter) {
        // A null list becomes an empty one so getItemCount and getItemViewType can call size()
        // without a check.
        if (data == null) {
            list = new ArrayList<>();
        } else {
            list = data;
        }
        this.context = context;
        this.showFooter = showFooter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_NORMAL) {
            // Passing parent with attachToRoot false gives the row layout params from the
            // RecyclerView without adding it yet.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_shop_list_item, parent, false);
            holder = new NomalViewHolder(view);
            // The row position comes from the tag set on each bind. The shop is passed under
            // "shopDetails" as a Serializable ShopListEntity.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, StoreDetailActivity.class).putExtra("shopDetails", list.get((Integer) v.getTag())));
                }
            });
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer_load_more, null);
            holder = new ViewHolderFooter(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Must match getItemViewType: the footer is the position equal to list.size(), and only
        // when showFooter is set. For example, with 3 shops positions 0 to 2 are shops and 3 is
        // the footer.
        if (!showFooter || position != list.size()) {
            // With showFooter false and an empty list getItemCount is 0, so this guard only
            // matters when positions and list size disagree.
            if (list.size() > 0) {
                final ShopListEntity entity = list.get(position);

                NomalViewHolder nomalViewHolder = (NomalViewHolder) holder;
                // The click listener set in onCreateViewHolder reads this tag, so it must be
                // rewritten on every bind because holders are recycled across positions.
                nomalViewHolder.itemView.setTag(position);
                nomalViewHolder.txtShopName.setText(entity.getTitle());
                // The VIP drawable goes to the left of the shop name; null for the other three
                // sides clears them.
                nomalViewHolder.txtShopName.setCompoundDrawablesWithIntrinsicBounds(entity.getVipDrawble(context), null, null, null);
                // Owner name and phone share one TextView, separated by five spaces.
                nomalViewHolder.txtShopOwnerName.setText(String.format("%s     %s", entity.getUser(), entity.getPhone()));
                nomalViewHolder.txtShopAddress.setText(entity.getAddress());
                nomalViewHolder.txtDistance.setText(entity.getDistance());
                nomalViewHolder.txtShopOnCount.setText(entity.getIndicators());
                nomalViewHolder.sign.setText(entity.getFinish());
                // Statuses 0, 1 and 3 share one label, -3, -1 and 5 share another, and -5 has a
                // third in black. Any other status leaves label, color and signType untouched, so
                // a recycled holder keeps the previous row's label.
                switch (entity.getSignStatus()) {
                    case 0:
                    case 1:
                    case 3:
                        nomalViewHolder.txtSignStatue.setText("开始拜访");
                        nomalViewHolder.txtSignStatue.setTextColor(Color.parseColor("#e33f3f"));
                        signType = 1;
                        break;
                    case -3:
                    case -1:
                        nomalViewHolder.txtSignStatue.setText("结束拜访");
                        nomalViewHolder.txtSignStatue.setTextColor(Color.parseColor("#e33f3f"));
                        signType = -1;
                        break;
                    case 5:
                        nomalViewHolder.txtSignStatue.setText("结束拜访");
                        nomalViewHolder.txtSignStatue.setTextColor(Color.parseColor("#e33f3f"));
                        signType = -1;
                        break;
                    case -5:
                        nomalViewHolder.txtSignStatue.setText("今日已拜访");
                        nomalViewHolder.txtSignStatue.setTextColor(ContextCompat.getColor(context, R.color.black));
                        signType = 1;
                        break;
                    default:

                        break;
                }
            }
        } else {
            // The empty flag wins; otherwise isLoadAll chooses between the all-loaded and loading
            // texts.
            ViewHolderFooter mHolderFooter = (ViewHolderFooter) holder;
            if (!isEmpty) {
                if (isLoadAll) {
                    mHolderFooter.tvLoadMore.setText("已加载全部");
                } else {
                    mHolderFooter.tvLoadMore.setText("正在加载");
                }
            } else {
                mHolderFooter.tvLoadMore.setText("暂无数据");
            }
        }

    }

    @Override
    public int getItemCount() {
        // The extra row is the footer and exists only when showFooter is set.
        return showFooter ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This is the exact negation of the shop-row test in onBindViewHolder, so the holder
        // created for a position is always the one bound there.
        return showFooter && position == list.size() ? TYPE_FOOTER : TYPE_NORMAL;
    }

    /**
     * Holder for one shop row; ButterKnife.bind in the constructor fills every field through the
     * matching ViewBinder, which fails rather than leaving one null.
     */
    static class NomalViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_shop_name)
        TextView txtShopName;
        @Bind(R.id.txt_distance)
        TextView txtDistance;
        @Bind(R.id.txt_shop_owner_name)
        TextView txtShopOwnerName;
        @Bind(R.id.lin_shop_owner)
        LinearLayout linShopOwner;
        @Bind(R.id.txt_shop_address)
        TextView txtShopAddress;
        @Bind(R.id.lin_shop_address)
        LinearLayout linShopAddress;
        @Bind(R.id.txt_shop_on_count)
        TextView txtShopOnCount;
        @Bind(R.id.sign)
        TextView sign;
        @Bind(R.id.rel_phone)
        RelativeLayout relPhone;
        @Bind(R.id.rel_attendance)
        RelativeLayout relAttendance;
        @Bind(R.id.lin_phone)
        LinearLayout linPhone;
        @Bind(R.id.sign_statue)
        TextView txtSignStatue;

        NomalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Footer holder also used by ShopShadowAdapter in the same package, so its package-private
     * access must stay.
     */
    static class ViewHolderFooter extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_load_more)
        TextView tvLoadMore;

        ViewHolderFooter(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
