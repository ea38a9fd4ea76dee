/*
 * Lets the user pick one display mode from a list passed in the intent and returns the chosen mode
 * number to the caller. initData reads the list and title from the intent and takes any
 * pre-checked mode as the selection; initViews then hands that list to MyAdapter, so the two must
 * run in this order. Tapping a row makes it the only checked one and records its mode number.
 * Confirm returns that number under "keyWord" with RESULT_OK when one is set, and always finishes.
 */
package com.milato.salesman.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.BaseActivity;
import com.milato.salesman.model.DisplayBrandInfo;
import com.milato.salesman.view_custom.RecycleViewItemDecoration.ListItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 陈列模式
 */

public class DisplayModesActivity extends BaseActivity {

    List<DisplayBrandInfo.DisplayMode> list;
    @Bind(R.id.display_modes)
    RecyclerView displayModesViews;

    /**
     * Empty means nothing chosen; confirm then finishes without setting a result, so the caller
     * sees RESULT_CANCELED.
     */
    public String selectModeId = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_display_modes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle("陈列模式");
        initData();
        initViews();
    }

    private void initData() {
        try {
            // A missing extra gives null, which the loop guards against and the adapter replaces
            // with an empty list; an extra of another type throws here and the catch uses an empty
            // list.
            list = (List<DisplayBrandInfo.DisplayMode>)getIntent().getSerializableExtra("keyWord");
            // A mode already checked by the caller is the selection until another row is tapped.
            for (int i = 0; list != null && i < list.size(); i++) {
                // If several items arrive checked, the last one in the list wins.
                if (list.get(i).checked) {
                    selectModeId = list.get(i).modeNo;
                }
            }
            // Replaces the default title set in onCreate with one supplied by the caller.
            String title = getIntent().getStringExtra("intentTitle");
            setTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
            list = new ArrayList<>();
        }
    }

    private void initViews() {
        displayModesViews.setLayoutManager(new LinearLayoutManager(this));
        displayModesViews.setAdapter(new MyAdapter(list));
        // Draws a divider between the vertically stacked rows.
        displayModesViews.addItemDecoration(new ListItemDecoration(ContextCompat.getDrawable(context, R.drawable.item_decoration_griy), LinearLayoutManager.VERTICAL));
    }

    @OnClick({R.id.select_mode_oK})
    void onClick(View view) {
        if (view.getId() == R.id.select_mode_oK) {
            if(!TextUtils.isEmpty(selectModeId)){
                Intent intent = new Intent();
                intent.putExtra("keyWord", selectModeId);
                setResult(RESULT_OK, intent);
            }
        }
        finish();
    }

    public class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        List<DisplayBrandInfo.DisplayMode> list;

        public MyAdapter(List<DisplayBrandInfo.DisplayMode> list) {
            this.list = list;
            // A null list becomes empty so getItemCount and binding work on it.
            if (list == null) {
                this.list = new ArrayList<>();
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_display_mode, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final DisplayBrandInfo.DisplayMode item = list.get(position);
            holder.displayMode.setText(item.content);
            // The row's selected state follows the item's checked flag, so only checked rows draw
            // as selected.
            holder.displayMode.setSelected(item.checked);
            holder.displayMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every flag, then checks this item and redraws all rows. With A
                    // checked and B tapped, A becomes unchecked, B checked, and selectModeId
                    // becomes B's modeNo.
                    selectModeId = list.get(position).modeNo;
                    for (DisplayBrandInfo.DisplayMode  s : list) {
                        s.checked = false;
                    }
                    item.checked = true;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView displayMode;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The text view is looked up once per holder and reused on each bind.
            displayMode = (TextView) itemView.findViewById(R.id.display_mode);
        }
    }
}
