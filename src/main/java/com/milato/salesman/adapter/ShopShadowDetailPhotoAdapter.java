/*
 * Shows a list of photos, given as strings that Glide loads, with an extra add-photo cell at the
 * end when isAdd is set. In that mode each photo also shows a delete icon that reports its current
 * adapter position through PhotoClickInterface.delete, and tapping the add cell calls addPhoto.
 * This adapter never edits the list itself; setList only swaps the reference, and rows change on
 * the next notify call. Both cell kinds use item_store_photo and the holder from
 * RecyleAdapterStorePhoto.
 */
package com.milato.salesman.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.milato.salesman.R;

import java.util.ArrayList;

public class ShopShadowDetailPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Taken from the first parent seen in onCreateViewHolder and used by Glide in
     * onBindViewHolder, which runs only after a holder exists.
     */
    private Context context;
    private ArrayList<String> list = new ArrayList<>();


    public interface PhotoClickInterface {
        void delete(int pos);

        void addPhoto();
    }


    private PhotoClickInterface listener;

    public void setListener(PhotoClickInterface listener) {
        this.listener = listener;
    }

    private boolean isAdd; //true :可添加可删除

    /**
     * View type codes; TYPEADD marks the trailing add cell.
     */
    private final int TYPEADD = 2;
    private final int TYPENOMAL = 1;


    public ShopShadowDetailPhotoAdapter(boolean isAdd) {
        this.isAdd = isAdd;
    }

    /**
     * Toggling adds or removes the trailing cell and the delete icons, so every row is rebound.
     */
    public void setAdd(boolean add) {
        isAdd = add;
        notifyDataSetChanged();
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        RecyclerView.ViewHolder holder = null;

        if (context == null) {
            context = parent.getContext();
        }

        switch (viewType) {
            case TYPENOMAL:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_photo, null);
                holder = new RecyleAdapterStorePhoto.ViewHolderFooter(view);
                break;
            case TYPEADD:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_photo, null);
                // Only the add cell gets a whole-cell click; photo cells react only through their
                // delete icon.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.addPhoto();
                        }
                    }
                });
                holder = new RecyleAdapterStorePhoto.ViewHolderFooter(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPENOMAL) {
            RecyleAdapterStorePhoto.ViewHolderFooter holderFooter = (RecyleAdapterStorePhoto.ViewHolderFooter) holder;
            String model = list.get(position);

            Glide.with(context).load(model).placeholder(R.mipmap.icon_zhanwei)
                    .into(holderFooter.ivPhoto);

            if (isAdd) {
                holderFooter.ivPhotoDel.setVisibility(View.VISIBLE);
                holderFooter.ivPhotoDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // getAdapterPosition is read at click time rather than captured at
                            // bind, so the index stays correct after earlier items move without a
                            // full rebind.
                            listener.delete(holder.getAdapterPosition());
                        }
                    }
                });
            } else {
                holderFooter.ivPhotoDel.setVisibility(View.GONE);
            }

        } else {
            RecyleAdapterStorePhoto.ViewHolderFooter holderFooter = (RecyleAdapterStorePhoto.ViewHolderFooter) holder;
            Glide.with(context).load("").placeholder(R.mipmap.img_camera)
                    .into(holderFooter.ivPhoto);
            // The add cell never offers deletion, even though it shares the photo layout.
            holderFooter.ivPhotoDel.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 photos with isAdd give 4 items, indexes 0 to 2 as photos and 3 as the add
        // cell; without isAdd there are 3 items.
        return isAdd ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Because this uses getItemCount, the add cell is always the last index and exists only in
        // add mode.
        return (isAdd && position == getItemCount() - 1) ? TYPEADD : TYPENOMAL;
    }
}
