package utils;

import android.content.pm.PackageManager;

import com.garrotec.lyjy.App;

public class AppUtils {
    public static String getVersion() {
        try {
            return App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
