package com.xuexiang.xaop.annotation;

/** Stand-in for XAOP's @Permission (com.xuexiang.xaop, not served): a marker here, no aspect runs. */
public @interface Permission {
    String[] value();
}
