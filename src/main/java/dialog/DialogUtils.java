/*
 * Shows AlertDialogs that back presses and outside taps cannot close, and returns the dialog
 * already showing; each button passes the dialog to its Consumer.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.function.Consumer;

public class DialogUtils {
    public static AlertDialog showConfirm(Context context, String title, String message, String okText, String cancelText,
                                          Consumer<DialogInterface> onOk, Consumer<DialogInterface> onCancel) {
        // Both Consumers must be non-null because the button lambdas call accept without a check;
        // AlertDialog closes itself after either callback.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(okText, (d, w) -> onOk.accept(d))
                .setNegativeButton(cancelText, (d, w) -> onCancel.accept(d))
                .show();
    }

    public static AlertDialog showAlert(Context context, String message, Consumer<DialogInterface> onClick) {
        return new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton("确定", (d, w) -> onClick.accept(d))
                .show();
    }
}
