/*
 * Shows goods order summaries in a RecyclerView, followed by one footer row that reports the load
 * state. The footer sits at the position equal to the list size. getItemViewType and isFooter use
 * that same test, so the view type agrees with the holder cast in onBindViewHolder. The two flag
 * setters don't notify, so their values show only on the next bind; set them before setListData,
 * which triggers the redraw.
 */
package com.milato.salesman.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milato.salesman.R;
import com.milato.salesman.model.GoodsModeOrder;

import java.util.ArrayList;
import java.util.List;

public class GoodsModeOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private static final int TYPE_NORMAL = 1;
  private static final int TYPE_FOOTER = 2;

  private boolean typeOld;
  private List<GoodsModeOrder> mListData = new ArrayList<>();
  private boolean isEmpty = false;
  private boolean isLoadAll = false;

  public void setIsEmpty(boolean isEmpty) {
    this.isEmpty = isEmpty;
  }

  public void setIsLoadAll(boolean isLoadAll) {
    this.isLoadAll = isLoadAll;
  }

  /**
   * Replaces the list reference and redraws every row, including the footer.
   */
  public void setListData(List<GoodsModeOrder> list) {
    this.mListData = list;
    notifyDataSetChanged();
  }


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view;
    RecyclerView.ViewHolder holder = null;
    switch (viewType) {
      case TYPE_NORMAL:
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_order, parent, false);
        holder = new ViewHolderNormal(view);
        break;
      case TYPE_FOOTER:
        View viewFooter = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer_load_more, null);
        holder = new ViewHolderFooter(viewFooter);
        break;
    }
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

    if (isFooter(position)) {
      ViewHolderFooter mHolderFooter = (ViewHolderFooter) holder;
      // Empty wins over load-all: with isEmpty true the footer reads 记录为空 whatever isLoadAll is.
      // Otherwise it reads 已加载全部 when everything is loaded, or 正在加载 while more may come.
      if (!isEmpty) {
        if (isLoadAll) {
          mHolderFooter.tvLoadMore.setClickable(false);
          mHolderFooter.tvLoadMore.setText("已加载全部");
        } else {
          mHolderFooter.tvLoadMore.setText("正在加载");
        }
      } else {
        mHolderFooter.tvLoadMore.setClickable(false);
        mHolderFooter.tvLoadMore.setText("记录为空");
      }

    } else {
      ViewHolderNormal holderNomal = (ViewHolderNormal) holder;
      GoodsModeOrder mData = mListData.get(position);
      holderNomal.itemView.setTag(position);
      initView(holderNomal, mData);
    }

  }

  /**
   * Copies the goods name and the order count, quantity and total money strings from the model
   * into the row.
   */
  private void initView(ViewHolderNormal holder, GoodsModeOrder item) {

    holder.goodName.setText(item.goodsName);
    holder.orders.setText(item.getOrderNums());
    holder.nums.setText(item.getGoodNums());
    holder.money.setText(item.getAllMoney());

  }


  @Override
  public int getItemCount() {
    // One extra slot for the footer: three orders give a count of 4, where positions 0 to 2 are
    // order rows and 3 is the footer. A null list gives 1, a lone footer.
    return mListData != null ? mListData.size() + 1 : 1;
  }

  public boolean isFooter(int position) {
    return position == (mListData != null ? mListData.size() : 0);
  }

  @Override
  public int getItemViewType(int position) {
    if (position == (mListData != null ? mListData.size() : 0)) {
      return TYPE_FOOTER;
    } else {
      return TYPE_NORMAL;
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

  public class ViewHolderNormal extends RecyclerView.ViewHolder {

    TextView goodName;
    TextView orders;
    TextView nums;
    TextView money;

    public ViewHolderNormal(View itemView) {
      super(itemView);
      goodName = (TextView) itemView.findViewById(R.id.good_name);
      orders = (TextView) itemView.findViewById(R.id.orders);
      nums = (TextView) itemView.findViewById(R.id.nums);
      money = (TextView) itemView.findViewById(R.id.money);
    }
  }

  public interface OnOldOrderClickListener {
    void onOldOrderClick(View v);
  }
}
