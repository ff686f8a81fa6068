package com.xuexiang.xutil.file;

import java.io.File;

/** Stand-in for XUtil's FileUtils (com.xuexiang.xutil, not served). */
public class FileUtils {
    public static boolean isFileExists(String path) {
        return new File(path).exists();
    }
}
