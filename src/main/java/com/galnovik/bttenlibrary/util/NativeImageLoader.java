/*
 * Shrinks a local image by a power-of-two sample until its longer side is at most 1280 px, then
 * re-encodes it as JPEG bytes. One shared instance is handed out.
 */
package com.galnovik.bttenlibrary.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 本地图片压缩
 */
public class NativeImageLoader {

    /** 缩略图最长边（px） */
    private static final int MAX_SIDE = 1280;

    private static NativeImageLoader instance;

    public static synchronized NativeImageLoader getInstance() {
        if (instance == null) {
            instance = new NativeImageLoader();
        }
        return instance;
    }

    /**
     * 缩小图片文件，返回JPEG数据
     *
     * @param compress true 以质量80压缩，false 保留质量100
     */
    public byte[] getThumbBitmapForFile(File file, boolean compress) throws IOException {
        if (file == null || !file.exists()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the width and height and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        // Example: for 4000x3000 the longer side gives 4000 and then 2000, both above 1280, then
        // 1000, so sample ends at 4.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // A file the decoder cannot read yields null here, which is reported as an IOException.
        if (bitmap == null) {
            throw new IOException("无法读取图片：" + file.getAbsolutePath());
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, compress ? 80 : 100, bos);
        // The pixels are no longer needed once they are encoded into the stream.
        bitmap.recycle();
        return bos.toByteArray();
    }
}
