package com.galnovik.ctutmf.stu.view.wheelPicker.framework;

/**
 * 程序配置类
 *
 */
public class AppConfig {

    /** 是否开启debug模式 */
    public static boolean DEBUG_ENABLE = false;
    /** 调试标签 */
    public static String DEBUG_TAG = "picker_debug";
}
