/*
 * Handles the route popup as a single choice. ClickListener leaves at most the clicked row
 * checked, and save turns the ids of checked rows into a JSON array string.
 */
package com.milato.salesman.model;

import java.util.ArrayList;

import org.json.JSONArray;

public class RoadPopWinSave implements Save {
    @Override
    public String save(ArrayList<ShopListRightPopupEntity> dataList) {
        String options = "";
        if (dataList != null && dataList.size() > 0) {
            JSONArray types = new JSONArray();
            for (ShopListRightPopupEntity model : dataList
                    ) {
                if (model.isCheck()) {
                    types.put(model.getId());
                }
            }
            System.out.println("-----" + types.toString());
            // A null or empty list, or one with nothing checked, yields ""; checking 线路2 (id 3)
            // gives "[3]".
            if (types.length() > 0) {
                options = types.toString();
            } else {
                options = "";
            }
        }
        return options;
    }

    @Override
    public void ClickListener(ArrayList<ShopListRightPopupEntity> dataList, int index, boolean isCheck) {
        if (dataList != null && dataList.size() > 0) {
            // Every other row is cleared on each click, so unchecking the current row leaves
            // nothing selected.
            for (int i = 0; i < dataList.size(); i++) {
                if (index == i) {
                    dataList.get(index).setIsCheck(isCheck);
                } else {
                    dataList.get(i).setIsCheck(false);
                }
            }
        }
    }
}
