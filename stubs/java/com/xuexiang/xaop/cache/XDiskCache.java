package com.xuexiang.xaop.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrotec.lyjy.App;

/** Stand-in for XAOP's XDiskCache (com.xuexiang.xaop, not served): string values kept on disk. */
public class XDiskCache {
    private static final XDiskCache INSTANCE = new XDiskCache();

    public static XDiskCache getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return App.getInstance().getSharedPreferences("xdiskcache", Context.MODE_PRIVATE);
    }

    public void save(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public String load(String key) {
        return sp().getString(key, null);
    }
}
