/*
 * Lays out inventory entries as a RecyclerView list of month header rows and normal rows, with one
 * footer row always appended after the last entry. Each InventoryListEntity's own view type picks
 * its row (1 gives a header, anything else a normal row), and getItemCount adds one slot for the
 * footer. onBindViewHolder fills rows with the month, date, time and a status label cut from the
 * entry's created-at string. The footer text comes from isEmpty and isLoadAll, which are read only
 * at bind time.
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
import com.milato.salesman.activity.interface_custom.OnItemClickListener;
import com.milato.salesman.model.InventoryListEntity;
import com.milato.salesman.utils.LogUtils;
import com.milato.salesman.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 库存list适配器
 */
public class RecycleAdapterInventoryList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEAD = 0x01;
    public static final int TYPE_NORMAL = 0x02;
    public static final int TYPE_FOOT = 0x03;

    private List<InventoryListEntity> mListData = new ArrayList<>();
    private Context mContext;
    private boolean isEmpty = false;//记录为空
    private boolean isLoadAll = false;//已加载全部
    private OnItemClickListener onItemClickListener;
    /**
     * Incremented on each bind of a header row, including rebinds of the same row, and reset to
     * zero by setListData.
     */
    private int headCount;

    public RecycleAdapterInventoryList(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The list is stored as given and every row is redrawn; set isEmpty and isLoadAll before this
     * call, since their setters do not notify the view and the footer picks them up only when it
     * is rebound.
     */
    public void setListData(List<InventoryListEntity> mListData) {
        this.mListData = mListData;
        this.headCount = 0;
        notifyDataSetChanged();
    }

    public void setIsEmpty(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    public void setIsLoadAll(boolean isLoadAll) {
        this.isLoadAll = isLoadAll;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEAD:
                // Inflating with a null parent means the layout root's layout_ attributes are not
                // applied.
                view = LayoutInflater.from(mContext).inflate(R.layout.item_store_sign_head, null);
                holder = new ViewHolderHead(view);
                break;
            case TYPE_NORMAL:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_store_sign_normal, null);
                // The handler reads the position that onBindViewHolder stored in the row's tag,
                // and setOnItemClickListener must have been called before any normal row is
                // clicked.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(v, (int) v.getTag());
                    }
                });
                holder = new ViewHolderNormal(view);
                break;
            case TYPE_FOOT:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_footer_load_more, null);
                holder = new ViewHolderFooter(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // With an empty list the only item is position 0, which getItemViewType treats as the
        // footer, so the else branch just sets the footer text.
        if (mListData.size() != 0) {
            if (position == mListData.size()) {
                ViewHolderFooter mHolderFooter = (ViewHolderFooter) holder;
                // isEmpty wins and shows the empty-record label; otherwise isLoadAll picks the
                // all-loaded label over the loading label.
                if (isEmpty == false) {
                    if (isLoadAll == true) {
                        mHolderFooter.tvLoadMore.setText("已加载全部");
                    } else {
                        mHolderFooter.tvLoadMore.setText("正在加载");
                    }
                } else {
                    mHolderFooter.tvLoadMore.setText("记录为空");
                }
            } else {
                if (mListData.get(position).getViewType() == 1) {
                    ViewHolderHead holderHead = (ViewHolderHead) holder;
                    holderHead.tvMonth.setText(this.getMonth(mListData.get(position).getCreatedAt()) + "月");
                    this.headCount++;
                } else if (mListData.get(position).getViewType() == 2) {
                    ViewHolderNormal holderNomal = (ViewHolderNormal) holder;
                    holderNomal.itemView.setTag(position);
                    holderNomal.tvSignStatus.setText(getStatusMess(mListData.get(position).getStatus()));
                    holderNomal.tvData.setText(getDate(mListData.get(position).getCreatedAt()));
                    holderNomal.tvTime.setText(getTime(mListData.get(position).getCreatedAt()));
                }
            }
        }else{
            ViewHolderFooter mHolderFooter = (ViewHolderFooter) holder;
            if (isEmpty == false) {
                if (isLoadAll == true) {
                    mHolderFooter.tvLoadMore.setText("已加载全部");
                } else {
                    mHolderFooter.tvLoadMore.setText("正在加载");
                }
            } else {
                mHolderFooter.tvLoadMore.setText("记录为空");
            }
        }
    }


    @Override
    public int getItemCount() {
        // One extra slot for the footer: a list of three entries yields four items, with the
        // footer at position 3.
        return (mListData != null) ? (mListData.size() + 1) : 1;
    }

    @Override
    public int getItemViewType(int position) {
        int result = 0;
        // A position equal to the list size is the footer slot appended by getItemCount.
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

    public class ViewHolderHead extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_month)
        TextView tvMonth;

        public ViewHolderHead(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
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

    public static class ViewHolderFooter extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_load_more)
        TextView tvLoadMore;

        ViewHolderFooter(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Only status -1 maps to the to-be-added label; every other code, including 0, reads as done.
     */
    private String getStatusMess(int statusCode) {
        String statusMess = "完成";
        switch (statusCode) {
            case -1:
                statusMess = "待添加";
                break;
            default:
                statusMess = "完成";
                break;
        }
        return statusMess;
    }

    /**
     * Returns the second dash-separated field, so a string of the form yyyy-MM-dd HH:mm:ss yields
     * the MM part; a null date falls back to the current time formatted by TimeUtils.DEFAULT_SDF,
     * and text without a dash throws ArrayIndexOutOfBoundsException.
     */
    private String getMonth(String date) {
        if (date != null) {
            return date.split("-")[1];
        } else {
            return TimeUtils.DEFAULT_SDF.format(new Date()).split("-")[1];
        }
    }

    /**
     * Returns the text before the first space, the date part of a date-time string, with the same
     * current-time fallback for null.
     */
    private String getDate(String date) {
        if (date != null) {
            return date.split(" ")[0];
        } else {
            return TimeUtils.DEFAULT_SDF.format(new Date()).split(" ")[0];
        }
    }

    /**
     * Returns the second space-separated field, the time part; input without a space throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getTime(String date) {
        if (date != null) {
            return date.split(" ")[1];
        } else {
            return TimeUtils.DEFAULT_SDF.format(new Date()).split(" ")[1];
        }
    }
}
