/*
 * Generic wrapper where T is the payload type chosen for each call; with no setters, the fields
 * can only be filled by reflection or from inside the class.
 */
package com.milato.salesman.model;

/**
 * 描述：接口统一返回结构，status 为 1 表示成功，-99 表示需要提示 message；count 为列表总条数
 */
public class BaseResponseEntity<T> {
    private int status;
    private String message;
    private T data;
    private int count;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public int getCount() {
        return count;
    }
}
