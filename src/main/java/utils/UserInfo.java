/*
 * saveTenant writes each TenantBean field under its own key, and each getter reads one key back,
 * so before any save the getters return an empty string or false. The key names must match between
 * the writer and the readers. getDeviceId keeps a single random UUID under deviceId.
 */
package utils;

import android.text.TextUtils;

import com.garrotec.lyjy.page.login.model.TenantBean;

import java.util.UUID;

/**
 * The signed-in user and tenant, kept in SpUtils.
 */
public class UserInfo {
    public static void saveTenant(TenantBean tenant) {
        // Each put is applied on its own; apply updates memory at once, so the getters see the new
        // values without waiting for disk.
        SpUtils.put("token", tenant.getToken());
        SpUtils.put("userId", tenant.getUserId());
        SpUtils.put("userName", tenant.getUserName());
        SpUtils.put("tenantId", tenant.getTenantId());
        SpUtils.put("domain", tenant.getDomain());
        SpUtils.put("account", tenant.getAccount());
        SpUtils.put("limited", tenant.isLimited());
        SpUtils.put("specialTenant", tenant.isSpecial());
    }

    public static String getToken() {
        return SpUtils.getString("token");
    }

    public static String getUserId() {
        return SpUtils.getString("userId");
    }

    public static String getUserName() {
        return SpUtils.getString("userName");
    }

    public static String getTenantId() {
        return SpUtils.getString("tenantId");
    }

    public static String getDomain() {
        return SpUtils.getString("domain");
    }

    public static String getSavedAccount() {
        return SpUtils.getString("account");
    }

    public static boolean isLimited() {
        return SpUtils.getBoolean("limited");
    }

    public static boolean isSpecialTenant() {
        return SpUtils.getBoolean("specialTenant");
    }

    /**
     * Made once and kept.
     */
    public static String getDeviceId() {
        // An empty value counts as unset, so the first call stores a new UUID and later calls
        // reuse it.
        if (TextUtils.isEmpty(SpUtils.getString("deviceId"))) {
            SpUtils.put("deviceId", UUID.randomUUID().toString());
        }
        return SpUtils.getString("deviceId");
    }
}
