/*
 * Not wrapped in BaseResponseEntity: status and message sit beside mid at the top level, and there
 * is no data field.
 */
package com.milato.salesman.model;

/**
 * 描述：考勤签到返回（整个响应体），mid 用于开启轨迹
 */
public class CheckAttendResponseEntity {
    private int status;
    private String message;
    private String mid;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getMid() {
        return mid;
    }
}
