/*
 * Lists store sign-in records grouped by month, followed by one footer row that reports the
 * loading state. The entity list already interleaves month header entries (view type 1) and day
 * entries (view type 2). getItemViewType and onBindViewHolder read the same entry to choose and
 * fill a holder, and the position equal to the list size is always the footer. Day rows are tagged
 * with their index among day rows only, and tapping one passes that tag to the
 * OnItemClickListener. The footer text depends on isEmpty and isLoadAll, which the caller sets
 * before the footer is bound.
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
import com.milato.salesman.activity.interface_custom.OnItemClickListener;
import com.milato.salesman.model.StoreSignInListEntity;
import com.milato.salesman.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class RecycleAdapterStoreSignIn extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<StoreSignInListEntity> mListData = new ArrayList<>();

    /**
     * Values returned by getItemViewType. TYPE_HEAD and TYPE_NORMAL correspond to entity view
     * types 1 and 2, and TYPE_FOOT marks the extra last row.
     */
    public static final int TYPE_HEAD = 1;
    public static final int TYPE_NORMAL = 2;
    public static final int TYPE_FOOT = 3;

    /**
     * The number of header rows above the day row being bound. Day rows store their position
     * minus this count as their tag.
     */
    private int headCount;

    /**
     * When true, the footer shows the empty-record message whatever isLoadAll holds.
     */
    private boolean isEmpty = false;
    /**
     * When isEmpty is false, this picks between the all-loaded message and the loading message in
     * the footer.
     */
    private boolean isLoadAll = false;

    private Context mContext;

    /**
     * Receives day-row taps along with the row's tag.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setIsEmpty(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    public void setIsLoadAll(boolean isLoadAll) {
        this.isLoadAll = isLoadAll;
    }

    public RecycleAdapterStoreSignIn(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's list reference, resets headCount and redraws every row.
     */
    public void setListData(List<StoreSignInListEntity> listData) {
        mListData = listData;
        headCount = 0;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case TYPE_HEAD:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_store_sign_head, null);
                viewHolder = new ViewHolderHead(view);
                break;
            case TYPE_NORMAL:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_store_sign_normal, null);
                // The listener is attached once per created view and reads the tag at tap time, so
                // a recycled view reports the tag from its latest bind.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(v, (Integer) v.getTag());

                    }
                });
                viewHolder = new ViewHolderNormal(view);
                break;
            case TYPE_FOOT:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_footer_load_more, null);
                viewHolder = new ViewHolderFooter(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (mListData.size() != 0) {
            // The position just past the last entry is the footer, because getItemCount adds one.
            if (position == mListData.size()) {
                ViewHolderFooter mHolderFooter = (ViewHolderFooter) holder;
                if (!isEmpty) {
                    if (isLoadAll) {
                        mHolderFooter.tvLoadMore.setText("已加载全部");
                    } else {
                        mHolderFooter.tvLoadMore.setText("正在加载");
                    }
                } else {
                    mHolderFooter.tvLoadMore.setText("记录为空");
                }
            } else if (mListData.get(position).getViewType() == 1) {
                final ViewHolderHead holderHead = (ViewHolderHead) holder;
                holderHead.tvMonth.setText(mListData.get(position).getMonth() + "月");
                // This increment does not feed any tag. The day-row branch resets headCount and
                // recounts headers from position 0.
                headCount++;
            } else if (mListData.get(position).getViewType() == 2) {
                final ViewHolderNormal holderNomal = (ViewHolderNormal) holder;
                // Example: with a header at 0 and day rows at 1 and 2, the day rows get tags 0
                // and 1: the position less the headers above it.
                headCount = 0;
                // The count is linear in position, so binding a row near the end walks every entry
                // before it.
                for (int i = 0; i < position; i++) {
                    if (mListData.get(i).getViewType() == 1) {
                        headCount++;
                    }
                }
                holderNomal.itemView.setTag(position - headCount);
                holderNomal.tvData.setText(mListData.get(position).getDay());
                // Shows only the text after the first space of the sign-in time; for a value of
                // the form "A B", the row shows "B". The value must therefore contain a space.
                holderNomal.tvTime.setText(mListData.get(position).getSignInTime().split(" ")[1]);
                holderNomal.tvSignStatus.setText(getStateInfo(mListData.get(position).getStatus()));
                holderNomal.tvSignStatus.setTextColor(getStateColor(mListData.get(position).getStatus()));
            }
        } else {
            // An empty list has only the footer row, so position 0 is bound here as the footer.
            ViewHolderFooter mHolderFooter = (ViewHolderFooter) holder;
            if (!isEmpty) {
                if (isLoadAll) {
                    mHolderFooter.tvLoadMore.setText("已加载全部");
                } else {
                    mHolderFooter.tvLoadMore.setText("正在加载");
                }
            } else {
                mHolderFooter.tvLoadMore.setText("记录为空");
            }
        }
    }

    /**
     * 签到状态：-1不合格  0未审核  1合格  其他未拜访
     */
    private String getStateInfo(int state) {
        // Any status other than -1, 0 or 1 falls to the default label.
        String result = null;
        switch (state) {
            case -1:
                result = "不合格";
                break;
            case 0:
                result = "未审核";
                break;
            case 1:
                result = "合格";
                break;
            default:
                result = "未拜访";
                break;
        }
        return result;
    }

    /**
     * 签到状态：-1不合格  0未审核  1合格  其他未拜访
     */
    private int getStateColor(int state) {
        // Only 0 and 1 get the light black colour. -1 and every other value fall to red_text.
        int result;
        switch (state) {
            case 0:
                result = ContextCompat.getColor(mContext, R.color.light_black_color);
                break;
            case 1:
                result = ContextCompat.getColor(mContext, R.color.light_black_color);
                break;
            default:
                result = ContextCompat.getColor(mContext, R.color.red_text);
                break;
        }
        return result;
    }

    @Override
    public int getItemCount() {
        // One more than the entry count, for the footer. A null list yields the footer alone.
        return mListData != null ? mListData.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        int result;
        // Any entity type other than 1 counts as a normal row here, while onBindViewHolder fills
        // only type 2 and leaves other types unfilled.
        if (position == mListData.size()) {
            LogUtils.i("TYPE_FOOT");
            result = TYPE_FOOT;
        } else if (mListData.get(position).getViewType() == 1) {
            LogUtils.i("TYPE_HEAD");
            result = TYPE_HEAD;
        } else {
            LogUtils.i("TYPE_NORMAL");
            result = TYPE_NORMAL;
        }
        return result;
    }

    public class ViewHolderNormal extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_data)
        TextView tvData;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_sign_status)
        TextView tvSignStatus;

        public ViewHolderNormal(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class ViewHolderHead extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_month)
        TextView tvMonth;

        public ViewHolderHead(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Footer holder. Its single text view shows one of the three loading-state messages chosen in
     * onBindViewHolder.
     */
    public static class ViewHolderFooter extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_load_more)
        TextView tvLoadMore;

        ViewHolderFooter(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
}
