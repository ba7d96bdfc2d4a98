/*
 * Reads a text file from the app's assets as UTF-8 and returns its content as one string.
 */
package com.galnovik.ctutmf.stu.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 读取 assets 下的 json 文件，失败返回空串
     */
    public static String readJsonFile(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            String line;
            // readLine strips line endings and they are not added back. For example, a file with
            // lines "a" and "b" is returned as "ab".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
        } catch (IOException e) {
            // On an open or read failure the error is printed and whatever was read so far is
            // returned, which is an empty string if opening failed.
            e.printStackTrace();
        }
        return sb.toString();
    }
}
