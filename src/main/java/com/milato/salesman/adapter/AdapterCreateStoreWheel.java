/*
 * Supplies the rows of a wheel picker used when creating a store, each row showing the name of one
 * SecondModel from the list kept by the base wheel adapter, with row views reused through a holder
 * stored in the view's tag.
 */
package com.milato.salesman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milato.salesman.R;
import com.milato.salesman.model.createShop.SecondModel;
import com.milato.salesman.view_custom.wheelView.adapter.BaseWheelAdapter;

/**
 * 新建门店选择用的 Wheel view Adapter
 */

public class AdapterCreateStoreWheel extends BaseWheelAdapter<SecondModel> {

  private Context mContext;

  public AdapterCreateStoreWheel(Context context) {
    mContext = context;
  }

  @Override
  protected View bindView(int position, View convertView, ViewGroup parent) {
    AdapterCreateStoreWheel.ViewHolder holder = null;

    // A new row is inflated only when the wheel has no view to recycle, and its holder is attached
    // as the tag so later binds skip the view lookup.
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_sel, null);
      holder = new AdapterCreateStoreWheel.ViewHolder();
      holder.txt = (TextView) convertView.findViewById(R.id.tv_item);
      convertView.setTag(holder);
    }

    if (mList != null && mList.size() > 0) {
      // A recycled row takes its holder back from the tag.
      holder = (AdapterCreateStoreWheel.ViewHolder) convertView.getTag();
    }

    SecondModel model = mList.get(position);
    holder.txt.setText(model.getName());

    return convertView;
  }

  class ViewHolder {

    private TextView txt;

  }
}
