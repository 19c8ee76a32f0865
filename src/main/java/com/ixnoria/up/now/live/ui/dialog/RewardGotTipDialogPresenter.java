/*
 * Presenter for a single-button reward tip dialog. Builder collects the texts, an image URL, a
 * click listener and cancelability, and builder(context) creates a presenter that keeps a
 * reference to that Builder. fillViewWithData copies the texts into the delegate and loads the
 * image, bindEvenListener routes two views' clicks to onClick, and initWindow applies the
 * animation and the cancel rules.
 */
package com.ixnoria.up.now.live.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixnoria.live.up.base.presenter.DialogPresenter;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.delegate.RewardGotTipsDialogDeletage;

/**
 * 获得奖励的提示框：标题、副标题、奖励图和奖励描述，一个按钮。只能由 Builder.builder() 创建。
 */
public class RewardGotTipDialogPresenter extends DialogPresenter<RewardGotTipsDialogDeletage>
        implements View.OnClickListener {
    /**
     * A reference, not a copy, so every later read sees the Builder's current field values.
     */
    private Builder mBuilder;

    private RewardGotTipDialogPresenter(@NonNull Context context, Builder builder) {
        super(context);
        mBuilder = builder;
    }

    @Override
    protected Class<RewardGotTipsDialogDeletage> getDelegateClass() {
        return RewardGotTipsDialogDeletage.class;
    }

    @Override
    protected void fillViewWithData() {
        // Base filling runs first; the builder's texts are then written into the delegate's views.
        super.fillViewWithData();
        mViewDelegate.setTitle(mBuilder.mTitle);
        mViewDelegate.setSubTitle(mBuilder.mSubTitle);
        mViewDelegate.setBtnText(mBuilder.mBtnText);
        mViewDelegate.setRewardDes(mBuilder.mDes);
        // 奖励图来自网络，用应用的 Context 加载
        if (!TextUtils.isEmpty(mBuilder.mTipsDrawableUrl)) {
            // With no URL the image view keeps whatever the layout gives it; DiskCacheStrategy.ALL
            // caches both the source and the resized image.
            Glide.with(DianjingApp.getInstance())
                    .load(mBuilder.mTipsDrawableUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) mViewDelegate.get(R.id.iv_simple_tips_reward));
        }
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        // Both the background image and the got button send their clicks to onClick.
        mViewDelegate.setOnClickListener(this, R.id.iv_simple_tips_content_bg, R.id.tv_simple_tips_got);
    }

    @Override
    protected void initWindow() {
        centerWindow(mBuilder.mAnimation);
        // One flag drives both back-key cancel and outside-touch cancel; it defaults to true.
        setCancelable(mBuilder.mCancelable);
        setCanceledOnTouchOutside(mBuilder.mCancelable);
    }

    @Override
    public void onClick(View view) {
        // 监听返回 true（或没有监听）时关闭
        if (mBuilder.mOptListner == null || mBuilder.mOptListner.confirm(this, null)) {
            // A listener that returns false keeps the dialog open; the second confirm argument is
            // always null here.
            dismiss();
        }
    }

    /**
     * Mutable settings whose setters return this for chaining; each builder call creates a new
     * presenter that shares this same Builder.
     */
    public static class Builder {
        String mTitle;
        String mSubTitle;
        String mBtnText;
        String mDes;
        String mTipsDrawableUrl;
        /**
         * Reuses SimpleTipsDialogPresenter's listener type, and confirm receives this presenter.
         */
        SimpleTipsDialogPresenter.OptListener mOptListner;
        boolean mCancelable = true;
        /**
         * Animation style used when the dialog is centred; cancelable defaults to true above.
         */
        int mAnimation = R.style.anim_push_bottom;

        public Builder title(String title) {
            mTitle = title;
            return this;
        }

        public Builder subTitle(String subTitle) {
            mSubTitle = subTitle;
            return this;
        }

        public Builder btnText(String btnText) {
            mBtnText = btnText;
            return this;
        }

        public Builder des(String des) {
            mDes = des;
            return this;
        }

        public Builder tipsDrawableUrl(String url) {
            mTipsDrawableUrl = url;
            return this;
        }

        public Builder optListsner(SimpleTipsDialogPresenter.OptListener l) {
            mOptListner = l;
            return this;
        }

        public Builder cancelable(boolean enable) {
            mCancelable = enable;
            return this;
        }

        /**
         * Returned as the base DialogPresenter type.
         */
        public DialogPresenter builder(Context context) {
            return new RewardGotTipDialogPresenter(context, this);
        }
    }
}
