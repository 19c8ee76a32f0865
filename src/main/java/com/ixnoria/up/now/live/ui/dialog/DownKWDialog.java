/*
 * Builds a small progress dialog in code with no layout file: a white vertical panel holding a
 * horizontal bar with a maximum of 100 and a percent label, on a transparent window. setProgress
 * may be called before or after the dialog is created; the last value is kept and applied once the
 * views exist.
 */
package com.ixnoria.up.now.live.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下载人脸跟踪模型时的进度框：一条横向进度条和百分比。
 */
public class DownKWDialog extends Dialog {
    /**
     * Null until onCreate runs; setProgress uses it to tell whether the views exist yet.
     */
    private ProgressBar mProgressBar;
    private TextView mTvProgress;
    /**
     * Last requested value, replayed at the end of onCreate.
     */
    private int mProgress;

    public DownKWDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // 16 dp in pixels, truncated; for example, density 2.625 gives 42.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        mTvProgress = new TextView(getContext());
        mTvProgress.setGravity(Gravity.CENTER);
        root.addView(mProgressBar);
        root.addView(mTvProgress);
        setContentView(root);
        // A transparent window background hides the default dialog frame, so only the white panel
        // shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setProgress(mProgress);
    }

    /**
     * 进度 0~100；视图建好之前调用的会在显示时补上。
     */
    public void setProgress(int progress) {
        mProgress = progress;
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
            // The label shows the raw value, so 42 reads "42%".
            mTvProgress.setText(progress + "%");
        }
    }
}
