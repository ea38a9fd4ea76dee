/*
 * Feeds a RecyclerView from one flat list in which each entity is either a section title or a
 * selectable shop-type option, chosen by the entity's type. getItemViewType maps each position to
 * one of two layouts, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills
 * it from the same list entry, so all three read one shared list. Tapping an option does not
 * change its state here. The tap reports the position and the opposite of the current check flag
 * to the OnItemClick listener, and the new look appears only after the caller changes the entity
 * and the adapter rebinds.
 */
package com.milato.salesman.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milato.salesman.R;
import com.milato.salesman.model.ShopListRightPopupEntity;

import java.util.ArrayList;

/**
 * descroption:门店右侧弹框里"商店类型"
 */

public class RecycleAdapterShopListRightPopup extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Entries in display order. Titles and options share one index space, so a single position
     * selects both the view type and the bound data.
     */
    private ArrayList<ShopListRightPopupEntity> list;
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_NORMAL = 1;
    /**
     * Receives option taps. It may stay null, and then taps do nothing.
     */
    private OnItemClick listener;
    /**
     * Used only by change, to resolve the selected and unselected drawables and colours.
     */
    private Context context;

    public void setClickListener(OnItemClick clickListener) {
        this.listener = clickListener;
    }

    /**
     * Keeps the caller's list reference rather than a copy and redraws every row, so later edits
     * to that list show on the next bind.
     */
    public void setData(ArrayList<ShopListRightPopupEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public RecycleAdapterShopListRightPopup(ArrayList<ShopListRightPopupEntity> list, Context context) {
        // A null or empty list is replaced by a fresh empty one, so isTitle and getItemCount never
        // meet a null list right after construction.
        if (list != null && list.size() > 0) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
        this.context = context;
    }

    /**
     * 决定元素的布局使用哪种类型
     *
     * @param position
     * @return 0代表标题，1代表普通元素
     */
    @Override
    public int getItemViewType(int position) {
        return isTitle(position) ? TYPE_TITLE : TYPE_NORMAL;
    }

    /**
     * An entity whose type is 1 is a title row. Any other type value is an option row.
     */
    public boolean isTitle(int position) {
        return list.get(position).getType() == 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_TITLE) {
            // Passing the parent with attachToRoot false gives the row the parent's layout params,
            // and RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_list_popup_item_header, parent, false);
            holder = new TitleViewHolder(view);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_list_popup_item, parent, false);
            holder = new NomalViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (list.size() > 0) {
            if (isTitle(position)) {
                TitleViewHolder viewHolder = (TitleViewHolder) holder;
                viewHolder.txtTitle.setText(list.get(position).getName());
            } else {
                NomalViewHolder viewHolder = (NomalViewHolder) holder;
                viewHolder.shopStyleRadio.setText(list.get(position).getName());
                // Styling is reapplied on every bind because holders are reused and may still show
                // the previous row's selected look.
                change(viewHolder.shopStyleRadio, list.get(position).isCheck());
                viewHolder.shopStyleRadio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Sends the requested new state: a currently checked option reports
                            // false. The position is the one captured when this row was bound.
                            listener.click(position, !list.get(position).isCheck());
                        }
                    }
                });
            }
        }
    }

    /**
     * Checked options get the select shape with theme-coloured text. Unchecked ones get the
     * unselect shape with black text.
     */
    private void change(TextView v, boolean isCheck) {
        if (isCheck) {
            v.setBackground(ContextCompat.getDrawable(context, R.drawable.screening_select_shape));
            v.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
        } else {
            v.setBackground(ContextCompat.getDrawable(context, R.drawable.screening_unselect_shape));
            v.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class NomalViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.shop_style_radio)
        TextView shopStyleRadio;

        NomalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_title)
        TextView txtTitle;

        TitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClick {
        void click(int position, boolean isChecked);
    }
}
