/*
 * Login request body holding email and password, fixed at construction and with no setters.
 */
package com.milato.salesman.model.params;

/**
 * 登录请求体
 */
public class LoginParams {
    private String email;
    private String password;

    public LoginParams(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
