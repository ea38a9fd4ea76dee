/*
 * Adapter for a list of strings: each row shows one string, and a tap passes the row view and its
 * position to the OnItemClickListener set through setOnItemClickListener.
 */
package com.milato.salesman.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milato.salesman.R;
import com.milato.salesman.activity.interface_custom.OnItemClickListener;

import java.util.List;

/**
 * Single-choice rows of plain strings (the bottom selection popup). Keeps the caller's list
 * reference; a null list gives no rows.
 */
public class RecycleAdapterStoreSel extends RecyclerView.Adapter<RecycleAdapterStoreSel.ViewHolder> {
    private Context context;
    private List<String> listData;
    private OnItemClickListener onItemClickListener;

    public RecycleAdapterStoreSel(Context context, List<String> listData) {
        this.context = context;
        this.listData = listData;
    }

    public void setListData(List<String> listData) {
        // Replaces the reference and redraws all rows; later changes to the same list need another
        // notify call before they show.
        this.listData = listData;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_store_sel, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is taken at click time and is not checked, so the listener can
                    // receive RecyclerView.NO_POSITION (-1) while an update is pending and must
                    // handle that value before indexing.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvItem.setText(listData.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is then never called.
        return listData == null ? 0 : listData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvItem;

        ViewHolder(View itemView) {
            super(itemView);
            tvItem = (TextView) itemView.findViewById(R.id.tv_item);
        }
    }
}
