/*
 * Shows the attendance check-in popup at the bottom of the screen, with a live clock, today's
 * date, a photo button, a sign-in button and a list of places to choose from. showAtBottom fills
 * the list from a location. The location's own address comes first, followed by one row per nearby
 * POI. Tapping a row toggles it and clears every other row, so at most one place is checked at a
 * time. The photo button asks the host activity for a camera shot, and the returned bitmap
 * replaces the button image. dismiss resets the host window alpha to 1 before closing the window.
 */
package com.milato.salesman.view_custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextClock;
import android.widget.TextView;

import com.baidu.location.Poi;
import com.milato.salesman.R;
import com.milato.salesman.activity.base_frame.camera.TakePhotoActivity;
import com.milato.salesman.activity.base_frame.camera.ThumbBean;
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
public class CheckAttendancePopWin extends TakePhotoActivity implements View.OnClickListener {
    private TextClock timeClock;
    private TextView dateTv;
    /**弹出显示内容*/
    private View contentView;
    /**实例化一个外观窗口对象*/
    private PopupWindow popupWindow;
    private Context context;
    private View parentView;
    /**定位信息对象*/
    private DdmalBDLocation location;
    private ImageButton imgPhoto;
    /**听否显示*/
    private boolean isShow = false;
    /**列表对象*/
    private RecyclerView recyclerView;
    /**地址列表适配*/
    private RecycleAdapterPoi adapterPoi = null;
    /**地址列表数据*/
    private List<PoiEntity> mListData = new ArrayList<>();

    /**
     * Builds the popup from popup_check_attendance and wires the photo and sign-in buttons. The
     * context must be the TakePhotoActivity that shows it: dismiss() casts it, the photo button
     * has it take the photo, and its doGetThumb hands the result on to this one's.
     */
    public CheckAttendancePopWin(Context context, View parentView) {
        this.parentView = parentView;
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.popup_check_attendance, null);
        popupWindow = new PopupWindow(context);
        //将contentView作为PopupWindow的内容
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.popwin_updown_anim);
        // The same take-photo button is also kept in imgPhoto below, so doGetThumb can show the
        // photo on the button that asked for it.
        contentView.findViewById(R.id.imgBtn_take_photo).setOnClickListener(this);
        contentView.findViewById(R.id.btn_sing_in).setOnClickListener(this);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.poiRecycleView);
        timeClock = (TextClock) contentView.findViewById(R.id.tv_time_now);
        dateTv = (TextView) contentView.findViewById(R.id.tv_date_now);
        imgPhoto = (ImageButton)contentView.findViewById(R.id.imgBtn_take_photo);
        // A tap on the content background, outside any child that consumes clicks, closes the
        // popup.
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
                // Toggles the tapped row and then unchecks all the others. For example, checks
                // [0,1,0]: tapping row 1 gives [0,0,0], and tapping row 2 gives [0,0,1].
                mListData.get(position).setIsCheck(mListData.get(position).getIsCheck() == 1 ? 0 : 1);
                for (int i = 0; i < mListData.size(); i++) {
                    if (i != position){
                        mListData.get(i).setIsCheck(0);
                    }
                }
                adapterPoi.refreshItem(mListData);
            }
        });
        /**显示当前实时时间*/
        timeClock.setFormat24Hour("HH:mm:ss");
        // The date is set once here at construction, while the TextClock above keeps ticking by
        // itself.
        dateTv.setText(TimeUtils.getCurrentMMDateEEEETime());
    }

    /**
     * Shows the popup first and then rebuilds the rows, so a null location throws only after the
     * window is already on screen.
     */
    public void showAtBottom(DdmalBDLocation location) {
        isShow = true;
        /**
         * -----------showAtLocation--------------
         * 1、showAtLoaction时，会把里面的View作为一个整个，计算坐标的时候是根据全屏座位参照的。
         * 2、当match_parent 时，会填充整个屏幕。
         * 3、Gravity 依参照父布局为准。
         */
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        // For city "A" and district "B", each POI row's detail becomes "A,B," followed by the POI
        // name.
        String detailAddress = location.getCity() + "," + location.getDistrict() + ",";
        mListData.clear();
        for (Poi poiInfo : location.getmPoiList()) {
            mListData.add(new PoiEntity(poiInfo.getName(), detailAddress + poiInfo.getName(), 0));
        }
        // The location's own address is inserted at index 0 after the loop, which shifts every POI
        // row down by one.
        mListData.add(0, new PoiEntity(location.getAddress(), location.getAddress(), 0));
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
        // The context must be an Activity. The window alpha goes back to fully opaque whichever
        // way the popup is closed through this method.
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
     * Supplies the popup layout to TakePhotoActivity's layout contract.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.popup_check_attendance;
    }

    /**
     * 响应点击事件
     *
     */
    @Override public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_sing_in:
                dismiss();
                break;
            case R.id.imgBtn_take_photo:
                // This popup is never started as an activity, so the host takes the photo; the
                // bitmap comes back through its doGetThumb.
                ((TakePhotoActivity) context).takePhotoFromCamera();
                break;
        }
    }

    /**
     * A null thumb or a null bitmap leaves the current button image unchanged.
     */
    @Override
    public void doGetThumb(ThumbBean thumBean) {
        if (thumBean != null){
            Bitmap bitmap = thumBean.getBitmap();
            if (bitmap != null){
                imgPhoto.setImageBitmap(bitmap);
            }
        }
    }
}
