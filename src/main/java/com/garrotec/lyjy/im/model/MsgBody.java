/*
 * Chat message model that Gson writes into send frames and fills from history and new-message
 * frames; the field names are the JSON keys. Only userName and content have getters and the other
 * fields have only setters, so the code here sets those fields and reads back just these two.
 */
package com.garrotec.lyjy.im.model;

/** targetId is the room. */
public class MsgBody {
    private String targetId;
    private String userId;
    private String userName;
    private String tenantId;
    private String content;
    private int msgType;
    private int userRole;
    private int contentType;

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
