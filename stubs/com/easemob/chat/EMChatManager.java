// Stand-in for the Easemob IM SDK 2.x EMChatManager (not served): an IM host that can't run here; it holds no conversations, so deleting them all succeeds at once.
package com.easemob.chat;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public boolean deleteAllConversation() {
        return true;
    }

    /** No IM session is held here, so logging out succeeds at once. */
    public void logout(com.easemob.EMCallBack callback) {
        callback.onSuccess();
    }
}
