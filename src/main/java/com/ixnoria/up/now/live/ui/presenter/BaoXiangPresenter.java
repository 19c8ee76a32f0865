/*
 * Shows a centered dialog with a lottery winner's nickname, the award pool gold and the draw
 * record count over a spinning background. show(LotteryInfoBean) stores those values as strings,
 * shows the dialog and registers itself as the dismiss listener. bindEvenListener hands the values
 * to the delegate and starts the rotate_baoxiang animation on the background view. Dismissal
 * cancels that animation and drops it.
 */
package com.ixnoria.up.now.live.ui.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnoria.live.up.base.presenter.DialogPresenter;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.LotteryInfoBean;
import com.ixnoria.up.now.live.ui.delegate.BaoXiangDelegate;

public class BaoXiangPresenter extends DialogPresenter<BaoXiangDelegate> implements DialogInterface.OnDismissListener, View.OnClickListener {

    private String mName;
    private String mDou;
    public View view;
    public Animation animation;
    private String mNum;

    public BaoXiangPresenter(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void bindEvenListener() {
        mViewDelegate.setOnClickListener(this, R.id.iv_close);
        // Reads the three fields set in show(LotteryInfoBean); they stay null if the plain show()
        // is used instead.
        mViewDelegate.fillViewWithData(mName, mDou,mNum);
        view = (View) mViewDelegate.get(R.id.iv_baoxiangbg2);
        animation = AnimationUtils.loadAnimation(DianjingApp.getInstance(), R.anim.rotate_baoxiang);
        view.startAnimation(animation);
    }


    @Override
    protected Class<BaoXiangDelegate> getDelegateClass() {
        return BaoXiangDelegate.class;
    }


    @Override
    protected void initWindow() {
        final Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(attributes);
        getWindow().setWindowAnimations(R.style.anim_push_bottom);// 添加动画
        setCancelable(true);
        // The back key closes the dialog but an outside touch does not, leaving the close icon and
        // back as the exits.
        setCanceledOnTouchOutside(false);
    }

    public void show(LotteryInfoBean bean) {
        mName = bean.winnerNickName;
        mDou = bean.seniorAwardPoolGold;
        // drawRecordNum is turned into text here; for example, 12 becomes "12".
        mNum = String.valueOf(bean.drawRecordNum);
        show();
        setOnDismissListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
       // animation is created in bindEvenListener; after this it stays null until bindEvenListener
       // runs again.
       animation.cancel();
       animation = null;
    }
}
