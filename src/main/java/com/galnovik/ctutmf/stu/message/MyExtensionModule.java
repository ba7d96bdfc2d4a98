package com.galnovik.ctutmf.stu.message;

import io.rong.imkit.DefaultExtensionModule;

/**
 * 自定义融云输入区扩展模块，由 HomeActivity 替换默认模块注册
 */
public class MyExtensionModule extends DefaultExtensionModule {
}
