/*
 * Carries whether a stream is live and its chat room id, read through getters.
 */
package com.garrotec.lyjy.page.common.model;

public class LiveUrlBean {
    private boolean isLive;
    private String chatRoomId;
    private String liveUrl;

    public boolean getIsLive() {
        return isLive;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }
}
