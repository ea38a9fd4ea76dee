/*
 * Bottom popup that lists strings in a RecyclerView and reports a tapped row back to the caller.
 * The constructor inflates the layout, sizes the popup and wires the adapter and listeners.
 * Callers then fill it through setData or setAreaData, register an OnEnterClickListener and call
 * showAtBottom. Showing dims the host Activity window. Both the cancel button and any other
 * dismissal restore the window's full opacity.
 */
package com.milato.salesman.view_custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milato.salesman.R;
import com.milato.salesman.activity.interface_custom.OnItemClickListener;
import com.milato.salesman.adapter.RecycleAdapterStoreSel;
import com.milato.salesman.model.AreaDataEntity;
import com.milato.salesman.utils.ConvertUtils;
import com.milato.salesman.view_custom.RecycleViewItemDecoration.ListItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class StoreSelSinglePopWin {

    private Context context;
    private View parentView;
    private View contentView;
    private PopupWindow popWin;
    private TextView tvHead,tvCancel;
    private RecyclerView rvMessage;
    private RecycleAdapterStoreSel mAdapter;
    /**
     * Starts as an empty list, but setData replaces it with the caller's own list, so a later
     * setAreaData clears and refills that caller list.
     */
    private List<String> mListData =new ArrayList<>();
    /**
     * Passed back unchanged in onEnterClick, so one popup can serve several selection kinds that
     * the caller tells apart by this value.
     */
    private int type;
    private boolean isShow;
    private OnEnterClickListener onEnterClickListener;

    public StoreSelSinglePopWin(Context context, View parentView) {
        this.context = context;
        this.parentView = parentView;
        contentView = LayoutInflater.from(this.context).inflate(R.layout.popwin_store_sel_single, null);
        popWin = new PopupWindow(context);

        popWin.setContentView(contentView);
        popWin.setOutsideTouchable(true);
        // A non-null background lets the popup close when touched outside, which also triggers the
        // onDismiss listener below.
        popWin.setBackgroundDrawable(new BitmapDrawable());

        popWin.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Fixed height of 200dp converted to pixels, so long lists scroll inside the popup.
        popWin.setHeight(ConvertUtils.dp2px(context, 200));

        popWin.setAnimationStyle(R.style.popwin_updown_anim);
        //所有控件
        tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tvHead = (TextView) contentView.findViewById(R.id.tv_head);
        // Created without data; rows appear only after setData or setAreaData hands the adapter a
        // list.
        mAdapter = new RecycleAdapterStoreSel(context, null);
        rvMessage = (RecyclerView)contentView.findViewById(R.id.rv_message);
        rvMessage.setLayoutManager(new LinearLayoutManager(context));
        rvMessage.addItemDecoration(new ListItemDecoration(ContextCompat.getDrawable(context, R.drawable.item_decoration_griy), LinearLayoutManager.VERTICAL));
        rvMessage.setAdapter(mAdapter);

        initListener();
    }

    public void setOnEnterClickListener(OnEnterClickListener onEnterClickListener) {
        this.onEnterClickListener = onEnterClickListener;
    }

    /**
     * Stores the caller's list by reference and pushes it to the adapter; type is kept for the
     * next click callback.
     */
    public void setData(String head,List<String> data,int type){
        this.type = type;
        this.mListData = data;
        tvHead.setText(head);
        mAdapter.setListData(mListData);
    }

    /**
     * Flattens each AreaDataEntity to its getResult() string, so a clicked position maps to the
     * same index in data.
     */
    public void setAreaData(String head,List<AreaDataEntity> data,int type){
        this.type = type;
        mListData.clear();
        for (int i = 0; i <data.size() ; i++) {
            mListData.add(data.get(i).getResult());
        }
        tvHead.setText(head);
        mAdapter.setListData(mListData);
    }

    public interface OnEnterClickListener {
        void onEnterClick(int type,String item,int position);
    }

    public void initListener() {
        popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The context must be an Activity, since the dim is undone on its window; this
                // runs for every dismissal, including taps outside the popup that bypass
                // dismiss().
                Activity activity = (Activity) context;
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
                isShow = false;
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Calls the listener without a null check, so setOnEnterClickListener must be
                // called before any row can be tapped.
                onEnterClickListener.onEnterClick(type,mListData.get(position),position);
            }
        });
    }

    public void showAtBottom() {
        //设置蒙层
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // An alpha of 0.6 dims the whole Activity window behind the popup as a mask.
        lp.alpha = 0.6f;
        activity.getWindow().setAttributes(lp);
        isShow = true;

        // Offsets of 0,0 with BOTTOM gravity place the popup flush with the bottom of the parent
        // view's window.
        popWin.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        //清除蒙层
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
        isShow = false;

        popWin.dismiss();
    }

    public boolean isShowing() {
        return popWin.isShowing();
    }
}
