/*
 * Reads a named JSON file through FileUtils.readJsonFile and maps its text with Gson onto a bean,
 * with one static method per bean type: HotelBean and ClassReservationBean.
 */
package com.galnovik.ctutmf.stu.utils;

import android.content.Context;

import com.galnovik.ctutmf.stu.bean.ClassReservationBean;
import com.galnovik.ctutmf.stu.bean.HotelBean;
import com.google.gson.Gson;

/**
 * 解析json
 */
public class JsonUtils {

    /**
     * 将数据json并解析酒店数据实体化
     *
     * @param context
     * @param jsonFile
     * @return
     */
    public static HotelBean analysisJsonFile(Context context, String jsonFile) {
        // The whole file is read into a string first; how a missing file is reported depends on
        // FileUtils.
        String json = FileUtils.readJsonFile(context, jsonFile);
        Gson gs = new Gson();
        // Gson matches JSON keys to field names: keys with no matching field are ignored, absent
        // keys leave field defaults, and malformed text throws JsonSyntaxException.
        HotelBean entity = gs.fromJson(json, HotelBean.class);
        return entity;
    }

    /**
     * 将数据json并解析班级订房数据实体化
     *
     * @param context
     * @param jsonFile
     * @return
     */
    public static ClassReservationBean analysisClassReservationJsonFile(
            Context context, String jsonFile) {
        String json = FileUtils.readJsonFile(context, jsonFile);
        Gson gs = new Gson();
        ClassReservationBean entity = gs.fromJson(json,
                ClassReservationBean.class);
        return entity;
    }

}
