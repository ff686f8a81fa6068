/*
 * Wraps one Subject in a final field set once by the constructor.
 */
package com.garrotec.lyjy.page.common.model;

public class ExpandSub {
    private final Subject data;

    public ExpandSub(Subject data) {
        this.data = data;
    }

    public Subject getData() {
        return data;
    }
}
