/*
 * Converts between timestamps, Date objects and display strings. Shared format instances go
 * through the private format and parse helpers, which lock on the instance passed in, so
 * concurrent calls on the same format take turns. The Chinese month-day methods build a new
 * instance on each call and take no lock. Day checks go through isDaysAgo, which compares calendar
 * days in the default time zone rather than 24-hour spans.
 */
package com.milato.salesman.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类。服务端和本地保存的时间字符串都是 DEFAULT_SDF 格式（yyyy-MM-dd HH:mm:ss）。
 * SimpleDateFormat 不是线程安全的，公共格式的使用都加了同步。
 */
public class TimeUtils {
    /**
     * These fields are public, so code that uses them outside the helpers here must lock on the
     * same instance for the locking to hold.
     */
    public static final SimpleDateFormat DEFAULT_SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static final SimpleDateFormat DEFAULT_DATE = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static final SimpleDateFormat DEFAULT_HHmm = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /*用于文件名，不含空格、冒号和斜杠*/
    public static final SimpleDateFormat DEFAULT_DATATIME = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

    private static String format(DateFormat format, Date date) {
        // Locking on the format itself serializes any two callers that share an instance,
        // including a format passed in by a caller.
        synchronized (format) {
            return format.format(date);
        }
    }

    private static Date parse(DateFormat format, String time) throws ParseException {
        synchronized (format) {
            return format.parse(time);
        }
    }

    /**
     * 毫秒时间戳转 DEFAULT_SDF 格式
     */
    public static String milliseconds2String(long milliseconds) {
        return format(DEFAULT_SDF, new Date(milliseconds));
    }

    /**
     * 按给定格式把时间字符串转成毫秒时间戳，解析失败返回 -1
     */
    public static long string2Milliseconds(String time, SimpleDateFormat format) {
        try {
            // Returns -1 when parsing fails. Parsing reads from the start of the text, so trailing
            // text after a valid time is ignored.
            return parse(format, time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * DEFAULT_SDF 格式的字符串转 Date，解析失败返回 null
     */
    public static Date string2Date(String time) {
        // A null string returns null before any parsing is attempted.
        if (time == null) {
            return null;
        }
        try {
            return parse(DEFAULT_SDF, time);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Date 按给定格式转字符串，date 为 null 返回 ""
     */
    public static String date2String(Date date, DateFormat format) {
        if (date == null) {
            return "";
        }
        // The caller's format is locked like the shared ones, so passing a shared field here is
        // serialized as well.
        return format(format, date);
    }

    /**
     * 当前时间按给定格式转字符串
     */
    public static String getCurTimeString(DateFormat format) {
        return format(format, new Date());
    }

    /**
     * 当前日期，yyyy-MM-dd
     */
    public static String getCurrentDate() {
        return format(DEFAULT_DATE, new Date());
    }

    /**
     * 当前日期时间，yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentDateTime() {
        return format(DEFAULT_SDF, new Date());
    }

    /**
     * 当前日期，如 08月15日
     */
    public static String getCurrentMMDDDate() {
        // A new instance on each call needs no lock, and Locale.CHINA keeps the literal month and
        // day characters.
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date());
    }

    /**
     * 当前日期时间，如 08月15日 09:30
     */
    public static String getCurrentMMDDDateTime() {
        return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * 当前日期和星期，如 08月15日 星期三
     */
    public static String getCurrentMMDateEEEETime() {
        // EEEE with Locale.CHINA yields weekday names such as 星期三.
        return new SimpleDateFormat("MM月dd日 EEEE", Locale.CHINA).format(new Date());
    }

    /**
     * DEFAULT_SDF 格式的时间是否是今天，解析失败为 false
     */
    public static boolean timeIsToday(String time) {
        Date date = string2Date(time);
        // isDaysAgo with 0 compares year and day-of-year with today, so any time from 00:00 to
        // 23:59:59 today counts.
        return date != null && isDaysAgo(date, 0);
    }

    /**
     * DEFAULT_SDF 格式的时间：今天显示“今天 HH:mm”，昨天显示“昨天 HH:mm”，
     * 其他日期显示 yyyy-MM-dd HH:mm，解析失败原样返回
     */
    public static String parseDateisYesterday(String time) {
        Date date = string2Date(time);
        if (date == null) {
            return time;
        }
        // Today is checked first. A parsed time of 09:30 yesterday gives 昨天 09:30, and older or
        // future days fall through to the full date.
        if (isDaysAgo(date, 0)) {
            return "今天 " + format(DEFAULT_HHmm, date);
        } else if (isDaysAgo(date, 1)) {
            return "昨天 " + format(DEFAULT_HHmm, date);
        }
        return format(DEFAULT_DATE, date) + " " + format(DEFAULT_HHmm, date);
    }

    /**
     * 当前时间的小时是否在 [startHour, endHour) 之间，如 ("6", "22") 为 6:00 到 21:59
     */
    public static boolean currentTimeIsIn(String startHour, String endHour) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The hour comes from the default time zone. startHour is included and endHour is
        // excluded, so a range that wraps past midnight, such as 22 to 6, matches no hour.
        // Non-numeric strings make Integer.parseInt throw NumberFormatException.
        return hour >= Integer.parseInt(startHour) && hour < Integer.parseInt(endHour);
    }

    /**
     * date 是否是 daysAgo 天前的那一天（按日历日计，0 为今天，1 为昨天）
     */
    private static boolean isDaysAgo(Date date, int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar target = Calendar.getInstance();
        // Subtracting on DAY_OF_YEAR rolls across year ends: one day before the first day of a
        // year lands on the last day of the previous year, which is why both YEAR and DAY_OF_YEAR
        // are compared.
        target.add(Calendar.DAY_OF_YEAR, -daysAgo);
        return day.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR);
    }
}
