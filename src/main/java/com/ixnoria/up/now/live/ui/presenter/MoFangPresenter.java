/*
 * Shows a centred dialog that plays a gift pan for a PanBean through GiftPanHelper and closes
 * itself when the helper calls its end() listener. The helper is built over the delegate's root
 * view during listener binding, and show(PanBean) feeds it the bean. The user cannot cancel the
 * dialog, so the helper's end signal is the only way this code closes it.
 */
package com.ixnoria.up.now.live.ui.presenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixnoria.live.up.base.presenter.DialogPresenter;
import com.ixnoria.up.now.live.bean.PanBean;
import com.ixnoria.up.now.live.liveroom.viewhelper.GiftPanHelper;
import com.ixnoria.up.now.live.ui.delegate.MoFangDelegate;

public class MoFangPresenter extends DialogPresenter<MoFangDelegate> {

    /**
     * Null until bindEvenListener runs; show(PanBean) dereferences it.
     */
    protected GiftPanHelper mGiftPanHelper;

    public MoFangPresenter(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        this.mGiftPanHelper = new GiftPanHelper(this.mViewDelegate.getRootView());
    }

    @Override
    protected Class<MoFangDelegate> getDelegateClass() {
        return MoFangDelegate.class;
    }

    @Override
    protected void initWindow() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT; // Width
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // Height
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        // Neither the back key nor an outside touch closes the dialog, leaving the helper's end()
        // callback to dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * The bean is queued on the helper after show(). The end listener then replaces any listener
     * set by an earlier call and dismisses this dialog.
     */
    public void show(PanBean bean) {
        show();
        mGiftPanHelper.addPanBag(bean);
        mGiftPanHelper.setListener(new GiftPanHelper.Listener() {
            @Override
            public void end() {
                dismiss();
            }
        });
    }
}
