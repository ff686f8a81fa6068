/*
 * A course id and name; toString() returns the name, which ArrayAdapter shows as each row's text.
 */
package com.garrotec.lyjy.page.common.model;

public class UnifyCourse {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
