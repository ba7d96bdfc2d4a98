/*
 * Treats a null list and a list with no elements alike as empty.
 */
package com.galnovik.ctutmf.stu.utils;

import java.util.List;

/**
 * 列表工具
 */
public class HotelUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
