/*
 * Lists per-catalog order figures in a RecyclerView. Each row shows one CatalogOrdersMoney entry's
 * classify name, order count and money, taken from the entry at the same position in the list
 * given to the constructor.
 */
package com.milato.salesman.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milato.salesman.R;
import com.milato.salesman.model.CatalogOrdersMoney;

import java.util.ArrayList;
import java.util.List;

public class ShopCatalogAdapter extends RecyclerView.Adapter<ShopCatalogAdapter.MyViewHolder> {

    List<CatalogOrdersMoney> list;

    public ShopCatalogAdapter(List<CatalogOrdersMoney> list) {
        this.list = list;
        // A null list is replaced with an empty one, so getItemCount returns 0 and binding never
        // reads from a null list.
        if(this.list == null){
            this.list = new ArrayList<>();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates item_shop_catalog, and all rows share a single view type.
        return new ShopCatalogAdapter.MyViewHolder(View.inflate(parent.getContext(),R.layout.item_shop_catalog,null));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Rows map one-to-one to list entries: row n shows list.get(n), with no header or offset.
        CatalogOrdersMoney catalogOrdersMoney = list.get(position);
        holder.catalogFirstName.setText(catalogOrdersMoney.getClassifyName());
        holder.catalogOrders.setText(catalogOrdersMoney.getOrderNums());
        holder.catalogMoney.setText(catalogOrdersMoney.getMoney());
    }

    /**
     * 返回的是能显示多少行
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{
        TextView catalogFirstName;
        TextView catalogOrders;
        TextView catalogMoney;

        /**
         * The three row TextViews are looked up once per holder, so each bind only sets text and
         * does not search the view tree again.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            catalogFirstName = (TextView) itemView.findViewById(R.id.catalog_first_name);
            catalogOrders = (TextView) itemView.findViewById(R.id.catalog_orders);
            catalogMoney = (TextView) itemView.findViewById(R.id.catalog_money);
        }
    }
}
