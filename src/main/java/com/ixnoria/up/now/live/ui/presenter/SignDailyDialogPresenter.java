/*
 * Daily sign-in dialog built from a SignDailyModel. The main constructor registers this presenter
 * as an observer. initWindow then either renders the model's data at once or creates a new model
 * to fetch it. Fetched data arrives through update() and is drawn only while the dialog is
 * showing. dismiss stores the model in RuntimeDataManager and unregisters this presenter. The
 * enter button also stores the model if none is set, clears its auto flag and posts a "check_in"
 * event.
 */
package com.ixnoria.up.now.live.ui.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixnoria.live.up.base.presenter.DialogPresenter;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.SignDailyDataModel;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.event.ActionParam;
import com.ixnoria.up.now.live.helper.CheckHelper;
import com.ixnoria.up.now.live.imodel.SignDailyModel;
import com.ixnoria.up.now.live.ui.adapter.SignDailyAdapter;
import com.ixnoria.up.now.live.ui.delegate.SignDailyDelegate;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

/**
 * 签到内容页面
 */
public class SignDailyDialogPresenter extends DialogPresenter implements Observer {

    private SignDailyModel mDataModel;
    private String mFrom;

    /**
     * The model must be non-null here, because addObserver is called on it directly.
     */
    public SignDailyDialogPresenter(@NonNull Context context, SignDailyModel signDailyModel, String from) {
        this(context, R.style.dialog);
        mFrom = from;
        mDataModel = signDailyModel;
        mDataModel.addObserver(this);
    }

    /**
     * Dialogs built through this constructor or the next have no model; initData then creates one
     * and requests data.
     */
    public SignDailyDialogPresenter(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SignDailyDialogPresenter(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected Class getDelegateClass() {
        return SignDailyDelegate.class;
    }

    @Override
    protected void initWindow() {

        Window window =  getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params =  window.getAttributes();
        params.width =  WindowManager.LayoutParams.WRAP_CONTENT;
        params.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        getWindow().setWindowAnimations(R.style.anim_push_bottom);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Loading data is tied to window setup, so content is drawn or requested when the window
        // is configured.
        initData();
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();

        mViewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.iv_sign_daily_main_close:

                        dismiss();
                        break;
                    case R.id.tv_sign_daily_main_enter:
                        dismiss();
                        UserBehaviorUtils.sendSignClick();

                        // dismiss() has already stored mDataModel when it was non-null. This check
                        // covers a null stored model before setAuto(false) is called on it.
                        if (RuntimeDataManager.getInstance().getSignDailyModel() == null){
                            RuntimeDataManager.getInstance().setSignDailyModel(mDataModel);
                        }
                        RuntimeDataManager.getInstance().getSignDailyModel().setAuto(false);
                        // Posted after dismiss, so any handler of "check_in" runs with this dialog
                        // already closed.
                        EventBus.getDefault().post(new ActionParam("check_in"));
                        break;
                }
            }
        }, R.id.iv_sign_daily_main_close, R.id.tv_sign_daily_main_enter);
    }

    @Override
    public void show() {
        super.show();
    }

    private void initData(){

        // With an existing model the cached data is logged and rendered immediately. Otherwise the
        // new model is built with this presenter and getData() is called so the result comes back
        // through update().
        if (mDataModel != null){

            sendSignPageBehavior(mDataModel.getData());

            fillViewWithData(mDataModel.getData());
        }else {

            mDataModel = new SignDailyModel(this);

            mDataModel.getData();
        }
    }

    /**
     * The model is kept in RuntimeDataManager for later use even after this dialog stops observing
     * it.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        if (mDataModel != null){

            RuntimeDataManager.getInstance().setSignDailyModel(mDataModel);

            mDataModel.deleteObserver(this);
        }
    }

    private void sendSignPageBehavior(SignDailyDataModel.Data data){

        // Logs the source, "TRUE" or "FALSE" for whether today is signed, and the current index as
        // a decimal string.
        UserBehaviorUtils.sendSignOpen(mFrom, data.hasSighed() ? "TRUE" : "FALSE", data.getCurIndex()+"");
    }

    private void fillViewWithData(SignDailyDataModel.Data data){
        if (data == null) return;

        SignDailyDelegate delegate = (SignDailyDelegate) mViewDelegate;

        if (data.getWeekTime() != null){
            delegate.setPeroid(data.getWeekTime().getPeroid());
        }

        // The grid is built only when the list has items. An empty list leaves the RecyclerView
        // without an adapter, but the signed state is still applied.
        if (!CheckHelper.isListEmpty(data.getList())){

            final RecyclerView recyclerView = ((SignDailyDelegate) mViewDelegate).getRecycleView();

            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);

            // the last item spans two columns
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // Reads the adapter's count at layout time. For example, with 7 items,
                    // positions 0–3 fill the first row and 4–5 take two columns. Position 6 spans
                    // 2, so the second row also totals 4 columns.
                    return position == (recyclerView.getAdapter().getItemCount() -1) ? 2 : 1;
                }
            });

            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(new SignDailyAdapter(data.getList(), getContext()));
        }

        delegate.signed(data.hasSighed());
    }

    @Override
    public void update(Observable observable, Object o) {

        // Data that arrives after dismiss is ignored, but the model keeps the result.
        if (!isShowing()){
            return;
        }

        // Only SignDailyDataModel.Data payloads are handled; other notifications are dropped.
        if (o instanceof SignDailyDataModel.Data){

            SignDailyDataModel.Data data = (SignDailyDataModel.Data) o;

            sendSignPageBehavior(data);

            fillViewWithData(data);
        }
    }
}
