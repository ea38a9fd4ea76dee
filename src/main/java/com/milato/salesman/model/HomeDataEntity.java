/*
 * Home page payload built as a tree of read-only nested beans. The top object holds five sections.
 * The two statistics sections reuse one bean type for each period: OrderSumBean for day, week and
 * month, and CheckRecordBean for five periods. Object fields have no initializer, so a section or
 * period missing from the data stays null and callers must check each level. Numeric fields
 * default to 0.
 */
package com.milato.salesman.model;

import java.util.List;

/**
 * 描述：首页数据：下单指标、拜访指标、订单统计、拜访统计和最近一单
 */
public class HomeDataEntity {
    private OrderInfoBean orderInfo;
    private SignInInfoBean signInInfo;
    private StoreGoodsOrderSumBean storeGoodsOrderSum;
    private StoreCheckRecordBean storeCheckRecord;
    private RecentlyOrderBean recentlyOrder;

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public SignInInfoBean getSignInInfo() {
        return signInInfo;
    }

    public StoreGoodsOrderSumBean getStoreGoodsOrderSum() {
        return storeGoodsOrderSum;
    }

    public StoreCheckRecordBean getStoreCheckRecord() {
        return storeCheckRecord;
    }

    public RecentlyOrderBean getRecentlyOrder() {
        return recentlyOrder;
    }

    /**
     * 下单指标金额和完成度（0~1）
     */
    public static class OrderInfoBean {
        private double money;
        /**
         * A fraction, so 0.75 means three quarters of the target; multiply by 100 to get a
         * percent.
         */
        private double completeness;

        public double getMoney() {
            return money;
        }

        public double getCompleteness() {
            return completeness;
        }
    }

    /**
     * 拜访指标：每月店铺数、完成度（0~1）、每店几周几次
     */
    public static class SignInInfoBean {
        private int allStores;
        private double completeness;
        /**
         * Read together with times as a per-store rhythm: week 2 and times 1 means one visit to
         * each store every two weeks.
         */
        private int week;
        private int times;

        public int getAllStores() {
            return allStores;
        }

        public double getCompleteness() {
            return completeness;
        }

        public int getWeek() {
            return week;
        }

        public int getTimes() {
            return times;
        }
    }

    /**
     * 今日、本周、本月的订单金额统计
     */
    public static class StoreGoodsOrderSumBean {
        /**
         * The three periods share one bean type, so adding a period needs only a field and a
         * getter here.
         */
        private OrderSumBean day;
        private OrderSumBean week;
        private OrderSumBean month;

        public OrderSumBean getDay() {
            return day;
        }

        public OrderSumBean getWeek() {
            return week;
        }

        public OrderSumBean getMonth() {
            return month;
        }
    }

    /**
     * 下单、取消、送达金额
     */
    public static class OrderSumBean {
        /**
         * The three sums are separate figures and nothing here subtracts one from another; allSum
         * 500 with cancelSum 100 stay 500 and 100.
         */
        private double allSum;
        private double cancelSum;
        private double arrivedSum;

        public double getAllSum() {
            return allSum;
        }

        public double getCancelSum() {
            return cancelSum;
        }

        public double getArrivedSum() {
            return arrivedSum;
        }
    }

    /**
     * 今日、本周、本月、上周、上月的拜访统计
     */
    public static class StoreCheckRecordBean {
        private CheckRecordBean day;
        private CheckRecordBean week;
        private CheckRecordBean month;
        /**
         * Last week and last month sit beside the current periods so both can be read from one
         * object for comparison.
         */
        private CheckRecordBean lastWeek;
        private CheckRecordBean lastMonth;

        public CheckRecordBean getDay() {
            return day;
        }

        public CheckRecordBean getWeek() {
            return week;
        }

        public CheckRecordBean getMonth() {
            return month;
        }

        public CheckRecordBean getLastWeek() {
            return lastWeek;
        }

        public CheckRecordBean getLastMonth() {
            return lastMonth;
        }
    }

    /**
     * 拜访店铺数和拜访次数
     */
    public static class CheckRecordBean {
        /**
         * The two counts differ when a store is visited more than once: two visits to one store
         * give storeNumber 1 and times 2.
         */
        private int storeNumber;
        private int times;

        public int getStoreNumber() {
            return storeNumber;
        }

        public int getTimes() {
            return times;
        }
    }

    /**
     * 最近的订单
     */
    public static class RecentlyOrderBean {
        /**
         * The order list is wrapped in its own object rather than placed directly on
         * HomeDataEntity, and it stays null when absent.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private int id;
            private String storeName;
            private String stateInfo;
            private double sum;

            public int getId() {
                return id;
            }

            public String getStoreName() {
                return storeName;
            }

            public String getStateInfo() {
                return stateInfo;
            }

            public double getSum() {
                return sum;
            }
        }
    }
}
