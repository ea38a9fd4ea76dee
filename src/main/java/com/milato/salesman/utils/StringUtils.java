package com.milato.salesman.utils;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * null 或长度为 0 时为空
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
