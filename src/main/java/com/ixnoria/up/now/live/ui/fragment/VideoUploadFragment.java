/*
 * Lets a user pick a local video, check its size, make a thumbnail and upload it, then shows the
 * server's review state for up to two videos. After an upload, control chains through callbacks:
 * getServerTimeStamp with flag "1" records the returned URLs via writeServerDb, then calls itself
 * with flag "0", which leads to getVideoStatus and updateView. The loading dialog stays up across
 * this chain and is dismissed on the final success or on any failure. mModel is nulled in
 * onDestroyView, and each callback checks it or viewDelegate so the chain stops once the view is
 * gone.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixnoria.live.up.base.presenter.FragmentPresenter;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.Interface.BaseFragmentPresenter;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.BaseModel;
import com.ixnoria.up.now.live.bean.TimeStamp;
import com.ixnoria.up.now.live.bean.VideoModel;
import com.ixnoria.up.now.live.callback.HttpCallbacckWraper;
import com.ixnoria.up.now.live.helper.DialogHelper;
import com.ixnoria.up.now.live.helper.VideoHelper;
import com.ixnoria.up.now.live.imodel.VideoOperateModel;
import com.ixnoria.up.now.live.ui.activity.VideoPreviewAvtivity;
import com.ixnoria.up.now.live.ui.delegate.VideoUploadDelegate;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

public class VideoUploadFragment extends BaseFragmentPresenter<VideoUploadDelegate> implements View.OnClickListener, Observer {

    /**
     * Also recreated in onViewCreated, because onDestroyView sets it to null and the fragment
     * instance can get a new view.
     */
    VideoOperateModel mModel = new VideoOperateModel(this);
    private static final int REQUEST_CODE_PERMISSION = 1;
    private static final String[] PERMISSION_GROUP = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * 1024 * 1024 * 50 = 52,428,800 bytes, so a file must be strictly smaller than 50 MiB to pass
     * checkVideoLength.
     */
    private static final long FILE_MAX_LENGTH = 1024L * 1024 * 50;

    private static final int REQUEST_CODE_VIDEO = 66;
    private String mLocalVideoPath;
    private Dialog mLoaddingDialog;
    VideoModel mVideoModel;
    /**
     * Read from the arguments set by create(), or from the host activity's intent if there are
     * none. It feeds both createCode and the upload request.
     */
    private String mUserId;

    /**
     * Thumbnail PNG saved by updatePreView and sent along with the video when the user commits.
     */
    private File mLocalPicPath;

    @Override
    protected Class<VideoUploadDelegate> getDelegateClass() {
        return VideoUploadDelegate.class;
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        // All eight ids are handled in onClick; a view not listed here never reaches it.
        viewDelegate.setOnClickListener(this, R.id.iv_back, R.id.tv_upload_again_1, R.id.iv_uploaded_play,
                R.id.iv_add_new, R.id.tv_upload_again, R.id.iv_add_other, R.id.iv_uploaded_play_2, R.id.tv_upload_video_commit);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mModel == null) {
            mModel = new VideoOperateModel(this);
        }
        // Without a non-empty user id, no status request is made and the view keeps its initial
        // layout.
        if (initArgument()) {
            getServerTimeStamp("0", null, null);
        }
    }

    /**
     * The dialog is created once, so only the first msg is used; later calls just show the
     * existing dialog if it is hidden.
     */
    private void showDialog(String msg) {
        if (mLoaddingDialog == null) {
            mLoaddingDialog = DialogHelper.showLoadingDialog(getActivity(), msg);
        }
        if (mLoaddingDialog.isShowing()) {
            return;
        }
        mLoaddingDialog.show();
    }

    private void dismiss() {
        if (mLoaddingDialog != null && mLoaddingDialog.isShowing()) {
            mLoaddingDialog.dismiss();
        }
    }

    /**
     * The flag selects the branch: "0" fetches the current video status; "1" first writes strthumb
     * and strvideo to the server, then re-runs with "0" so the screen reflects the new upload.
     */
    private void getServerTimeStamp(String flag, String strthumb,
                                    String strvideo) {
        final String type = flag;
        mModel.getServerTimeStamp(null, null, new HttpCallbacckWraper<TimeStamp>() {
            @Override
            public void onSuccess(TimeStamp stamp) {
                super.onSuccess(stamp);
                if (mModel == null) {
                    return;
                }
                // A fresh server timestamp is fetched before every status or write call, because
                // the code sent with each request is built from it and mUserId.
                String code = mModel.createCode(stamp.timestamp, mUserId);
                if (TextUtils.equals(type, "0")) {
                    getVideoStatus(code);
                } else if (TextUtils.equals(type, "1")) {
                    mModel.writeServerDb(code, strthumb, strvideo, new HttpCallbacckWraper<BaseModel>() {
                        @Override
                        public void onSuccess(BaseModel model) {
                            super.onSuccess(model);
                            if (mModel == null) {
                                return;
                            }
                            // The thumb and video URLs are passed again but are not used on the
                            // "0" path; this call only refreshes the status.
                            getServerTimeStamp("0", strthumb, strvideo);
                        }

                        @Override
                        public void onFail(String msg) {
                            super.onFail(msg);
                            dismiss();
                            ToastUtils.showTaost(DianjingApp.getInstance(), msg);
                        }
                    });
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                dismiss();
                ToastUtils.showTaost(getActivity(), DianjingApp.getString2(R.string.net_error));
            }
        });
    }

    /**
     * On success the result is kept in mVideoModel, which goPlayActivity and updatePreView later
     * read to choose which entry or slot to use.
     */
    private void getVideoStatus(String code) {
        mModel.getVideoStatus(code, new HttpCallbacckWraper<VideoModel>() {
            @Override
            public void onSuccess(VideoModel model) {
                super.onSuccess(model);
                // Guards against the view being destroyed while the request was in flight.
                if (viewDelegate == null) {
                    return;
                }
                mVideoModel = model;
                updateView(model);
                dismiss();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                dismiss();
                ToastUtils.showTaost(DianjingApp.getInstance(), msg);
            }
        });
    }

    /**
     * The second entry is only examined when the first has passed; with a first entry that failed
     * or is still checking, any second entry is ignored. The second entry is shown as failed or as
     * checking, with no pass state of its own.
     */
    private void updateView(VideoModel model) {
        if (model.isEmpty()) {
            viewDelegate.updateWhenNoVideo();
        } else {
            VideoModel.VideoInfo info = model.Info.get(0);
            if (info.pass()) {
                viewDelegate.updateWhenFirstVideoPass();
                Glide.with(DianjingApp.getInstance()).load(info.getThumbnail()).placeholder(R.drawable.no_icon_tip2x).into
                        ((ImageView) viewDelegate.get(R.id.iv_uploaded_pre));
                // Exactly two entries are expected; a list of three or more shows only the first.
                if (model.Info.size() == 2) {
                    info = model.Info.get(1);
                    if (info.failed()) {
                        viewDelegate.updateWhenSecondVideoFailed();
                        Glide.with(DianjingApp.getInstance()).load(info.getThumbnail()).placeholder(R.drawable.no_icon_tip2x).into
                                ((ImageView) viewDelegate.get(R.id.iv_upload_new_pre));
                    } else {
                        viewDelegate.updateWhenSecondVideoChecking();
                        Glide.with(DianjingApp.getInstance()).load(info.getThumbnail()).placeholder(R.drawable.no_icon_tip2x).into
                                ((ImageView) viewDelegate.get(R.id.iv_upload_new_pre));
                    }
                }
            } else {
                if (info.failed()) {
                    viewDelegate.updateWhenFirstVideoFailed();
                    Glide.with(DianjingApp.getInstance()).load(info.getThumbnail()).placeholder(R.drawable.no_icon_tip2x).into
                            ((ImageView) viewDelegate.get(R.id.iv_uploaded_pre));
                } else {
                    viewDelegate.updateWhenFirstVideoChecking();
                    Glide.with(DianjingApp.getInstance()).load(info.getThumbnail()).placeholder(R.drawable.no_icon_tip2x).into
                            ((ImageView) viewDelegate.get(R.id.iv_uploaded_pre));
                }
            }
        }
    }

    /**
     * Returns false for a missing or empty id, which onViewCreated uses to skip the status
     * request.
     */
    private boolean initArgument() {
        Bundle argu = getArguments();
        if (argu != null) {
            mUserId = argu.getString("userId");
        } else {
            Intent intent = getActivity().getIntent();
            if (intent != null) {
                mUserId = intent.getStringExtra("userId");
            }
        }
        return !TextUtils.isEmpty(mUserId);
    }


    /**
     * An empty or null path fails. A path to a missing file reports length 0 from File.length and
     * so passes.
     */
    private boolean checkVideoLength(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.length() < FILE_MAX_LENGTH) {
                return true;
            }
        }
        return false;
    }

    private void uploadVideoIfNeed(String path, File picPath) {
        // The size is checked again here even though onActivityResult already rejected large
        // files, since the commit button can reach this with whatever path is stored.
        if (!checkVideoLength(path)) {
            ToastUtils.showTaost(getActivity(), DianjingApp.getString2(R.string.file_big));
        } else {
            showDialog("");
            mModel.uploadVideo(picPath, new File(path), mUserId, new HttpCallbacckWraper<VideoModel>() {
                @Override
                public void onSuccess(VideoModel model) {
                    super.onSuccess(model);
                    if (viewDelegate != null) {
                        // Commit is disabled as soon as the upload succeeds, before the server
                        // write, so the same file is not sent twice while the follow-up requests
                        // run.
                        viewDelegate.setCommitEnable(false);
                    }
                    if (mModel == null) {
                        return;
                    }
                    getServerTimeStamp("1", model.ThumUrl, model.Url);
                }

                @Override
                public void onFail(String msg) {
                    super.onFail(msg);
                    ToastUtils.showTaost(getActivity(), DianjingApp.getString2(R.string.video_upload_fail));
                    dismiss();
                }
            });
        }
    }


    /**
     * Plays the server video at index when one exists. Otherwise it falls back to the locally
     * picked file; for example, with one uploaded video, index 1 plays mLocalVideoPath. With no
     * status loaded yet, nothing happens.
     */
    private void goPlayActivity(int index) {
        if (mVideoModel == null) {
            return;
        }
        if (!mVideoModel.isEmpty() && index < mVideoModel.Info.size()) {
            VideoModel.VideoInfo info = mVideoModel.Info.get(index);
            Intent intent = new Intent(getActivity(), VideoPreviewAvtivity.class);
            intent.putExtra("videopath", info.getVideo());
            startActivity(intent);
        } else if (!TextUtils.isEmpty(mLocalVideoPath)) {
            Intent intent = new Intent(getActivity(), VideoPreviewAvtivity.class);
            intent.putExtra("videopath", mLocalVideoPath);
            startActivity(intent);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_other:
            case R.id.iv_add_new:
            case R.id.tv_upload_again:
            case R.id.tv_upload_again_1:
                // All four pick buttons share one path, so picking a replacement and picking a
                // second video differ only in which preview slot updatePreView fills.
                jumpToPickVideo();
                break;
            case R.id.iv_uploaded_play:
                goPlayActivity(0);
                break;
            case R.id.iv_uploaded_play_2:
                goPlayActivity(1);
                break;
            case R.id.tv_upload_video_commit:
                uploadVideoIfNeed(mLocalVideoPath, mLocalPicPath);
                break;
            case R.id.iv_back:
                back();
                break;
        }
    }


    /**
     * Stores the user id in the arguments bundle so initArgument can read it.
     */
    public static FragmentPresenter create(String userId) {
        VideoUploadFragment presenter = new VideoUploadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        presenter.setArguments(bundle);
        return presenter;
    }

    public void jumpToPickVideo() {
        // Only the read permission is checked, but both storage permissions are requested; the
        // result comes back to onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(PERMISSION_GROUP, REQUEST_CODE_PERMISSION);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQUEST_CODE_VIDEO);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults[0] is the read permission, the first entry of PERMISSION_GROUP; a denial
        // leaves the user on the screen with no picker.
        if (requestCode == REQUEST_CODE_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            jumpToPickVideo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The media query maps the returned content Uri to a file path through the DATA column; if
        // the cursor is null, empty or lacks the column, the earlier mLocalVideoPath is left
        // unchanged.
        if (requestCode == REQUEST_CODE_VIDEO && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            String[] columns = {MediaStore.Video.Media.DATA};
            Cursor cursor = getActivity().getContentResolver().query(uri, columns, null, null, null);
            if (cursor == null) {
                return;
            }
            try {
                int index = cursor.getColumnIndex(columns[0]);
                if (!cursor.moveToFirst() || index < 0) {
                    return;
                }
                mLocalVideoPath = cursor.getString(index);
            } finally {
                // Closed in finally so the cursor is released on the early return paths too.
                cursor.close();
            }
            if (!checkVideoLength(mLocalVideoPath)) {
                // Cleared so a later commit cannot upload the oversized file.
                mLocalVideoPath = null;
                ToastUtils.showTaost(getActivity(), DianjingApp.getString2(R.string.file_big));
                return;
            }
            updatePreView();
            // Runs after updatePreView, which disables commit at its end, so commit is enabled
            // only when a thumbnail was produced and the path survived.
            viewDelegate.setCommitEnable(mLocalVideoPath != null);
        } else if (requestCode == REQUEST_CODE_PERMISSION) {
            jumpToPickVideo();
        }
    }

    private void updatePreView() {
        // A null thumbnail means the file cannot be read as video, so the selection is discarded
        // and commit stays off.
        Bitmap bitmap = VideoHelper.getVideoThumbnail(mLocalVideoPath, 1);
        if (bitmap == null) {
            mLocalVideoPath = null;
            viewDelegate.setCommitEnable(false);
            return;
        }
        // The current time makes each thumbnail file name distinct between picks.
        String name = "/ffmpeg" + System.currentTimeMillis() + ".png";
        mLocalPicPath = VideoHelper.saveBitmapToFile(getActivity(), bitmap, name);
        // A new pick goes into the first slot when there is no server video yet or the first one
        // failed; after a first video that passed or is still being checked it goes into the
        // second slot.
        if (mVideoModel == null || mVideoModel.isEmpty() || mVideoModel.Info.get(0).failed()) {
            viewDelegate.setFirstPreView(bitmap);
        } else {
            viewDelegate.setSecondPreView(bitmap);
        }
        viewDelegate.setCommitEnable(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Observers are removed before the model is dropped; the null model then stops any pending
        // callback chain.
        mModel.deleteObservers();
        mModel = null;
    }

    @Override
    public String getPageName() {
        return "video_upload";
    }

    @Override
    public void update(Observable o, Object arg) {
    }
}
