/*
 * Shows a two-level wheel picker in a 200dp popup, bound from multi_wheel_layout through Butter
 * Knife. setDatas puts the first-level list on the left wheel and the first entry's sub-list on
 * the right wheel. Turning the left wheel reloads the right wheel with getSecondList of the new
 * position. The current picks are kept in selected. Enter fills any empty slot with a blank
 * SecondModel, hands the array to the listener and closes the popup; cancel just closes it.
 * showAtBottom dims the host window to 0.6 alpha, and every close path brings it back to 1.
 */
package com.milato.salesman.view_custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milato.salesman.R;
import com.milato.salesman.adapter.AdapterCreateStoreWheel;
import com.milato.salesman.model.createShop.SecondModel;
import com.milato.salesman.model.createShop.interfaceCategory;
import com.milato.salesman.utils.ConvertUtils;
import com.milato.salesman.view_custom.wheelView.WheelView;

import java.util.WeakHashMap;

public class MultiWheelView {
    @Bind(R.id.tv_cancel)TextView tvCancel;
    @Bind(R.id.tv_enter)TextView tvEnter;
    @Bind(R.id.tv_head)TextView tvHead;
    @Bind(R.id.lin_wheel)LinearLayout linWheel;
    @Bind(R.id.wv_province)WheelView wvProvince;
    @Bind(R.id.wv_city)WheelView wvCity;
    /**监听对象*/
    private SelectFinish listener;
    private PopupWindow popWin;
    private View parentView;
    private Context context;
    private WeakHashMap<Integer,WheelView> views;
    private interfaceCategory category;

    public MultiWheelView(View parentView, Context context) {
        this.parentView = parentView;
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.multi_wheel_layout, null);
        ButterKnife.bind(this,view);
        // Created without a context; the content view and sizes are set on the lines that follow.
        popWin = new PopupWindow();
        popWin.setContentView(view);
        popWin.setOutsideTouchable(true);
        // The outside-touch flag plus a non-null background lets a tap outside the popup close it.
        popWin.setBackgroundDrawable(new BitmapDrawable());
        popWin.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Fixed height of 200dp, converted to pixels for the current screen density.
        popWin.setHeight(ConvertUtils.dp2px(context,200));
        popWin.setAnimationStyle(R.style.popwin_updown_anim);
        provinceAdapter = new AdapterCreateStoreWheel(context);
        cityAdapter = new AdapterCreateStoreWheel(context);
        wvProvince.setWheelAdapter(provinceAdapter);
        wvCity.setWheelAdapter(cityAdapter);
        initListener();
    }

    private void initListener() {
        // Runs on every close, including outside taps that bypass dismiss, so the host window
        // never stays dimmed.
        popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Activity activity = (Activity) context;
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
        wvProvince.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // Records the first-level pick. Left unchanged, the right wheel's old pick in
                // selected[1] persists until the user scrolls it.
                selected[0] = (SecondModel) o;
                // category is non-null only after setDatas accepted data; position indexes its first
                // list.
                wvCity.resetDataFromTop(category.getSecondList(position));
            }
        });
        wvCity.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                selected[1] = (SecondModel) o;
            }
        });
    }

    private AdapterCreateStoreWheel provinceAdapter;
    private AdapterCreateStoreWheel cityAdapter;
    /**
     * Index 0 holds the first-level pick and index 1 the second-level pick. The same array
     * instance is passed to the listener on every save, and its values persist between showings.
     */
    SecondModel[] selected = new SecondModel[2];
    public interface SelectFinish{
        void finish(SecondModel[] seconds);
    }
    public void setSeletcListener(SelectFinish listner){
        listener = listner;
    }
    /**
     * Bound by the generated binder for both cancel and enter.
     */
    @OnClick({R.id.tv_cancel,R.id.tv_enter})public void doClick(View view){
        switch (view.getId()){
            case R.id.tv_cancel:
                popWin.dismiss();
                break;
            case R.id.tv_enter:
                save();
                break;
        }
    }

    private void save() {
        // Without a listener, the enter button does nothing and the popup stays open.
        if (listener != null){
            for (int i = 0; i < selected.length; i++) {
                if (selected[i] == null){
                    // For example, pressing enter before touching either wheel hands over two
                    // blank SecondModel objects instead of nulls.
                    selected[i] = new SecondModel();
                }
            }
            listener.finish(selected);
            dismiss();
        }
    }

    public void setHead(String title){
        if (!TextUtils.isEmpty(title)){
            tvHead.setText(title);
        }
    }
    public void setDatas(interfaceCategory data){
        // Null or empty data is ignored, and the wheels keep their previous contents. Only this
        // method sets category, which the left-wheel listener depends on.
        if (data != null && data.getFirstList() != null && data.getFirstList().size() > 0){
            category = data;
                wvProvince.setWheelData(data.getFirstList());
                wvCity.setWheelData(data.getSecondList(0));

        }

    }
    public void showAtBottom() {
        // The context must be an Activity; the dim set here is undone on dismiss.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.6f;
        activity.getWindow().setAttributes(lp);
        popWin.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /*
   关闭当前窗口
*/
    public void dismiss(){
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
        popWin.dismiss();
    }


}
