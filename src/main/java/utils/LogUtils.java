/*
 * Writes debug-level logcat lines under the tag lyjy; debug and log do the same thing.
 */
package utils;

import android.util.Log;

public class LogUtils {
    public static void log(String msg) {
        Log.d("lyjy", msg);
    }

    public static void debug(String msg) {
        log(msg);
    }
}
