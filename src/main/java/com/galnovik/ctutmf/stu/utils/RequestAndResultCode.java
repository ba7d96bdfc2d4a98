/*
 * Integer codes used to match activity requests with their results. Most are chained by +1 from a
 * base, so changing a base shifts every code after it in its chain.
 */
package com.galnovik.ctutmf.stu.utils;

public class RequestAndResultCode {
    /**
     * 0x80 is 128, so the request chain below runs 129, 130, 131, 132, 133, 134.
     */
    public static final int REQUEST_CODE_IMAGE_ADDNOTE=0x80;// 添加笔记的选取图片的返回
    public static final int REQUEST_CODE_ORDER_IMG=REQUEST_CODE_IMAGE_ADDNOTE+1;// 申请退货--班级订单上传订单图片
    public static final int REQUEST_CODE_ORDER_RETURN=REQUEST_CODE_ORDER_IMG+1;
    /**
     * The result chain starts at 0x102 = 258 and runs 259, 260, 261, each step beside the request
     * of the same step.
     */
    public static final int RESULT_CODE_ORDER_RETURN=0x102;
    public static final int REQUEST_CODE_ORDER_DETAIL=REQUEST_CODE_ORDER_RETURN+1;
    public static final int RESULT_CODE_ORDER_DETAIL=RESULT_CODE_ORDER_RETURN+1;
    public static final int REQUEST_CODE_ADD_ADDRESS=REQUEST_CODE_ORDER_DETAIL+1;
    public static final int RESULT_CODE_ADD_ADDRESS=RESULT_CODE_ORDER_DETAIL+1;
    public static final int REQUEST_CODE_ORDER_SEARCH=REQUEST_CODE_ADD_ADDRESS+1;
    public static final int RESULT_CODE_ORDER_SEARCH=RESULT_CODE_ADD_ADDRESS+1;
    public static final int REQUEST_CODE_RESOURCE_DETAIL=REQUEST_CODE_ORDER_SEARCH+1;//课程资源详情
    
    /**
     * Separate bases: 0x123 = 291 (so REQUEST_CODE_PHONE is 292), 0x99 = 153, and 0x145 = 325 (so
     * RESULT_CODE_USERNAME is 326); no two codes in this class are equal.
     */
    public static final int REQUEST_CODE_RESOURCE_PAY=0x123;// 购买课程资源的返回
    public static final int RESULT_CODE_RESOURCE_PAY=0x99;// 购买课程资源的返回

    public static final int REQUEST_CODE_PHONE=REQUEST_CODE_RESOURCE_PAY+1;// 输入手机号码
    public static final int REQUEST_CODE_USERNAME=0x145;//输入姓名
    public static final int RESULT_CODE_USERNAME=REQUEST_CODE_USERNAME+1;

}
