/*
 * A bottom sheet with three linked wheels: the first lists the first city, the second the
 * counties, and the third the streets of the selected county. setData builds the three name lists
 * from a StoreSelMutilEntity. The wheel listeners record the position, id and name chosen at each
 * level, and choosing a county refills the street wheel and preselects its first street. Tapping
 * enter concatenates the three names and passes them with the three ids to
 * OnLastItemSelectListener. Cancel, outside taps and dismiss all bring the host window back to
 * full alpha. setData must run before any wheel selection, since every listener reads mData.
 */
package com.milato.salesman.view_custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milato.salesman.R;
import com.milato.salesman.model.StoreSelMutilEntity;
import com.milato.salesman.utils.ConvertUtils;
import com.milato.salesman.utils.LogUtils;
import com.milato.salesman.view_custom.wheelView.WheelView;
import com.milato.salesman.view_custom.wheelView.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店的省市区选择
 */

public class StoreSelMultiPopWin {
    private PopupWindow popWin;
    private View contentView;
    private WheelView wvOne, wvTwo, wvThree;
    private Context context;
    private TextView tvCancel, tvHead, tvEnter;
    private StoreSelMutilEntity mData;
    private List<String> listDataOne, listDataTwo, listDataThree;
    /**
     * selIdThree becomes "-1" when the selected county has no streets. The ids stay null for any
     * wheel that has not reported a selection.
     */
    private String selIdOne, selIdTwo, selIdThree, result, headString;
    private int selPositionOne, selPositionTwo, selPositionThree;
    private View parentView;
    private OnLastItemSelectListener onLastItemSelectListener;
    /**
     * These start empty, so pressing enter after only a city has been selected as "A" gives a
     * result of "A".
     */
    private String resultOne = "", resultTwo = "", resultThree = "";
    private boolean isShow;

    public StoreSelMultiPopWin(Context context, View view, String headstring) {
        this.context = context;
        this.parentView = view;
        this.headString = headstring;
        contentView = LayoutInflater.from(this.context).inflate(R.layout.popwin_store_sel_multi, null);
        popWin = new PopupWindow(context);
        popWin.setContentView(contentView);
        // An outside-touchable popup with a background closes on outside taps, and the dismiss
        // listener then restores the alpha.
        popWin.setOutsideTouchable(true);
        popWin.setBackgroundDrawable(new BitmapDrawable());
        popWin.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // The sheet is a fixed 200dp tall and full width.
        popWin.setHeight(ConvertUtils.dp2px(context, 200));
        popWin.setAnimationStyle(R.style.popwin_updown_anim);
        initView();
        initListener();
    }

    public void setOnLastItemSelectListener(OnLastItemSelectListener onLastItemSelectListener) {
        this.onLastItemSelectListener = onLastItemSelectListener;
    }

    private void initView() {
        tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tvHead = (TextView) contentView.findViewById(R.id.tv_head);
        tvEnter = (TextView) contentView.findViewById(R.id.tv_enter);
        wvOne = (WheelView) contentView.findViewById(R.id.wv_province);
        wvTwo = (WheelView) contentView.findViewById(R.id.wv_city);
        wvThree = (WheelView) contentView.findViewById(R.id.wv_area);
        tvHead.setText(headString);
        wvOne.setWheelAdapter(new ArrayWheelAdapter(context));
        wvTwo.setWheelAdapter(new ArrayWheelAdapter(context));
        wvThree.setWheelAdapter(new ArrayWheelAdapter(context));
        wvOne.setWheelClickable(false);
        wvTwo.setWheelClickable(false);
        wvThree.setWheelClickable(false);
    }

    public void setData(StoreSelMutilEntity entity) {
        this.mData = entity;
        listDataOne = new ArrayList<>();
        listDataTwo = new ArrayList<>();
        listDataThree = new ArrayList<>();
        if (mData.getCity() != null)
            listDataOne.add(mData.getCity().get(0).getCityName());
        if (mData.getCounty() != null) {
            for (int i = 0; i < mData.getCounty().size(); i++) {
                listDataTwo.add(mData.getCounty().get(i).getCountyName());
            }
        }
        // The initial street list comes from county index 0, matching the county wheel's first
        // entry.
        if (mData.getCounty() != null && mData.getCounty().size() > 0 && mData.getCounty().get(0).getStreets() != null) {
            for (int i = 0; i < mData.getCounty().get(0).getStreets().size(); i++) {
                listDataThree.add(mData.getCounty().get(0).getStreets().get(i).getName());
            }
        }
        if (listDataOne != null && listDataOne.size() > 0) {
            wvOne.setWheelData(listDataOne);
        }
        wvOne.setWheelData(listDataOne);
        if (listDataTwo != null && listDataTwo.size() > 0) {
            wvTwo.setWheelData(listDataTwo);
        }
        // When that county has no streets, a placeholder string is added to listDataThree itself,
        // so the street wheel is never empty.
        if (listDataThree != null && listDataThree.size() > 0) {
            wvThree.setWheelData(listDataThree);
        } else {
            listDataThree.add("暂无街道信息");
            wvThree.setWheelData(listDataThree);
        }
    }

    private void initListener() {
        popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Whatever closes the popup, the host window is restored to full alpha here.
                Activity activity = (Activity) context;
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
                isShow = false;
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onLastItemSelectListener != null) {
                    // The names are joined with no separator, for example "A" + "B" + "C" gives
                    // "ABC".
                    result = resultOne + resultTwo + resultThree;
                    LogUtils.i("selIdThree" + selIdThree);
                    onLastItemSelectListener.onLastItemSelect(result, selIdOne, selIdTwo, selIdThree);
                }
            }
        });
        wvOne.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                selPositionOne = position;
                // The city index matches listDataOne, since that list holds only index 0 of the
                // city list.
                selIdOne = mData.getCity().get(position).getId();
                resultOne = listDataOne.get(position);
            }
        });
        wvTwo.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                selPositionTwo = position;
                selIdTwo = mData.getCounty().get(position).getId();
                resultTwo = listDataTwo.get(position);
                // The same list object is cleared and refilled, so listDataThree always mirrors
                // the streets of the current county.
                listDataThree.clear();
                if (mData.getCounty().get(position).getStreets() != null) {
                    for (int i = 0; i < mData.getCounty().get(position).getStreets().size(); i++) {
                        listDataThree.add(mData.getCounty().get(position).getStreets().get(i).getName());
                    }
                }
                LogUtils.i("position" + position);
                LogUtils.i("listDataTwo.size():" + listDataTwo.size());
                LogUtils.i("listDataThree.size():" + listDataThree.size());
                // Pushes the new streets to the third wheel and moves it to position 0.
                upDataThree(listDataThree);
                // Because the wheel moved to 0, its first street is recorded directly. For a
                // county with streets S1 and S2, resultThree becomes S1's name and selIdThree
                // becomes S1's id; with no streets, the id becomes "-1" and the name "".
                if (listDataThree.size() > 0) {
                    resultThree = listDataThree.get(0);
                    selIdThree = mData.getCounty().get(selPositionTwo).getStreets().get(0).getId();
                } else {
                    selIdThree = "-1";
                    resultThree = "";
                }
            }
        });
        wvThree.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                selPositionThree = position;
                // position indexes the selected county's streets. The "-1" branch covers a missing
                // county list and counties without streets, where the wheel shows only a placeholder.
                if (mData.getCounty() != null && mData.getCounty().size() != 0 && mData.getCounty().get(selPositionTwo).getStreets() != null && mData.getCounty().get(selPositionTwo).getStreets().size() != 0) {
                    // position indexes the street wheel, whose entries follow the same order as
                    // this county's streets.
                    selIdThree = mData.getCounty().get(selPositionTwo).getStreets().get(position).getId();
                    resultThree = listDataThree.get(position);
                } else {
                    selIdThree = "-1";
                    resultThree = "";
                }
            }
        });
    }

    private void upDataThree(List<String> listDataThree) {
        if (listDataThree == null || listDataThree.size() == 0) {
            // Empty input gets a separate placeholder list, so listDataThree stays empty and the
            // size check after this call still sees no streets.
            List<String> listDataEmpty = new ArrayList<>();
            listDataEmpty.add("暂无信息");
            wvThree.setWheelData(listDataEmpty);
        } else {
            wvThree.setWheelData(listDataThree);
        }
        wvThree.setSelection(0);
    }

    public void showAtBottom() {
        // Dims the host window to 0.6 alpha and slides the sheet in at the bottom of parentView's
        // window using the up-down animation style.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.6f;
        activity.getWindow().setAttributes(lp);
        isShow = true;
        popWin.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        // Restores alpha itself as well; the dismiss listener then sets the same values again.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
        isShow = false;
        popWin.dismiss();
    }

    /**
     * Receives the joined names and the three ids when enter is tapped; an id can be null, or "-1"
     * for a county without streets.
     */
    public interface OnLastItemSelectListener {
        void onLastItemSelect(String result, String selIdOne, String selIdTwo, String selIdThree);
    }
}
