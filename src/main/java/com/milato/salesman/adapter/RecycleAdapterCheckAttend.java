/*
 * Lists CheckAttendanceEntity records; each row shows a coloured marker, an address, a detailed
 * address, a time and a photo. refreshItem swaps in a new list and redraws. onBindViewHolder tags
 * the row with its position and hands off to initView, which fills the views. Row taps go to
 * OnItemClickListener with the position read back from that tag.
 */
package com.milato.salesman.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.milato.salesman.R;
import com.milato.salesman.activity.interface_custom.OnItemClickListener;
import com.milato.salesman.model.CheckAttendanceEntity;
import com.milato.salesman.utils.ImageUtils;
import com.milato.salesman.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class RecycleAdapterCheckAttend extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CheckAttendanceEntity> mListData = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public RecycleAdapterCheckAttend(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void refreshItem(List<CheckAttendanceEntity> mListData) {
        this.mListData = mListData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the layout's own size params without
        // attaching the view, since RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_check_attend, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolderNormal(view);
        // Installed once per created view, and the position comes from the tag set in
        // onBindViewHolder, so onItemClickListener must be set before any row is tapped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v, (Integer) v.getTag());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderNormal holderNomal = (ViewHolderNormal) holder;
        CheckAttendanceEntity mData = mListData.get(position);
        holderNomal.itemView.setTag(position);
        initView(holderNomal, mData, position);
    }

    private void initView(ViewHolderNormal holderNomal, CheckAttendanceEntity mData, int position) {
        try {
            // The first row gets the yellow oval and every later row the blue one. Both branches
            // set a background, so a recycled holder is always reset.
            holderNomal.imageBtnSelect.setBackgroundResource(position == 0 ? R.drawable.oval_shape_yello : R.drawable.oval_shape_blue);
            holderNomal.tvAddress.setText(mData.getAddress());
            holderNomal.tvDetailedAddress.setText(mData.getDetailAddress());
            // The date string is parsed and then written out again with the DEFAULT_HHmm pattern.
            holderNomal.tvDate.setText(TimeUtils.date2String(TimeUtils.string2Date(mData.getDate()), TimeUtils.DEFAULT_HHmm));
            // An http or https address goes through Glide; a local or missing path is decoded here.
            if (mData.getImgPath() != null && (mData.getImgPath().indexOf("http://") != -1 || mData.getImgPath().indexOf("https://") != -1)) {
                // Glide shows icon_empty while loading and when the request fails.
                Glide.with(mContext).load(mData.getImgPath()) //第三方图库请求图片
                        .placeholder(R.mipmap.icon_empty)
                        .error(R.mipmap.icon_empty)
                        .into(holderNomal.imgPhoto);
            } else {
                // Whatever comes back is null-checked, and a missing bitmap falls back to
                // icon_empty.
                Bitmap bitmap = ImageUtils.getBitmap(mData.getImgPath(), 150, 150);
                if (bitmap != null) {
                    holderNomal.imgPhoto.setImageBitmap(bitmap);
                } else {
                    holderNomal.imgPhoto.setImageResource(R.mipmap.icon_empty);
                }
            }

        } catch (Exception e) {
            // Any exception is printed and ends this row's binding early, so views after the
            // failing step keep what they last showed.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return mListData != null ? mListData.size() : 0;
    }

    public class ViewHolderNormal extends RecyclerView.ViewHolder {
        @Bind(R.id.imageBtn_select)
        Button imageBtnSelect;
        @Bind(R.id.img_photo)
        ImageView imgPhoto;
        @Bind(R.id.tv_address)
        TextView tvAddress;
        @Bind(R.id.tv_detailed_address)
        TextView tvDetailedAddress;
        @Bind(R.id.tv_date)
        TextView tvDate;

        public ViewHolderNormal(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
