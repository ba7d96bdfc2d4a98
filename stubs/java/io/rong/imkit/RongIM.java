// Stand-in for RongIM of the RongCloud IM kit (io.rong.imkit), an IM cloud service no registry serves.
// Works locally: init keeps the app key; connect answers on the main thread, onSuccess for a non-empty
// token (the token stands for the user, as no token server is here, and is kept as the connection) and
// onTokenIncorrect otherwise; user info goes nowhere (no chat screen here shows it); startConversation records
// the conversation it was asked to open.
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    private static final RongIM INSTANCE = new RongIM();
    private String appKey;
    private Conversation startedConversation;
    private String connectedToken;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey) {
        INSTANCE.appKey = appKey;
    }

    public static String getAppKey() {
        return INSTANCE.appKey;
    }

    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    callback.onTokenIncorrect();
                } else {
                    INSTANCE.connectedToken = token;
                    callback.onSuccess(token);
                }
            }
        });
    }

    /** The token of the last successful connect, or null. */
    public static String getConnectedToken() {
        return INSTANCE.connectedToken;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        startedConversation = new Conversation(type, targetId);
    }

    /** The conversation last asked for by startConversation, or null. */
    public static Conversation getStartedConversation() {
        return INSTANCE.startedConversation;
    }
}
