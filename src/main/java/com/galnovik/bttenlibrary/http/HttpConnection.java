/*
 * Sends blocking POST requests over HttpURLConnection and returns the response body as UTF-8 text.
 * Both doPost variants share open for timeouts and POST setup, and readResponse for the status
 * check and reading. One writes a form-encoded body. The other builds a multipart body by hand:
 * text fields first, then files, closed by the final boundary. The static isCancel flag is checked
 * only while file bytes are being copied. Calls block, so they belong off the main thread.
 */
package com.galnovik.bttenlibrary.http;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 基于 HttpURLConnection 的POST请求
 */
public class HttpConnection {

    /** 为 true 时中止正在进行的上传 */
    public static boolean isCancel = false;

    /**
     * 30 seconds in milliseconds, used for both connect and read, independent of ABaseConfig.
     */
    private static final int TIMEOUT = 30 * 1000;
    /**
     * The same string goes into the Content-Type header and every part marker, and it must not
     * appear inside any field or file content.
     */
    private static final String BOUNDARY = "----BtFormBoundary7MA4YWxkTrZu0gW";
    private static final String LINE_END = "\r\n";

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setDoInput(true);
        // Output is enabled so getOutputStream can write the request body.
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Charset", "UTF-8");
        return conn;
    }

    /** 以表单方式提交 body，返回响应文本 */
    public static String doPost(String url, String body) throws Exception {
        HttpURLConnection conn = open(url);
        try {
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            // body is sent unchanged as UTF-8 bytes, so the caller must already have form-encoded
            // it.
            out.write(body.getBytes("UTF-8"));
            out.flush();
            out.close();
            // readResponse sends the request and waits. disconnect in finally runs on success and
            // on error.
            return readResponse(conn);
        } finally {
            conn.disconnect();
        }
    }

    /**
     * multipart/form-data 提交文字和文件，返回响应文本
     *
     * @param imageUpload 文件是否都是图片（决定文件的 Content-Type）
     */
    public static Object doPost(String url, Map<String, String> text, Map<String, File> files,
                                boolean imageUpload) throws Exception {
        HttpURLConnection conn = open(url);
        try {
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (text != null) {
                for (Map.Entry<String, String> entry : text.entrySet()) {
                    out.writeBytes("--" + BOUNDARY + LINE_END);
                    // writeBytes keeps only the low byte of each char, so only ASCII field names
                    // pass through intact. Values are encoded as UTF-8 on the next lines.
                    out.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                    out.writeBytes(LINE_END);
                    // String.valueOf turns a null value into the text "null".
                    out.write(String.valueOf(entry.getValue()).getBytes("UTF-8"));
                    out.writeBytes(LINE_END);
                }
            }
            if (files != null) {
                for (Map.Entry<String, File> entry : files.entrySet()) {
                    File file = entry.getValue();
                    String name = file.getName();
                    // The type comes from the lowercased extension: "photo.PNG" gives image/png,
                    // and "a.b.jpg" gives image/jpg.
                    String type = imageUpload ? "image/" + name.substring(name.lastIndexOf(".") + 1).toLowerCase()
                            : "application/octet-stream";
                    out.writeBytes("--" + BOUNDARY + LINE_END);
                    out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                            + name + "\"" + LINE_END).getBytes("UTF-8"));
                    out.writeBytes("Content-Type: " + type + LINE_END);
                    out.writeBytes(LINE_END);
                    InputStream in = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[4096];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            // Checked once per 4096-byte chunk. The throw leaves through the
                            // finally blocks, which close the file and disconnect.
                            if (isCancel) {
                                throw new Exception("上传已取消");
                            }
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        in.close();
                    }
                    // CRLF ends the file part before the next boundary.
                    out.writeBytes(LINE_END);
                }
            }
            // The boundary followed by "--" marks the end of the multipart body.
            out.writeBytes("--" + BOUNDARY + "--" + LINE_END);
            out.flush();
            out.close();
            return readResponse(conn);
        } finally {
            conn.disconnect();
        }
    }

    private static String readResponse(HttpURLConnection conn) throws IOException {
        int code = conn.getResponseCode();
        // Any status other than 200, including other 2xx codes, becomes an IOException such as
        // "HTTP 500".
        if (code != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + code);
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        in.close();
        // The whole body is buffered in memory and decoded as UTF-8, whatever charset the response
        // declares.
        return bos.toString("UTF-8");
    }
}
