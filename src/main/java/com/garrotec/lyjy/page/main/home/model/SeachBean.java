package com.garrotec.lyjy.page.main.home.model;

/**
 * A search result; resourceTypeEnum: 1 录播, 2 直播, 3 问题, 4 习题, 5 体系.
 */
public class SeachBean {
    private int resourceTypeEnum;
    private String title;

    public int getResourceTypeEnum() {
        return resourceTypeEnum;
    }

    public String getTitle() {
        return title;
    }
}
