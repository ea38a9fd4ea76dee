/*
 * Shows a full-width drop-down popup that lists PopupLeftModel items in a RecyclerView and reports
 * the tapped item to a ClickWhich listener. The adapter is created in the constructor and gets its
 * data later through setDatas, which also keeps the list that changeStates walks. On a tap, the
 * listener is told first; then the tapped entry is marked selected, the adapter is refreshed and
 * the popup closes. show toggles the popup, and close lets any InterfacePopClose holder dismiss
 * it.
 */
package com.milato.salesman.view_custom;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.milato.salesman.R;
import com.milato.salesman.adapter.RecycleAdapterPopupLeft;
import com.milato.salesman.model.InterfacePopClose;
import com.milato.salesman.model.PopupLeftModel;

import java.util.ArrayList;

public class ShopListLeftPopWin implements View.OnClickListener ,InterfacePopClose{
    private View parentView;
    private PopupWindow popupWindow;
    private View contentView;
    private RecyclerView recyclerView;
    private Context context;
    private ArrayList<PopupLeftModel> list;
    private ClickWhich listener;
    private RecycleAdapterPopupLeft adapter;

    public ShopListLeftPopWin(View parentView, Context context) {
        this.parentView = parentView;
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_shop_list_left, null);
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        recyclerView = (RecyclerView) contentView.findViewById(R.id.rcv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        contentView.findViewById(R.id.view_outside).setOnClickListener(this);

        // The list field is still unset at this point, so the adapter starts without data until
        // setDatas hands it a list.
        adapter = new RecycleAdapterPopupLeft(context, list);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new RecycleAdapterPopupLeft.ItemClick() {
            @Override
            public void click(PopupLeftModel entity) {
                // With no ClickWhich registered, a tap does nothing: the selection is unchanged
                // and the popup stays open.
                if (listener != null) {
                    listener.click(entity);
                    // Selection flags are updated only after the listener call, so the listener
                    // sees the flags as they were before the tap.
                    changeStates(entity);
                    adapter.notifyDataSetChanged();
                    dismiss();
                }

            }
        });

    }

    /**
     * Matches by getPosition rather than object identity: every entry with the tapped position is
     * selected and all others are cleared. With positions 0, 1 and 2 and a tap on 1, only entry 1
     * ends up selected.
     */
    private void changeStates(PopupLeftModel entity) {
        for (PopupLeftModel model : list) {
            if (model.getPosition() == entity.getPosition()) {
                model.setSelect(true);
            } else {
                model.setSelect(false);
            }
        }
    }

    /**
     * A null argument is ignored, which keeps the previous list and adapter data.
     */
    public void setDatas(ArrayList<PopupLeftModel> list) {
        if (list != null) {
            this.list = list;
            adapter.setDatas(list);
        }
    }

    public void setClickListener(ClickWhich listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only the view_outside view of the inflated layout reacts here; any other id is ignored.
        switch (v.getId()) {
            case R.id.view_outside:
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void close() {
        dismiss();
    }

    public interface ClickWhich {
        void click(PopupLeftModel entity);
    }

    public void show() {
        // Acts as a toggle: calling show while the popup is open closes it instead.
        if (isShow()) {
            popupWindow.dismiss();
        } else {
            if (Build.VERSION.SDK_INT<Build.VERSION_CODES.N){
                popupWindow.showAsDropDown(parentView);
            }else {
                // showAsDropDown misplaces the popup on API 24+, so position it below the anchor explicitly
                int[] location = new int[2];
                parentView.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                // The popup's top edge is the anchor's screen top plus its height, at x 0. An
                // anchor at screen y 200 with height 48 puts the popup at y 248.
                popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY,0, y + parentView.getHeight());
            }
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }
}
