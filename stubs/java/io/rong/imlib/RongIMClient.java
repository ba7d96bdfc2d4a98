// Stand-in for RongIMClient of the RongCloud IM library (io.rong.imlib), which no registry serves:
// the callback types that RongIM.connect answers.
package io.rong.imlib;

public class RongIMClient {

    public interface ConnectCallback {
        void onTokenIncorrect();

        void onSuccess(String userId);

        void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
    }
}
