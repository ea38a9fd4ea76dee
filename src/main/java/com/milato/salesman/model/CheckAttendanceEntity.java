/*
 * Immutable record with two constructors. The four-argument constructor leaves latitude and
 * longitude at 0.0. The six-argument constructor chains to it and then sets both, so an entry made
 * without a location fix reads as 0.0, 0.0.
 */
package com.milato.salesman.model;

/**
 * 描述：考勤列表的一条签到/签退：简短地址、详细地址、时间、照片（网址或本地路径）和经纬度
 */
public class CheckAttendanceEntity {
    private String address;
    private String detailAddress;
    private String date;
    private String imgPath;
    private double mLatitude;
    private double mLongitude;

    public CheckAttendanceEntity(String address, String detailAddress, String date, String imgPath) {
        this.address = address;
        this.detailAddress = detailAddress;
        this.date = date;
        this.imgPath = imgPath;
    }

    /**
     * The four strings go through this(...), so their assignments live in one place and only the
     * coordinates are added here.
     */
    public CheckAttendanceEntity(String address, String detailAddress, String date, String imgPath, double mLatitude, double mLongitude) {
        this(address, detailAddress, date, imgPath);
        this.mLatitude = mLatitude;
        this.mLongitude = mLongitude;
    }

    public String getAddress() {
        return address;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getDate() {
        return date;
    }

    public String getImgPath() {
        return imgPath;
    }

    public double getmLatitude() {
        return mLatitude;
    }

    public double getmLongitude() {
        return mLongitude;
    }
}
