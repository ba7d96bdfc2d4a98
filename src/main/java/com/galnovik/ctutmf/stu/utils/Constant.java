/*
 * Holds two server base strings and the relative request paths the app sends, all as compile-time
 * String constants. A full address is a base string followed by one of the paths. Both base
 * strings end with a slash and every path starts with student/ or monitor/, so plain concatenation
 * joins them. The paths come in three shapes, and the shape decides how extra parameters are
 * appended: ending in a bare "?", already carrying an act= parameter, or having no query at all.
 */
package com.galnovik.ctutmf.stu.utils;

/**
 * @Description: 控制接口的地址链接
 */
public class Constant {

    /**
     * Plain directory name with no slashes; nothing in this class combines it with any path.
     */
    public static final String ROOT_DIR = "CUTMF_STU";
    /**
     * Both base strings end with "/" so a relative path can be appended directly; which of the two
     * is used is decided outside this class.
     */
    public static final String DEBUG_URL = "http://test.server.example/jiaocai/src/api/";// --调试信息
    public static final String RELEASE_URL = "http://www.server.example/api/";		//--正式信息
    /**
     * Ends with a bare "?", so a caller appends the first parameter directly: TEACH_CENTER +
     * "act=x" gives "student/book_info.php?act=x".
     */
    public static final String TEACH_CENTER = "student/book_info.php?";//教材中心地址
    /**
     * Callers still compile but get a deprecation warning; like TEACH_CENTER, it ends with "?" and
     * takes its first parameter without "&".
     */
    @Deprecated
    public static final String GETSUMMARY = "student/textbook_center.php?";


    /**
     * Same text as UPBOOK below, but the two are separate constants, so editing one leaves the
     * other pointing at the old path.
     */
    public static final String GETBOOK = "monitor/book_interface.php?";			//教材列表中的内容接口
    /**
     * Already carries act=, so any further parameter must start with "&", as in GETORDERDETAIL +
     * "&id=5".
     */
    public static final String GETORDERDETAIL = "student/order.php?act=my_order_detail";			//获取-订单详情
    public static final String GETCHECK = "monitor/book_interface.php?act=check_class_advance";	//申请预定

    public static final String RECOMMEND_READ = "student/recommend_reading.php";//推荐读物内容信息
    public static final String RECOMMEND_READ_DETAILS = "student/recommend_reading.php?act=detail";//教材内容详情地址
    public static final String RESOURCE_COUNT = "student/resource.php?act=count_look_num";//资源页面访问次数提交服务器
    public static final String UPBOOK = "monitor/book_interface.php?";			//班长申请预定--教材
    public static final String GETRETURNGOODS = "student/order.php?act=return_goods";			//学员申请退货
    public static final String UPRETURNAPPLY = "monitor/order.php?act=returnApply";			//监督员退货申请
    /**
     * Shares monitor/book_interface.php with GETBOOK, GETCHECK, UPBOOK and GETCANCELORDER; only
     * the act value differs.
     */
    public static final String SUBMITORDER = "monitor/book_interface.php?act=submitOrder";			//学生申请---弹出框提交订单按钮
    public static final String GETCANCELORDER = "monitor/book_interface.php?act=cancel_class_order";			//返回给班级订单
    public static final String GET_SENDS = "monitor/account_info.php?act=sends";			//通讯录数据
    /**
     * Identical text to TEACH_CENTER_HOT_SEARCH further down, so the same request can be reached
     * through either name.
     */
    public static final String GETHOT = "student/book_info.php?act=get_hotword";			//热词
    
    /**
     * SET_CURR_WEEK, GET_WEEK_LIST and GET_MAX_WEEK all target student/course.php and differ only
     * by act, while GET_STU_COURSE uses the bare script.
     */
    public static final String SET_CURR_WEEK = "student/course.php?act=setWeek";//设置当前周
    
    
    public static final String GET_WEEK_LIST = "student/course.php?act=weekList";//获取周数（第几周）

    public static final String GET_MAX_WEEK = "student/course.php?act=getWeek";//获取本学期最大周数

    /**
     * Has no "?" at all, so any query appended to this path must begin with "?" rather than "&".
     */
    public static final String GET_STU_COURSE = "student/course.php";//获取学生本周课程表

    /**
     * Bare script path with no act, like GET_STU_COURSE.
     */
    public static final String USER_LOGIN = "student/login.php";//用户登录

    public static final String SAVE_PERSON_INFO = "student/account_info.php?act=user_set";//保存个人资料
    public static final String UPLOAD_PERSON_IMG = "student/account_info.php?act=upload_img";//上传个人头像

    /**
     * The monitor/ or student/ prefix is part of each path, not of the base string, so both kinds
     * join with either base.
     */
    public static final String ADMIN_MESSAGE = "monitor/message.php";//班级历史消息

    public static final String GET_MYRESLIST = "student/resource.php?act=getColList";//获取资源收藏列表
    public static final String DEL_MYRESOURCE = "student/resource.php?act=colect";//删除收藏的资源

    public static final String GET_PAPERLIST = "student/book_info.php?act=book_collect";//获取我的教材收藏列表
    public static final String DEL_MYPAPER = "student/book_info.php?act=colect";//删除收藏的教材试卷


    public static final String GET_POINT_LIST = "student/points_money.php";//积分信息
    public static final String GET_TEACH_CENTER_DETAILS = "student/book_info.php?act=book_detail";//教材中心--详情
    public static final String GET_EXAM_REFRENCE = "student/book_info.php?act=exmtraning";//考试辅导
    public static final String GET_EXAM_REFRENCE_TYPE = "student/book_info.php?act=exam_type_list";//考试辅导类型

    public static final String GET_SHOPCAR_LIST = "student/manageorder.php?act=car_list";//获取购物车列表
    public static final String ADD_SHOP_CAR = "student/manageorder.php?act=join_car";//添加购物车
    public static final String IMMEDIATELY_BUY = "student/manageorder.php?act=buy_now";//点击一键购买--立即购买
    public static final String UPLOAD_MULT_IMG = "monitor/account_info.php?act=upload_img";//上传多张图片
    public static final String GET_CLASS_FORE_INFO_PAY = "monitor/order.php?act=pay_list";//班级订单预支付详情
    public static final String GET_CONFIRM_ORDER = "monitor/order.php?act=generateOrder";//班级订单--一键购买
    public static final String SETPWD = "monitor/account_info.php?act=change_password";//修改密码
    /**
     * Ends with "?" like TEACH_CENTER, and shares monitor/order.php with GET_CLASS_FORE_INFO_PAY,
     * GET_CONFIRM_ORDER, GETREFUND and GETRETURNBOOK.
     */
    public static final String GETMYORDER = "monitor/order.php?";//订单
    public static final String GETREFUND = "monitor/order.php?act=return_details";//申请退货--班级订单
    public static final String GETRETURNBOOK = "monitor/order.php?act=returnRecord";	//申请退货记录--班级订单返回数据
    
    



    /**
     * Bare student/message.php script; the four constants after it use the same script with
     * different act values and so need "&" before extra parameters.
     */
    public static final String MESSAGE = "student/message.php";//消息
    public static final String GET_HOME_MSG_NOTIFY = "student/message.php?act=index";//首页--消息-通知
    public static final String GET_FIRST_MSG = "student/message.php?act=first_msg";//首页--消息-最新消息
    public static final String READ_MESSAGE = "student/message.php?act=detail";//阅读消息
    public static final String DEL_MESSAGE = "student/message.php?act=del";//删除消息


    public static final String RESULT_QUERY = "student/achievement.php";//成绩查询
    public static final String RESULT_QUERY_SEARCH = "student/achievement.php?act=select";//成绩查询--筛选
    public static final String GET_RESOURCE_HOT_SEARCH = "student/resource.php?act=getHotWord";//资源热搜
    public static final String DELETE_DOWNLOAD_RECORD = "student/resource.php?act=del_download";//删除下载记录
    public static final String GET_RESLIST = "student/resource.php?act=getResList";//资源列表
    public static final String SAVE_DOWNLOAD_RECORD = "student/resource.php?act=download";//保存下载记录


    public static final String TEACH_CENTER_HOT_SEARCH = "student/book_info.php?act=get_hotword";//教材中心--热词
    public static final String BOOK_CLASSFACTION = "student/book_classification.php";//教材分类
    public static final String MATERIAL_PRE_PAY = "student/points_money.php?act=managemoney";//教材预充值
    /**
     * From here to the end, most constants share student/manageorder.php and differ only in act,
     * so each already contains "?act=".
     */
    public static final String GET_ADDRESS_LIST = "student/manageorder.php?act=address_list";//获取收货地址
    public static final String GENERATE_ORDER = "student/manageorder.php?act=generateOrder";//生成订单
    public static final String GET_DEFAULT_UNIPAY = "student/manageorder.php?act=pay_list";//预支付时获取默认的银联卡信息
    public static final String DELETE_ADDRESS = "student/manageorder.php?act=del_address";//删除收货地址
    public static final String MODIFY_ADDRESS = "student/manageorder.php?act=add_address";//添加|修改收货地址
    public static final String GET_FREIGHT = "student/manageorder.php?act=get_fre";//免邮费用
    public static final String GET_PROVINCE = "student/manageorder.php?act=provinces";//获取所有省级地区
    /**
     * Bare manageorder.php with no act, unlike the constants around it, so a query added here must
     * begin with "?".
     */
    public static final String GET_ALL_ORDER = "student/manageorder.php";//全部订单
    public static final String DELETE_SHOPCAR = "student/manageorder.php?act=car_del";//删除购物车
    /**
     * Same text as UPLOAD_PERSON_IMG; UPLOAD_MULT_IMG differs only by its monitor/ prefix.
     */
    public static final String UPLOAD_PIC = "student/account_info.php?act=upload_img";//上传图片
    public static final String GET_SHOPCAR_SUBMIT_PARAMS = "student/manageorder.php?act=ajaxSetMycar";//进入订单详情接口
    public static final String CANCEL_RETURN = "student/manageorder.php?act=returnWithdraw";//撤销退货申请
    public static final String GET_RONGYUN = "student/manageorder.php?act=getRongyun";//获取融云token值
    public static final String GET_UNIPAY_CHECK_CODE = "student/manageorder.php?act=union_check";//银联预支付获取验证码
    public static final String JUDGE_RETURN_FREIGHT = "student/manageorder.php?act=last_return";//判断退换货运费
    public static final String SUBMIT_RETURN_APPLY = "student/manageorder.php?act=app_return";//提交退换货申请
    public static final String GET_UNIPAY_PAY = "student/manageorder.php?act=go_to_pay";//预支付
    public static final String GET_RETURN_RECORD = "student/manageorder.php?act=return_list";//退货记录
    public static final String GET_CITY_DISTRICT = "student/manageorder.php?act=get_region_info";//获取城市|地区信息
    public static final String CONFIRM_RECEIVE = "student/manageorder.php?act=confirmReceipt";//确认收货
    public static final String CLASS_ORDER = "student/manageorder.php?act=classOrder";//班级订单--默认选中班级列表

    /**
     * The act values mix naming styles (car_list, OrderCancellation, upDefaultAddress), so each
     * must be copied exactly as written.
     */
    public static final String MODIFY_SHOP_CAR_INFO = "student/manageorder.php?act=update_address";//修改购物车公共接口
    public static final String GET_EVALUATE_LIST = "student/manageorder.php?act=eva_list";//获取评价订单列表
    public static final String SUBMIT_EVALUATE = "student/manageorder.php?act=add_eva";//提交评价
    public static final String CANCEL_ORDER = "student/manageorder.php?act=OrderCancellation";//订单取消
    public static final String CLASS_RETURN_RECORD = "student/manageorder.php?act=returnCorder";//申请退货--班级订单记录
    public static final String MODIFY_DEFAULT_ADDRESS = "student/manageorder.php?act=upDefaultAddress";//修改收获地址为默认

}
