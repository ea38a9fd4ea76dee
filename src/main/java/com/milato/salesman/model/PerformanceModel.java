/*
 * Immutable row whose five values are all strings set once in the constructor, so numbers arrive
 * already formatted. To change a cell, build a new row.
 */
package com.milato.salesman.model;

/**
 * 描述：业绩列表的一行：标题、今日、本周、本月和备注
 */
public class PerformanceModel {
    private String title;
    private String today;
    private String week;
    private String month;
    private String note;

    public PerformanceModel(String title, String today, String week, String month, String note) {
        this.title = title;
        this.today = today;
        this.week = week;
        this.month = month;
        this.note = note;
    }

    public String getTitle() {
        return title;
    }

    public String getToday() {
        return today;
    }

    public String getWeek() {
        return week;
    }

    public String getMonth() {
        return month;
    }

    public String getNote() {
        return note;
    }
}
