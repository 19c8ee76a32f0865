/*
 * Runs one-off view animations for room effects. These are a three-stage flight that ends by
 * notifying a listener, a slide measured in parent sizes that hides the view when done, and a
 * shrinking move toward the upper left. Each method starts its animation at once; the class keeps
 * only the context and the optional end listener.
 */
package com.ixnoria.up.now.live.ui.helper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.animation.MyAnimationListener;
import com.ixnoria.up.now.live.ui.animation.MyAnimatorListener;

public class RoomAnimationHelper {

    /**
     * Read only when the last stage of the flight ends, so it can be set while the flight is
     * running. When it is null, nobody is notified.
     */
    private UFOAnimationEndListener ufoAnimationEndListner;

    public void setUfoAnimationEndListner(UFOAnimationEndListener ufoAnimationEndListner) {
        this.ufoAnimationEndListner = ufoAnimationEndListner;
    }

    private Context context;

    public RoomAnimationHelper(Context context) {
        this.context = context;
    }

    public void startUFOAnimation(final View rl_ufo, final int x) {
        AnimatorSet set = new AnimatorSet();
        // Stage one, 1 s: moves the view 500 px down and x px left while growing from 0.8 to full
        // size.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(rl_ufo, "translationY", 0, 500);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(rl_ufo, "translationX", 0, -x);
        ObjectAnimator sX = ObjectAnimator.ofFloat(rl_ufo, "scaleX", .8f, 1);
        ObjectAnimator sY = ObjectAnimator.ofFloat(rl_ufo, "scaleY", .8f, 1);
        set.playTogether(translationY, translationX, sX, sY);
        set.setDuration(1000).start();
        set.addListener(new MyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                AnimatorSet set2 = new AnimatorSet();
                // Stage two, 1 s: moves on to 1000 px down and swings back to -x/2, using integer
                // division (x = 301 gives -150), while doubling in size.
                ObjectAnimator translationY = ObjectAnimator.ofFloat(rl_ufo, "translationY", 500, 1000);
                ObjectAnimator translationX = ObjectAnimator.ofFloat(rl_ufo, "translationX", -x, -x / 2);
                ObjectAnimator sX = ObjectAnimator.ofFloat(rl_ufo, "scaleX", 1, 2);
                ObjectAnimator sY = ObjectAnimator.ofFloat(rl_ufo, "scaleY", 1, 2);
                set2.playTogether(translationY, translationX, sX, sY);
                set2.setDuration(1000).start();
                set2.addListener(new MyAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // After the second stage ends, the rocket1 resource animation runs, and
                        // its end calls the listener.
                        Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.rocket1);
                        rl_ufo.startAnimation(animation1);
                        animation1.setAnimationListener(new MyAnimationListener() {
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if (ufoAnimationEndListner != null) {
                                    ufoAnimationEndListner.animationEnd();
                                }
                            }
                        });

                    }
                });
            }
        });
    }

    /**
     * Positions are fractions of the parent's size given as whole numbers. For example, x from 1
     * to 0 slides the view in by one parent width. The view becomes GONE at the end.
     */
    public void runTranslateAnimation(final View v, int fromXDelta, int toxdelta, int fromydelta, int toydelta, int millis) {
        TranslateAnimation translateAnimation =
                new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, fromXDelta,
                Animation.RELATIVE_TO_PARENT, toxdelta,
                Animation.RELATIVE_TO_PARENT, fromydelta,
                Animation.RELATIVE_TO_PARENT, toydelta
        );
        translateAnimation.setDuration(millis);
        translateAnimation.setInterpolator(AnimationUtils.loadInterpolator(context,
                android.R.anim.accelerate_decelerate_interpolator));
        v.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new MyAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Moves the view up and left by fixed fractions of the screen while scalesmall plays. On a
     * 1080 x 1920 screen that is about 386 px left and 600 px up, over 400 ms.
     */
    public void redBagTranslateAnimation(View view, int screenW, int screenH) {
        TranslateAnimation translateAnimation =
                new TranslateAnimation(
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, -(screenW / 2.8f),
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, -(screenH / 3.2f)
                );
        Animation scalesmall = AnimationUtils.loadAnimation(context, R.anim.scalesmall);
        translateAnimation.setDuration(400);
        // false lets each child keep its own interpolator. With fillAfter false, the view is drawn
        // back at its start once the set ends.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scalesmall);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(false);
        view.startAnimation(animationSet);

    }

    /**
     * Called once the final stage of startUFOAnimation ends.
     */
    public interface UFOAnimationEndListener {
        void animationEnd();
    }
}
