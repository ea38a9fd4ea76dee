/*
 * Shows offline map entries as swipeable rows, one per OffMapModel, and reports taps back through
 * ItemClickListener. A row whose ratio is exactly 100 shows the loaded icon and may be swiped open
 * to reveal its delete view. Any other ratio shows the unloaded icon, blocks swiping and makes the
 * icon tappable. The list given to the constructor or setDatas is kept by reference and must not
 * be null, since getItemCount reads its size.
 */
package com.milato.salesman.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milato.salesman.R;
import com.milato.salesman.model.OffMapModel;
import com.milato.salesman.view_custom.swipeLayout.SwipeLayout;
import com.milato.salesman.view_custom.swipeLayout.SwipeLayoutManager;

import java.util.ArrayList;

/**
 * 离线地图RecyclerView适配器
 */

public class RecycleAdapterOffMap extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<OffMapModel> list;
    private ItemClickListener listener;

    public RecycleAdapterOffMap(Context context, ArrayList<OffMapModel> list) {
        this.context = context;
        this.list = list;
    }

    public void setDatas(ArrayList<OffMapModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.off_map_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The click handlers below capture the position from this bind, so if rows move without
        // being rebound they report the old index.
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.itemView.setTag(position);
        final OffMapModel model = list.get(position);
        viewHolder.txtCityName.setText(model.getCityName());
        viewHolder.swipeLayout.getDeleteView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes whichever row the swipe manager has open before the listener runs.
                SwipeLayoutManager.getInstance().closeOpenInstance();
                if(listener != null) {
                    listener.itemClickDelete(position);
                }
            }
        });
        if (model.getRatio() == 100) {
            viewHolder.swipeLayout.setIsCanMove(true);
            viewHolder.imgState.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_map_load));
            // Clearing the listener matters because holders are recycled: a holder last bound to
            // an incomplete row would otherwise keep its tap handler.
            viewHolder.imgState.setOnClickListener(null);
        } else {
            viewHolder.swipeLayout.setIsCanMove(false);
            viewHolder.imgState.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_map_unload));
            viewHolder.imgState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.itemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_city_name)
        TextView txtCityName;
        @Bind(R.id.img_state)
        ImageView imgState;
        @Bind(R.id.txt_delete)
        TextView txtDelete;
        @Bind(R.id.swipelayout)
        SwipeLayout swipeLayout;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callbacks receive the adapter position: itemClick for a tap on an incomplete row's state
     * icon, itemClickDelete for a tap on a row's delete view.
     */
    public interface ItemClickListener {
        void itemClick(int position);

        void itemClickDelete(int position);
    }
}
