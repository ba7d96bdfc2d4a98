/*
 * Reads the year, month and day from a Date and builds a midnight Date from them, using one-based
 * months and the default time zone.
 */
package com.galnovik.bttenlibrary.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具，月份从1开始
 */
public class DateUtils {

    public static int getYearByDate(Date date) {
        return get(date, Calendar.YEAR);
    }

    /** 1-12 */
    public static int getMonthByDate(Date date) {
        return get(date, Calendar.MONTH) + 1;
    }

    public static int getDayByDate(Date date) {
        return get(date, Calendar.DAY_OF_MONTH);
    }

    /** 月份1-12；日超出当月天数时顺延到下个月 */
    public static Date getDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setLenient(true);
        calendar.clear();
        // Lenient mode rolls extra days forward, e.g. year 2017, month 2, day 30 gives March 2.
        // Calling clear() first leaves the time fields at midnight.
        calendar.set(year, month - 1, day);
        return calendar.getTime();
    }

    private static int get(Date date, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(field);
    }
}
