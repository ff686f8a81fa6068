/*
 * Carries a server or HTTP error code along with its message.
 */
package com.garrotec.lyjy.net;

public class ApiException extends Exception {
    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
