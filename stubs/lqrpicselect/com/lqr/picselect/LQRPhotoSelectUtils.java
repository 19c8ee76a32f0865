// Stand-in for LQRPhotoSelectUtils 1.x (not served): takes a photo with the camera app or picks one from the gallery
// and hands the result to PhotoSelectListener.onFinish as a file in the cache dir and its file Uri. No cropping is done.
package com.lqr.picselect;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class LQRPhotoSelectUtils {

    private static final String TAG = "LQRPhotoSelectUtils";
    private static final int REQ_TAKE_PHOTO = 10001;
    private static final int REQ_SELECT_PHOTO = 10002;

    private final Activity mActivity;
    private final PhotoSelectListener mListener;
    /** 拍照输出文件 */
    private File mOutputFile;

    /** crop：是否裁剪，这里不支持裁剪（系统没有公开的裁剪 Intent） */
    public LQRPhotoSelectUtils(Activity activity, PhotoSelectListener listener, boolean crop) {
        mActivity = activity;
        mListener = listener;
    }

    /** takePhoto：相机拍照写入缓存目录的文件 */
    public void a() {
        mOutputFile = new File(mActivity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 与 MainActivity 使用同一个 FileProvider（authority 为 包名.FileProvider），需配置 cache-path
            uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".FileProvider", mOutputFile);
        } else {
            uri = Uri.fromFile(mOutputFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mActivity.startActivityForResult(intent, REQ_TAKE_PHOTO);
    }

    /** selectPhoto：从相册选图 */
    public void b() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        mActivity.startActivityForResult(intent, REQ_SELECT_PHOTO);
    }

    /** attachToActivityForResult：其它请求码和取消都不处理 */
    public void a(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQ_TAKE_PHOTO && mOutputFile != null) {
            mListener.onFinish(mOutputFile, Uri.fromFile(mOutputFile));
        } else if (requestCode == REQ_SELECT_PHOTO && data != null && data.getData() != null) {
            File file = new File(mActivity.getCacheDir(), "select_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = mActivity.getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            } catch (Exception e) {
                Log.e(TAG, "copy picked image failed", e);
                return;
            }
            mListener.onFinish(file, Uri.fromFile(file));
        }
    }

    public interface PhotoSelectListener {
        void onFinish(File outputFile, Uri outputUri);
    }
}
