/*
 * A subject with an id, a parent id, a name and five read-only flags (exam, question, data, info,
 * bought) exposed as isX getters. It has no setters or constructor.
 */
package com.garrotec.lyjy.page.common.model;

public class Subject {
    private String id;
    private String parentId;
    private String name;
    private boolean hasExam;
    private boolean hasQuestion;
    private boolean hasData;
    private boolean hasInfo;
    private boolean buy;

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public boolean isHasExam() {
        return hasExam;
    }

    public boolean isHasQuestion() {
        return hasQuestion;
    }

    public boolean isHasData() {
        return hasData;
    }

    public boolean isHasInfo() {
        return hasInfo;
    }

    public boolean isBuy() {
        return buy;
    }
}
