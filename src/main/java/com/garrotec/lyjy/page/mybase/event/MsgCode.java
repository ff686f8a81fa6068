/*
 * Seven distinct event codes, 1 to 7; as static final ints they are inlined into callers at
 * compile time, so changing one means rebuilding its callers.
 */
package com.garrotec.lyjy.page.mybase.event;

public class MsgCode {
    public static final int REG_SUCCESS = 1;
    public static final int REFRESH_ALL_DATA_BY_SELECT_SUBJECT = 2;
    public static final int ENTER_LIVE_RECORD = 3;
    public static final int REFRESH_LIVE_ADAPTER = 4;
    public static final int CHAT_NEW_MESSAGE = 5;
    public static final int GET_CHATROOM_ID_SUCCESS = 6;
    public static final int SEARCH_RESULT = 7;
}
