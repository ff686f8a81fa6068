/*
 * Gson envelope of every answer: success flag, code, message and payload.
 */
package com.garrotec.lyjy.net;

public class HttpResult<T> {
    public boolean success;
    public int code;
    public String message;
    public T result;
}
