/*
 * Runs one HTTP POST off the main thread and reports to a HttpReqCallBackHandler on the main
 * thread: onBegin before the work, then onSucess or onFailure. execute takes a URL at index 0. The
 * URL is followed either by a String body and a target Class, where the JSON reply is parsed into
 * that class, or by a map of text fields and a map of files to upload. doInBackground hands back
 * the result or an Exception as a plain value, and onPostExecute tells them apart by type. The
 * cancel flag is mirrored into the static HttpConnection.isCancel.
 */
package com.galnovik.bttenlibrary.http;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.galnovik.bttenlibrary.util.LogUtil;
import com.galnovik.bttenlibrary.util.parse.JsonParse;

import java.io.File;
import java.util.Map;

/**
 * 网络异步操作
 * 使用时必须要实现HttpReqCallBackHandler接口的以下方法：
 * 1)onBegin
 * 2)onProgressUpdate
 * 3)onSucess
 * 4)onFailure
 */
public class HttpAsyncTask extends AsyncTask<Object, Integer, Object> {

    public interface HttpReqCallBackHandler {

        void onBegin();

        void onProgressUpdate(Integer arg1);

        void onSucess(Object obj);

        void onFailure(String err);
    }

    /**
     * Kept in step with HttpConnection.isCancel by setCancel.
     */
    private boolean isCancel = false;

    /**
     * Called with no null check in onPreExecute, onProgressUpdate and onPostExecute, so it must be
     * non-null.
     */
    private HttpReqCallBackHandler callbackHandler = null;

    /**
     * 网络异步请求操作
     *
     * @param callbackHandler
     *            :必须要实现HttpReqCallBackHandler接口
     */
    public HttpAsyncTask(HttpReqCallBackHandler callbackHandler) {
        super();
        this.callbackHandler = callbackHandler;
    }

    @Override
    protected void onPreExecute() {
        callbackHandler.onBegin();
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object... params) {
        String reqUrl = params[0].toString();
        Object obj = null;
        // Starts true and is cleared when there are no files or any file is not an image; the
        // String branch never reads it.
        boolean isImageFileUpload = true;
        // A String second argument selects the JSON branch, where params[2] must be the Class to
        // parse into.
        if (params[1] instanceof String) {
            try {
                String json = HttpConnection.doPost(reqUrl, (String) params[1]);
                Log.e("json",json);
                // The request has already been sent by this point; a missing class becomes an
                // Exception result, which onPostExecute routes to onFailure.
                if (params[2] == null) {
                    obj = new Exception("缺少参数信息");
                } else if (TextUtils.isEmpty(json)) {
                    obj = new Exception("没有返回结果");
                } else {
                    obj = JsonParse.JSONObjectToObject(json, (Class<?>) params[2]);
                }
            } catch (Exception e) {
                // Returning the exception as the result moves the failure onto the main-thread
                // path.
                obj = e;
                e.printStackTrace();
            }
        } else {
            // Otherwise params[1] and params[2] must be the text and file maps.
            Map<String, String> textParams = (Map<String, String>) params[1];
            Map<String, File> fileparams = (Map<String, File>) params[2];

            LogUtil.e("url",reqUrl);

            if (fileparams == null) {
                isImageFileUpload = false;
            } else {

                // One non-image file makes the whole upload non-image, e.g. a.jpg with b.txt.
                for (Map.Entry<String, File> entry : fileparams.entrySet()) {
                    if (!isUploadImageType(entry.getValue())) {
                        isImageFileUpload = false;
                    }
                }
            }
            try {
                // Clears any earlier cancel, since the flag is static and shared by every task.
                HttpConnection.isCancel = false;
                obj = HttpConnection.doPost(reqUrl, textParams, fileparams, isImageFileUpload);
            } catch (Exception e) {
                obj = e;
                e.printStackTrace();
                HttpConnection.isCancel = false;
            } catch (Error e1) {
                // An Error such as running out of memory becomes an Exception result, so failure
                // is still reported.
                obj = new Exception("outofmemory");
            }
        }

        return obj;
    }

    /**
     * 判断文件是否为图片文件，true：是图片文件，false：不是图片文件
     *
     * @param file
     * @return
     */
    private boolean isUploadImageType(File file) {
        boolean isImgFile = false;

        if (file != null && file.exists()) {
            // For photo.JPG the suffix is jpg. A name with no dot gives lastIndexOf -1 + 1 = 0, so
            // the whole name is used, e.g. readme, which matches none.
            String suffix = file.getName().substring(file.getName().lastIndexOf(".") + 1,
                    file.getName().length()).toLowerCase();
            suffix = suffix.trim().toLowerCase();
            if (suffix.equals("jpg") || suffix.equals("gif") || suffix.equals("png")
                    || suffix.equals("jpeg") || suffix.equals("bmp")) {
                isImgFile = true;
            }
        }
        return isImgFile;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Only the first value is forwarded; this class itself never calls publishProgress.
        callbackHandler.onProgressUpdate(values[0]);
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Object result) {
        // A null result and an Exception give the same fixed message; the exception's own text
        // only goes to the log.
        if (result == null) {
            callbackHandler.onFailure("获取数据失败！");
        } else if (result instanceof Exception) {
            callbackHandler.onFailure("获取数据失败！");
            Exception ex = (Exception) result;
            ex.printStackTrace();
            if (!TextUtils.isEmpty(ex.getMessage())) {
                Log.e("exception", ex.getMessage());
            }
        } else {
            callbackHandler.onSucess(result);
        }
        super.onPostExecute(result);
    }

    public boolean isCancel() {
        return isCancel;
    }

    /**
     * Also writes the shared static HttpConnection.isCancel, which the upload branch resets to
     * false before each request.
     */
    public void setCancel(boolean isCancel) {
        this.isCancel = isCancel;
        HttpConnection.isCancel = isCancel;
    }

}
