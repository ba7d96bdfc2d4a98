/*
 * Wraps the app's server endpoints for its screens. A lazily created singleton holds one Retrofit
 * proxy of IService, and each static wrapper builds a call on that proxy, enqueues it and answers
 * the caller's CallBackData with exactly one of onSuccess or onFail. Most wrappers attach the
 * logged-in user's uid and token. Some read them straight from the Application's login bean, which
 * must then be set; others use getUid and getToken, which fall back to empty strings. Each
 * enqueued reply passes through checkResultData, which returns an empty string for success or a
 * message to show, and can open a re-login dialog guarded by the shared isShowDialog flag;
 * transport errors go through checkFail instead. Upload methods build multipart forms by hand with
 * the same identity fields, and a small helper reads a file's first bytes to guess its image type.
 */
package com.galnovik.ctutmf.stu.ui.http;

import android.text.TextUtils;
import android.util.Log;

import com.galnovik.bttenlibrary.base.bean.ResponseBase;
import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.http.HttpGetData;
import com.galnovik.ctutmf.stu.application.Application;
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
import com.galnovik.ctutmf.stu.ui.login.LoginActivity;
import com.galnovik.ctutmf.stu.ui.login.Repeatlogin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 连接服务器的类
 */

public class HttpManager {
    /**
     * Single shared instance, created by the first getInstance call and reused after that. Because
     * isShowDialog lives on this object, that flag is in effect shared by every request in the
     * process.
     */
    private static HttpManager manager;
    /**
     * Retrofit proxy for the IService interface, built once in the constructor. Every wrapper
     * reaches the server through this one object, so any change to how it is created affects all
     * endpoints at once.
     */
    private IService mService;

    /**
     * Private so that getInstance is the only way to obtain an instance. The Retrofit object used
     * to create the proxy comes from the library class HttpGetData.
     */
    private HttpManager() {
        mService = HttpGetData.getRetrofit().create(IService.class);
    }

    /**
     * Creates the instance on the first call without any locking and returns the same object on
     * later calls. The static wrappers call this each time they need the service, rather than
     * caching it themselves.
     */
    public static HttpManager getInstance() {
        if (manager == null) {
            manager = new HttpManager();
        }
        return manager;
    }

    /**
     * Shows the shape most wrappers follow. It builds a call from the given uid and token,
     * enqueues it so it runs asynchronously, and later reports exactly one outcome. A reply that
     * checkResultData accepts goes to onSuccess whole. Unlike most wrappers, it takes the
     * credentials as parameters instead of reading the login bean.
     */
    public static void example(String uid, String token, final CallBackData<ArrayList<ExampleBean>> callback) {
        Call<ResponseBean<ArrayList<ExampleBean>>> respCall = getInstance().mService.example(uid, token);
        respCall.enqueue(new Callback<ResponseBean<ArrayList<ExampleBean>>>() {
            @Override
            public void onResponse(Call<ResponseBean<ArrayList<ExampleBean>>> call, Response<ResponseBean<ArrayList<ExampleBean>>> response) {
                // Retrofit returns a null body when the HTTP status is not successful.
                // checkResultData turns null into the generic failure message, so the callback is
                // still answered with onFail rather than left waiting.
                ResponseBean<ArrayList<ExampleBean>> result = response.body();
                // An empty result means the server reported success. Any other text is the exact
                // message handed to onFail.
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    // onSuccess receives the whole response bean, so callers read both the data
                    // and the server's status fields from the same object.
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean<ArrayList<ExampleBean>>> call, Throwable t) {
                // Reached for transport-level problems, such as a timeout, a refused connection or
                // a body the converter could not parse. checkFail reduces the throwable to one of
                // three fixed messages.
                callback.onFail(checkFail(t));
            }
        });
    }

    //登录接口
    public static void userLogin(String userName, String pwd,
                                 final CallBackData<LoginBean> callback) {
        // Sends only the user name and password. No uid or token exist before login, so this
        // wrapper does not touch the login bean. The LoginBean body is both the checked response
        // and the object given to onSuccess.
        Call<LoginBean> respCall;

        respCall = getInstance().mService.userlogin(userName, pwd);

        respCall.enqueue(new Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                // The LoginBean is passed straight to checkResultData. That compiles only because
                // LoginBean is a ResponseBase subtype.
                LoginBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    //获教学中心所有二级分类
    public static void getTeacherSecondItem(final CallBackData<TeachCenterSecondItemBean> callback) {
        Call<TeachCenterSecondItemBean> respCall;

        // Reads uid and token directly from the login bean, so the bean must already be set. A
        // null bean throws here, before anything is enqueued, rather than sending empty strings as
        // getUid would.
        respCall = getInstance().mService.techingsrconditem(Application.getInstance().getmLoginBean().getUid(),
                Application.getInstance().getmLoginBean().getToken());

        respCall.enqueue(new Callback<TeachCenterSecondItemBean>() {
            @Override
            public void onResponse(Call<TeachCenterSecondItemBean> call, Response<TeachCenterSecondItemBean> response) {
                // The body is declared as TeachCenterSecondItemBean but stored as a ResponseBean
                // of that same type. This compiles only because the bean is itself a ResponseBean
                // subtype.
                ResponseBean<TeachCenterSecondItemBean> result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<TeachCenterSecondItemBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    //发送验证码
    public static void sendPhone(String code, String verify, final CallBackData<PhoneCodeBean> callback) {
        Call<PhoneCodeBean> respCall;

        // Passes code and verify in that order and attaches no uid or token, so it can run before
        // anyone has logged in. The PhoneCodeBean reply reaches onSuccess unchanged.
        respCall = getInstance().mService.sendphone(code, verify);

        respCall.enqueue(new Callback<PhoneCodeBean>() {
            @Override
            public void onResponse(Call<PhoneCodeBean> call, Response<PhoneCodeBean> response) {
                ResponseBean<PhoneCodeBean> result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<PhoneCodeBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    //根据院系专业获取班级
    public static void chooseDepartment(String id, String school,
                                        final CallBackData<SchoolDepartmentBean> callback) {
        Call<SchoolDepartmentBean> respCall;

        // Passes id and school unchanged to the chooseschool service method. No login data is
        // attached, so this call does not depend on the login bean being set.
        respCall = getInstance().mService.chooseschool(id, school);

        respCall.enqueue(new Callback<SchoolDepartmentBean>() {
            @Override
            public void onResponse(Call<SchoolDepartmentBean> call, Response<SchoolDepartmentBean> response) {
                ResponseBean<SchoolDepartmentBean> result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<SchoolDepartmentBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    //注册激活
    public static void goActivate(String major_id, String college_id, String grade_id, String class_id, String stu_num, String real_name, String phone, String code,
                                  final CallBackData<ResponseBean> callback) {
        Call<ResponseBean> respCall;

        // Sends the eight registration fields to goactive in the same order as this method's
        // parameters, with no uid or token. Success depends only on checkResultData's view of the
        // plain ResponseBean.
        respCall = getInstance().mService.goactive(major_id, college_id, grade_id, class_id, stu_num, real_name, phone, code);

        respCall.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean<ResponseBean> result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    //忘记密码
    public static void forgetpwd(String newPassWord, String phone, String code,
                                 final CallBackData<ResponseBean> callback) {
        Call<ResponseBean> respCall;

        // Sends the new password, then the phone, then the code, which is this method's parameter
        // order. Like the other pre-login calls, it attaches no credentials.
        respCall = getInstance().mService.forget(newPassWord, phone, code);

        respCall.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean<ResponseBean> result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    //消息分类首页
    public static void adminFirstMessage(final CallBackData<AdminMessageFirstBean> callback) {
        Call<AdminMessageFirstBean> respCall;

        // The first argument is the fixed action string first_msg, followed by uid and token. Both
        // are read from the login bean, which must be non-null at this point.
        respCall = getInstance().mService.aminfirstmessage("first_msg", Application.getInstance().getmLoginBean().getUid(), Application.getInstance().getmLoginBean().getToken());

        respCall.enqueue(new Callback<AdminMessageFirstBean>() {
            @Override
            public void onResponse(Call<AdminMessageFirstBean> call, Response<AdminMessageFirstBean> response) {
                ResponseBean<AdminMessageFirstBean> result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<AdminMessageFirstBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    //系统消息、通知公告列表
    public static void adminMessageDetails(String section, int page, final CallBackData<AdminMessageItemBean> callback) {
        Call<AdminMessageItemBean> respCall;

        // Sends section, uid, token and then page as an int. section chooses which list is paged.
        // MessageDetails below sends the same arguments to the messagedetails service method
        // instead.
        respCall = getInstance().mService.aminmessagedetails(section, Application.getInstance().getmLoginBean().getUid(), Application.getInstance().getmLoginBean().getToken(), page);

        respCall.enqueue(new Callback<AdminMessageItemBean>() {
            @Override
            public void onResponse(Call<AdminMessageItemBean> call, Response<AdminMessageItemBean> response) {
                ResponseBean<AdminMessageItemBean> result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<AdminMessageItemBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    //消息列表
    public static void MessageDetails(String section, int page, final CallBackData<AdminMessageItemBean> callback) {
        Call<AdminMessageItemBean> respCall;

        // Uses the same argument layout as adminMessageDetails but a different service method.
        // Both return an AdminMessageItemBean, so one list screen can handle either.
        respCall = getInstance().mService.messagedetails(section, Application.getInstance().getmLoginBean().getUid(), Application.getInstance().getmLoginBean().getToken(), page);

        respCall.enqueue(new Callback<AdminMessageItemBean>() {
            @Override
            public void onResponse(Call<AdminMessageItemBean> call, Response<AdminMessageItemBean> response) {
                ResponseBean<AdminMessageItemBean> result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<AdminMessageItemBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    /**
     *我的消息主界面
     * @param callback
     */
    public static void getFistMsg(final CallBackData<MyMsgBean> callback) {
        Call<MyMsgBean> respCall;

        // Uses getUid and getToken. Without a login bean the request still goes out with empty
        // strings, and the server's reply decides between onSuccess and onFail.
        respCall = getInstance().mService.getFirstMsg(getUid(),
                getToken());

        respCall.enqueue(new Callback<MyMsgBean>() {
            @Override
            public void onResponse(Call<MyMsgBean> call, Response<MyMsgBean> response) {
                // A raw ResponseBean is enough here, because checkResultData only needs the
                // ResponseBase view and onSuccess is given the same object.
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<MyMsgBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    //通知删除
    public static void adminMessageClearItem(String allIds, String allStatus, String section, final CallBackData<ResponseBean> callback) {
        Call<ResponseBean> respCall;

        // Puts the fixed action del first, then the id list, the status list and the section, then
        // the credentials. allIds and allStatus are sent as the caller built them; nothing here
        // splits or checks them.
        respCall = getInstance().mService.aminmessaclearitem("del", allIds, allStatus, section, Application.getInstance().getmLoginBean().getUid(), Application.getInstance().getmLoginBean().getToken());

        respCall.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean<ResponseBean> result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    //消息删除
    public static void MessageClearItem(String allIds, String allStatus, String section, final CallBackData<ResponseBean> callback) {
        Call<ResponseBean> respCall;

        // Same payload as adminMessageClearItem, but without the del action string, and sent to
        // messaclearitem.
        respCall = getInstance().mService.messaclearitem(allIds, allStatus, section, Application.getInstance().getmLoginBean().getUid(), Application.getInstance().getmLoginBean().getToken());

        respCall.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean<ResponseBean> result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    //通知公告标记已读
    public static void adminMessageRead(String id, final CallBackData<ResponseBean> callback) {
        Call<ResponseBean> respCall;

        // Sends the fixed action detail with the message id and the credentials. The plain
        // ResponseBean reply only says whether the server accepted the request.
        respCall = getInstance().mService.aminmessaread("detail", id, Application.getInstance().getmLoginBean().getUid(), Application.getInstance().getmLoginBean().getToken());

        respCall.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean<ResponseBean> result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    //消息详情
    public static void MessageRead(String id, final CallBackData<ResponseBean> callback) {
        Call<ResponseBean> respCall;

        // Counterpart of adminMessageRead on the messaread service method, with no action string
        // before the id.
        respCall = getInstance().mService.messaread(id, Application.getInstance().getmLoginBean().getUid(), Application.getInstance().getmLoginBean().getToken());

        respCall.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean<ResponseBean> result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    /**
     * 获取资源搜索热词接口
     *
     * @param callback
     */
    public static void getResourceHotSearch(final CallBackData<ResourceHotSearchBean> callback) {
        Call<ResourceHotSearchBean> respCall;

        // Only uid and token are sent, both read from the login bean. The search words come back
        // in a ResourceHotSearchBean, which onSuccess receives whole.
        respCall = getInstance().mService.getResourceHotSearch(Application.getInstance().getmLoginBean().getUid(),
                Application.getInstance().getmLoginBean().getToken());

        respCall.enqueue(new Callback<ResourceHotSearchBean>() {
            @Override
            public void onResponse(Call<ResourceHotSearchBean> call, Response<ResourceHotSearchBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResourceHotSearchBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    /**
     * 资源列表获取
     *
     * @param type     资源类型
     * @param like
     * @param page
     * @param callback
     */
    public static void getResList(String sub,String type, String like, int page, final CallBackData<ResourceInfoBean> callback) {
        Call<ResourceInfoBean> respCall;

        // After uid and token, sends sub, type, the like search text and the page number as an
        // int, in that order. Reordering these parameters silently changes what the server filters
        // on.
        respCall = getInstance().mService.get_Reslist(Application.getInstance().getmLoginBean().getUid(),
                Application.getInstance().getmLoginBean().getToken(), sub,type, like,page);

        respCall.enqueue(new Callback<ResourceInfoBean>() {
            @Override
            public void onResponse(Call<ResourceInfoBean> call, Response<ResourceInfoBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResourceInfoBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    /**
     * Pages through the current user's own resources. p is the page number, sent as an int after
     * uid and token. The reply type is shared with getResList, so one list adapter can show both.
     */
    public static void getMyResList(int p, final CallBackData<ResourceInfoBean> callback) {
        Call<ResourceInfoBean> respCall;

        respCall = getInstance().mService.get_My_Reslist(Application.getInstance().getmLoginBean().getUid(),
                Application.getInstance().getmLoginBean().getToken(), p);

        respCall.enqueue(new Callback<ResourceInfoBean>() {
            @Override
            public void onResponse(Call<ResourceInfoBean> call, Response<ResourceInfoBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResourceInfoBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    /**
     * Same paging shape as getMyResList, but it returns a PaperListBean. The login bean must be
     * set, because uid and token are read from it directly.
     */
    public static void getMyPaperList(int p, final CallBackData<PaperListBean> callback) {
        Call<PaperListBean> respCall;

        respCall = getInstance().mService.getMyPaperList(Application.getInstance().getmLoginBean().getUid(),
                Application.getInstance().getmLoginBean().getToken(), p);

        respCall.enqueue(new Callback<PaperListBean>() {
            @Override
            public void onResponse(Call<PaperListBean> call, Response<PaperListBean> response) {
                PaperListBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<PaperListBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    /**
     * Shorthand that fixes status to the string 0 and delegates to the three-argument overload.
     * Any different default must be changed here, not in the overload.
     */
    public static void getMyDelRes(String id, final CallBackData<ResponseBean> callback) {
        getMyDelRes(id,"0",callback);
    }

    /**
     * Sends the resource id and then status, after uid and token. Callers that need a status other
     * than 0 call this overload directly.
     */
    public static void getMyDelRes(String id, String status,final CallBackData<ResponseBean> callback) {
        Call<ResponseBean> respCall;

        respCall = getInstance().mService.getMyDelRes(Application.getInstance().getmLoginBean().getUid(),
                Application.getInstance().getmLoginBean().getToken(), id,status);

        respCall.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    /**
     * Fixes status to the string 0 and forwards to the three-argument overload, the same way
     * getMyDelRes does.
     */
    public static void getMyDelPaper(String id, final CallBackData<ResponseBean> callback) {
        getMyDelPaper(id, "0",callback);
    }

    /**
     * Paper counterpart of getMyDelRes, with the same order of id then status after the
     * credentials.
     */
    public static void getMyDelPaper(String id, String status,final CallBackData<ResponseBean> callback) {
        Call<ResponseBean> respCall;

        respCall = getInstance().mService.getMyDelPaper(Application.getInstance().getmLoginBean().getUid(),
                Application.getInstance().getmLoginBean().getToken(), id,status);

        respCall.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }


    /**
     * Fetches search hot words for the current user. The HotWordBean body is both the object
     * checkResultData inspects and the one forwarded to onSuccess.
     */
    public static void getHotWord(final CallBackData<HotWordBean> callback) {
        Call<HotWordBean> respCall;

        respCall = getInstance().mService.getHotWord(Application.getInstance().getmLoginBean().getUid(),
                Application.getInstance().getmLoginBean().getToken());

        respCall.enqueue(new Callback<HotWordBean>() {
            @Override
            public void onResponse(Call<HotWordBean> call, Response<HotWordBean> response) {
                HotWordBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<HotWordBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    /**
     * Lists teaching materials. category_id is the filter, key the search text and p the page,
     * sent after uid and token in that order. p is an int here, while getExamRefrence takes its
     * page as a string.
     */
    public static void getMaterialList(String category_id, String key, int p,
                                       final CallBackData<TeachCenterBean> callback) {
        Call<TeachCenterBean> respCall;

        respCall = getInstance().mService.getMaterialList(Application.getInstance().getmLoginBean().getUid(),
                Application.getInstance().getmLoginBean().getToken(), category_id, key, p);

        respCall.enqueue(new Callback<TeachCenterBean>() {
            @Override
            public void onResponse(Call<TeachCenterBean> call, Response<TeachCenterBean> response) {
                TeachCenterBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<TeachCenterBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    /**
     * 获取教学资源搜索热词接口
     *
     * @param callback
     */
    public static void getTeachCenterHotSearch(final CallBackData<TeachCenterHotSearchBean> callback) {
        Call<TeachCenterHotSearchBean> respCall;

        // Uses the getUid and getToken fallbacks, so a missing login bean gives empty credentials
        // instead of an exception.
        respCall = getInstance().mService.getTeachCenterHotSearch(getUid(),
                getToken());

        respCall.enqueue(new Callback<TeachCenterHotSearchBean>() {
            @Override
            public void onResponse(Call<TeachCenterHotSearchBean> call, Response<TeachCenterHotSearchBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<TeachCenterHotSearchBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    /**
     * 摘要
     *
     * @param id
     * @param callback
     */
    @Deprecated
    public static void getSummary(String id, final CallBackData<TextbookBean> callback) {
        Call<TextbookBean> respCall;

        // Marked deprecated but still sends a working request: the id goes after uid and token,
        // and a checked TextbookBean is forwarded.
        respCall = getInstance().mService.getSummary(Application.getInstance().getmLoginBean().getUid(),
                Application.getInstance().getmLoginBean().getToken(), id);

        respCall.enqueue(new Callback<TextbookBean>() {
            @Override
            public void onResponse(Call<TextbookBean> call, Response<TextbookBean> response) {
                TextbookBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<TextbookBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    /**
     * 资源库详情
     *
     * @param id
     * @param callback
     */
    public static void getTeachCenterDetails(String id, final CallBackData<TeachCenterDetailsBean> callback) {
        Call<TeachCenterDetailsBean> respCall;

        // Looks up one resource by id. Credentials come from getUid and getToken, so this wrapper
        // never throws over a missing login bean.
        respCall = getInstance().mService.getTeachCenterDetails(getUid(),
                getToken(), id);

        respCall.enqueue(new Callback<TeachCenterDetailsBean>() {
            @Override
            public void onResponse(Call<TeachCenterDetailsBean> call, Response<TeachCenterDetailsBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<TeachCenterDetailsBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }


    /**
     * Unlike the other wrappers, this one gives the caller only the data map. HotelBean's data is
     * copied into a fresh ResponseBean, so other fields of the reply, such as its info text, are
     * not passed on.
     */
    public static void getMyOrder(final CallBackData<HashMap<String, List<HotelBean.DataBean>>> callback) {
        Call<HotelBean> respCall;

        respCall = getInstance().mService.getMyOrder(Application.getInstance().getmLoginBean().getUid(),
                Application.getInstance().getmLoginBean().getToken());

        respCall.enqueue(new Callback<HotelBean>() {
            @Override
            public void onResponse(Call<HotelBean> call, Response<HotelBean> response) {
                HotelBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    // result cannot be null here, because checkResultData returns a non-empty
                    // message for a null body. getData is therefore called only on a response that
                    // has already been checked.
                    ResponseBean<HashMap<String, List<HotelBean.DataBean>>> data = new ResponseBean<>();
                    data.setData(result.getData());
                    callback.onSuccess(data);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<HotelBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    /**
     * Sends page as an int, then the like search string, after uid and token. The AllOrderBean
     * body goes to onSuccess whole.
     */
    public static void getMyOrderList(int page, String like, final CallBackData<AllOrderBean> callback) {
        Call<AllOrderBean> respCall;

        respCall = getInstance().mService.getMyOrderList(Application.getInstance().getmLoginBean().getUid(),
                Application.getInstance().getmLoginBean().getToken(), page,like);

        respCall.enqueue(new Callback<AllOrderBean>() {
            @Override
            public void onResponse(Call<AllOrderBean> call, Response<AllOrderBean> response) {
                AllOrderBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<AllOrderBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    /**
     * Cancels by book_id, not by order number. cancelOrder further down takes an order number and
     * calls a different service method.
     */
    public static void getCancelOrder(String book_id, final CallBackData<ResponseBean> callback) {
        Call<ResponseBean> respCall;

        respCall = getInstance().mService.getCancelOrder(Application.getInstance().getmLoginBean().getUid(),
                Application.getInstance().getmLoginBean().getToken(), book_id);

        respCall.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    //订单详情
    public static void getOrderDetail(String order_no, final CallBackData<OrderDetailBean> callback) {
        Call<OrderDetailBean> respCall;

        // Looks up one order by order_no. The login bean is required, because uid and token are
        // read from it directly.
        respCall = getInstance().mService.getOrderDetail(Application.getInstance().getmLoginBean().getUid(),
                Application.getInstance().getmLoginBean().getToken(), order_no);

        respCall.enqueue(new Callback<OrderDetailBean>() {
            @Override
            public void onResponse(Call<OrderDetailBean> call, Response<OrderDetailBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<OrderDetailBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    //申请退货
    public static void getReturnGoods(String order_no, final CallBackData<OrderDetailBean> callback) {
        Call<OrderDetailBean> respCall;

        // Requests return data for order_no. Like getOrderDetail, it expects an OrderDetailBean
        // back, so both can fill the same detail view.
        respCall = getInstance().mService.getReturnGoods(Application.getInstance().getmLoginBean().getUid(),
                Application.getInstance().getmLoginBean().getToken(), order_no);

        respCall.enqueue(new Callback<OrderDetailBean>() {
            @Override
            public void onResponse(Call<OrderDetailBean> call, Response<OrderDetailBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<OrderDetailBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    //我的图书馆 预订信息
    public static void getBook(int page, final CallBackData<ClassReservationBean> callback) {
        Call<ClassReservationBean> respCall;

        // Reservation list, paged by an int page number sent after uid and token.
        respCall = getInstance().mService.getBook(Application.getInstance().getmLoginBean().getUid(),
                Application.getInstance().getmLoginBean().getToken(), page);

        respCall.enqueue(new Callback<ClassReservationBean>() {
            @Override
            public void onResponse(Call<ClassReservationBean> call, Response<ClassReservationBean> response) {
                ClassReservationBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ClassReservationBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    //我的图书馆 归还记录
    public static void getReturnBook(int page, final CallBackData<GetReturnRecordBean> callback) {
        Call<GetReturnRecordBean> respCall;

        // Return-record list, paged the same way as getBook, with the GetReturnRecordBean reply
        // passed through.
        respCall = getInstance().mService.getReturnBook(Application.getInstance().getmLoginBean().getUid(),
                Application.getInstance().getmLoginBean().getToken(), page);

        respCall.enqueue(new Callback<GetReturnRecordBean>() {
            @Override
            public void onResponse(Call<GetReturnRecordBean> call, Response<GetReturnRecordBean> response) {
                GetReturnRecordBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<GetReturnRecordBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }


    //我的图书馆 图书续借
    public static void upBook(final CallBackData<ResponseBean> callback) {
        Call<ResponseBean> respCall;

        // Sends only uid and token. No book or order id goes with the request, so it names nothing
        // beyond the user.
        respCall = getInstance().mService.upBook(Application.getInstance().getmLoginBean().getUid(),
                Application.getInstance().getmLoginBean().getToken());

        respCall.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    //我的图书馆 申请退货
    public static void upReturnApply(String select, String textarea, String order_no, String final_price, String id, String file, final CallBackData<ResponseBean> callback) {
        Call<ResponseBean> respCall;

        // After uid and token, sends six caller strings in this order: select, textarea, order_no,
        // final_price, id, file. file is an ordinary string argument, not multipart content.
        respCall = getInstance().mService.upReturnApply(Application.getInstance().getmLoginBean().getUid(),
                Application.getInstance().getmLoginBean().getToken(), select, textarea, order_no, final_price, id, file);

        respCall.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    /**
     * 根据文件前面判断文件文件类型
     *
     * @param filePath 文件路径
     * @return 文件后缀名
     */
    public static String getFileType(String filePath) {
        // Rebuilt on each call. Keys are hex prefixes of a file's first bytes; values are the
        // extension returned. No key is a prefix of another, so HashMap's unspecified iteration
        // order cannot change the result.
        HashMap<String, String> mFileTypes = new HashMap<>();
        mFileTypes.put("FFD8FF", "jpg");
        mFileTypes.put("89504E", "png");
        mFileTypes.put("474946", "gif");
        mFileTypes.put("49492A", "tif");
        mFileTypes.put("424D", "bmp");
        // header holds six hex digits for the first three bytes, or null when the file could not
        // be opened or read. In the null case the loop is skipped and the method returns null.
        String header = getFileHeader(filePath);
        if (header != null) {
            for (String key : mFileTypes.keySet()) {
                // startsWith lets the four-digit key match on two bytes alone. For example, a
                // header of 89504E matches the png entry and returns png, while 424D36 matches
                // 424D and returns bmp.
                if (header.startsWith(key)) {
                    return mFileTypes.get(key);
                }
            }
        }
        // Reached when the file is unreadable or none of the five prefixes match. Callers must
        // handle null.
        return null;
    }

    /**
     * 根据文件前面判断文件文件类型
     *
     * @param filePath 文件路径
     * @return 文件头前几位的16进制
     */
    public static String getFileHeader(String filePath) {
        // Declared outside the try so the finally block can close whatever stream was actually
        // opened.
        FileInputStream is = null;
        String value = null;
        try {
            is = new FileInputStream(filePath);
            // Three bytes give six hex digits, enough for the longest key in getFileType's table.
            byte[] b = new byte[3];
            // The count returned by read is not used. Bytes that a short file leaves unfilled stay
            // zero and show up as 00 in the hex string.
            is.read(b, 0, b.length);
            value = bytesToHexString(b);
        } catch (Exception e) {
        } finally {
            // Closing is attempted even after a failed read. A close error is dropped, so the
            // value already computed is still returned.
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        // Null whenever opening or reading threw, because the catch block leaves value unset.
        return value;
    }

    /**
     * Turns each byte into two uppercase hex digits, keeping the byte order. For example, bytes
     * 0x89 and 0x0A become 890A.
     */
    private static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        // Null or empty input yields null rather than an empty string. That null then flows
        // through getFileHeader to getFileType.
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF maps a negative byte such as -1 to 255. toHexString then gives FF
            // instead of the sign-extended FFFFFFFF.
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v).toUpperCase();
            // Values below 16 produce a single digit, so a leading 0 keeps every byte exactly two
            // characters wide. For example, 10 becomes 0A.
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * 上传图片
     *
     * @param url
     * @param file
     * @param callback
     */
    public static void uploadFile(String imei, String url, File file, final CallBackData<UploadPicsBean> callback) {
        // Builds one multipart form: the identity fields uid, token, ostype 1, version 1 and imei,
        // then the file under the part name images. The declared type is image/png whatever the
        // file holds. The login bean must be set.
        RequestBody requestFile = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uid", Application.getInstance().getmLoginBean().getUid())//添加额外数据
                .addFormDataPart("token", Application.getInstance().getmLoginBean().getToken())
                .addFormDataPart("ostype", "1")
                .addFormDataPart("version", "1")
                .addFormDataPart("imei", imei)
                .addFormDataPart("images", file.getName(), RequestBody.create(MediaType.parse("image/png"), file))//文件的请求
                .build();
        // The caller supplies the target url, which is passed to the service together with the
        // finished body.
        Call<UploadPicsBean> call = getInstance().mService.uploadFile(url, requestFile);
        call.enqueue(new Callback<UploadPicsBean>() {
            @Override
            public void onResponse(Call<UploadPicsBean> call, Response<UploadPicsBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<UploadPicsBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    /**
     * Array variant. Identity fields come first, then one part per file, all named images. The
     * reply is an UploadPiconeBean rather than the UploadPicsBean of the single-file form.
     */
    public static void uploadFile(String imei, String url, File[] files, final CallBackData<UploadPiconeBean> callback) {
        MultipartBody.Builder multBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uid", Application.getInstance().getmLoginBean().getUid())//添加额外数据
                .addFormDataPart("token", Application.getInstance().getmLoginBean().getToken())
                .addFormDataPart("ostype", "1")
                .addFormDataPart("version", "1")
                .addFormDataPart("imei", imei);
        // A null or empty array is accepted and sends only the identity fields, with no image part
        // at all.
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                // Every file reuses the part name images, unlike the ArrayList overload, which
                // numbers the names.
                multBuilder.addFormDataPart("images", files[i].getName(),
                        RequestBody.create(MediaType.parse("image/png"), files[i]));
            }
        }
        RequestBody requestFile = multBuilder.build();
        // Goes through uploadFileone on the service, the same method used by the list overload and
        // by the single-file uploadFileone.
        Call<UploadPiconeBean> call = getInstance().mService.uploadFileone(url, requestFile);
        call.enqueue(new Callback<UploadPiconeBean>() {
            @Override
            public void onResponse(Call<UploadPiconeBean> call, Response<UploadPiconeBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<UploadPiconeBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });

    }

    /**
     * List variant of the upload. It differs from the array form only in how the parts are named.
     */
    public static void uploadFile(String imei, String url, ArrayList<File> files, final CallBackData<UploadPiconeBean> callback) {
        MultipartBody.Builder multBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uid", Application.getInstance().getmLoginBean().getUid())//添加额外数据
                .addFormDataPart("token", Application.getInstance().getmLoginBean().getToken())
                .addFormDataPart("ostype", "1")
                .addFormDataPart("version", "1")
                .addFormDataPart("imei", imei);
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                // Part names carry the index, so three files go out as images0, images1 and
                // images2. uploadFileone names its only file images0 to match this scheme.
                multBuilder.addFormDataPart("images" + i, files.get(i).getName(),
                        RequestBody.create(MediaType.parse("image/png"), files.get(i)));
            }
        }
        RequestBody requestFile = multBuilder.build();
        Call<UploadPiconeBean> call = getInstance().mService.uploadFileone(url, requestFile);
        call.enqueue(new Callback<UploadPiconeBean>() {
            @Override
            public void onResponse(Call<UploadPiconeBean> call, Response<UploadPiconeBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<UploadPiconeBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });

    }

    /**
     * 上传图片单个
     *
     * @param url
     * @param file
     * @param callback
     */
    public static void uploadFileone(String imei, String url, File file, final CallBackData<UploadPiconeBean> callback) {
        // Single-file form with the part named images0, the same name the first file gets in the
        // list overload. The reply type is UploadPiconeBean.
        RequestBody requestFile = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uid", Application.getInstance().getmLoginBean().getUid())//添加额外数据
                .addFormDataPart("token", Application.getInstance().getmLoginBean().getToken())
                .addFormDataPart("ostype", "1")
                .addFormDataPart("version", "1")
                .addFormDataPart("imei", imei)
                .addFormDataPart("images" + 0, file.getName(), RequestBody.create(MediaType.parse("image/png"), file))//文件的请求
                .build();
        Call<UploadPiconeBean> call = getInstance().mService.uploadFileone(url, requestFile);
        call.enqueue(new Callback<UploadPiconeBean>() {
            @Override
            public void onResponse(Call<UploadPiconeBean> call, Response<UploadPiconeBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<UploadPiconeBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    /*
     * 上传图片 多个
     */
    public static void uploadFileList(String imei, String url, List<File> fileList, final CallBackData<UploadPicsBean> callback) {
        // Keys are images followed by the index, so with two files they are images0 and images1.
        // Each value is a complete multipart form of its own.
        HashMap<String, RequestBody> maps = new HashMap<>();//这个存放的是上传的文件
        for (int i = 0; i < fileList.size(); i++) {
            // A separate form is built for each file, so the identity fields are repeated in every
            // entry. Inside each form the file part is named plain images.
            RequestBody requestFile = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("uid", Application.getInstance().getmLoginBean().getUid())//添加额外数据
                    .addFormDataPart("token", Application.getInstance().getmLoginBean().getToken())
                    .addFormDataPart("ostype", "1")
                    .addFormDataPart("version", "1")
                    .addFormDataPart("imei", imei)
                    .addFormDataPart("images", fileList.get(i).getName(), RequestBody.create(MediaType.parse("image/png"), fileList.get(i)))
                    .build();
            maps.put("images" + i, requestFile);

        }
        // The whole map goes to uploadFileList on the service along with the caller's url. An
        // empty list yields an empty map, so no image is sent.
        Call<UploadPicsBean> call = getInstance().mService.uploadFileList(url, maps);
        call.enqueue(new Callback<UploadPicsBean>() {
            @Override
            public void onResponse(Call<UploadPicsBean> call, Response<UploadPicsBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<UploadPicsBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }


    /**
     * 设置中修改密码接口
     *
     * @param callback
     */
    public static void setPwd(String oldpwd, String newpwd, String surepwd, final CallBackData<ResponseBean> callback) {
        Call<ResponseBean> respCall;

        // Sends the old, new and confirmation passwords as given. Nothing here compares newpwd
        // with surepwd.
        respCall = getInstance().mService.setPwd(Application.getInstance().getmLoginBean().getUid(),
                Application.getInstance().getmLoginBean().getToken(), oldpwd, newpwd, surepwd);

        respCall.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    /**
     * 设置中提交图书订单接口接口
     *
     * @param callback
     */
    public static void setSubmitOrder(String submit, final CallBackData<ResponseBean> callback) {
        Call<ResponseBean> respCall;

        // submit is one string built by the caller and sent after uid and token. Nothing here
        // parses or checks it.
        respCall = getInstance().mService.setSubmitOrder(Application.getInstance().getmLoginBean().getUid(),
                Application.getInstance().getmLoginBean().getToken(), submit);

        respCall.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    /**
     * 修改手机号/绑定手机号 验证码接口
     *
     * @param callback
     */
    public static void getSend(String phone, final CallBackData<CodeBean> callback) {
        Call<CodeBean> respCall;

        // Requests a code for the given phone. The CodeBean reply is passed on whole, so the
        // caller can read whatever it carries.
        respCall = getInstance().mService.getSend(Application.getInstance().getmLoginBean().getUid(),
                Application.getInstance().getmLoginBean().getToken(), phone);

        respCall.enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    /**
     * 退款订单详情接口
     *
     * @param title
     * @param callback
     */
    public static void getRefundDetail(String title, final CallBackData<RefundOrderBean> callback) {
        Call<RefundOrderBean> respCall;

        // title is the only lookup value sent after uid and token. The RefundOrderBean body is
        // checked and then forwarded.
        respCall = getInstance().mService.getRefundDetail(Application.getInstance().getmLoginBean().getUid(),
                Application.getInstance().getmLoginBean().getToken(), title);

        respCall.enqueue(new Callback<RefundOrderBean>() {
            @Override
            public void onResponse(Call<RefundOrderBean> call, Response<RefundOrderBean> response) {
                RefundOrderBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<RefundOrderBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    /**
     * 修改手机号接口
     * 绑定手机号接口
     *
     * @param callback
     */
    public static void getBoundPhone(String phone, String code, final CallBackData<ResponseBean> callback) {
        Call<ResponseBean> respCall;

        // Serves both changing and binding a phone. The same phone and code pair is sent after uid
        // and token in either case.
        respCall = getInstance().mService.getBoundPhone(Application.getInstance().getmLoginBean().getUid(),
                Application.getInstance().getmLoginBean().getToken(), phone, code);

        respCall.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    /**
     * 消息提醒
     */
    public static void getCheck(final CallBackData<CheckBean> callback) {
        Call<CheckBean> respCall;

        // Sends only uid and token. The CheckBean reply reaches onSuccess whole.
        respCall = getInstance().mService.getCheck(Application.getInstance().getmLoginBean().getUid(),
                Application.getInstance().getmLoginBean().getToken());

        respCall.enqueue(new Callback<CheckBean>() {
            @Override
            public void onResponse(Call<CheckBean> call, Response<CheckBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<CheckBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }


    /**
     * 全部订单列表接口
     *
     * @param keywords 搜索关键字
     * @param year     订单年份
     * @param status   订单状态
     * @param p        页数
     */
    public static void getAllOrder(String keywords, String year, String status, int p, final CallBackData<PersonOrderBean> callBack) {
        Call<PersonOrderBean> respCall;
        // An empty string fills the third service argument. The page is converted with
        // String.valueOf, so page 2 goes out as the text 2.
        respCall = getInstance().mService.getAllOrder(getUid(), getToken(), "", keywords, year, status, String.valueOf(p));
        respCall.enqueue(new Callback<PersonOrderBean>() {
            @Override
            public void onResponse(Call<PersonOrderBean> call, Response<PersonOrderBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<PersonOrderBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 退货记录接口
     *
     * @param keywords 搜索关键字
     * @param year     订单年份
     * @param p        页数
     */
    public static void getReturnRecord(String keywords, String year, int p, final CallBackData<ReturnRecordBean> callBack) {
        Call<ReturnRecordBean> respCall;
        // Same layout as getAllOrder without status: an empty third argument, then keywords, year
        // and the page as text.
        respCall = getInstance().mService.getReturnRecord(getUid(), getToken(), "", keywords, year, String.valueOf(p));
        respCall.enqueue(new Callback<ReturnRecordBean>() {
            @Override
            public void onResponse(Call<ReturnRecordBean> call, Response<ReturnRecordBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ReturnRecordBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 退货申请
     *
     * @param img_url 签收图片
     */
    public static void submitReturnApply(String id, String img_url, String score, String signin_user,
                                         String number, String count, final CallBackData<ResponseBean> callBack) {
        Call<ResponseBean> respCall;
        // Sends all six caller strings after the credentials, in parameter order. img_url is a
        // reference string, not file data, so any image must already exist at that reference.
        respCall = getInstance().mService.submitReturnApply(getUid(), getToken(), id, img_url, score, signin_user, number, count);
        respCall.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 提交评论
     *
     * @param score 评分
     */
    public static void submitEvaluate(String id, String score, String count, String img_url, final CallBackData<ResponseBean> callBack) {
        Call<ResponseBean> respCall;
        // Sends id, score, count and img_url after the credentials, matching this method's
        // parameter order.
        respCall = getInstance().mService.submitEvaluate(getUid(), getToken(), id, score, count, img_url);
        respCall.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 撤销退货
     *
     * @param order_no 订单编号
     */
    public static void cancelReturn(String order_no, final CallBackData<ResponseBean> callBack) {
        Call<ResponseBean> respCall;
        // Withdraws a return for order_no. A plain ResponseBean signals whether it was accepted.
        respCall = getInstance().mService.cancelReturn(getUid(), getToken(), order_no);
        respCall.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 取消订单
     *
     * @param order_no 订单编号
     */
    public static void cancelOrder(String order_no, final CallBackData<ResponseBean> callBack) {
        Call<ResponseBean> respCall;
        // Cancels by order number, unlike getCancelOrder, which sends a book_id.
        respCall = getInstance().mService.cancelOrder(getUid(), getToken(), order_no);
        respCall.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 添加购物车
     *
     * @param book_id 图书id
     */
    public static void addShopCar(String book_id, final CallBackData<ResponseBean> callBack) {
        Call<ResponseBean> respCall;
        // Adds a single book to the cart. No quantity is sent here; modifyShopCarInfo changes
        // counts afterwards.
        respCall = getInstance().mService.addShopCar(getUid(), getToken(), book_id);
        respCall.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 立即购买
     *
     * @param book_id 图书id
     */
    public static void immediatelyBuy(String book_id, final CallBackData<ImmediatelyBuyBean> callBack) {
        Call<ImmediatelyBuyBean> respCall;
        // Buy-now request for a single book_id. The ImmediatelyBuyBean reply is forwarded whole
        // for the next step.
        respCall = getInstance().mService.immediatelyBuy(getUid(), getToken(), book_id);
        respCall.enqueue(new Callback<ImmediatelyBuyBean>() {
            @Override
            public void onResponse(Call<ImmediatelyBuyBean> call, Response<ImmediatelyBuyBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ImmediatelyBuyBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 获取地址管理数据
     */
    public static void getReceivedAddress(final CallBackData<ReceivedAddressBean> callBack) {
        Call<ReceivedAddressBean> respCall;
        // Calls the service's getAddressData with only the credentials.
        respCall = getInstance().mService.getAddressData(getUid(), getToken());
        respCall.enqueue(new Callback<ReceivedAddressBean>() {
            @Override
            public void onResponse(Call<ReceivedAddressBean> call, Response<ReceivedAddressBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ReceivedAddressBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 新增地址
     */
    public static void addAddress(HashMap<String, String> map, final CallBackData<ResponseBean> callBack) {
        // Changes the caller's map in place: uid and token are added, overwriting any entries with
        // those keys. With a null map nothing is sent and the callback is never called.
        if (map != null) {
            map.put("uid", getUid());
            map.put("token", getToken());
            Call<ResponseBean> respCall;
            // The whole map, address fields plus credentials, goes to the service as one argument.
            // Adding a field only needs a new map entry from the caller.
            respCall = getInstance().mService.addAddress(map);
            respCall.enqueue(new Callback<ResponseBean>() {
                @Override
                public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                    ResponseBean result = response.body();
                    String errMsg = checkResultData(result);
                    if (TextUtils.isEmpty(errMsg)) {
                        callBack.onSuccess(result);
                    } else {
                        callBack.onFail(errMsg);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBean> call, Throwable t) {
                    callBack.onFail(checkFail(t));
                }
            });
        }
    }

    /**
     * 删除地址
     */
    public static void deleteAddress(String id, final CallBackData<ResponseBean> callBack) {
        Call<ResponseBean> respCall;
        // Deletes the address with this id.
        respCall = getInstance().mService.deleteAddress(getUid(), getToken(), id);
        respCall.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 修改默认地址
     */
    public static void modifyDefaultAddress(String id, final CallBackData<ResponseBean> callBack) {
        Call<ResponseBean> respCall;
        // Marks the address with this id as the default. Only that id is sent with the
        // credentials.
        respCall = getInstance().mService.modifyDefaultAddress(getUid(), getToken(), id);
        respCall.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 获取省信息
     */
    public static void getProvince(final CallBackData<ProvincesBean> callBack) {
        Call<ProvincesBean> respCall;
        // Sends only the credentials. getCityArea then takes a province_code to fetch the next
        // level down.
        respCall = getInstance().mService.getProvince(getUid(), getToken());
        respCall.enqueue(new Callback<ProvincesBean>() {
            @Override
            public void onResponse(Call<ProvincesBean> call, Response<ProvincesBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ProvincesBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 获取市区信息
     */
    public static void getCityArea(String province_code, final CallBackData<CityAreaBean> callBack) {
        Call<CityAreaBean> respCall;
        // Sends province_code after the credentials. The CityAreaBean reply is forwarded whole.
        respCall = getInstance().mService.getCityArea(getUid(), getToken(), province_code);
        respCall.enqueue(new Callback<CityAreaBean>() {
            @Override
            public void onResponse(Call<CityAreaBean> call, Response<CityAreaBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<CityAreaBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 获取购物车列表
     */
    public static void getShopCar(final CallBackData<ShoppingCartBean> callBack) {
        Call<ShoppingCartBean> respCall;
        // Fetches the current user's cart. getShopcarSubmitParam and deleteShopCar take car_ids
        // that name rows of this cart.
        respCall = getInstance().mService.getShopCar(getUid(), getToken());
        respCall.enqueue(new Callback<ShoppingCartBean>() {
            @Override
            public void onResponse(Call<ShoppingCartBean> call, Response<ShoppingCartBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ShoppingCartBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 编辑购物车信息
     */
    public static void modifyShopCarInfo(String car_id, String book_num, final CallBackData<ResponseBean> callBack) {
        Call<ResponseBean> respCall;
        // Calls modifyShopCarNum with car_id and then book_num, both as strings. There is no range
        // check here, so a zero or negative count reaches the server as given.
        respCall = getInstance().mService.modifyShopCarNum(getUid(), getToken(), car_id, book_num);
        respCall.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 评论列表
     */
    public static void getEvaluateList(String book_id, String p, final CallBackData<EvaluateBean> callBack) {
        Call<EvaluateBean> respCall;
        // Fetches one page of reviews for book_id. p is already a string, unlike the int pages
        // used by several wrappers above.
        respCall = getInstance().mService.getEvaluateList(getUid(), getToken(), book_id, p);
        respCall.enqueue(new Callback<EvaluateBean>() {
            @Override
            public void onResponse(Call<EvaluateBean> call, Response<EvaluateBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<EvaluateBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 购物车结算
     */
    public static void getShopcarSubmitParam(String car_ids, final CallBackData<ShopCarSubmitBean> callBack) {
        Call<ShopCarSubmitBean> respCall;
        // car_ids is a single string naming the cart rows to settle. deleteShopCar takes the same
        // kind of value.
        respCall = getInstance().mService.getShopcarSubmitParam(getUid(), getToken(), car_ids);
        respCall.enqueue(new Callback<ShopCarSubmitBean>() {
            @Override
            public void onResponse(Call<ShopCarSubmitBean> call, Response<ShopCarSubmitBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ShopCarSubmitBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 生成订单
     */
    public static void generateOrder(String generateParam, String type, String region, final CallBackData<GenerateOrderBean> callBack) {
        Call<GenerateOrderBean> respCall;
        // Sends generateParam, type and region after the credentials, in that order. The
        // GenerateOrderBean reply is forwarded.
        respCall = getInstance().mService.generateOrder(getUid(), getToken(), generateParam, type, region);
        respCall.enqueue(new Callback<GenerateOrderBean>() {
            @Override
            public void onResponse(Call<GenerateOrderBean> call, Response<GenerateOrderBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<GenerateOrderBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 判断退货是否需要物流
     */
    public static void getFreight(String order_no, final CallBackData<ResponseBean> callBack) {
        Call<ResponseBean> respCall;
        // Sends order_no and treats the reply as a plain ResponseBean. judgeReturnFreight below
        // sends an id instead and returns a ReturnFreightBean.
        respCall = getInstance().mService.getFreight(getUid(), getToken(), order_no);
        respCall.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 确认收货
     */
    public static void confirmReceive(String order_no, final CallBackData<ResponseBean> callBack) {
        Call<ResponseBean> respCall;
        // Confirms receipt for order_no. A plain ResponseBean reports the outcome.
        respCall = getInstance().mService.confirmReceive(getUid(), getToken(), order_no);
        respCall.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 教学中心获取资源类型
     */
    public static void getExamRefrenceType(final CallBackData<BookTypeBean> callBack) {
        Call<BookTypeBean> respCall;
        // Sends only the credentials. getExamRefrence takes a typeId as its filter.
        respCall = getInstance().mService.getExamRefrenceType(getUid(), getToken());
        respCall.enqueue(new Callback<BookTypeBean>() {
            @Override
            public void onResponse(Call<BookTypeBean> call, Response<BookTypeBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<BookTypeBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 获取教学资源列表
     */
    public static void getExamRefrence(String page, String keyword, String typeId, final CallBackData<TeachCenterBean> callBack) {
        Call<TeachCenterBean> respCall;
        // After the credentials, sends page, keyword and typeId, all as strings. The reply type is
        // TeachCenterBean, the same one getMaterialList returns.
        respCall = getInstance().mService.getExamRefrence(getUid(), getToken(), page, keyword, typeId);
        respCall.enqueue(new Callback<TeachCenterBean>() {
            @Override
            public void onResponse(Call<TeachCenterBean> call, Response<TeachCenterBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<TeachCenterBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 获取首页消息提醒
     */
    public static void getHomeMsgNotify(final CallBackData<HomeMsgNotifyBean> callBack) {
        Call<HomeMsgNotifyBean> respCall;
        // Sends only the credentials. The HomeMsgNotifyBean reply is forwarded whole.
        respCall = getInstance().mService.getHomeMsgNotify(getUid(), getToken());
        respCall.enqueue(new Callback<HomeMsgNotifyBean>() {
            @Override
            public void onResponse(Call<HomeMsgNotifyBean> call, Response<HomeMsgNotifyBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<HomeMsgNotifyBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 删除购物车数据
     */
    public static void deleteShopCar(String car_ids, final CallBackData<ResponseBean> callBack) {
        Call<ResponseBean> respCall;
        // Removes all cart rows named in car_ids in a single request.
        respCall = getInstance().mService.deleteShopCar(getUid(), getToken(), car_ids);
        respCall.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 资源下载量接口
     */
    public static void resourceCount(String rid, final CallBackData<ResponseBean> callBack) {
        Call<ResponseBean> respCall;
        // Reports a download of resource rid. The reply only says whether it was accepted.
        respCall = getInstance().mService.resourceCount(getUid(), getToken(), rid);
        respCall.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 订单消息列表
     */
    public static void getClassOrder(String time, String count, final CallBackData<ClassOrderBean> callBack) {
        Call<ClassOrderBean> respCall;
        // Passes count before time to the service, the reverse of this method's parameter order.
        // Callers give time first and count second.
        respCall = getInstance().mService.getClassOrder(getUid(), getToken(), count, time);
        respCall.enqueue(new Callback<ClassOrderBean>() {
            @Override
            public void onResponse(Call<ClassOrderBean> call, Response<ClassOrderBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ClassOrderBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 退货记录列表
     */
    public static void getClassOrderReturnRecord(String time, String count, final CallBackData<ClassReturnRecordBean> callBack) {
        Call<ClassReturnRecordBean> respCall;
        // Same swap as getClassOrder: count goes to the service ahead of time.
        respCall = getInstance().mService.getClassReturnRecord(getUid(), getToken(), count, time);
        respCall.enqueue(new Callback<ClassReturnRecordBean>() {
            @Override
            public void onResponse(Call<ClassReturnRecordBean> call, Response<ClassReturnRecordBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ClassReturnRecordBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /*
     * 修改个人信息 上传图片单个
     */
    public static void savePersonInfo(String imei, String url, String pathUrl, final CallBackData<ResponseBean> callback) {
        /*下面是利用okhttp上传数据*/
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uid", Application.getInstance().getmLoginBean().getUid())
                .addFormDataPart("token", Application.getInstance().getmLoginBean().getToken())
                .addFormDataPart("ostype", "1")
                .addFormDataPart("version", "1")
                .addFormDataPart("imei", imei)
                .addFormDataPart("headimg", pathUrl)
                .build();
        // headimg is sent as the text pathUrl, not as file content, so no file part is built. The
        // identity fields match those used by the upload methods.
        Call<ResponseBean> call = getInstance().mService.savePersonInfo(url, requestBody);
        call.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    /*
     * 修改个人信息 上传图片单个
     */
    public static void savePersonInfo(String imei, String url, String pathUrl, String email, String sex, String real_name, final CallBackData<ResponseBean> callback) {
        /*下面是利用okhttp上传数据*/
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uid", Application.getInstance().getmLoginBean().getUid())
                .addFormDataPart("token", Application.getInstance().getmLoginBean().getToken())
                .addFormDataPart("ostype", "1")
                .addFormDataPart("version", "1")
                .addFormDataPart("imei", imei)
                .addFormDataPart("email", email)
                .addFormDataPart("sex", sex)
                .addFormDataPart("headimg", pathUrl)
                .addFormDataPart("nick_name", real_name)
                .build();
        // Adds email and sex, and sends real_name under the form name nick_name. The other fields
        // match the shorter overload.
        Call<ResponseBean> call = getInstance().mService.savePersonInfo(url, requestBody);
        call.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                callback.onFail(checkFail(t));
            }
        });
    }

    /**
     * 获取融云token
     */
    public static void getRongyunInfo(final CallBackData<RongyunInfoBean> callBack) {
        Call<RongyunInfoBean> respCall;
        // Sends only uid and token. The RongyunInfoBean reply is forwarded whole.
        respCall = getInstance().mService.getRongyunInfo(getUid(), getToken());
        respCall.enqueue(new Callback<RongyunInfoBean>() {
            @Override
            public void onResponse(Call<RongyunInfoBean> call, Response<RongyunInfoBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<RongyunInfoBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 教材资源记录
     */
    public static void saveDownloadRecord(String id, final CallBackData<ResponseBean> callBack) {
        Call<ResponseBean> respCall;
        // Records a download of the item id. deleteDownloadRecord removes a record by the same
        // kind of id.
        respCall = getInstance().mService.saveDownloadRecord(getUid(), getToken(), id);
        respCall.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 删除下载资源
     */
    public static void deleteDownloadRecord(String id, final CallBackData<ResponseBean> callBack) {
        Call<ResponseBean> respCall;
        // Deletes one download record by id. A plain ResponseBean reports the result.
        respCall = getInstance().mService.deleteDownloadRecord(getUid(), getToken(), id);
        respCall.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 积分列表
     */
    public static void getPointList(String time, String p, final CallBackData<PointBean> callBack) {
        Call<PointBean> respCall;
        // Sends time and then p, both strings, after the credentials. time filters the list and p
        // pages it.
        respCall = getInstance().mService.getPointList(getUid(), getToken(), time, p);
        respCall.enqueue(new Callback<PointBean>() {
            @Override
            public void onResponse(Call<PointBean> call, Response<PointBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<PointBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 补充预付款
     */
    public static void materialPrePay(String schoolYear, final CallBackData<MaterialPrePayBean> callBack) {
        Call<MaterialPrePayBean> respCall;
        // Sends schoolYear after the credentials. The MaterialPrePayBean reply is forwarded.
        respCall = getInstance().mService.materialPrePay(getUid(), getToken(), schoolYear);
        respCall.enqueue(new Callback<MaterialPrePayBean>() {
            @Override
            public void onResponse(Call<MaterialPrePayBean> call, Response<MaterialPrePayBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<MaterialPrePayBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 获取荐读列表
     */
    public static void getRecommendRead(String key, String p, final CallBackData<RecommendReadBean> callBack) {
        Call<RecommendReadBean> respCall;
        // A fixed 10 is appended after key and p, so callers cannot change that last argument
        // through this method.
        respCall = getInstance().mService.getRecommendRead(getUid(), getToken(), key, p, "10");
        respCall.enqueue(new Callback<RecommendReadBean>() {
            @Override
            public void onResponse(Call<RecommendReadBean> call, Response<RecommendReadBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<RecommendReadBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 荐读书籍详情
     */
    public static void getRecommendReadDetails(String recommend_id, final CallBackData<RecommedReadBookBean> callBack) {
        Call<RecommedReadBookBean> respCall;
        // Looks up one recommended item by recommend_id. The reply type is RecommedReadBookBean.
        respCall = getInstance().mService.getRecommendReadDetails(getUid(), getToken(), recommend_id);
        respCall.enqueue(new Callback<RecommedReadBookBean>() {
            @Override
            public void onResponse(Call<RecommedReadBookBean> call, Response<RecommedReadBookBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<RecommedReadBookBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 判断是否需要快递
     */
    public static void judgeReturnFreight(String id, final CallBackData<ReturnFreightBean> callBack) {
        Call<ReturnFreightBean> respCall;
        // Sends id after the credentials and returns a ReturnFreightBean.
        respCall = getInstance().mService.judgeReturnFreight(getUid(), getToken(), id);
        respCall.enqueue(new Callback<ReturnFreightBean>() {
            @Override
            public void onResponse(Call<ReturnFreightBean> call, Response<ReturnFreightBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ReturnFreightBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 获取成绩学期信息
     */
    public static void resultQuery(final CallBackData<ResultQueryResp> callBack) {
        Call<ResultQueryResp> respCall;
        // Sends only the credentials. resultQuerySearch returns the same ResultQueryResp type.
        respCall = getInstance().mService.resultQuery(getUid(), getToken());
        respCall.enqueue(new Callback<ResultQueryResp>() {
            @Override
            public void onResponse(Call<ResultQueryResp> call, Response<ResultQueryResp> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResultQueryResp> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 查询成绩
     */
    public static void resultQuerySearch(String year, String semester, final CallBackData<ResultQueryResp> callBack) {
        Call<ResultQueryResp> respCall;
        // Sends year and then semester after the credentials, and reuses ResultQueryResp.
        respCall = getInstance().mService.resultQuerySearch(getUid(), getToken(), year, semester);
        respCall.enqueue(new Callback<ResultQueryResp>() {
            @Override
            public void onResponse(Call<ResultQueryResp> call, Response<ResultQueryResp> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResultQueryResp> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 获取当前周
     */
    public static void getMaxWeek(final CallBackData<MaxWeekResp> callBack) {
        Call<MaxWeekResp> respCall;
        // Sends only the credentials. The MaxWeekResp reply is forwarded.
        respCall = getInstance().mService.getMaxWeek(getUid(), getToken());
        respCall.enqueue(new Callback<MaxWeekResp>() {
            @Override
            public void onResponse(Call<MaxWeekResp> call, Response<MaxWeekResp> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<MaxWeekResp> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 获取课表
     */
    public static void getCourse(String week, String day, final CallBackData<ClassScheduleResp> callBack) {
        Call<ClassScheduleResp> respCall;
        // Sends week and then day as strings after the credentials. The ClassScheduleResp reply is
        // forwarded.
        respCall = getInstance().mService.getCourse(getUid(), getToken(), week, day);
        respCall.enqueue(new Callback<ClassScheduleResp>() {
            @Override
            public void onResponse(Call<ClassScheduleResp> call, Response<ClassScheduleResp> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ClassScheduleResp> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }


    /**
     * 保存选择的当前周
     */
    public static void setCurrWeek(String currWeek, final CallBackData<ResponseBean> callBack) {
        Call<ResponseBean> respCall;
        // Sends the chosen week as a string. A plain ResponseBean reports whether it was saved.
        respCall = getInstance().mService.setCurrWeek(getUid(), getToken(), currWeek);
        respCall.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 获取某一周的星期列表
     */
    public static void getWeekList(String week, final CallBackData<WeekListResp> callBack) {
        Call<WeekListResp> respCall;
        // Sends the week as a string and returns a WeekListResp.
        respCall = getInstance().mService.getWeekList(getUid(), getToken(), week);
        respCall.enqueue(new Callback<WeekListResp>() {
            @Override
            public void onResponse(Call<WeekListResp> call, Response<WeekListResp> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<WeekListResp> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 获取银联信息
     */
    public static void getUnipayInfo(String order_no, final CallBackData<UnionPayInfoResp> callBack) {
        Call<UnionPayInfoResp> respCall;
        // Requests payment info for order_no. The UnionPayInfoResp reply is forwarded whole.
        respCall = getInstance().mService.getUnipayInfo(getUid(), getToken(), order_no);
        respCall.enqueue(new Callback<UnionPayInfoResp>() {
            @Override
            public void onResponse(Call<UnionPayInfoResp> call, Response<UnionPayInfoResp> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<UnionPayInfoResp> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * Same arguments and reply type as getUnipayInfo, but sent to getClassUnipayInfo on the
     * service.
     */
    public static void getClassUnipayInfo(String order_no,final CallBackData<UnionPayInfoResp> callBack){
        Call<UnionPayInfoResp> respCall;
        respCall = getInstance().mService.getClassUnipayInfo(getUid(), getToken(), order_no);
        respCall.enqueue(new Callback<UnionPayInfoResp>() {
            @Override
            public void onResponse(Call<UnionPayInfoResp> call, Response<UnionPayInfoResp> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<UnionPayInfoResp> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 获取银联短信验证码
     */
    public static void getUnipayCheckCode(String order_no, String user_price, String bank_card,
                                          String user_name, String user_idcard, String phone,
                                          String valid_time, String cvv, String mode,
                                          final CallBackData<UnionPayCheckCodeResp> callBack) {
        Call<UnionPayCheckCodeResp> respCall;
        // Sends nine caller strings after the credentials, in parameter order: order number,
        // price, card, name, ID number, phone, expiry, cvv and mode. None of them is checked here.
        respCall = getInstance().mService.getUnipayCheckCode(getUid(), getToken(), order_no, user_price,
                bank_card, user_name, user_idcard, phone, valid_time, cvv, mode);
        respCall.enqueue(new Callback<UnionPayCheckCodeResp>() {
            @Override
            public void onResponse(Call<UnionPayCheckCodeResp> call, Response<UnionPayCheckCodeResp> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<UnionPayCheckCodeResp> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 银联支付
     */
    public static void unionPay(String pay_code, String order_no, String mode,
                                final CallBackData<ResponseBean> callBack) {
        Call<ResponseBean> respCall;
        // Sends pay_code, order_no and mode. A plain ResponseBean reports whether the payment was
        // accepted.
        respCall = getInstance().mService.unionPay(getUid(), getToken(), pay_code, order_no, mode);
        respCall.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }


    /**
     * Calls the service's confirmOrder with the order number no. The ConfirmOrderBean reply is
     * forwarded.
     */
    public static void getClassConfirmOrder(String no, final CallBackData<ConfirmOrderBean> callBack) {
        Call<ConfirmOrderBean> respCall;
        respCall = getInstance().mService.confirmOrder(getUid(), getToken(), no);
        respCall.enqueue(new Callback<ConfirmOrderBean>() {
            @Override
            public void onResponse(Call<ConfirmOrderBean> call, Response<ConfirmOrderBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ConfirmOrderBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }

    /**
     * 获取大订单详情
     */
    public static void getClassMonitorOrder(String order_no, int allo_id, final CallBackData<ClassBigOrderBean> callBack) {
        Call<ClassBigOrderBean> respCall;
        // Calls classbigorder with order_no and then allo_id, the latter sent as an int.
        respCall = getInstance().mService.classbigorder(getUid(), getToken(), order_no, allo_id);
        respCall.enqueue(new Callback<ClassBigOrderBean>() {
            @Override
            public void onResponse(Call<ClassBigOrderBean> call, Response<ClassBigOrderBean> response) {
                ResponseBean result = response.body();
                String errMsg = checkResultData(result);
                if (TextUtils.isEmpty(errMsg)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(errMsg);
                }
            }

            @Override
            public void onFailure(Call<ClassBigOrderBean> call, Throwable t) {
                callBack.onFail(checkFail(t));
            }
        });
    }
    /**
     * Returns an empty string when nobody is logged in, so wrappers that use it never throw over a
     * missing login bean.
     */
    public static String getUid(){
        return Application.getInstance().getmLoginBean() != null ? Application.getInstance().getmLoginBean().getUid() : "";
    }

    /**
     * Same null fallback as getUid, applied to the token.
     */
    public static String getToken(){
        return Application.getInstance().getmLoginBean() != null ? Application.getInstance().getmLoginBean().getToken() : "";
    }

    //返回空串表示成功，否则为错误提示；需要重新登录时弹出提示框
    private static String checkResultData(ResponseBase bean) {
        // A null body, which Retrofit gives for unsuccessful HTTP statuses, is reported with the
        // generic failure message.
        if (bean == null) {
            return "网络请求失败";
        }
        // Shows the re-login dialog only while the flag is clear, and never over the login screen
        // itself. The login screen is detected by comparing the top activity's class name.
        if (bean.isNeedLogin() && !getInstance().isShowDialog
                && !Application.getApplication().getTopActivity().getClass().getName().equals(LoginActivity.class.getName())
                ) {
            // The flag is set before showing the dialog, so later login-required replies do not
            // open more dialogs. Nothing in this class clears it; setShowDialog(false) must be
            // called for the dialog to appear again.
            getInstance().setShowDialog(true);
            Repeatlogin repeatDialog = new Repeatlogin();
            // The dialog is shown with the top activity's FragmentManager under a fixed tag.
            repeatDialog.show(Application.getApplication().getTopActivity()
                    .getFragmentManager(), "testlayout1");
        }
        // Handling a login requirement does not end the check. Success is still judged by
        // checkSuccess, and a failure returns the server's info text, or the generic message when
        // that text is empty.
        if (!bean.checkSuccess()) {
            return TextUtils.isEmpty(bean.getInfo()) ? "网络请求失败" : bean.getInfo();
        }
        // The empty string is the success signal that every wrapper tests with TextUtils.isEmpty.
        return "";
    }

    private static String checkFail(Throwable t) {
        // Looks one level into the cause, so a wrapped timeout is still recognised. For example,
        // an IOException whose cause is a SocketTimeoutException yields the poor-network message.
        Throwable e = t.getCause();
        String errMsg;
        // With no cause, the throwable itself is classified.
        if (e == null) {
            e = t;
        }
        // Only the chosen throwable is tested. If t is itself a timeout but has some other cause,
        // the cause decides and the generic message results.
        if (e instanceof SocketTimeoutException) {
            errMsg = "o(╯□╰)o您的网络状况不佳，请稍后再试...";
        } else if (e instanceof IllegalStateException) {
            // Only this branch logs, under the tag errNet, with the exception text.
            Log.e("errNet", e.toString());
            errMsg = "(⊙o⊙)…数据出现异常啦...";
        } else {
            // Anything else, including plain connection errors, gets the generic failure message.
            errMsg = "o(╯□╰)o网络请求失败";
        }
        return errMsg;
    }

    /**
     * Guards the re-login dialog. Since the class is used as a singleton, it acts as one
     * process-wide switch that checkResultData reads and sets.
     */
    private boolean isShowDialog;

    /**
     * The only way to clear the dialog guard. Passing false lets the next login-required reply
     * show the dialog again.
     */
    public void setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
    }
}
