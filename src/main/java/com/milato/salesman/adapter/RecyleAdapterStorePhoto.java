/*
 * Displays store photo bitmaps in a RecyclerView, with a camera tile in front of them.
 * getItemViewType marks position 0 as the camera tile and every later position as a photo. Adapter
 * position p therefore shows list index p - 1, and getItemCount is the photo count plus one. Taps
 * on the camera tile and on a photo's delete icon go to two listeners that are set separately, and
 * each receives a list index rather than an adapter position. setListPhoto swaps the list and
 * redraws all items.
 */
package com.milato.salesman.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milato.salesman.R;

import java.util.ArrayList;
import java.util.List;

public class RecyleAdapterStorePhoto extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list, so the adapter shows only the camera tile until setListPhoto is
     * called.
     */
    private List<Bitmap> mListPhoto = new ArrayList<>();

    private Context mContext;
    private static final int TYPE_NORMAL = 1;

    private static final int TYPE_CAMERA = 2;

    private OnCamareClickListener mCamareClickListener;
    private OnPhotoDelClickListener mPhotoDelClick;


    public RecyleAdapterStorePhoto(Context mContext) {
        this.mContext = mContext;
    }

    public OnCamareClickListener getmCamareClickListener() {
        return mCamareClickListener;
    }

    public void setCamareClickListener(OnCamareClickListener mCamareClickListener) {
        this.mCamareClickListener = mCamareClickListener;
    }

    public void setPhotoDelClick(OnPhotoDelClickListener photoDelClick) {
        this.mPhotoDelClick = photoDelClick;
    }

    public void setListPhoto(List<Bitmap> mListPhoto) {
        this.mListPhoto = mListPhoto;
        notifyDataSetChanged();
    }

    /**
     * item 点击
     */
    public interface OnCamareClickListener {
        public void onCamareClick(View v, int position);
    }

    /**
     * delItem点击
     */
    public interface OnPhotoDelClickListener {
        public void onPhotoDelClick(View v, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View v = null;
        // Both view types inflate the same item_store_photo layout. Only the camera type gets a
        // click handler here; a photo tile's delete handler is set at bind time instead.
        switch (viewType) {
            case TYPE_NORMAL:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_photo, null);
                holder = new ViewHolderNormal(v);
                break;
            case TYPE_CAMERA:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_photo, null);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // onBindViewHolder sets this tag. Because the camera tile always sits at
                        // position 0, the tag holds 0 - 1 = -1.
                        mCamareClickListener.onCamareClick(v, (int) v.getTag());
                    }
                });
                holder = new ViewHolderFooter(v);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_NORMAL:
                ViewHolderNormal holderList = (ViewHolderNormal) holder;
                // Example: with three photos, adapter positions 1, 2 and 3 show list indices 0, 1
                // and 2.
                holderList.ivPhoto.setImageBitmap(mListPhoto.get(position - 1));
                // A new handler is set on every bind and replaces the one from the tile's previous
                // position, so the listener receives the index this tile shows now.
                holderList.ivPhotoDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPhotoDelClick.onPhotoDelClick(v, position - 1);
                    }
                });

                break;
            case TYPE_CAMERA:
                ViewHolderFooter holderFooter = (ViewHolderFooter) holder;
                holderFooter.itemView.setTag(position - 1);
                holderFooter.ivPhoto.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.img_camera));
                // The camera tile reuses the photo layout, so its delete icon is hidden and its
                // image is replaced with the camera drawable.
                holderFooter.ivPhotoDel.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mListPhoto.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_CAMERA;
        }
        return TYPE_NORMAL;
    }

    public static class ViewHolderFooter extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_photo)
        ImageView ivPhoto;
        @Bind(R.id.iv_photo_del)
        ImageView ivPhotoDel;

        ViewHolderFooter(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class ViewHolderNormal extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_photo)
        ImageView ivPhoto;
        @Bind(R.id.iv_photo_del)
        ImageView ivPhotoDel;

        public ViewHolderNormal(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
