/*
 * Lists PoiEntity items as rows showing an address, a detailed address and a selection mark.
 * refreshItem swaps in a new list and redraws. Each bind stores the row's position as the item
 * view's tag. The click listener, attached once when the row is created, reads that tag back and
 * passes it to the OnItemClickListener. setOnItemClickListener must therefore be called before
 * rows are tapped.
 */
package com.milato.salesman.adapter;

import android.content.Context;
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
import com.milato.salesman.model.PoiEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * poi使用
 */
public class RecycleAdapterPoi extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Starts empty. refreshItem replaces this with the caller's list rather than adding to it.
     */
    private List<PoiEntity> mListData = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private boolean isEmpty = false;
    private boolean isLoadAll = false;

    public RecycleAdapterPoi(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * A null list is tolerated by getItemCount, which then reports 0 rows.
     */
    public void refreshItem(List<PoiEntity> mlistData) {
        mListData = mlistData;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_poi, null);
        RecyclerView.ViewHolder holder = new ViewHolderNormal(view);
        // The listener is created once per holder. The clicked position comes from the tag, so a
        // reused row reports its current position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the boxed position stored in onBindViewHolder, so it is present once
                // the row has been bound.
                onItemClickListener.onItemClick(v, (Integer) v.getTag());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderNormal holderNomal = (ViewHolderNormal) holder;
        PoiEntity mData = mListData.get(position);
        // The position is set on each bind because recycled holders move to new positions.
        holderNomal.itemView.setTag(position);
        initView(holderNomal, mData);
    }

    private void initView(ViewHolderNormal holderNomal, PoiEntity mData) {
        holderNomal.tvAddress.setText(mData.getAddress());
        holderNomal.tvDetailedAddress.setText(mData.getDetailedAddress());
        // Only an isCheck value of 1 shows the selection icon.
        if (mData.getIsCheck() == 1) {
            holderNomal.imageBtnSelect.setVisibility(View.VISIBLE);
            holderNomal.imageBtnSelect.setBackgroundResource(R.mipmap.ic_select_small);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so checked and unchecked rows
            // keep the same layout.
            holderNomal.imageBtnSelect.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null.
        return mListData != null ? mListData.size() : 0;
    }

    public class ViewHolderNormal extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_address)
        TextView tvAddress;
        @Bind(R.id.tv_detailed_address)
        TextView tvDetailedAddress;
        @Bind(R.id.imageBtn_select)
        ImageView imageBtnSelect;

        public ViewHolderNormal(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
