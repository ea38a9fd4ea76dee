/*
 * A full-width panel that shows shop types in a four-column grid, where title entries span a whole
 * row, and lets the user toggle entries, reset them or save. The constructor inflates the layout,
 * binds the views and builds the grid and adapter, and setDatas then stores the entity list and
 * hands it to the adapter. Item taps go to the Save callback set by setSave, which works on that
 * list, and the grid is then redrawn. Save asks the same callback to turn the list into a string,
 * passes it to the RightSelect listener and closes. show toggles: it closes an open panel,
 * otherwise it places the panel just below parentView.
 */
package com.milato.salesman.view_custom;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milato.salesman.R;
import com.milato.salesman.adapter.RecycleAdapterShopListRightPopup;
import com.milato.salesman.model.InterfacePopClose;
import com.milato.salesman.model.Save;
import com.milato.salesman.model.ShopListRightPopupEntity;
import com.milato.salesman.utils.ConvertUtils;

import java.util.ArrayList;

/**
 * 店铺筛选栏 右侧 popuwin
 */

public class ShopListRightPopWin implements InterfacePopClose {
    private Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private View parentView;
    /**
     * Null until setDatas runs, and reset iterates it, so setDatas must be called before reset.
     */
    private ArrayList<ShopListRightPopupEntity> listShopType;//类型集合
    private RecycleAdapterShopListRightPopup typeAdapter;//店铺adapter
    private GridLayoutManager gridLayoutManager;//类型列表的布局管理器
    private RightSelect listener;//返回后点击保存时的监听
    private Save childSave;//获取结果的回调和设置数据的回调

    @Bind(R.id.rcv_shop_type)
    RecyclerView rcvShopType;
    @Bind(R.id.view_outside)
    View viewOutside;
    @Bind(R.id.btn_reset)
    Button btnReset;
    @Bind(R.id.btn_save)
    Button btnSave;

    /**
     * parentView is the anchor that show positions the panel beneath.
     */
    public ShopListRightPopWin(View parentView, Context context) {
        this.parentView = parentView;
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_shop_list_right, null);
        ButterKnife.bind(this, contentView);
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        gridLayoutManager = new GridLayoutManager(context, 4);

        // Touches outside the window do not close it; viewOutside is part of the inflated content,
        // and tapping it is what closes the panel.
        popupWindow.setOutsideTouchable(false);
        viewOutside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Must run after ButterKnife.bind, because it uses rcvShopType.
        initShopType();
    }

    public void setListener(RightSelect listener) {
        this.listener = listener;
    }

    /**
     * 初始化类型的数据
     */
    private void initShopType() {
        gridLayoutManager = new GridLayoutManager(context, 4);
        rcvShopType.setLayoutManager(gridLayoutManager);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A title takes all 4 spans, so it sits alone on its row and the following plain
                // items fill four cells per row. For example, a title at position 0 followed by
                // items 1 to 4 gives two rows.
                return typeAdapter.isTitle(position) ? gridLayoutManager.getSpanCount() : 1;
            }
        };
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        //分割线
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(ConvertUtils.dp2px(context, 8));
        rcvShopType.addItemDecoration(itemDecoration);
        typeAdapter = new RecycleAdapterShopListRightPopup(listShopType, context);
        typeAdapter.setClickListener(new RecycleAdapterShopListRightPopup.OnItemClick() {
            @Override
            public void click(int position, boolean isCheck) {
                // A tap is forwarded only when a Save callback is set. The whole grid is redrawn
                // rather than a single item, so every change the callback makes to the list
                // becomes visible.
                if (childSave != null) {//选中则刷新adapter
                    childSave.ClickListener(listShopType, position, isCheck);
                    typeAdapter.notifyDataSetChanged();
                }
            }
        });
        rcvShopType.setAdapter(typeAdapter);
    }

    /**
     * 初始化子项对应的数据
     */
    private void initShopTypeData() {
        // Clears every entry's check flag, which returns the grid to having nothing selected.
        for (ShopListRightPopupEntity entity : listShopType) {
            entity.setIsCheck(false);
        }
    }

    /**
     * 设置数据（可以先设置数据之后再显示popwin）
     *
     * @param list
     */
    public void setDatas(ArrayList<ShopListRightPopupEntity> list) {
        // Replaces the list that reset, save and tap forwarding all work on.
        this.listShopType = list;
        typeAdapter.setData(listShopType);
    }

    /**
     * 设置父类回调
     *
     * @param save
     */
    public void setSave(Save save) {
        this.childSave = save;
    }

    /**
     * 显示popupwin
     */
    public void show() {
        // A second call while the panel is open closes it instead of showing it again.
        if (isShow()) {
            popupWindow.dismiss();
        } else {
            // Below Android N the panel is shown as a dropdown anchored to parentView. From N on,
            // it is placed from parentView's screen position instead: with parentView at y=200 and
            // 120 px tall, the panel's top lands at y=320 with x=0.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                popupWindow.showAsDropDown(parentView);
            } else {
                int[] location = new int[2];
                parentView.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, y + parentView.getHeight());
            }
        }
    }

    /**
     * 是否显示
     *
     * @return
     */
    public boolean isShow() {
        return popupWindow.isShowing();
    }

    /**
     * 取消
     */
    public void dismiss() {
        popupWindow.dismiss();
    }


    /**
     * 添加格子布局item的间隙
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public GridSpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only right and bottom offsets are added, so the first column and first row have no
            // leading gap.
            outRect.right = spacing;
            outRect.bottom = spacing;
        }
    }

    public interface RightSelect {
        /**
         * @param json 选中的条件的文本数据
         */
        void rightSelect(String json);
    }

    /**
     * Save reports and closes only when a RightSelect listener is set; otherwise the panel stays
     * open. Reset clears the selections and leaves the panel open.
     */
    @OnClick({R.id.btn_save, R.id.btn_reset})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save://保存
                if (listener != null) {
                    listener.rightSelect(save());
                    popupWindow.dismiss();
                }
                break;
            case R.id.btn_reset://重置
                reset();
                break;
        }
    }

    @Override
    public void close() {//弹框关闭，隐藏
        dismiss();
    }

    /**
     * 重置点击
     */
    private void reset() {
        initShopTypeData();
        typeAdapter.notifyDataSetChanged();
    }

    /**
     * /保存点击
     */
    public String save() {
        // Returns an empty string when no Save callback is set.
        return childSave != null ? childSave.save(listShopType) : "";
    }
}
