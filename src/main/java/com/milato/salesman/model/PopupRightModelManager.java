/*
 * Builds the fixed option lists for the right popup. road returns route choices with 全部 checked
 * first, select returns four headed filter sections, and any other value returns an empty list.
 * Each call makes new objects, so a selection in one list is not seen in another.
 */
package com.milato.salesman.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class PopupRightModelManager {
    /**
     * Source-retention marker with no members; it is dropped after compilation and does not limit
     * the ints passed to getDatas.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public static final int road = 0;// 线路
    public static final int select = 1;// 筛选

    public ArrayList<ShopListRightPopupEntity> getDatas(@Type int type) {
        ArrayList<ShopListRightPopupEntity> list = new ArrayList<>();
        switch (type) {
            case road://线路
                // Every route row passes 4 as its third argument; RoadPopWinSave reads only
                // getId() of checked rows and never the type.
                list.add(new ShopListRightPopupEntity("全部", true, 4, 1));
                list.add(new ShopListRightPopupEntity("线路1", false, 4, 2));
                list.add(new ShopListRightPopupEntity("线路2", false, 4, 3));
                list.add(new ShopListRightPopupEntity("线路3", false, 4, 4));
                list.add(new ShopListRightPopupEntity("线路4", false, 4, 5));
                list.add(new ShopListRightPopupEntity("线路5", false, 4, 99));
                list.add(new ShopListRightPopupEntity("线路6", false, 4, 99));
                break;
            case select://筛选
                // Heading rows use the three-argument form with 1 in the type position and no id;
                // ListRightPopWinSave.save has no branch for 1, so a checked heading adds nothing
                // to the saved options.
                list.add(new ShopListRightPopupEntity("店铺类型", false, 1));
                list.add(new ShopListRightPopupEntity("烟酒店", false, 0, 1));
                list.add(new ShopListRightPopupEntity("便利店", false, 0, 2));
                list.add(new ShopListRightPopupEntity("综合性超市", false, 0, 3));
                list.add(new ShopListRightPopupEntity("果蔬店", false, 0, 4));
                list.add(new ShopListRightPopupEntity("餐饮店", false, 0, 5));
                list.add(new ShopListRightPopupEntity("其他", false, 0, 99));
                list.add(new ShopListRightPopupEntity("店铺大小", false, 1));
                list.add(new ShopListRightPopupEntity("20㎡以下", false, 2, 10));
                list.add(new ShopListRightPopupEntity("20-100㎡", false, 2, 20));
                list.add(new ShopListRightPopupEntity("100㎡以上", false, 2, 30));
                list.add(new ShopListRightPopupEntity("店铺等级", false, 1));
                list.add(new ShopListRightPopupEntity("V1", false, 3, 1));
                list.add(new ShopListRightPopupEntity("V2", false, 3, 2));
                list.add(new ShopListRightPopupEntity("V3", false, 3, 3));
                list.add(new ShopListRightPopupEntity("V4", false, 3, 4));
                // This section must stay last, because ListRightPopWinSave.ClickListener treats
                // the final three rows as one single-choice group; adding a row after 本月未登录 would
                // change which rows it clears.
                list.add(new ShopListRightPopupEntity("店铺活跃度", false, 1));
                list.add(new ShopListRightPopupEntity("日活", false, 4, 1));
                list.add(new ShopListRightPopupEntity("本周未登录", false, 4, 2));
                list.add(new ShopListRightPopupEntity("本月未登录", false, 4, 3));
                break;
        }
        return list;
    }
}
