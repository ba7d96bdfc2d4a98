/*
 * Declares a Retrofit service interface that maps each remote operation of the client onto an HTTP
 * endpoint under the student, monitor or example paths. At runtime Retrofit builds an
 * implementation whose methods return an unexecuted Call, and the caller runs it synchronously or
 * asynchronously. The response body is converted into the bean type named in the Call. Most
 * methods send a uid and token pair with their own arguments; login, password reset, activation,
 * captcha, school lookup and the URL-based upload methods take neither. Many endpoints share one
 * script and pick the operation by an act value, either fixed in the path or passed by the caller.
 */
package com.galnovik.ctutmf.stu.ui.http;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.ctutmf.stu.bean.AdminMessageFirstBean;
import com.galnovik.ctutmf.stu.bean.AdminMessageItemBean;
import com.galnovik.ctutmf.stu.bean.AllOrderBean;
import com.galnovik.ctutmf.stu.bean.BookTypeBean;
import com.galnovik.ctutmf.stu.bean.CheckBean;
import com.galnovik.ctutmf.stu.bean.CityAreaBean;
import com.galnovik.ctutmf.stu.bean.ClassBigOrderBean;
import com.galnovik.ctutmf.stu.bean.ClassOrderBean;
import com.galnovik.ctutmf.stu.bean.ClassReservationBean;
import com.galnovik.ctutmf.stu.bean.ClassReturnRecordBean;
import com.galnovik.ctutmf.stu.bean.ClassScheduleResp;
import com.galnovik.ctutmf.stu.bean.CodeBean;
import com.galnovik.ctutmf.stu.bean.ConfirmOrderBean;
import com.galnovik.ctutmf.stu.bean.EvaluateBean;
import com.galnovik.ctutmf.stu.bean.ExampleBean;
import com.galnovik.ctutmf.stu.bean.GenerateOrderBean;
import com.galnovik.ctutmf.stu.bean.GetReturnRecordBean;
import com.galnovik.ctutmf.stu.bean.HomeMsgNotifyBean;
import com.galnovik.ctutmf.stu.bean.HotWordBean;
import com.galnovik.ctutmf.stu.bean.HotelBean;
import com.galnovik.ctutmf.stu.bean.ImmediatelyBuyBean;
import com.galnovik.ctutmf.stu.bean.LoginBean;
import com.galnovik.ctutmf.stu.bean.MaterialPrePayBean;
import com.galnovik.ctutmf.stu.bean.MaxWeekResp;
import com.galnovik.ctutmf.stu.bean.MyMsgBean;
import com.galnovik.ctutmf.stu.bean.OrderDetailBean;
import com.galnovik.ctutmf.stu.bean.PaperListBean;
import com.galnovik.ctutmf.stu.bean.PersonOrderBean;
import com.galnovik.ctutmf.stu.bean.PhoneCodeBean;
import com.galnovik.ctutmf.stu.bean.PointBean;
import com.galnovik.ctutmf.stu.bean.ProvincesBean;
import com.galnovik.ctutmf.stu.bean.ReceivedAddressBean;
import com.galnovik.ctutmf.stu.bean.RecommedReadBookBean;
import com.galnovik.ctutmf.stu.bean.RecommendReadBean;
import com.galnovik.ctutmf.stu.bean.RefundOrderBean;
import com.galnovik.ctutmf.stu.bean.ResourceHotSearchBean;
import com.galnovik.ctutmf.stu.bean.ResourceInfoBean;
import com.galnovik.ctutmf.stu.bean.ResultQueryResp;
import com.galnovik.ctutmf.stu.bean.ReturnFreightBean;
import com.galnovik.ctutmf.stu.bean.ReturnRecordBean;
import com.galnovik.ctutmf.stu.bean.RongyunInfoBean;
import com.galnovik.ctutmf.stu.bean.SchoolDepartmentBean;
import com.galnovik.ctutmf.stu.bean.ShopCarSubmitBean;
import com.galnovik.ctutmf.stu.bean.ShoppingCartBean;
import com.galnovik.ctutmf.stu.bean.TeachCenterBean;
import com.galnovik.ctutmf.stu.bean.TeachCenterDetailsBean;
import com.galnovik.ctutmf.stu.bean.TeachCenterHotSearchBean;
import com.galnovik.ctutmf.stu.bean.TeachCenterSecondItemBean;
import com.galnovik.ctutmf.stu.bean.TextbookBean;
import com.galnovik.ctutmf.stu.bean.UnionPayCheckCodeResp;
import com.galnovik.ctutmf.stu.bean.UnionPayInfoResp;
import com.galnovik.ctutmf.stu.bean.UploadPiconeBean;
import com.galnovik.ctutmf.stu.bean.UploadPicsBean;
import com.galnovik.ctutmf.stu.bean.WeekListResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Relative paths below resolve against the base URL of the Retrofit instance that creates this
 * interface. A returned Call can be executed only once, so a retry needs clone().
 */
public interface IService {

    /**
     * The query key sent is the annotation string, not the Java parameter name. Here number goes
     * out as username and pass as pwd, both in the URL of a GET request.
     */
    @GET("student/login.php")
    Call<LoginBean> userlogin(@Query("username") String number, @Query("pwd") String pass);

    /**
     * Takes no uid or token, so it can be called before any login. A null argument drops that key
     * from the URL rather than sending an empty value.
     */
    @GET("student/forgetpwd.php")
    Call<ResponseBean> forget(@Query("pwd") String pwd, @Query("phone") String phone, @Query("security") String security);

    /**
     * Maps eight arguments onto query keys, with schoolname sent as school and realname as name.
     * Any null argument is left out of the URL, so the request still goes out without it.
     */
    @GET("student/active.php")
    Call<ResponseBean> goactive(@Query("school")String schoolname,@Query("department")String department,
                                @Query("major")String major, @Query("classes")String classes,
                                @Query("number")String number, @Query("name")String realname,
                                @Query("phone")String phone, @Query("code")String code);

    /**
     * Unlike most calls returning a bare result, this decodes into PhoneCodeBean. The type
     * argument is passed through unchanged.
     */
    @GET("student/captcha.php")
    Call<PhoneCodeBean> sendphone(@Query("phone") String phone, @Query("type") String type);

    /**
     * Paging is sent as strings, so null omits the key. For example, keyword null, p "1" and
     * per_page_cnt "10" give recommend_reading.php?uid=…&token=…&p=1&per_page_cnt=10.
     */
    @GET("student/recommend_reading.php")
    Call<RecommendReadBean> getRecommendRead(@Query("uid")String uid, @Query("token")String token,
                                             @Query("keyword")String keyword, @Query("p")String p,
                                             @Query("per_page_cnt")String per_page_cnt
    );

    /**
     * The fixed act=detail stays in front and the annotated values are appended after it, giving
     * recommend_reading.php?act=detail&uid=…&token=…&reading_id=….
     */
    @GET("student/recommend_reading.php?act=detail")
    Call<RecommedReadBookBean> getRecommendReadDetails(@Query("uid")String uid, @Query("token")String token,
                                                       @Query("reading_id")String reading_id
    );

    /**
     * All five filters are optional in the sense that null removes the key. The same script serves
     * many other act values below.
     */
    @GET("student/manageorder.php")
    Call<PersonOrderBean> getAllOrder(@Query("uid")String uid, @Query("token")String token,
                                      @Query("tid")String tid, @Query("keyword")String keyword,
                                      @Query("month")String month, @Query("type")String type,
                                      @Query("p")String p);

    /**
     * Only p and keyword narrow this list; there is no tid or month as in getReturnRecord.
     */
    @GET("student/manageorder.php?act=returnCorder")
    Call<ClassReturnRecordBean> getClassReturnRecord(
            @Query("uid")String uid, @Query("token")String token,
            @Query("p")String p, @Query("keyword")String keyword

    );

    /**
     * Same uid/token/p/keyword shape as getClassReturnRecord but decoded into ClassOrderBean.
     */
    @GET("student/manageorder.php?act=classOrder")
    Call<ClassOrderBean> getClassOrder(@Query("uid")String uid, @Query("token")String token,
                                       @Query("p")String p, @Query("keyword")String keyword
    );

    /**
     * The id names the item whose evaluations are paged by p.
     */
    @GET("student/manageorder.php?act=eva_list")
    Call<EvaluateBean> getEvaluateList(@Query("uid")String uid, @Query("token")String token,
                                       @Query("id")String id,@Query("p")String p
    );

    /**
     * Form encoding puts these fields in the request body while act=add_eva stays in the URL. Null
     * fields are omitted from the body.
     */
    @FormUrlEncoded
    @POST("student/manageorder.php?act=add_eva")
    Call<ResponseBean> submitEvaluate(@Field("uid")String uid, @Field("token")String token,
                                      @Field("id")String id, @Field("score")String score,
                                      @Field("count")String count, @Field("img_url")String img_url
    );

    /**
     * The order identifier goes out under the key id here, whereas confirmReceive and cancelReturn
     * send theirs as order_no.
     */
    @GET("student/manageorder.php?act=OrderCancellation")
    Call<ResponseBean> cancelOrder(@Query("uid")String uid, @Query("token")String token,
                                   @Query("id")String order_id
    );

    /**
     * The parameter called order_id is sent under the key order_no.
     */
    @GET("student/manageorder.php?act=confirmReceipt")
    Call<ResponseBean> confirmReceive(@Query("uid")String uid, @Query("token")String token,
                                   @Query("order_no")String order_id
    );

    @GET("student/manageorder.php?act=returnWithdraw")
    Call<ResponseBean> cancelReturn(@Query("uid")String uid, @Query("token")String token,
                                    @Query("order_no")String order_no
    );

    /**
     * Same filter keys as getAllOrder minus type; null drops each one.
     */
    @GET("student/manageorder.php?act=return_list")
    Call<ReturnRecordBean> getReturnRecord(@Query("uid")String uid, @Query("token")String token,
                                           @Query("tid")String tid, @Query("keyword")String keyword,
                                           @Query("month")String month, @Query("p")String p
    );

    /**
     * The order_no argument is sent under the key id.
     */
    @GET("student/manageorder.php?act=get_fre")
    Call<ResponseBean> getFreight(@Query("uid")String uid, @Query("token")String token,
                                  @Query("id")String order_no
    );

    @GET("student/manageorder.php?act=address_list")
    Call<ReceivedAddressBean> getAddressData(@Query("uid")String uid, @Query("token")String token
    );

    /**
     * Needs no uid or token; type and id go straight to getlist.php.
     */
    @GET("student/getlist.php")
    Call<SchoolDepartmentBean> chooseschool(@Query("type")String type, @Query("id")String id
    );

    @GET("student/manageorder.php?act=add_address")
    Call<ResponseBean> addAddress(@QueryMap HashMap<String, String> params
    );
    /**
     * c_id is sent as id and s_quantity as number, to the act named in the path.
     */
    @GET("student/manageorder.php?act=update_address")
    Call<ResponseBean> modifyShopCarNum(@Query("uid")String uid, @Query("token")String token,
                                        @Query("id")String c_id, @Query("number")String s_quantity
    );

    /**
     * address_id is sent under the key id.
     */
    @GET("student/manageorder.php?act=upDefaultAddress")
    Call<ResponseBean> modifyDefaultAddress(@Query("uid")String uid, @Query("token")String token,
                                            @Query("id")String address_id
    );


    /**
     * c_id is sent under the key id.
     */
    @GET("student/manageorder.php?act=car_del")
    Call<ResponseBean> deleteShopCar(@Query("uid")String uid, @Query("token")String token,
                                     @Query("id")String c_id
    );

    /**
     * region_id is passed through unchanged; only uid and token accompany it.
     */
    @GET("student/manageorder.php?act=get_region_info")
    Call<CityAreaBean> getCityArea(@Query("uid")String uid, @Query("token")String token,
                                   @Query("region_id")String region_id
    );

    @GET("student/manageorder.php?act=provinces")
    Call<ProvincesBean> getProvince(@Query("uid")String uid, @Query("token")String token
    );

    /**
     * address_id is sent under the key id, like modifyDefaultAddress.
     */
    @GET("student/manageorder.php?act=del_address")
    Call<ResponseBean> deleteAddress(@Query("uid")String uid, @Query("token")String token,
                                     @Query("id")String address_id
    );

    @GET("student/manageorder.php?act=car_list")
    Call<ShoppingCartBean> getShopCar(@Query("uid")String uid, @Query("token")String token
    );

    /**
     * The id argument goes out unchanged as id.
     */
    @GET("student/manageorder.php?act=join_car")
    Call<ResponseBean> addShopCar(@Query("uid")String uid, @Query("token")String token,
                                     @Query("id")String id
    );

    /**
     * Returns ShopCarSubmitBean rather than a bare ResponseBean, so its body is decoded into that
     * type.
     */
    @GET("student/manageorder.php?act=ajaxSetMycar")
    Call<ShopCarSubmitBean> getShopcarSubmitParam(@Query("uid")String uid, @Query("token")String token,
                                                  @Query("id")String id
    );

    /**
     * The full generic type ResponseBean<ArrayList<ExampleBean>> is handed to the converter, so
     * the list element type is known when decoding. The path has no student or monitor prefix.
     */
    @GET("example/GetExample")
    Call<ResponseBean<ArrayList<ExampleBean>>> example(@Query("uid")String uid, @Query("token")String token);

    /**
     * goodsid is sent under the key getparameter, alongside type and region.
     */
    @GET("student/manageorder.php?act=generateOrder")
    Call<GenerateOrderBean> generateOrder(@Query("uid")String uid, @Query("token")String token,
                                          @Query("getparameter")String goodsid, @Query("type")String type,
                                          @Query("region")String region
    );

    /**
     * goodsid is sent under the key id.
     */
    @GET("student/manageorder.php?act=buy_now")
    Call<ImmediatelyBuyBean> immediatelyBuy(@Query("uid")String uid, @Query("token")String token,
                                            @Query("id")String goodsid
    );

    @GET("student/manageorder.php?act=getRongyun")
    Call<RongyunInfoBean> getRongyunInfo(@Query("uid")String uid, @Query("token")String token
    );

    /**
     * p is a primitive int, so it can never be null and is always sent. For example, p = 0 still
     * adds p=0 to the URL, unlike the String page values elsewhere.
     */
    @GET("student/book_info.php?")
    Call<TeachCenterBean> getMaterialList(@Query("uid")String uid, @Query("token")String token,
                                          @Query("id")String id, @Query("content")String content,
                                          @Query("p")int p
    );

    /**
     * The same request as getTeachCenterHotSearch, but its body is decoded into HotWordBean
     * instead.
     */
    @GET("student/book_info.php?act=get_hotword")
    Call<HotWordBean> getHotWord(@Query("uid")String uid, @Query("token")String token

    );

    /**
     * Only uid and token are sent; the returned bean drives the second-level list.
     */
    @GET("student/book_classification.php")
    Call<TeachCenterSecondItemBean> techingsrconditem(@Query("uid")String uid, @Query("token")String token
    );

    /**
     * Identical URL and parameters to getHotWord; only the target bean type differs.
     */
    @GET("student/book_info.php?act=get_hotword")
    Call<TeachCenterHotSearchBean> getTeachCenterHotSearch(@Query("uid")String uid, @Query("token")String token

    );

    /**
     * tid is the identifier of the item whose details are returned.
     */
    @GET("student/book_info.php?act=book_detail")
    Call<TeachCenterDetailsBean> getTeachCenterDetails(@Query("uid")String uid, @Query("token")String token,
                                                       @Query("tid")String tid
    );

    /**
     * order_id is sent under the key id; the response type is shared with getReturnGoods.
     */
    @GET("student/order.php?act=my_order_detail")
    Call<OrderDetailBean> getOrderDetail(@Query("uid")String uid, @Query("token")String token,
                                         @Query("id")String order_id
    );

    /**
     * c_id is sent under id and decoded into the same OrderDetailBean as getOrderDetail.
     */
    @GET("student/order.php?act=return_goods")
    Call<OrderDetailBean> getReturnGoods(@Query("uid")String uid, @Query("token")String token,
                                         @Query("id")String c_id
    );


    /**
     * rid and status are both sent to the act=colect endpoint on book_info.php.
     */
    @GET("student/book_info.php?act=colect")
    Call<ResponseBean> getMyDelPaper(@Query("uid")String uid, @Query("token")String token,
                                     @Query("rid")String rid, @Query("status")String status
    );

    /**
     * Takes only uid and token; act=index is fixed in the path.
     */
    @GET("student/message.php?act=index")
    Call<HomeMsgNotifyBean> getHomeMsgNotify(@Query("uid")String uid, @Query("token")String token);

    /**
     * No act is fixed here. learnnumber is sent under the key uid, and p is an int so it is always
     * present.
     */
    @GET("student/message.php")
    Call<AdminMessageItemBean> messagedetails(@Query("type")String type, @Query("uid")String learnnumber, @Query("token")String token, @Query("p")int p);

    /**
     * act=first_msg is fixed in the path, returning MyMsgBean.
     */
    @GET("student/message.php?act=first_msg")
    Call<MyMsgBean> getFirstMsg(@Query("uid")String uid, @Query("token")String token);

    /**
     * messageid is sent under the key id before uid and token; query order in the URL follows the
     * parameter order.
     */
    @GET("student/message.php?act=detail")
    Call<ResponseBean> messaread(@Query("id")String messageid ,@Query("uid")String uid, @Query("token")String token);

    /**
     * The all value (isclear) and type go out with the id, so one endpoint handles both single and
     * bulk deletion depending on the arguments.
     */
    @GET("student/message.php?act=del")
    Call<ResponseBean> messaclearitem(@Query("id")String messageid, @Query("all")String isclear, @Query("type")String type, @Query("uid")String uid, @Query("token")String token);

    /**
     * Same path as upBook; p is an int and always sent.
     */
    @GET("monitor/book_interface.php?")
    Call<ClassReservationBean> getBook(@Query("uid")String uid, @Query("token")String token, @Query("p")int p);

    /**
     * Hits the same URL as getBook but without p, and decodes into a bare ResponseBean.
     */
    @GET("monitor/book_interface.php?")
    Call<ResponseBean> upBook(@Query("uid")String uid, @Query("token")String token);

    /**
     * class_order is passed as a single string value.
     */
    @GET("monitor/book_interface.php?act=submitOrder")
    Call<ResponseBean> setSubmitOrder(@Query("uid")String uid, @Query("token")String token, @Query("class_order")String class_order);

    /**
     * Only uid and token; the result comes back as CheckBean.
     */
    @GET("monitor/book_interface.php?act=check_class_advance")
    Call<CheckBean> getCheck(@Query("uid")String uid, @Query("token")String token);

    /**
     * The id argument names the class order to cancel.
     */
    @GET("monitor/book_interface.php?act=cancel_class_order")
    Call<ResponseBean> getCancelOrder(@Query("uid")String uid, @Query("token")String token, @Query("id")String id);

    /**
     * Monitor counterpart of messagedetails with the same parameter mapping, learnnumber sent as
     * uid.
     */
    @GET("monitor/message.php")
    Call<AdminMessageItemBean> aminmessagedetails(@Query("type")String type, @Query("uid")String learnnumber, @Query("token")String token, @Query("p")int p);

    /**
     * All three password values travel as URL query parameters of a GET.
     */
    @GET("monitor/account_info.php?act=change_password")
    Call<ResponseBean> setPwd(@Query("uid")String uid, @Query("token")String token,
                              @Query("old_password")String old_password,
                              @Query("new_password")String new_password,
                              @Query("confirm_password")String confirm_password
    );


    /**
     * send is passed alongside phone to the bound_phone act.
     */
    @GET("monitor/account_info.php?act=bound_phone")
    Call<ResponseBean> getBoundPhone(@Query("uid")String uid, @Query("token")String token,
                                     @Query("phone")String phone, @Query("send")String send);


    /**
     * Returns CodeBean for the given phone.
     */
    @GET("monitor/account_info.php?act=sends")
    Call<CodeBean> getSend(@Query("uid")String uid, @Query("token")String token,
                           @Query("phone")String phone);

    /**
     * act is supplied by the caller rather than fixed in the path. The same monitor/message.php
     * URL thus serves aminfirstmessage, aminmessaclearitem and aminmessaread, each selected by the
     * act string passed in.
     */
    @GET("monitor/message.php")
    Call<AdminMessageFirstBean> aminfirstmessage(@Query("act")String act ,@Query("uid")String uid,
                                                 @Query("token")String token);

    /**
     * messagetype is sent under the key type and isclear under all; act again comes from the
     * caller.
     */
    @GET("monitor/message.php")
    Call<ResponseBean> aminmessaclearitem(@Query("act")String act ,@Query("id")String messageid, @Query("all")String isclear,
                                          @Query("type")String messagetype, @Query("uid")String uid, @Query("token")String token);

    /**
     * Caller-supplied act plus the message id under key id.
     */
    @GET("monitor/message.php")
    Call<ResponseBean> aminmessaread(@Query("act")String act ,@Query("id")String messageid ,@Query("uid")String uid,
                                          @Query("token")String token);

    /**
     * The order_no argument is sent unchanged as order_no.
     */
    @GET("student/manageorder.php?act=pay_list")
    Call<UnionPayInfoResp> getUnipayInfo(@Query("uid")String uid, @Query("token")String token,
                                         @Query("order_no")String order_no
    );

    /**
     * All card and identity values travel as form fields in the POST body rather than in the URL.
     * Any null field is omitted from the body.
     */
    @FormUrlEncoded
    @POST("student/manageorder.php?act=union_check")
    Call<UnionPayCheckCodeResp> getUnipayCheckCode(@Field("uid")String uid, @Field("token")String token,
                                         @Field("order_id")String order_id,
                                         @Field("pay_price")String pay_price,
                                         @Field("bank_no")String bank_no,
                                         @Field("realname")String realname,
                                         @Field("idcard")String idcard,
                                         @Field("mobile")String mobile,
                                         @Field("expired_time")String expired_time,
                                         @Field("cvv")String cvv,
                                         @Field("mode")String mode
    );

    /**
     * Sends verify_code, mer_order_no and mode as query parameters of a GET.
     */
    @GET("student/manageorder.php?act=go_to_pay")
    Call<ResponseBean> unionPay(@Query("uid")String uid, @Query("token")String token,
                                @Query("verify_code")String verify_code,
                                @Query("mer_order_no")String mer_order_no,
                                @Query("mode")String mode
    );

    /**
     * Same path as getMyOrderList; with only uid and token the body is decoded into HotelBean.
     */
    @GET("monitor/order.php?")
    Call<HotelBean> getMyOrder(
            @Query("uid")String uid, @Query("token")String token
    );

    /**
     * Adds an always-present int page and keyword to the same path, decoding into AllOrderBean.
     */
    @GET("monitor/order.php?")
    Call<AllOrderBean> getMyOrderList(
            @Query("uid")String uid, @Query("token")String token,
            @Query("p")int p, @Query("keyword")String keyword
    );

    /**
     * Returns RefundOrderBean for the given id.
     */
    @GET("monitor/order.php?act=return_details")
    Call<RefundOrderBean> getRefundDetail(
            @Query("uid")String uid, @Query("token")String token, @Query("id")String id
    );

    @Deprecated
    @GET("student/textbook_center.php?")
    Call<TextbookBean> getSummary(
            @Query("uid")String uid, @Query("token")String token, @Query("id")String id
    );

    /**
     * p is an int and therefore always sent.
     */
    @GET("student/book_info.php?act=book_collect")
    Call<PaperListBean> getMyPaperList(
            @Query("uid")String uid, @Query("token")String token,
            @Query("p")int p
    );

    /**
     * Only uid and token; decoded into BookTypeBean.
     */
    @GET("student/book_info.php?act=exam_type_list")
    Call<BookTypeBean> getExamRefrenceType(
            @Query("uid")String uid, @Query("token")String token
    );

    /**
     * Shares TeachCenterBean with getMaterialList, but here p is a String and may be omitted with
     * null.
     */
    @GET("student/book_info.php?act=exmtraning")
    Call<TeachCenterBean> getExamRefrence(
            @Query("uid")String uid, @Query("token")String token, @Query("p")String p, @Query("keyword")String keyword
            , @Query("id")String id
    );

    /**
     * order_no is sent under the key id.
     */
    @GET("student/manageorder.php?act=last_return")
    Call<ReturnFreightBean> judgeReturnFreight(
            @Query("uid")String uid, @Query("token")String token,
            @Query("id")String order_no
    );

    /**
     * p is an int and always sent.
     */
    @GET("monitor/order.php?act=returnRecord")
    Call<GetReturnRecordBean> getReturnBook(
            @Query("uid")String uid, @Query("token")String token,
            @Query("p")int p
    );

    /**
     * batchs is sent under the key batch_list.
     */
    @GET("student/points_money.php?act=managemoney")
    Call<MaterialPrePayBean> materialPrePay(
            @Query("uid")String uid, @Query("token")String token, @Query("batch_list")String batchs
    );

    /**
     * time and p are Strings; null drops either from the URL.
     */
    @GET("student/points_money.php")
    Call<PointBean> getPointList(
            @Query("uid")String uid, @Query("token")String token,
            @Query("time")String time, @Query("p")String p
    );

    /**
     * Each argument goes into the form body under a different key. card_pic is sent as img_url,
     * credit as score, identity as signin_user, idcard as number and mobile as count.
     */
    @FormUrlEncoded
    @POST("student/manageorder.php?act=app_return")
    Call<ResponseBean> submitReturnApply(
            @Field("uid")String uid, @Field("token")String token,
            @Field("id")String batchs, @Field("img_url")String card_pic,
            @Field("score")String credit, @Field("signin_user")String identity,
            @Field("number")String idcard, @Field("count")String mobile
    );

    @POST
    Call<ResponseBean> savePersonInfo(@Url String url, @Body RequestBody body);

    /**
     * Same as savePersonInfo(url, body) but decoded into UploadPicsBean.
     */
    @POST
    Call<UploadPicsBean> uploadFile(@Url String url, @Body RequestBody body);

    /**
     * Each map entry becomes one multipart part named by its key, with the RequestBody sent as
     * that part's content. A null key makes Retrofit throw.
     */
    @Multipart
    @POST
    Call<UploadPicsBean> uploadFileList(@Url String url, @PartMap Map<String, RequestBody> parts);

    /**
     * Same shape as uploadFile, but the body is decoded into UploadPiconeBean.
     */
    @POST
    Call<UploadPiconeBean> uploadFileone(@Url String url, @Body RequestBody body);

    /**
     * Overload of savePersonInfo told apart by its parameter list. Every value here is a query
     * parameter, so the POST carries no body fields.
     */
    @POST("student/account_info.php?act=user_set")
    Call<ResponseBean> savePersonInfo(@Query("uid")String uid, @Query("token")String token,
                               @Query("email") String email, @Query("headimg")String headimg,
                               @Query("sex")String sex
    );

    /**
     * Form-encoded body fields; file is sent as a plain string field, not a multipart part.
     */
    @FormUrlEncoded
    @POST("monitor/order.php?act=returnApply")
    Call<ResponseBean> upReturnApply(@Field("uid")String uid, @Field("token")String token,
                                     @Field("select")String select, @Field("textareas")String textareas,
                                     @Field("order_no")String order_no, @Field("final_price")String final_price,
                                     @Field("id")String id,@Field("file")String file);



/**************扫二维码借阅图书 begin******************/
    @GET("monitor/order.php?act=generateOrder")
    Call<ConfirmOrderBean> confirmOrder(@Query("uid")String uid, @Query("token")String token,
    		                            @Query("id")String main_id);

    /**
     * order_no is sent under the key id, and type is an int so it is always included.
     */
    @GET("monitor/order.php?act=merge_order")
    Call<ClassBigOrderBean> classbigorder(@Query("uid")String uid, @Query("token")String token,
    		@Query("id") String order_no, @Query("type") int type);
    
    /**
     * Monitor counterpart of getUnipayInfo, returning the same UnionPayInfoResp type.
     */
    @GET("monitor/order.php?act=pay_list")
    Call<UnionPayInfoResp> getClassUnipayInfo(@Query("uid") String uid, @Query("token") String token,
            @Query("order_no") String orderNo);
/**************扫二维码借阅图书 end******************/
    
/**************课程表 begin******************/
    @GET("student/course.php")
    Call<ClassScheduleResp> getCourse(@Query("uid")String uid, @Query("token")String token,
                                   @Query("week") String week, @Query("day") String day);
    
    /**
     * Only uid and token; decoded into MaxWeekResp.
     */
    @GET("student/course.php?act=getWeek")
    Call<MaxWeekResp> getMaxWeek(@Query("uid")String uid, @Query("token")String token);
    
    /**
     * Sends the chosen week to act=setWeek and returns a bare ResponseBean.
     */
    @GET("student/course.php?act=setWeek")
    Call<ResponseBean> setCurrWeek(@Query("uid")String uid, @Query("token")String token,
                                   @Query("week") String week);
    
    /**
     * week goes out as a String; null omits it.
     */
    @GET("student/course.php?act=weekList")
    Call<WeekListResp> getWeekList(@Query("uid")String uid, @Query("token")String token,
                                   @Query("week") String week);
/**************课程表 end******************/

/**************成绩查询 begin******************/
    @GET("student/achievement.php")
    Call<ResultQueryResp> resultQuery(@Query("uid")String uid, @Query("token")String token);
    
    /**
     * Returns the same ResultQueryResp type as resultQuery, narrowed by year and semester.
     */
    @GET("student/achievement.php?act=select")
    Call<ResultQueryResp> resultQuerySearch(@Query("uid")String uid, @Query("token")String token,
    									@Query("year") String year, @Query("semester") String semester);
/**************成绩查询 end******************/
    
/**************优学院资源 begin******************/    
    @GET("student/resource.php?act=getResList")
    Call<ResourceInfoBean> get_Reslist(@Query("uid")String uid, @Query("token")String token,
    								   @Query("sub") String sub, @Query("type") String type, 
    								   @Query("like")String like, @Query("p") int p);
    
    /**
     * Same ResourceInfoBean as get_Reslist but paged only by an always-sent int p.
     */
    @GET("student/resource.php?act=getColList")
    Call<ResourceInfoBean> get_My_Reslist(@Query("uid")String uid, @Query("token")String token,
                                          @Query("p") int p);
    
    /**
     * Only uid and token; decoded into ResourceHotSearchBean.
     */
    @GET("student/resource.php?act=getHotWord")
    Call<ResourceHotSearchBean> getResourceHotSearch(@Query("uid") String uid, @Query("token") String token);
    
    /**
     * The resource is identified by id here, while the other resource calls use rid.
     */
    @GET("student/resource.php?act=count_look_num")
    Call<ResponseBean> resourceCount(@Query("uid")String uid, @Query("token")String token,
            @Query("id") String id);
    
    /**
     * rid is sent to act=download on resource.php.
     */
    @GET("student/resource.php?act=download")
    Call<ResponseBean> saveDownloadRecord(@Query("uid")String uid, @Query("token")String token,
            @Query("rid") String rid);
    
    /**
     * Same rid and status shape as getMyDelPaper, but sent to resource.php instead of
     * book_info.php.
     */
    @GET("student/resource.php?act=colect")
    Call<ResponseBean> getMyDelRes(@Query("uid")String uid, @Query("token")String token,
	    @Query("rid") String rid, @Query("status") String status);
   
    /**
     * rid is sent to act=del_download; the reply is a bare ResponseBean.
     */
    @GET("student/resource.php?act=del_download")
    Call<ResponseBean> deleteDownloadRecord(@Query("uid") String uid, @Query("token") String token,
            @Query("rid") String rid);
    
   /**************优学院资源 end******************/
}
