/*
 * Answers RongIM's user-info lookups by returning null; only for the logged-in user's own id does
 * it push that user's name and avatar into RongIM's cache, and other ids get nothing.
 */
package com.galnovik.ctutmf.stu.message;

import android.net.Uri;

import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.application.Application;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class UserProvider implements RongIM.UserInfoProvider {

    private static final String SYSTEM = "system";

    @Override
    public UserInfo getUserInfo(String s) {
        getUsers(s);
        // No info is returned here; the cache refresh in getUsers is the only effect.
        return null;
    }

    private void getUsers(String user_id) {
        //只刷新当前登录用户自己的融云信息
        if (user_id != null && user_id.equals(Application.getInstance().getRongyunInfo().getUser_id())) {
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(user_id, Application.getInstance().getmLoginBean().getUsername(), Uri.parse(VerificationUtil.verifyDefault(Application.getInstance().getmLoginBean().getImg(), ""))));
        }
    }
}
