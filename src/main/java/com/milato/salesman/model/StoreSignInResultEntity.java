/*
 * Maps the whole store visit sign-in response: status, message and the id of the created sign-in
 * record.
 */
package com.milato.salesman.model;

/**
 * 描述：门店拜访签到返回（整个响应体），id 为签到记录 id
 */
public class StoreSignInResultEntity {
    private int status;
    private String message;
    private int id;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getId() {
        return id;
    }
}
