/*
 * Looks up animation resource ids by name through one shared instance that holds the application
 * context.
 */
package com.galnovik.bttenlibrary.util;

import android.content.Context;

/**
 * 按名字查找资源id
 */
public class ResourceHelper {

    private static ResourceHelper instance;
    private final Context context;

    private ResourceHelper(Context context) {
        // Keeping the application context means the shared instance holds no activity. Only the
        // first caller's context is ever used.
        this.context = context.getApplicationContext();
    }

    public static synchronized ResourceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceHelper(context);
        }
        return instance;
    }

    public int getAnimId(String name) {
        return context.getResources().getIdentifier(name, "anim", context.getPackageName());
    }
}
