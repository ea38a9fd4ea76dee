/*
 * Holds a salesperson's performance figures, mostly split into day, week and month. Plain counts
 * use CountBean's three doubles. Amount metrics use SumCountBean, where each period holds a sum
 * and a count in a CountSumBean. storeCount alone is a String. Every field goes through a plain
 * getter and setter, so the outer getters return null for any field that was never set.
 */
package com.milato.salesman.model;

public class PerformanceEntity {
    /**
     * 有效拜访数
     */
    private CountBean visitCount;
    /**
     * 覆盖终端
     */
    private String storeCount;

    /**
     * Has no description; like the other object fields it stays null until its setter is called.
     */
    private CountBean dailyCount;
    /**
     * 拜访单量
     */
    private CountBean orderSum;
    /**
     * 覆盖终端
     */
    private CountBean storeCountOfOrder;
    /**
     * 下单客户数
     */
    private CountBean orderedStore;

    /**
     * 下单金额
     */
    private SumCountBean xd;
    /**
     * 调店商城
     */
    private SumCountBean cl;
    /**
     * 设备绑定
     */
    private SumCountBean ad;
    /**
     * 调店单
     */
    private SumCountBean er;
    /**
     * 调策单
     */
    private CountBean sd;

    public CountBean getOrderSum() {
        return orderSum;
    }

    public void setOrderSum(CountBean orderSum) {
        this.orderSum = orderSum;
    }

    public CountBean getStoreCountOfOrder() {
        return storeCountOfOrder;
    }

    public void setStoreCountOfOrder(CountBean storeCountOfOrder) {
        this.storeCountOfOrder = storeCountOfOrder;
    }

    public CountBean getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(CountBean visitCount) {
        this.visitCount = visitCount;
    }

    public CountBean getDailyCount() {
        return dailyCount;
    }

    public void setDailyCount(CountBean dailyCount) {
        this.dailyCount = dailyCount;
    }

    /**
     * Unlike the other metrics, this is one string with no day, week or month split.
     */
    public String getStoreCount() {
        return storeCount;
    }

    public void setStoreCount(String storeCount) {
        this.storeCount = storeCount;
    }

    public SumCountBean getXd() {
        return xd;
    }

    public void setXd(SumCountBean xd) {
        this.xd = xd;
    }

    public SumCountBean getCl() {
        return cl;
    }

    public void setCl(SumCountBean cl) {
        this.cl = cl;
    }

    public SumCountBean getAd() {
        return ad;
    }

    public void setAd(SumCountBean ad) {
        this.ad = ad;
    }

    public SumCountBean getEr() {
        return er;
    }

    public void setEr(SumCountBean er) {
        this.er = er;
    }

    public CountBean getSd() {
        return sd;
    }

    public void setSd(CountBean sd) {
        this.sd = sd;
    }

    public CountBean getOrderedStore() {
        return orderedStore;
    }

    public void setOrderedStore(CountBean orderedStore) {
        this.orderedStore = orderedStore;
    }


    /**
     * Three doubles defaulting to 0.0, so a CountBean with nothing set reads zero for every
     * period.
     */
    public static class CountBean {


        private double day;
        private double week;
        private double month;

        public double getDay() {
            return day;
        }

        public void setDay(double day) {
            this.day = day;
        }

        public double getWeek() {
            return week;
        }

        public void setWeek(double week) {
            this.week = week;
        }

        public double getMonth() {
            return month;
        }

        public void setMonth(double month) {
            this.month = month;
        }
    }

    /**
     * Each period getter falls back to a new zeroed CountSumBean when its field is null, so
     * getXd().getDay().getSum() gives 0.0 instead of failing, as long as getXd() itself is not
     * null.
     */
    public static class SumCountBean {
        private CountSumBean day;
        private CountSumBean week;
        private CountSumBean month;

        /**
         * The fallback is not stored, so setSum on it changes nothing held here, and each null
         * read returns a different instance.
         */
        public CountSumBean getDay() {
            if (day != null)
                return day;

            return new CountSumBean();
        }

        public void setDay(CountSumBean day) {
            this.day = day;
        }

        public CountSumBean getWeek() {
            if (week != null) {
                return week;
            }
            return new CountSumBean();
        }

        public void setWeek(CountSumBean week) {
            this.week = week;
        }

        public CountSumBean getMonth() {
            if (month != null)
                return month;
            return new CountSumBean();
        }

        public void setMonth(CountSumBean month) {
            this.month = month;
        }

        /**
         * A sum and a count for one period, both doubles defaulting to 0.0.
         */
        public static class CountSumBean {
            private double sum;
            private double count;

            public double getSum() {
                return sum;
            }

            public void setSum(double sum) {
                this.sum = sum;
            }

            public double getCount() {
                return count;
            }

            public void setCount(double count) {
                this.count = count;
            }
        }
    }
}
