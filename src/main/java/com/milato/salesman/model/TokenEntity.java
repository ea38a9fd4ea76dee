/*
 * Maps the login response directly, with status, message and the token sent with later authorized
 * calls.
 */
package com.milato.salesman.model;

/**
 * 描述：登录返回（整个响应体，不在 BaseResponseEntity 里）
 */
public class TokenEntity {
    private int status;
    private String message;
    private String token;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }
}
