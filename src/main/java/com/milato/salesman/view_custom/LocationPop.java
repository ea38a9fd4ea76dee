/*
 * Shows a place-picker popup that reuses the attendance layout with its lin_bottom section hidden.
 * showAtBottom shows the window and turns the location's PoiInfo results into rows carrying name,
 * address, latitude and longitude. Tapping a row closes the popup and passes the matching
 * PoiEntity to the ClickItem listener. With no listener set, taps do nothing. dismiss resets the
 * host window alpha to 1 before closing.
 */
package com.milato.salesman.view_custom;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextClock;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.milato.salesman.R;
import com.milato.salesman.activity.interface_custom.OnItemClickListener;
import com.milato.salesman.adapter.RecycleAdapterPoi;
import com.milato.salesman.location.entity.DdmalBDLocation;
import com.milato.salesman.model.PoiEntity;
import com.milato.salesman.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤界面弹出类
 */
public class LocationPop {
    private TextClock timeClock;
    private TextView dateTv;
    /**弹出显示内容*/
    private View contentView;
    /**实例化一个外观窗口对象*/
    private PopupWindow popupWindow;
    private Context context;
    private View parentView;
    private Button btnSingInOrOut;
    /**听否显示*/
    private boolean isShow = false;
    /**列表对象*/
    private RecyclerView recyclerView;
    /**地址列表适配*/
    private RecycleAdapterPoi adapterPoi = null;
    /**地址列表数据*/
    private List<PoiEntity> mListData = new ArrayList<>();
    /**
     * May stay null. Row taps are then ignored and the popup stays open.
     */
    private ClickItem listener;
    public void setListener(ClickItem listener){
        this.listener = listener;
    }

    public LocationPop(Context context, View parentView) {
        this.parentView = parentView;
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // This is the same layout CheckAttendancePopWin inflates, so the ids below must exist in
        // it.
        contentView = inflater.inflate(R.layout.popup_check_attendance, null);
        popupWindow = new PopupWindow(context);
        //将contentView作为PopupWindow的内容
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.popwin_updown_anim);
        btnSingInOrOut = (Button)contentView.findViewById(R.id.btn_sing_in);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.poiRecycleView);
        timeClock = (TextClock) contentView.findViewById(R.id.tv_time_now);
        dateTv = (TextView) contentView.findViewById(R.id.tv_date_now);
        LinearLayout linBotom = (LinearLayout)contentView.findViewById(R.id.lin_bottom);
        // Hides the lin_bottom section of the shared layout. Unlike CheckAttendancePopWin, no
        // click listeners are attached to the buttons.
        linBotom.setVisibility(View.GONE);
        contentView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dismiss();
            }
        });
        popupWindow.setOutsideTouchable(false);
        initRecycleview();
    }

    /**
     * 初始化列表控件
     */
    private void initRecycleview() {
        recyclerView.addItemDecoration(new MarginDecoration(context));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // 初始化自定义的适配器
        adapterPoi = new RecycleAdapterPoi(context);
        recyclerView.setAdapter(adapterPoi);
        adapterPoi.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (listener != null){
                    // Closes the window directly rather than through dismiss, so the host window
                    // alpha is not reset on this path.
                    popupWindow.dismiss();
                    // position indexes mListData, which matches the adapter's rows because
                    // refreshItem received this list.
                    listener.select(mListData.get(position));

                }
            }
        });
        /**显示当前实时时间*/
        timeClock.setFormat24Hour("HH:mm:ss");
        dateTv.setText(TimeUtils.getCurrentMMDateEEEETime());
    }

    public void showAtBottom(DdmalBDLocation location) {
        isShow = true;
        /**
         * -----------showAtLocation--------------
         * 1、showAtLoaction时，会把里面的View作为一个整个，计算坐标的时候是根据全屏座位参照的。
         * 2、当match_parent 时，会填充整个屏幕。
         * 3、Gravity 依参照父布局为准。
         */
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        // When the location is null or has no POIs, the popup still shows, and the rows left from
        // the last call stay unchanged.
        if (location == null || location.getPoiInfo().isEmpty()){
            return;
        }
        mListData.clear();
        List<PoiInfo> list = location.getPoiInfo();
        for (PoiInfo poiInfo : list) {
            // Each PoiInfo must carry a non-null location, because its latitude and longitude are
            // copied into the entity.
            mListData.add(new PoiEntity(poiInfo.name, poiInfo.address, 0,poiInfo.location.latitude,poiInfo.location.longitude));
        }
        adapterPoi.refreshItem(mListData);
    }

    /**
     * 设置改弹出窗口向右弹出
     */
    public void showAtRight() {
        popupWindow.showAtLocation(parentView, Gravity.RIGHT, 0, 0);
        isShow = true;
    }

    /**
     * 关闭改窗口
     */
    public void dismiss() {
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
        isShow = false;
        popupWindow.dismiss();
    }

    /**
     * 判断该窗口是否显示
     * @return true显示
     */
    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Callback that receives the single place the user chose.
     */
    public interface ClickItem{
        void select(PoiEntity entity);
    }
}
