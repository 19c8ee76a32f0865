/*
 * Manages a video-upload screen with two slots, each with a preview, a play icon, status text and
 * a re-upload label. Each updateWhen... method puts the screen into the state for one upload
 * outcome: first slot empty, checking, failed or passed, and second slot checking or failed.
 * setFirstPreView and setSecondPreView show a freshly chosen video's frame. Every first-slot state
 * calls setSecondPartGone, and of those states only the passed one reopens the second slot's add
 * button. The commit button starts disabled.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;

public class VideoUploadDelegate extends AppDelegate {
    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_update_video_new;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) get(R.id.tv_title)).setText(R.string.anchorinfo_video_show);
        get(R.id.iv_add_new).setVisibility(View.GONE);
        setCommitEnable(false);
    }

    public void updateWhenNoVideo() {
        // The second slot is reset before the first slot is drawn empty with a bordered
        // placeholder. The icons below use INVISIBLE rather than GONE, which keeps their layout
        // space.
        setSecondPartGone();
        get(R.id.iv_add_new).setVisibility(View.VISIBLE);

        get(R.id.iv_uploaded_pre).setVisibility(View.VISIBLE);
        ((ImageView) get(R.id.iv_uploaded_pre)).setImageResource(R.drawable.bg_border);

        get(R.id.iv_uploaded_play).setVisibility(View.INVISIBLE);
        get(R.id.iv_uploaded_ok).setVisibility(View.INVISIBLE);
        get(R.id.tv_upload_again_1).setVisibility(View.INVISIBLE);
        get(R.id.tv_upload_status).setVisibility(View.INVISIBLE);

    }

    public void updateWhenFirstVideoPass() {
        get(R.id.iv_add_new).setVisibility(View.GONE);
        get(R.id.tv_upload_again_1).setVisibility(View.GONE);
        get(R.id.tv_upload_status).setVisibility(View.GONE);
        get(R.id.iv_uploaded_play).setVisibility(View.VISIBLE);
        get(R.id.iv_uploaded_ok).setVisibility(View.VISIBLE);

        // This reset must come before the lines that follow. It hides iv_add_other and makes
        // iv_upload_new_pre INVISIBLE, and those lines then show both again with an empty bordered
        // preview so a second video can be added. Reversing the order would leave the second slot
        // hidden.
        setSecondPartGone();

        get(R.id.iv_add_other).setVisibility(View.VISIBLE);
        get(R.id.iv_upload_new_pre).setVisibility(View.VISIBLE);
        ((ImageView) get(R.id.iv_upload_new_pre)).setImageResource(R.drawable.bg_border);
    }

    public void updateWhenFirstVideoChecking() {
        get(R.id.iv_add_new).setVisibility(View.GONE);
        get(R.id.iv_uploaded_ok).setVisibility(View.GONE);
        get(R.id.tv_upload_again_1).setVisibility(View.INVISIBLE);
        get(R.id.iv_uploaded_play).setVisibility(View.VISIBLE);
        // The status label shows the checking text in white, while the first slot's ok icon stays
        // hidden.
        setTextViewWhenChecking(R.id.tv_upload_status);
        setSecondPartGone();
    }

    /**
     * The three setTextViewWhen helpers take a view id so the same styling serves both slots.
     * Checking and re-upload text are white, and failure text uses the _ff1b5d colour.
     */
    public void setTextViewWhenChecking(int id) {
        TextView textView = get(id);
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(getActivity().getResources().getColor(R.color.white));
        textView.setText(R.string.upload_video_status_checking);
    }

    public void setTextViewWhenFailed(int id) {
        TextView textView = get(id);
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(getActivity().getResources().getColor(R.color._ff1b5d));
        textView.setText(R.string.upload_video_status_failed);
    }

    public void setTextViewWhenAgian(int id) {
        TextView textView = get(id);
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(getActivity().getResources().getColor(R.color.white));
        textView.setText(R.string.upload_video_status_again);
    }

    public void updateWhenFirstVideoFailed() {
        get(R.id.iv_add_new).setVisibility(View.GONE);
        get(R.id.iv_uploaded_play).setVisibility(View.GONE);
        get(R.id.iv_uploaded_ok).setVisibility(View.GONE);
        setTextViewWhenFailed(R.id.tv_upload_status);
        // A failed first video shows the failure text and a re-upload label, and closes the second
        // slot.
        setTextViewWhenAgian(R.id.tv_upload_again_1);
        setSecondPartGone();
    }

    public void updateWhenSecondVideoFailed() {
        get(R.id.iv_add_other).setVisibility(View.GONE);
        get(R.id.iv_uploaded_play_2).setVisibility(View.VISIBLE);
        setTextViewWhenFailed(R.id.tv_upload_new_status);
        setTextViewWhenAgian(R.id.tv_upload_again);
    }

    public void updateWhenSecondVideoChecking() {
        get(R.id.iv_add_other).setVisibility(View.GONE);
        get(R.id.tv_upload_again).setVisibility(View.GONE);
        get(R.id.iv_uploaded_play_2).setVisibility(View.VISIBLE);
        setTextViewWhenChecking(R.id.tv_upload_new_status);
    }


    /**
     * Shows a chosen video's frame in the first slot, hides the add button and status, and shows
     * the play icon and re-upload label instead. The second slot is untouched.
     */
    public void setFirstPreView(Bitmap preview) {

        ImageView imageView = get(R.id.iv_uploaded_pre);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageBitmap(preview);
        get(R.id.iv_add_new).setVisibility(View.GONE);
        get(R.id.tv_upload_again_1).setVisibility(View.VISIBLE);
        get(R.id.tv_upload_status).setVisibility(View.GONE);
        get(R.id.iv_uploaded_play).setVisibility(View.VISIBLE);
    }

    public void setSecondPreView(Bitmap preview) {
        ImageView imageView = get(R.id.iv_upload_new_pre);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageBitmap(preview);
        get(R.id.iv_add_other).setVisibility(View.GONE);
        get(R.id.tv_upload_again).setVisibility(View.VISIBLE);
        get(R.id.tv_upload_new_status).setVisibility(View.GONE);
        get(R.id.iv_uploaded_play_2).setVisibility(View.VISIBLE);
    }

    public void setSecondPartGone() {
        get(R.id.iv_add_other).setVisibility(View.GONE);
        get(R.id.iv_upload_new_pre).setVisibility(View.INVISIBLE);
        get(R.id.tv_upload_new_status).setVisibility(View.GONE);
        get(R.id.tv_upload_again).setVisibility(View.GONE);
        get(R.id.iv_uploaded_play_2).setVisibility(View.GONE);
    }

    /**
     * Both flags are set together so the view's enabled state and its tap handling stay in step.
     */
    public void setCommitEnable(boolean click) {
        get(R.id.tv_upload_video_commit).setEnabled(click);
        get(R.id.tv_upload_video_commit).setClickable(click);
    }
}
