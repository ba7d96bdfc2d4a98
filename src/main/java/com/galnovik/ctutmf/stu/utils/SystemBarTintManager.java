package com.galnovik.ctutmf.stu.utils;

/**
 * 透明状态栏下的状态栏着色（HomeActivity 只声明了这个类型的字段）
 */
public class SystemBarTintManager {
}
