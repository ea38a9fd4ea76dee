/*
 * Checks Chinese resident ID numbers after trimming. 15-character numbers must be all digits with
 * a valid 19xx birth date. 18-character numbers also need a correct final check character computed
 * from weighted digits. Both paths share isValidDate, which rejects impossible and future dates.
 */
package com.milato.salesman.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 居民身份证号码校验（15 位和 18 位）
 */
public class IdCardValidatorUtils {
    /**
     * 18 位号码前 17 位的加权因子
     */
    private static final int[] POWER = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * 校验码：加权和除以 11 的余数对应的字符
     */
    private static final char[] VERIFY_CODE = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public IdCardValidatorUtils() {
    }

    /**
     * 15 位或 18 位号码是否有效
     */
    public boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        // Length is tested after trimming, so surrounding spaces are ignored.
        idcard = idcard.trim();
        if (idcard.length() == 15) {
            return isValidate15Idcard(idcard);
        }
        if (idcard.length() == 18) {
            return isValidate18Idcard(idcard);
        }
        return false;
    }

    /**
     * 18 位：前 17 位数字、出生日期有效、末位校验码正确
     */
    private boolean isValidate18Idcard(String idcard) {
        String idcard17 = idcard.substring(0, 17);
        if (!idcard17.matches("\\d{17}")) {
            return false;
        }
        // Characters 6 to 13 hold the birth date as yyyyMMdd.
        if (!isValidDate(idcard.substring(6, 14), "yyyyMMdd")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard17.charAt(i) - '0') * POWER[i];
        }
        // Each of the first 17 digits is multiplied by its POWER weight and the products are
        // summed; the remainder mod 11 picks the expected character, so a remainder of 2 expects
        // 'X'. Upper-casing the last character also accepts a lowercase x.
        return Character.toUpperCase(idcard.charAt(17)) == VERIFY_CODE[sum % 11];
    }

    /**
     * 15 位：全部为数字、出生日期（yyMMdd，19xx 年）有效
     */
    private boolean isValidate15Idcard(String idcard) {
        if (!idcard.matches("\\d{15}")) {
            return false;
        }
        // Characters 6 to 11 hold yyMMdd; prefixing 19 makes the year four digits.
        return isValidDate("19" + idcard.substring(6, 12), "yyyyMMdd");
    }

    private boolean isValidDate(String dateStr, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // Strict parsing rejects values such as month 13 or February 30 instead of rolling them
        // over into a later date.
        format.setLenient(false);
        try {
            Date date = format.parse(dateStr);
            return date != null && !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
