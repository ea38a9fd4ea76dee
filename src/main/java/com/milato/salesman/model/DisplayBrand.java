/*
 * Describes a brand's display agreement at a store and the photos it demands. getPicAndRequirement
 * turns the picDemand type codes into CameraAndBrand entries labelled by getNameByType and caches
 * them in picAndRequirement.
 */
package com.milato.salesman.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DisplayBrand implements Serializable {
    public String brandName;
    public String brandNo;
    public int type;// 状态1是已签约

    public String storeId;

    public String storeProtocalNo;

    public boolean hasSign() {
        return type == 1;
    }

    public boolean forceCloseSave = false;

    public String getBrandName() {
        return brandName;
    }

    public String[] picDemand;

    public List<CameraAndBrand> picAndRequirement;

    /**
     * A null picDemand gives a fresh empty list and caches nothing. Otherwise the first call
     * builds the list and later calls return that same list, so later changes to picDemand show
     * only if picAndRequirement is set back to null.
     */
    public List<CameraAndBrand> getPicAndRequirement() {
        if (picDemand == null)
            return new ArrayList<>();
        if (picAndRequirement != null)
            return picAndRequirement;
        picAndRequirement = new ArrayList<>();
        for (int i = 0; i < picDemand.length; i++) {
            picAndRequirement.add(new CameraAndBrand(getNameByType(picDemand[i]), picDemand[i]));
        }
        return picAndRequirement;
    }

    /**
     * Maps the four known codes to labels and returns any other code unchanged, so "front_pic"
     * yields "门头" while "side_pic" stays "side_pic".
     */
    public String getNameByType(String type) {
        if ("front_pic".equals(type)) {
            type = "门头";
        } else if ("ground_pic".equals(type)) {
            type = "地堆";
        } else if ("refrigerator_pic".equals(type)) {
            type = "冰箱";
        } else if ("shelf_pic".equals(type)) {
            type = "货架";
        }
        return type;
    }
}
