/*
 * Read-only route record holding an int id, a display name and the weekday number, with no
 * setters.
 */
package com.milato.salesman.model;

/**
 * 描述：拜访线路，dayOfWeek 为线路对应的星期
 */
public class RoadModel {
    private int id;
    private String name;
    private int dayOfWeek;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }
}
