/*
 * Shows a list of search-record strings in a RecyclerView, one text row per entry, and reports row
 * taps to a registered listener. onCreateViewHolder inflates each row and attaches its click
 * handler once. onBindViewHolder fills in the text and stores the row's position as the view's
 * tag, which that handler reads back. setListRecords swaps the whole list and refreshes every row.
 */
package com.milato.salesman.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milato.salesman.R;

import java.util.List;

public class RecyclerAdapterSearchRecord extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int ITEMTYPENORMAL = 1;

    public static class ViewHolderSearchRecord extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_search_record_item)
        TextView tvSearchRecordItem;

        ViewHolderSearchRecord(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private List<String> listRecords;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener = null;

    public RecyclerAdapterSearchRecord(Context mContext, List<String> listRecords) {
        this.listRecords = listRecords;
        this.mContext = mContext;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    /**
     * Stores the caller's list reference and calls notifyDataSetChanged, so every visible row is
     * bound again from the new list.
     */
    public void setListRecords(List<String> listRecord){
        this.listRecords = listRecord;
        notifyDataSetChanged();
    }

    public static interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ViewHolderSearchRecord holderNormal = (ViewHolderSearchRecord) holder;
            holderNormal.tvSearchRecordItem.setText(listRecords.get(position));
            // The tag is set again on every bind, so a recycled row passes its current position to
            // the click handler rather than the position it was first created for.
            holderNormal.itemView.setTag(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        RecyclerView.ViewHolder holder = null;
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_record, null);
        holder = new ViewHolderSearchRecord(v);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.OnItemClick(view, (int) view.getTag());
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so the adapter can be built before
        // any records are loaded.
        return listRecords != null && listRecords.size() > 0 ? listRecords.size() : 0;
    }

}
