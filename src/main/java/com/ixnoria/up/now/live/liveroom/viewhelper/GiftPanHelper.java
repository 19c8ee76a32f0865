/*
 * Shows queued PanBean items one at a time in the pan panel, with a scale animation and a count
 * label. addPanBag appends the bean and tries to start it; while isRunAnim is set, the bean just
 * waits in redBagList. When an animation ends, the panel stays up one more second. It is then
 * hidden, the bean is removed, the next head starts and the listener's end is called. Every step
 * runs on the main-thread Handler, and onDestroy drops the pending one.
 */
package com.ixnoria.up.now.live.liveroom.viewhelper;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.PanBean;
import com.ixnoria.up.now.live.ui.animation.MyAnimationListener;

import java.util.ArrayList;
import java.util.List;

public class GiftPanHelper {

    protected View rlRoomBagParent;
    public TextView mNum;

    private View rootView;
    public GiftPanHelper(View rootView) {
        this.rootView=rootView;
        initView();
    }

    private void initView() {
        rlRoomBagParent = rootView.findViewById(R.id.constraintLayout_pan_1);
        mNum = (TextView) rootView.findViewById(R.id.tv_jun_num);
    }

    Handler handler = new Handler(Looper.getMainLooper());

    public void addPanBag(PanBean redBagBean) {
        redBagList.add(redBagBean);
        startRedBagAnim(redBagBean);
    }

    private List<PanBean> redBagList = new ArrayList<>();

    private boolean isRunAnim = false;

    public void startRedBagAnim(final PanBean bean) {
        if (isRunAnim) {
            return;
        }
        isRunAnim = true;

        rlRoomBagParent.setVisibility(View.VISIBLE);

        // For num 2 the label reads "抽奖劵X2".
        mNum.setText("抽奖劵X"+bean.num);

        Animation  animation1 = AnimationUtils.loadAnimation(DianjingApp.getInstance(), R.anim.scalepan);
        rlRoomBagParent.setAnimation(animation1);
        animation1.setAnimationListener(new MyAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {

                // The one-second hold is counted from the end of the scale animation, not from its
                // start.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlRoomBagParent.setVisibility(View.GONE);
                        isRunAnim = false;
                        // The shown bean is removed before the next head is read, so the following
                        // bean plays next, and the listener hears end once for each bean shown.
                        redBagList.remove(bean);
                        if (redBagList.size() > 0) {
                            startRedBagAnim(redBagList.get(0));
                        }
                        if (listener != null){
                            listener.end();
                        }

                    }
                }, 1000);
            }
        });
    }


    public void onDestroy(){
        handler.removeCallbacksAndMessages(null);
    }

    public interface  Listener{
        void end();
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
