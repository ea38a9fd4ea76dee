/*
 * Filter list adapter. onBindViewHolder styles each PopupLeftModel from its isSelect flag, and
 * onCreateViewHolder attaches one click listener per row that reports the row's current model to
 * the ItemClick set through setListener.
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

import com.milato.salesman.R;
import com.milato.salesman.model.PopupLeftModel;

import java.util.ArrayList;

/**
 * Rows of the shop list's dropdown filter: the title, in the theme colour with a tick when
 * selected. A null list gives no rows.
 */
public class RecycleAdapterPopupLeft extends RecyclerView.Adapter<RecycleAdapterPopupLeft.ViewHolder> {
    private Context context;
    private ArrayList<PopupLeftModel> list;
    private ItemClick listener;

    public RecycleAdapterPopupLeft(Context context, ArrayList<PopupLeftModel> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The list reference is replaced and every row is redrawn; there is no partial update.
     */
    public void setDatas(ArrayList<PopupLeftModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setListener(ItemClick listener) {
        this.listener = listener;
    }

    public interface ItemClick {
        void click(PopupLeftModel entity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_popup_left, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so the row's current index is used even
                // after the data has changed; NO_POSITION (-1), seen while an update is pending,
                // is ignored.
                int position = holder.getAdapterPosition();
                // listener is read on each click, so setListener may be called after rows already
                // exist.
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.click(list.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PopupLeftModel model = list.get(position);
        holder.tvTitle.setText(model.getTitle());
        // Both branches are set on every bind, because a recycled holder would otherwise keep the
        // previous row's colour and tick.
        holder.tvTitle.setTextColor(ContextCompat.getColor(context, model.isSelect() ? R.color.theme_color : R.color.black));
        // INVISIBLE keeps the tick's space, so titles line up whether or not a row is selected.
        holder.ivSelect.setVisibility(model.isSelect() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView ivSelect;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            ivSelect = (ImageView) itemView.findViewById(R.id.iv_select);
        }
    }
}
