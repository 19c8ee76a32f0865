/*
 * Runs the daily sign-in and shows its result. signIfNeed reads the cached SignDailyModel from
 * RuntimeDataManager. When the caller is not the live-room activity and the model reports it has
 * not signed yet, it waits one second on the given Handler, attaches a one-shot Observer and calls
 * sign. When the model notifies, the observer calls handleSignStatus. That method picks a dialog
 * by reward count, clears the cached model and, on success, posts a KnapsackBean event.
 */
package com.ixnoria.up.now.live.ui.helper;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.KnapsackBean;
import com.ixnoria.up.now.live.bean.SignDailyRewardModel;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.helper.CheckHelper;
import com.ixnoria.up.now.live.imodel.SignDailyModel;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduSingleActivity;
import com.ixnoria.up.now.live.ui.dialog.SimpleTipsDialog;
import com.ixnoria.up.now.live.utils.other.GlideUtil;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

public class SignDailyHelper {

    // 处理签到回来的数据
    public static void handleSignStatus(Activity activity, SignDailyModel signDailyModel) {
        // A null or empty reward list, as judged by CheckHelper.isListEmpty, counts as failure:
        // only the close-only failure dialog is shown and the cached model is left in place.
        List<SignDailyRewardModel.Item> reward = signDailyModel.getReward();
        if (CheckHelper.isListEmpty(reward)) {
            new SimpleTipsDialog.Builder()
                    .layoutId(R.layout.dialog_sign_failed)
                    .cancelId(R.id.iv_sign_daily_close)
                    .build(activity)
                    .show();
            return;
        }

        // 清除缓存的签到数据
        RuntimeDataManager.getInstance().setSignDailyModel(null);

        // One reward uses the single-item layout. Two rewards use the larger layout, with the
        // first item in the upper views and the second in the views suffixed 2. A list of three or
        // more clears the cache but shows no dialog and posts no event.
        if (reward.size() == 1) {
            SignDailyRewardModel.Item item = reward.get(0);
            final String pic = item.getPic();
            final String name = item.getName();
            // Counts are shown with an x prefix; for example, a value of 5 becomes "x5".
            final String value = "x" + item.getValue();
            new SimpleTipsDialog.Builder()
                    .layoutId(R.layout.dialog_sign_succcess)
                    .confirmId(R.id.tv_sign_daily_success_comfirm)
                    .opt(new SimpleTipsDialog.Opt() {
                        @Override
                        public void bindView(Dialog dialog, View view) {
                            ((TextView) view.findViewById(R.id.tv_sign_success_exp)).setText(name);
                            ((TextView) view.findViewById(R.id.tv_sign_success_exp_value)).setText(value);
                            if (!TextUtils.isEmpty(pic)) {
                                // The image is loaded through Glide with the application context
                                // and no disk cache, and only when a URL is present, so an empty
                                // pic leaves the ImageView untouched.
                                Glide
                                        .with(DianjingApp.getInstance())
                                        .load(pic)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .into(((ImageView) view.findViewById(R.id.iv_sign_success_reward)));
                            }
                        }

                        @Override
                        public void confirm(Dialog dialog, boolean canceledTouchOutside, Object result) {
                        }

                        @Override
                        public void cancel(Dialog dialog, boolean canceledTouchOutside) {

                        }
                    })
                    .build(activity)
                    .show();
            // KnapsackBean is posted on the default EventBus after the dialog is shown, once for
            // each successful sign-in.
            EventBus.getDefault().post(new KnapsackBean());
        } else if (reward.size() == 2) {
            SignDailyRewardModel.Item item = reward.get(0);
            SignDailyRewardModel.Item itemBig = reward.get(1);
            final String pic = item.getPic();
            final String picBig = itemBig.getPic();
            final String name = item.getName();
            final String nameBig = itemBig.getName();
            final String value = "x" + item.getValue();
            final String valueBig = "x" + itemBig.getValue();

            new SimpleTipsDialog.Builder()
                    .layoutId(R.layout.dialog_sign_succcess_big)
                    .confirmId(R.id.tv_sign_daily_success_comfirm)
                    .opt(new SimpleTipsDialog.Opt() {
                        @Override
                        public void bindView(Dialog dialog, View view) {
                            ((TextView) view.findViewById(R.id.tv_sign_success_exp)).setText(name);
                            ((TextView) view.findViewById(R.id.tv_sign_success_exp_value)).setText(value);
                            // Both images go through GlideUtil, passing no_icon_tip2x along with
                            // each URL, without the empty-URL check used in the single-reward
                            // case.
                            GlideUtil.load(pic,R.drawable.no_icon_tip2x, ((ImageView) view.findViewById(R.id.iv_sign_success_reward)));
                            ((TextView) view.findViewById(R.id.tv_sign_success_exp2)).setText(nameBig);
                            ((TextView) view.findViewById(R.id.tv_sign_success_exp_value2)).setText(valueBig);
                            GlideUtil.load(picBig,R.drawable.no_icon_tip2x, ((ImageView) view.findViewById(R.id.iv_sign_success_reward2)));



                        }

                        @Override
                        public void confirm(Dialog dialog, boolean canceledTouchOutside, Object result) {
                        }

                        @Override
                        public void cancel(Dialog dialog, boolean canceledTouchOutside) {

                        }
                    })
                    .build(activity)
                    .show();
            EventBus.getDefault().post(new KnapsackBean());
        }
    }


    /**
     * 若当天还未签到（直播室界面除外），延迟一秒后发起签到，签到结果返回时弹出结果对话框
     */
    public static void signIfNeed(final Activity context, Handler handler) {
        // 缓存的签到数据
        final SignDailyModel signDailyModel = RuntimeDataManager.getInstance().getSignDailyModel();
        // 直播室界面，不进行签到
        if (context instanceof LiveAduSingleActivity) {
            return;
        }
        // Sign-in starts only when a cached model exists, its data is present and hasSighed
        // returns false. A null cache, as left by a successful handleSignStatus, makes this call
        // do nothing.
        if (signDailyModel != null
                && signDailyModel.getData() != null
                && !signDailyModel.getData().hasSighed()) {
            // The sign call runs 1000 ms later on the given handler and uses the signDailyModel
            // captured here, even if the cache changes in the meantime.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (signDailyModel != null) {
                        signDailyModel.addObserver(new Observer() {
                            @Override
                            public void update(Observable o, Object arg) {
                                // The observer removes itself on the first notification, so each
                                // signIfNeed call handles at most one sign result.
                                o.deleteObserver(this);
                                // Results that arrive after the activity is finishing or destroyed
                                // are dropped, since a dialog cannot be shown on such an activity.
                                if (context.isFinishing() || context.isDestroyed()) {
                                    return;
                                }
                                handleSignStatus(context, signDailyModel);
                            }
                        });
                        // The observer is registered before sign is called, so no notification
                        // from this call is missed. The current auto flag is passed, then set back
                        // to true for the next sign-in.
                        signDailyModel.sign(signDailyModel.isAuto());
                        // 重置
                        signDailyModel.setAuto(true);
                    }

                }
            }, 1000);
        }
    }


}
