/*
 * Shows ShopShadowModel entries as rows followed by one footer row that is always present, even
 * for an empty list. getItemCount adds one for the footer, getItemViewType treats every index
 * before the last as a row, and onBindViewHolder dispatches on that same type. A row tap reports
 * its position to the ClickItem listener if one is set, and the footer reuses ShopListAdapter's
 * footer holder and layout.
 */
package com.milato.salesman.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milato.salesman.R;
import com.milato.salesman.model.ShopShadowModel;

import java.util.ArrayList;

public class ShopShadowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * Replaced by the constructor and setDatas with the caller's list itself, not a copy.
     */
    private ArrayList<ShopShadowModel> list = new ArrayList<>();

    public ShopShadowAdapter(ArrayList<ShopShadowModel> list) {
        this.list = list;
    }


    /**
     * Callback for row taps; pos is the adapter position stored in the row's tag when it was last
     * bound.
     */
    public interface ClickItem {
        void click(int pos);
    }


    private ClickItem listener;


    public void setListener(ClickItem listener) {
        this.listener = listener;
    }


    public void setDatas(ArrayList<ShopShadowModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    private boolean isEmpty;


    public void setEmpty(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    private boolean isLoadAll;

    /**
     * Rebinds every row so the footer picks up the new text.
     */
    public void setLoadAll(boolean loadAll) {
        isLoadAll = loadAll;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder viewHolder = null;


        if (viewType == TYPE_NORMAL) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_shadow_item_layout, parent, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The tag is the position written in onBindViewHolder; with no listener
                        // set the tap does nothing.
                        listener.click((Integer) v.getTag());
                    }
                }
            });
            viewHolder = new NomalViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer_load_more, null);
            viewHolder = new ShopListAdapter.ViewHolderFooter(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatching on getItemViewType keeps binding in step with the holder type created for
        // this position.
        if (getItemViewType(position) == TYPE_NORMAL) {


            ShopShadowModel model = list.get(position);
            NomalViewHolder nomalHolder = (NomalViewHolder) holder;
            nomalHolder.itemView.setTag(position);

            nomalHolder.txtShopName.setText(model.getShopName());
            nomalHolder.txtShopAddress.setText(model.getShopLocation());

            nomalHolder.txtNote.setText(model.getNote());

        } else {

            ShopListAdapter.ViewHolderFooter holderFooter = (ShopListAdapter.ViewHolderFooter) holder;

            // An empty list gives the no-data text whatever isLoadAll says; otherwise isLoadAll
            // picks the all-loaded or loading text.
            if (list.size() > 0) {
                if (isLoadAll) {
                    holderFooter.tvLoadMore.setText("已加载全部");
                } else {
                    holderFooter.tvLoadMore.setText("正在加载");
                }
            } else {
                holderFooter.tvLoadMore.setText("暂无数据");
            }

        }
    }

    @Override
    public int getItemCount() {
        // Example: 4 models give 5 items, indexes 0 to 3 as rows and 4 as the footer; an empty
        // list gives 1 item, the footer alone.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return list.size() > 0 && position < getItemCount() - 1 ? TYPE_NORMAL : TYPE_FOOTER;
    }

    static class NomalViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_shop_name)
        TextView txtShopName;
        @Bind(R.id.lin_shop_name)
        LinearLayout linShopName;
        @Bind(R.id.txt_shop_address)
        TextView txtShopAddress;
        @Bind(R.id.lin_shop_address)
        LinearLayout linShopAddress;
        @Bind(R.id.txt_note)
        TextView txtNote;


        NomalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
