/*
 * One short Toast behind three names: showToast and showMessage both forward to show, so all three
 * behave the same.
 */
package utils;

import android.content.Context;
import android.widget.Toast;

public class MessageUtils {
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showMessage(Context context, String msg) {
        show(context, msg);
    }
}
