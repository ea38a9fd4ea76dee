/*
 * Handles the right-hand filter popup. ClickListener keeps the last three rows single-choice while
 * other rows toggle freely. save groups the ids of checked rows by type into a JSON object and
 * returns "" when no group has an id.
 */
package com.milato.salesman.model;

import com.milato.salesman.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表筛选:右上角
 */
public class ListRightPopWinSave implements Save {
    @Override
    public String save(ArrayList<ShopListRightPopupEntity> dataList) {
        String options = "";
        try {
            JSONObject option = new JSONObject();
            JSONArray types = new JSONArray();
            JSONArray sizes = new JSONArray();
            JSONArray vips = new JSONArray();
            JSONArray lives = new JSONArray();
            // Type 0 goes to type, 2 to size, 3 to vip and 4 to dayLive; rows of any other type,
            // such as the type 1 headings, are skipped even when checked.
            for (ShopListRightPopupEntity model : dataList
                    ) {
                if (model.isCheck()) {
                    if (model.getType() == 0) {
                        types.put(model.getId());
                    } else if (model.getType() == 2) {
                        sizes.put(model.getId());
                    } else if (model.getType() == 3) {
                        vips.put(model.getId());
                    } else if (model.getType() == 4) {
                        lives.put(model.getId());
                    }
                }
            }

            // isNull(0) is true for an empty array, so a key is added only when its group has a
            // checked id; checking 便利店 (id 2) and V3 (id 3) yields type [2] and vip [3].
            if (!types.isNull(0)) {
                option.accumulate("type", types);
            }
            if (!sizes.isNull(0)) {
                option.accumulate("size", sizes);
            }
            if (!vips.isNull(0)) {
                option.accumulate("vip", vips);
            }
            if (!lives.isNull(0)) {
                option.accumulate("dayLive", lives);
            }
            LogUtils.d("-s--" + option);
            // With no key added the result is "" rather than "{}"; a JSONException also leaves "".
            if (option.isNull("type") && option.isNull("size") && option.isNull("vip") && option.isNull("dayLive")) {
                options = "";
            } else {
                options = option.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return options;
    }

    @Override
    public void ClickListener(ArrayList<ShopListRightPopupEntity> dataList, int index, boolean isCheck) {
        if (dataList != null && dataList.size() > 0) {
            // In the 20-row select list this is indexes 17 to 19, the activity options; all three
            // are cleared before the clicked one is set.
            if (index > dataList.size() - 4) {
                for (int i = 1; i <= 3; i++) {
                    dataList.get(dataList.size() - i).setIsCheck(false);
                }
                dataList.get(index).setIsCheck(isCheck);
            } else {
                dataList.get(index).setIsCheck(isCheck);
            }
        }
    }
}
