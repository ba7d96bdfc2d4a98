// Stand-in for UserInfo of the RongCloud IM library (io.rong.imlib.model), which no registry serves:
// the app only builds one to hand to RongIM.refreshUserInfoCache.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {

    public UserInfo(String userId, String name, Uri portraitUri) {
    }
}
