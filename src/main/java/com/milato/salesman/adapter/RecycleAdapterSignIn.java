/*
 * Shows a grid of sign-in photos in one of two modes, chosen by whichever data setter ran last.
 * setListDataForThum switches to editing mode: each ThumbBean's bitmap fills a cell with a delete
 * icon, and while there are fewer than three photos an extra trailing cell shows a camera icon
 * that forwards taps to the camera listener. setListData switches to read-only mode, where URLs
 * are loaded with Glide and no icons appear. getItemCount and onBindViewHolder both branch on the
 * same type field, so counts and binding stay in step with whichever list was supplied last.
 */
package com.milato.salesman.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.camera.ThumbBean;

import java.util.ArrayList;
import java.util.List;

public class RecycleAdapterSignIn extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Mode values stored in type. They are not RecyclerView view types, because every cell uses
     * the same layout.
     */
    private static final int TYPE_SIGN_IN = 1001;
    private static final int TYPE_CHECK = 1002;

    /**
     * Image URLs for read-only mode. This list is read only while type is TYPE_CHECK.
     */
    private List<String> mListImageUrl = new ArrayList<>();
    /**
     * Captured photos for editing mode. This list is read only while type is TYPE_SIGN_IN.
     */
    private List<ThumbBean> mListPhotoMessage = new ArrayList<>();

    private Context context;

    /**
     * The current mode. It starts at 0, which matches neither case, so getItemCount returns 0
     * until one of the setters runs.
     */
    private int type;

    public RecycleAdapterSignIn(Context context) {
        this.context = context;
    }

    public void setOnImageDelClickListener(OnImageDelClickListener onImageDelClickListener) {
        this.onImageDelClickListener = onImageDelClickListener;
    }

    /**
     * Called with the cell's position when its delete icon is tapped.
     */
    private OnImageDelClickListener onImageDelClickListener;

    public void setOnCameraClickListener(OnCameraClickListener onCameraClickListener) {
        this.onCameraClickListener = onCameraClickListener;
    }

    /**
     * Called when the trailing camera cell is tapped.
     */
    private OnCameraClickListener onCameraClickListener;


    public void setListData(List<String> listData) {
        this.mListImageUrl = listData;
        type = TYPE_CHECK;
        notifyDataSetChanged();
    }

    public void setListDataForThum(List<ThumbBean> listData) {
        this.mListPhotoMessage = listData;
        type = TYPE_SIGN_IN;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every cell shares one layout, so the viewType argument is not consulted.
        View view = LayoutInflater.from(context).inflate(R.layout.item_sign_image, null);
        return new ViewHolderNormal(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolderNormal viewHolder = (ViewHolderNormal) holder;
        switch (type) {
            case TYPE_SIGN_IN:
                // Clickability is cleared first on every bind. setOnClickListener below turns it
                // back on only for the camera cell, so a reused holder that used to be the camera
                // cell stops taking taps once it shows a photo.
                viewHolder.rlSignImage.setClickable(false);
                if (mListPhotoMessage.size() < 3) {
                    // Example: with two photos the count is three. Positions 0 and 1 show bitmaps,
                    // and position 2, equal to the list size, becomes the camera cell.
                    if (position == mListPhotoMessage.size()) {
                        viewHolder.tvSignRemark.setVisibility(View.VISIBLE);
                        viewHolder.ivImageDel.setVisibility(View.GONE);
                        viewHolder.ivSignImage.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_camera));
                        viewHolder.rlSignImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onCameraClickListener.onCameraClick(v);
                            }
                        });
                    } else {
                        viewHolder.tvSignRemark.setVisibility(View.GONE);
                        viewHolder.ivImageDel.setVisibility(View.VISIBLE);
                        viewHolder.ivSignImage.setImageBitmap(mListPhotoMessage.get(position).getBitmap());
                    }
                } else {
                    // With three or more photos, every position maps to a photo and there is no
                    // camera cell.
                    viewHolder.tvSignRemark.setVisibility(View.GONE);
                    viewHolder.ivImageDel.setVisibility(View.VISIBLE);
                    viewHolder.ivSignImage.setImageBitmap(mListPhotoMessage.get(position).getBitmap());
                }
                // The delete listener is attached to every cell, including the camera cell where
                // the icon is hidden. It passes the position captured at this bind.
                viewHolder.ivImageDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onImageDelClickListener.onImageDelClick(v, position);
                    }
                });
                break;
            case TYPE_CHECK:
                viewHolder.ivImageDel.setVisibility(View.GONE);
                viewHolder.tvSignRemark.setVisibility(View.GONE);
                // Read-only mode has no delete icon and no camera slot; a cell that was the camera
                // slot takes no more clicks.
                viewHolder.rlSignImage.setClickable(false);
                // Glide fetches the image for this URL and places it in the cell when the load
                // finishes.
                Glide.with(context).load(mListImageUrl.get(position)).into(viewHolder.ivSignImage);
                break;
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        switch (type) {
            case TYPE_SIGN_IN:
                // fewer than three photos: one extra slot for the camera button
                if (mListPhotoMessage.size() < 3) {
                    count = mListPhotoMessage.size() + 1;
                } else {
                    count = mListPhotoMessage.size();
                }
                break;
            case TYPE_CHECK:
                count = mListImageUrl.size();
                break;
        }
        return count;
    }

    /**
     * Holder for the single cell layout. ButterKnife.bind in the constructor fills the four view
     * fields before onBindViewHolder reads them.
     */
    public class ViewHolderNormal extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_sign_image)
        ImageView ivSignImage;
        @Bind(R.id.iv_image_del)
        ImageView ivImageDel;
        @Bind(R.id.tv_sign_remark)
        TextView tvSignRemark;
        @Bind(R.id.rl_sign_image)
        RelativeLayout rlSignImage;

        public ViewHolderNormal(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnImageDelClickListener {
        void onImageDelClick(View v, int position);
    }

    public interface OnCameraClickListener {
        void onCameraClick(View v);
    }
}
