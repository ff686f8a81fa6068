/*
 * One page of T items together with a total count, read through getters.
 */
package com.garrotec.lyjy.page.common.model;

import java.util.List;

public class PageBean<T> {
    private List<T> items;
    private int totalCount;

    public List<T> getItems() {
        return items;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
