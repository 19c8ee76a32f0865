/*
 * Lets the user choose camera or gallery in a dialog, asks for the matching permissions, and turns
 * the Uris of picked images into file paths. The dialog only starts a permission request. The page
 * receives the result under request code 10001 or 10002 and carries on from there. uriToPath
 * handles file and content Uris and returns null for anything else.
 */
package com.ixnoria.up.now.live.utils.other;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixnoria.up.now.live.R;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * 选头像/海报：先让用户选拍照或相册，再申请权限。权限结果由页面的
 * PermissionSuccess/PermissionFail 方法接：10001 拍照，10002 相册。
 */
public class MyImageUtils {

    public static final int REQUEST_TAKE_PHOTO = 10001;
    public static final int REQUEST_SELECT_PHOTO = 10002;

    public static void showPhotoDialog(Activity activity) {
        showPhotoDialog(activity, null);
    }

    /**
     * @param title 对话框标题，null 时没有标题
     */
    public static void showPhotoDialog(final Activity activity, String title) {
        // Nothing is shown for a null activity or one that is already finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String[] items = {activity.getString(R.string.take_photo), activity.getString(R.string.choose_from_album)};
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the chosen item: 0 is take photo, and any other
                        // index means the album.
                        if (which == 0) {
                            // The camera branch needs CAMERA plus write storage, while the album
                            // branch needs read and write storage. The request code tells the page
                            // which branch was granted.
                            PermissionGen.with(activity).addRequestCode(REQUEST_TAKE_PHOTO)
                                    .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .request();
                        } else {
                            PermissionGen.with(activity).addRequestCode(REQUEST_SELECT_PHOTO)
                                    .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .request();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * file: 的 Uri 直接给路径；content: 的从媒体库查文件路径；查不到为 null。
     */
    public static String uriToPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A Uri with no scheme is treated as a plain file path.
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // Asks only for the DATA column. A provider that does not expose it gives index -1
                // or throws, and both cases end in null.
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    return index >= 0 ? cursor.getString(index) : null;
                }
            } catch (RuntimeException ignored) {
            } finally {
                // The cursor is closed on every path, including the early return inside the try.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
