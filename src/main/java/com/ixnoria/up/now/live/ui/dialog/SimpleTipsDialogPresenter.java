/*
 * Presenter-driven tips dialog. A Builder gathers texts, an icon resource or image URL, a
 * listener, cancelability and an enter animation, and its builder method creates the presenter;
 * the private constructor leaves no other way to create one. The DialogPresenter base supplies the
 * view delegate, and this class fills it, wires two click targets and styles the window from the
 * Builder. The listener's boolean results decide whether a click actually dismisses.
 */
package com.ixnoria.up.now.live.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixnoria.live.up.base.presenter.DialogPresenter;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.delegate.SimpleTipsDialogDeletage;

public class SimpleTipsDialogPresenter extends DialogPresenter<SimpleTipsDialogDeletage>
        implements View.OnClickListener {
    private Builder mBuilder;

    private SimpleTipsDialogPresenter(@NonNull Context context, Builder builder) {
        super(context);
        mBuilder = builder;
    }

    @Override
    protected Class getDelegateClass() {
        return SimpleTipsDialogDeletage.class;
    }

    @Override
    protected void fillViewWithData() {
        super.fillViewWithData();
        // Nothing is filled unless a title is set, so a subtitle, button text or icon without a
        // title is ignored.
        if (!TextUtils.isEmpty(mBuilder.mTitle)) {
            mViewDelegate.setTitle(mBuilder.mTitle);
            mViewDelegate.setSubTitle(mBuilder.mSubTitle);
            mViewDelegate.setBtnText(mBuilder.mBtnText);
            mViewDelegate.setIcon(mBuilder.mTipDrawableResId);
            // The URL image loads after setIcon into the same ImageView, so when it arrives it
            // replaces the resource icon. Glide is bound to the application, so the load is not
            // tied to an activity's lifecycle.
            if (!TextUtils.isEmpty(mBuilder.mTipsDrawableUrl)) {
                Glide.with(DianjingApp.getInstance())
                        .load(mBuilder.mTipsDrawableUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into((ImageView) mViewDelegate.get(R.id.iv_simple_tips_icon));
            }
        }
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        // The background image works as the confirm target and iv_sign_daily_close as the close
        // target.
        mViewDelegate.setOnClickListener(this, R.id.iv_simple_tips_bg, R.id.iv_sign_daily_close);
    }


    @Override
    protected void initWindow() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//清除白边
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(attributes);
        // The Builder defaults are the push-bottom animation and cancelable true. One flag
        // controls both back press and outside touch.
        window.setWindowAnimations(mBuilder.mAnimation);
        setCancelable(mBuilder.mCancelable);
        setCanceledOnTouchOutside(mBuilder.mCancelable);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_simple_tips_bg:
                // With no listener the dialog dismisses directly; otherwise it closes only when
                // confirm returns true, so a listener that returns false keeps it on screen.
                if (mBuilder.mOptListner == null || mBuilder.mOptListner.confirm(this, null)) {
                    dismiss();
                }
                break;
            case R.id.iv_sign_daily_close:
                // The close target asks the listener in the same way, always passing false as key.
                if (mBuilder.mOptListner == null || mBuilder.mOptListner.dismiss(this, false)) {
                    dismiss();
                }
                break;
        }
    }


    public interface OptListener {
        /**
         * Return true to let the dialog dismiss itself after the click.
         */
        boolean confirm(DialogPresenter presenter, Object key);

        boolean dismiss(DialogPresenter dialog, boolean key);
    }

    public static class Builder {
        String mTitle;
        String mSubTitle;
        String mBtnText;
        int mTipDrawableResId;
        OptListener mOptListner;
        /**
         * Cancelable unless the builder turns it off.
         */
        boolean mCancelable = true;
        @StyleRes
        int mAnimation = R.style.anim_push_bottom;
        public String mTipsDrawableUrl;
        String mFrom;

        public Builder title(String content) {
            this.mTitle = content;
            return this;
        }

        public Builder subTitle(String subTitle) {
            this.mSubTitle = subTitle;
            return this;
        }

        public Builder btnText(String btnText) {
            this.mBtnText = btnText;
            return this;
        }

        public Builder drawableResId(@DrawableRes int drawableId) {
            this.mTipDrawableResId = drawableId;
            return this;
        }

        public Builder optListsner(OptListener d) {
            this.mOptListner = d;
            return this;
        }

        public Builder cancelable(boolean enable) {
            mCancelable = enable;
            return this;
        }

        public Builder animationIn(@StyleRes int animId) {
            mAnimation = animId;
            return this;
        }

        public Builder tipsDrawableUrl(String url) {
            mTipsDrawableUrl = url;
            return this;
        }

        public Builder from(String from){
            this.mFrom = from;
            return this;
        }

        public DialogPresenter builder(Context context) {
            return new SimpleTipsDialogPresenter(context, this);
        }
    }
}
