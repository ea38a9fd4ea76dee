/*
 * Top-level response with status, an ordering flag, a long time and the nested store. Both classes
 * are Serializable, so the whole object can be put in an Intent or Bundle. time is a millisecond
 * count, so 90000 is one and a half minutes.
 */
package com.milato.salesman.model;

import java.io.Serializable;

/**
 * 描述：门店签到信息（整个响应体）；ordering 为正在订餐签到，time 为剩余毫秒数
 */
public class RecentlyStoreSignEntity implements Serializable {
    private int status;
    private boolean ordering;
    private long time;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public boolean isOrdering() {
        return ordering;
    }

    public long getTime() {
        return time;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * 签到的店铺
     */
    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String storeUser;
        private String phoneNum;
        private String address;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getStoreUser() {
            return storeUser;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public String getAddress() {
            return address;
        }
    }
}
