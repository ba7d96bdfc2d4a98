package com.galnovik.bttenlibrary.util.parse;

import com.google.gson.Gson;

/**
 * JSON 解析
 */
public class JsonParse {

    private static final Gson gson = new Gson();

    /** 把 json 解析成 cls 的对象 */
    public static Object JSONObjectToObject(String json, Class<?> cls) {
        return gson.fromJson(json, cls);
    }
}
