/*
 * Shows a short toast through the application context, so any caller can show one.
 */
package toast;

import com.garrotec.lyjy.App;

import utils.MessageUtils;

public class ToastUtils {
    public static void show(String msg) {
        MessageUtils.show(App.getInstance(), msg);
    }
}
