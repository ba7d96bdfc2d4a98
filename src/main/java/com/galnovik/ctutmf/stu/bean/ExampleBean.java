package com.galnovik.ctutmf.stu.bean;

/**
 * Element of the unused example request (HttpManager.example); it carries no field.
 */
public class ExampleBean {
}
