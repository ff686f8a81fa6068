/*
 * Pairs a group row of type P with its list of S rows; the setters store the given references as
 * they are, so callers share the list.
 */
package com.garrotec.lyjy.page.common.model;

import java.util.List;

/**
 * A group row and the rows beneath it.
 */
public class ExpandParent<P, S> {
    private P parent;
    private List<S> subItems;

    public P getParent() {
        return parent;
    }

    public void setParent(P parent) {
        this.parent = parent;
    }

    public List<S> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<S> subItems) {
        this.subItems = subItems;
    }
}
