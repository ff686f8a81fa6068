/*
 * Reads and writes the private preferences file named app; put stores Boolean and Integer values
 * as their own types and anything else as its toString text.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrotec.lyjy.App;

public class SpUtils {
    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // A null value removes the key, so getString then returns the empty default.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static String getString(String key) {
        // A missing key gives an empty string; a key holding an int or boolean throws
        // ClassCastException here.
        return sp().getString(key, "");
    }

    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }
}
