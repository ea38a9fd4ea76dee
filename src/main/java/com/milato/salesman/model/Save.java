/*
 * Contract for a popup handler: ClickListener updates the check flags after a tap, and save turns
 * the checked rows into an option string.
 */
package com.milato.salesman.model;

import java.util.ArrayList;

public interface Save {
    /**
     * 数据处理
     */
    String save(ArrayList<ShopListRightPopupEntity> dataList);

    /**
     * 点击单选多选处理
     */
    void ClickListener(ArrayList<ShopListRightPopupEntity> dataList, int index, boolean isCheck);
}
