/*
 * Shows a centered popup with an existing store's name, contact person, phone number and address,
 * and closes it when the enter view is tapped. show dims the host window to 0.6 alpha before
 * showing the popup at the center of parentView's window, and dismiss restores full alpha before
 * closing it, so context must be an Activity. setData fills the text views and attaches the enter
 * handler, and it needs to run before the popup is shown for the fields to hold content.
 */
package com.milato.salesman.view_custom;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milato.salesman.R;
import com.milato.salesman.model.ValiDataEntity;

/**
 * 账号已存在 提示选择门店
 */

public class StoreExistingPopWin {
    private PopupWindow mPopWin;
    private Context context;
    private View parentView, contentView;
    private boolean isShow;

    public StoreExistingPopWin(Context context, View parentView) {
        this.context = context;
        this.parentView = parentView;
        contentView = LayoutInflater.from(context).inflate(R.layout.popwin_store_existing, null);
        mPopWin = new PopupWindow(context);
        mPopWin.setContentView(contentView);
        mPopWin.setBackgroundDrawable(null);
        mPopWin.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches do not close the popup, so closing goes through dismiss, which is also
        // what restores the window alpha.
        mPopWin.setOutsideTouchable(false);
    }

    public void setData(ValiDataEntity entity) {
        TextView tvName = (TextView) contentView.findViewById(R.id.tv_store_name);
        TextView tvPerson = (TextView) contentView.findViewById(R.id.tv_store_person);
        TextView tvPhone = (TextView) contentView.findViewById(R.id.tv_phone);
        TextView tvAdress = (TextView) contentView.findViewById(R.id.tv_address);
        tvName.setText(entity.getName());
        tvPerson.setText(entity.getStoreUser());
        tvPhone.setText(entity.getPhoneNum());
        tvAdress.setText(entity.getAddress());
        // Tapping enter goes through dismiss rather than closing the popup directly, so the
        // dimming is undone.
        contentView.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void show(){
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.6f;
        ((Activity) context).getWindow().setAttributes(lp);
        mPopWin.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        isShow = true;
    }

    /**
     * Reports the popup's own state, not the isShow field.
     */
    public boolean isShowing(){
        return mPopWin.isShowing();
    }

    public void dismiss() {
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
        isShow = false;
        mPopWin.dismiss();
    }
}
