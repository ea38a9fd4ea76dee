/*
 * Lists InvenGoodsListEntity records as rows. Each row has an image, a name, a specification, and
 * either a stock figure or the tvInvenNone label. setmListData swaps in a list and redraws, and
 * onBindViewHolder fills each row straight from mListData. Taps on the llLast area go to
 * OnInvenNumClickListener with the row position, unless isClicked is true at the moment of the
 * tap.
 */
package com.milato.salesman.adapter;

import android.content.Context;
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
import com.milato.salesman.model.InvenGoodsListEntity;
import com.milato.salesman.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class RecycleAdapterInventory extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<InvenGoodsListEntity> mListData = new ArrayList<>();
    private Context mContext;
    private OnInvenNumClickListener onInvenNumClickListener;
    /**
     * While this is true, taps on llLast are ignored. The flag is read at tap time, so changing it
     * needs no rebind.
     */
    private boolean isClicked;

    public RecycleAdapterInventory(Context context) {
        this.mContext = context;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setIsClicked(boolean isClicked) {
        this.isClicked = isClicked;
    }

    /**
     * Keeps the caller's list and redraws. The list must not be null, since its size is read here
     * and by getItemCount.
     */
    public void setmListData(List<InvenGoodsListEntity> mListData) {
        this.mListData = mListData;
        notifyDataSetChanged();
        LogUtils.i(mListData.size());
    }

    public void setOnInvenNumClickListener(OnInvenNumClickListener onInvenNumClickListener) {
        this.onInvenNumClickListener = onInvenNumClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_inventory, null);
        return new ViewHolderNormal(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolderNormal holderNormal = (ViewHolderNormal) holder;
        // Glide puts icon_empty in tvGoodsImg only when the load fails.
        Glide.with(mContext)//第三方图库请求图片
                .load(mListData.get(position).getImageUrl())
                .error(R.mipmap.icon_empty)
                .into(holderNormal.tvGoodsImg);
        holderNormal.tvGoodsName.setText(mListData.get(position).getGoodName());
        holderNormal.tvGoodsSpecification.setText(mListData.get(position).getSpecification());
        // A negative stock hides the number block and shows tvInvenNone, while zero and above show
        // the number. So a stock of 0 displays as a count, while -1 shows the label.
        if (mListData.get(position).getStock() < 0) {
            holderNormal.tvInvenNone.setVisibility(View.VISIBLE);
            holderNormal.rlInvenNum.setVisibility(View.GONE);
        } else {
            // Both branches set both visibilities, so a recycled row never keeps the other state.
            holderNormal.tvInvenNone.setVisibility(View.GONE);
            holderNormal.rlInvenNum.setVisibility(View.VISIBLE);
            holderNormal.tvInvenNum.setText(mListData.get(position).getStock() + mListData.get(position).getUnit());
        }
        // A new listener is set on every bind and captures that bind's position.
        // onInvenNumClickListener must be set before a tap passes the isClicked check.
        holderNormal.llLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isClicked) {
                    onInvenNumClickListener.onInvenNumClick(v, position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // There is no footer row here, so the count equals the list size.
        return mListData.size();
    }

    public class ViewHolderNormal extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_goods_img)
        ImageView tvGoodsImg;
        @Bind(R.id.tv_goods_name)
        TextView tvGoodsName;
        @Bind(R.id.tv_goods_specification)
        TextView tvGoodsSpecification;
        @Bind(R.id.rl_goods)
        RelativeLayout rlGoods;
        @Bind(R.id.text_last)
        TextView textLast;
        @Bind(R.id.tv_inven_num)
        TextView tvInvenNum;
        @Bind(R.id.rl_inven_num)
        RelativeLayout rlInvenNum;
        @Bind(R.id.tv_inven_none)
        TextView tvInvenNone;
        @Bind(R.id.ll_last)
        RelativeLayout llLast;
        @Bind(R.id.tv_goods_unit)
        TextView tvGoodsUnit;

        public ViewHolderNormal(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the tapped llLast view and the position of its row.
     */
    public interface OnInvenNumClickListener {
        void onInvenNumClick(View view, int position);
    }
}
