/*
 * Presenter for the ten-draw result dialog: Builder holds the title, the button text and the
 * DialDialBean result, and the presenter writes them into its delegate. It fills the list only
 * when results exist and closes on either clickable view.
 */
package com.ixnoria.up.now.live.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.ixnoria.live.up.base.presenter.DialogPresenter;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.DialDialBean;
import com.ixnoria.up.now.live.ui.delegate.RewardTenDialogDeletage;

/**
 * 十连抽的奖励框：标题、奖励列表和一个按钮，点按钮关闭。只能由 Builder.builder() 创建。
 */
public class RewardTenDialogPresenter extends DialogPresenter<RewardTenDialogDeletage>
        implements View.OnClickListener {
    /**
     * Kept by reference, so fields set on the Builder after creation are still read later.
     */
    private Builder mBuilder;

    private RewardTenDialogPresenter(@NonNull Context context, Builder builder) {
        super(context);
        mBuilder = builder;
    }

    @Override
    protected Class<RewardTenDialogDeletage> getDelegateClass() {
        return RewardTenDialogDeletage.class;
    }

    @Override
    protected void fillViewWithData() {
        super.fillViewWithData();
        mViewDelegate.setTitle(mBuilder.mTitle);
        mViewDelegate.setBtnText(mBuilder.mBtnText);
        // Without a bean, or with a null rs list, no adapter is set on the list.
        if (mBuilder.mBean != null && mBuilder.mBean.rs != null) {
            mViewDelegate.setAdapter(mBuilder.mBean);
        }
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        // The background image and the button both close the dialog, with no listener hook like
        // the reward tip dialog has.
        mViewDelegate.setOnClickListener(this, R.id.iv_simple_tips_content_bg, R.id.tv_simple_tips_got);
    }

    @Override
    protected void initWindow() {
        // The animation is fixed, and this class changes no cancel settings.
        centerWindow(R.style.anim_push_bottom);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    /**
     * Setters chain, every field stays null unless set, and a null title or button text is passed
     * to the delegate as is.
     */
    public static class Builder {
        String mTitle;
        String mBtnText;
        DialDialBean mBean;

        public Builder title(String title) {
            mTitle = title;
            return this;
        }

        public Builder btnText(String btnText) {
            mBtnText = btnText;
            return this;
        }

        public Builder setBean(DialDialBean bean) {
            mBean = bean;
            return this;
        }

        public DialogPresenter builder(Context context) {
            return new RewardTenDialogPresenter(context, this);
        }
    }
}
