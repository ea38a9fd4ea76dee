/*
 * Validates mainland mobile numbers with a precompiled pattern; a null number gives false.
 */
package com.milato.salesman.utils;

import java.util.regex.Pattern;

/**
 * 手机号工具类
 */
public class PhoneUtils {
    /*大陆手机号：1 开头，第二位 3~9，共 11 位数字*/
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为有效的手机号
     */
    public static boolean checkPhone(String phone) {
        // Nothing is trimmed or normalized, so a leading +86 or a space makes the check fail.
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
