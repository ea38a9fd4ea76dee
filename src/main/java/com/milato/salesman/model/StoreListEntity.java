/*
 * Adds order amounts and last login and order times to a shop list row. Its getters turn each
 * value into labelled display text instead of returning the raw number.
 */
package com.milato.salesman.model;

import com.milato.salesman.utils.TimeUtils;

public class StoreListEntity extends ShopListEntity {


    public double currentMonthMoney;
    public double previousMonthMoney;
    public double currentWeekMoney;
    public long lastLoginTime;
    public long lastOrderTime;

    public String getCurrentMonthMoney() {
        return String.format("本月下单：%.2f元", currentMonthMoney);
    }

    public String getPreviousMonthMoney() {
        return String.format("上月下单：%.2f元", previousMonthMoney);
    }

    public String getCurrentWeekMoney() {
        return String.format("本周下单：%.2f元", currentWeekMoney);
    }

    public String getCurrentWeekVisitNum() {
        return String.format("本周拜访：%d次", getCurrentWeekVisit());
    }

    public String getLastOrderTime() {
        String content = "暂无";
        // A zero timestamp counts as no order and shows "暂无"; otherwise the milliseconds go
        // through TimeUtils.milliseconds2String and then parseDateisYesterday.
        if (lastOrderTime != 0) {
            content = TimeUtils.parseDateisYesterday(TimeUtils.milliseconds2String(lastOrderTime));
        }
        return String.format("最后下单：%s", content);
    }

    public String getLastLoginTime() {
        String content = "暂无";
        if (lastLoginTime != 0) {
            content = TimeUtils.parseDateisYesterday(TimeUtils.milliseconds2String(lastLoginTime));
        }
        return String.format("最后登录：%s", content);
    }

    /**
     * Prefixes the label onto the superclass address, so any caller of getAddress on this type
     * gets the labelled text rather than the plain address.
     */
    @Override
    public String getAddress() {
        return "地址：" + super.getAddress();
    }
}
