/*
 * An event message: an int code plus up to two payload objects, which stay null unless a
 * constructor sets them; the three-argument constructor chains through the two-argument one.
 */
package com.garrotec.lyjy.page.mybase.event;

public class EventMsg {
    public int code;
    public Object obj;
    /**
     * A second value: ENTER_LIVE_RECORD carries the video id here.
     */
    public Object obj2;

    public EventMsg(int code) {
        this.code = code;
    }

    public EventMsg(int code, Object obj) {
        this.code = code;
        this.obj = obj;
    }

    public EventMsg(int code, Object obj, Object obj2) {
        this(code, obj);
        this.obj2 = obj2;
    }
}
