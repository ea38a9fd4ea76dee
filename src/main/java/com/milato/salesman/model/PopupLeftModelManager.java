/*
 * Builds the fixed options for the left popup. Type 0 gives visit filters with 全部 preselected,
 * type 1 gives sort orders with none preselected, and any other type gives an empty list.
 */
package com.milato.salesman.model;

import java.util.ArrayList;

public class PopupLeftModelManager {
    public ArrayList<PopupLeftModel> getDatas(int type) {
        ArrayList<PopupLeftModel> list = new ArrayList<>();
        if (type == 0) {
            list.add(new PopupLeftModel("全部", "closestVisit", true, 0));
            // 拜访过 and 未拜访 share the key latestVisit and differ only in the last argument, which
            // counts 0 to 2 in list order.
            list.add(new PopupLeftModel("拜访过", "latestVisit", false, 1));
            list.add(new PopupLeftModel("未拜访", "latestVisit", false, 2));
        } else if (type == 1) {
            list.add(new PopupLeftModel("距我最近", "closetVisitDesc", false, 0));
            list.add(new PopupLeftModel("拜访时间↓", "latestVisitAsc", false, 1));
            list.add(new PopupLeftModel("拜访时间↑", "latestVisitDesc", false, 2));
        }
        return list;
    }
}
