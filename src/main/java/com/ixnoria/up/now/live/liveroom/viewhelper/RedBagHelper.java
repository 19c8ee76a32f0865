/*
 * Plays a red-packet reward animation in the live room and queues amounts so that only one plays
 * at a time. The view stub is inflated on first use. Each run shows a rotating light and a scaling
 * closed packet, then the open packet with its amount. After 500 ms RoomAnimationHelper moves the
 * packet, and after another 400 ms everything is hidden and the next queued amount starts.
 * onDestroy clears pending steps on the shared Handler.
 */
package com.ixnoria.up.now.live.liveroom.viewhelper;

import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.animation.MyAnimationListener;
import com.ixnoria.up.now.live.ui.helper.RoomAnimationHelper;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ScreenUtils;
import com.ixnoria.up.now.live.utils.other.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class RedBagHelper {
    /**
     * Bound to the looper of the thread that builds the helper, and the delayed animation steps
     * run on it.
     */
    Handler handler = new Handler();
    protected RoomAnimationHelper roomAnimationHelper;

    public RedBagHelper(View rootView, RoomAnimationHelper roomAnimationHelper) {
        this.rootView = rootView;
        this.roomAnimationHelper = roomAnimationHelper;
    }

    /**
     * true means the stub has not been inflated yet. It flips to false after the first inflate,
     * because a ViewStub can only be inflated once.
     */
    private boolean hadInflate = true;
    private View rootView;
    private void inflate(){
        if(hadInflate){
            ViewStub redBag = rootView.findViewById(R.id.viewStub_redBag);
            redBag.inflate();
            initView();
            hadInflate = false;
        }
    }

    protected RelativeLayout rlRoomBagParent;
    protected ImageView ivRedBagLight;
    protected RelativeLayout rlBagivContent;
    protected ImageView ivRoomBagClose;
    protected ImageView ivRoomRedBagOpen;
    protected LinearLayout lltv_gift_red_num_content;
    protected TextView tvGiftRedNum;
    private int screenwidth;
    private int screenheight;

    private void initView() {
        rlRoomBagParent = (RelativeLayout) rootView.findViewById(R.id.room_bag_parent);
        ivRedBagLight = (ImageView) rootView.findViewById(R.id.iv_redbag_light);
        rlBagivContent = (RelativeLayout) rootView.findViewById(R.id.rl_bagiv_content);
        ivRoomBagClose = (ImageView) rootView.findViewById(R.id.iv_room_bagclose);
        ivRoomRedBagOpen = (ImageView) rootView.findViewById(R.id.iv_room_redbagopen);
        lltv_gift_red_num_content = (LinearLayout) rootView.findViewById(R.id.ll_tv_gift_red_num_content);
        tvGiftRedNum = (TextView) rootView.findViewById(R.id.tv_gift_red_num);
        screenwidth = ScreenUtils.getScreenW(rootView.getContext());
        screenheight = ScreenUtils.getScreenH(rootView.getContext());
    }
    /**
     * Pending amounts in hundredths, in arrival order. The entry at the head is the next one to
     * play.
     */
    private List<Double> redBagList = new ArrayList<>();
    /**
     * If an animation is already running, startRedBagAnim returns at once, and this amount is
     * played when the current run finishes.
     */
    public void addRedBag(double money){
        redBagList.add(money);
        startRedBagAnim(money);
    }
    private boolean isRunAnim = false;
    /**
     * multiplemoney is in hundredths; for example 1250 is shown as format2(12.5).
     */
    public void startRedBagAnim(final double multiplemoney) {
        if (isRunAnim) {
            return;
        } else isRunAnim = true;
        inflate();
        tvGiftRedNum.setText("" + CommonUtil.format2(multiplemoney / 100));
        rlRoomBagParent.setVisibility(View.VISIBLE);
        ivRedBagLight.setVisibility(View.VISIBLE);
        rlBagivContent.setVisibility(View.VISIBLE);
        final Animation rotateAnim = AnimationUtils.loadAnimation(DianjingApp.getInstance(), R.anim.rotate);
        rotateAnim.setInterpolator(new LinearInterpolator());
        if (rotateAnim != null) {
            ivRedBagLight.startAnimation(rotateAnim);
        }
        ivRoomBagClose.setVisibility(View.VISIBLE);

        Animation anim = AnimationUtils.loadAnimation(DianjingApp.getInstance(), R.anim.scale);
        ivRoomBagClose.setAnimation(anim);
        anim.setAnimationListener(new MyAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The scale animation has ended, so the closed packet gives way to the open one
                // with its amount.
                ivRoomBagClose.setVisibility(View.GONE);

                ivRoomRedBagOpen.setVisibility(View.VISIBLE);
                lltv_gift_red_num_content.setVisibility(View.VISIBLE);


                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The light stops before the packet moves off, and the hide step follows
                        // 400 ms later.
                        rotateAnim.cancel();
                        ivRedBagLight.setVisibility(View.GONE);
                        roomAnimationHelper.redBagTranslateAnimation(rlRoomBagParent, screenwidth, screenheight);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rlBagivContent.setVisibility(View.GONE);
                                ivRoomRedBagOpen.setVisibility(View.GONE);

                                rlRoomBagParent.setVisibility(View.GONE);
                                lltv_gift_red_num_content.setVisibility(View.GONE);
                                isRunAnim = false;
                                // Boxed removal takes out the first equal amount. The list head
                                // then starts, which chains the queue one amount at a time.
                                redBagList.remove(multiplemoney);
                                if(redBagList.size() > 0)
                                    startRedBagAnim(redBagList.get(0));

                            }
                        }, 400);
                    }
                }, 500);

            }
        });



    }

    /**
     * Drops every pending step posted on the handler, so no callback touches the views after the
     * room closes.
     */
    public void onDestroy(){

        handler.removeCallbacksAndMessages(null);

    }
}
