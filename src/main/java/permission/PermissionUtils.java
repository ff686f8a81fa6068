/*
 * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the app itself, as
 * ContextCompat reports it.
 */
package permission;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class PermissionUtils {
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
