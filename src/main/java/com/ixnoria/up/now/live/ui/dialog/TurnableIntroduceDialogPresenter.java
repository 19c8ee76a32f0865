/*
 * Dialog that shows a paged introduction loaded through TurnableIntroModel, which is given this
 * presenter when created. fillViewWithData asks the model to load. When the model notifies, update
 * rebuilds the ViewPager from the model's data, but only if the dialog is still showing. Dismissal
 * calls deleteObservers on the model, so later notifications no longer reach this presenter.
 */
package com.ixnoria.up.now.live.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixnoria.live.up.base.presenter.DialogPresenter;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.TurnableIntroduce;
import com.ixnoria.up.now.live.imodel.TurnableIntroModel;
import com.ixnoria.up.now.live.ui.adapter.BasePagerAdapter;
import com.ixnoria.up.now.live.ui.adapter.TurnableIntroduceAdapter;
import com.ixnoria.up.now.live.ui.delegate.TurnableIntroduceDelatage;

import java.util.Observable;
import java.util.Observer;

public class TurnableIntroduceDialogPresenter extends DialogPresenter<TurnableIntroduceDelatage>
        implements View.OnClickListener, Observer {
    private TurnableIntroModel mTurnableIntroModel = new TurnableIntroModel(this);

    public TurnableIntroduceDialogPresenter(@NonNull Context context) {
        super(context);
    }

    @Override
    protected Class getDelegateClass() {
        return TurnableIntroduceDelatage.class;
    }

    @Override
    protected void fillViewWithData() {
        super.fillViewWithData();
        if (mTurnableIntroModel != null) {
            // The false argument goes straight to the model; the data is shown from update, not
            // here.
            mTurnableIntroModel.get(false);
        }
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        mViewDelegate.setOnClickListener(this, R.id.iv_turnable_intro_close);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, including back press and outside touch, and detaches
                // the model's observers.
                mTurnableIntroModel.deleteObservers();
            }
        });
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
        window.setWindowAnimations(R.style.anim_push_bottom);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_turnable_intro_close:
                dismiss();
                break;
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Skips the refresh if the dialog was already closed when the notification arrived.
        if (isShowing()) {
            refreshUIWithData();
        }
    }

    private void refreshUIWithData() {
        TurnableIntroduce tuanableIntroduce = mTurnableIntroModel.getTuanableIntroduce();
        // A null result leaves the pager as it is.
        if (tuanableIntroduce != null) {
            ViewPager viewPager = mViewDelegate.getViewPager();
            // A new adapter is attached on each refresh, so pages from an earlier refresh are
            // replaced, not added to.
            BasePagerAdapter<TurnableIntroduce.Item> adapter = new TurnableIntroduceAdapter();
            viewPager.setAdapter(adapter);
            adapter.addAll(tuanableIntroduce.getArray_data());
        }
    }
}
