/*
 * Checks and requests the camera and microphone permissions needed to broadcast, and opens a
 * settings screen where the user can grant them by hand.
 */
package com.ixnoria.up.now.live.utils.other;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 开播要的权限与权限设置页。
 */
public class PermissionUtils {

    /**
     * Request code sent with the permission request; the grant result comes back to the Activity's
     * onRequestPermissionsResult with this value.
     */
    private static final int REQUEST_PUBLISH = 100;

    private static final String[] PUBLISH_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * 摄像头和录音权限都已授予时返回 true；否则向用户申请缺少的权限并返回 false。
     */
    public static boolean checkPublishPermission(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : PUBLISH_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // Only the missing permissions are requested, and the method returns false before the user
        // answers, so the caller has to continue from the result callback.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_PUBLISH);
        return false;
    }

    /**
     * 打开本应用的权限设置：MIUI 上是它的权限编辑页，其它系统是应用详情页。
     */
    public static void gotoMiuiPermission(Context context) {
        Intent miui = new Intent("miui.intent.action.APP_PERM_EDITOR");
        miui.putExtra("extra_pkgname", context.getPackageName());
        miui.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // The MIUI action resolves only where such an editor exists; elsewhere
            // ActivityNotFoundException leads to the standard details page, and if that also fails
            // nothing opens.
            context.startActivity(miui);
        } catch (ActivityNotFoundException e) {
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(details);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
