/*
 * One row of the store visit record list, where month headers and visit records share one list and
 * are told apart by viewType; a header row uses month, a record row the day, time, status, photos,
 * remark, accompanying person and address. It is Serializable so rows can be passed between
 * components. viewType, month, day, signInTime and status have setters; the other fields can only
 * be read.
 */
package com.milato.salesman.model;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：门店拜访记录；列表中 viewType 1 为月份标题，2 为记录
 */
public class StoreSignInListEntity implements Serializable {
    private int viewType;
    private String month;
    private String day;
    private String signInTime;
    private int status;
    /**
     * List of photo addresses; null when absent, so check before iterating.
     */
    private List<String> signInImage;
    private String remark;
    /**
     * Name of the person who joined the visit, if any.
     */
    private String accompanyName;
    private String signInAddress;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getSignInTime() {
        return signInTime;
    }

    public void setSignInTime(String signInTime) {
        this.signInTime = signInTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<String> getSignInImage() {
        return signInImage;
    }

    public String getRemark() {
        return remark;
    }

    public String getAccompanyName() {
        return accompanyName;
    }

    public String getSignInAddress() {
        return signInAddress;
    }
}
