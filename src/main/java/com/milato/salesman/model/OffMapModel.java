/*
 * Holds one offline map city. ratio and state are given at construction and have setters so they
 * can follow a download, and update starts false until setUpdate is called. Only ratio, cityName
 * and cityCode have getters; a ratio below 100, such as 40, is a partial download.
 */
package com.milato.salesman.model;

/**
 * 描述：离线地图城市：下载进度（100 为已下载）、城市名、城市编号、下载状态、是否有更新
 */
public class OffMapModel {
    private int ratio;
    private String cityName;
    private int cityCode;
    private int state;
    private boolean update;

    public OffMapModel(int ratio, String cityName, int cityCode, int state) {
        this.ratio = ratio;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.state = state;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getCityName() {
        return cityName;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
