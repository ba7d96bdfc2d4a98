// Stand-in for Conversation of the RongCloud IM library (io.rong.imlib.model), which no registry serves:
// a conversation as RongIM.startConversation records it.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE
    }

    private final ConversationType conversationType;
    private final String targetId;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }
}
