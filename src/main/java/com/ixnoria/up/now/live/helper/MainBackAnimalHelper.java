/*
 * Slides a target view in or out vertically, following the direction of drags on a touch view. A
 * downward move shows it at translationY 0; an upward move hides it below by its own height. When
 * the item list is null or holds one item or none, every touch just shows the target. The touch
 * listener returns false, so the touch view still gets the events. setTarget must be called before
 * any touch reaches show or hide, since both read target.
 */
package com.ixnoria.up.now.live.helper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixnoria.up.now.live.ui.widget.PullRefreshLayout.MaterialRefreshLayout;

import java.util.ArrayList;

public class MainBackAnimalHelper {

    private ViewGroup target;
    /**
     * Only its null check and size are read, so later touches see any change to the list's size
     * made after construction.
     */
    private ArrayList items;
    AnimatorSet showAnimator;
    AnimatorSet hideAnimator;

    public MainBackAnimalHelper(View touchView, MaterialRefreshLayout materialRefreshLayout, ArrayList items) {
        bindTouchListener(touchView, materialRefreshLayout);
        this.items = items;
    }

    public void setTarget(ViewGroup target) {
        this.target = target;
    }

    public void bindTouchListener(View touchView, final MaterialRefreshLayout materialRefreshLayout) {
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            // State shared by every event this listener receives; previousY is reset on down and
            // updated on each move.
            float previousY = 0, downY = 0,
                    currentY = 0;
            int count = 0, pointerId = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (items == null) {
                    //只有一页内容
                    show();
                    return false;
                }
                if (null == items || items.size() <= 1) {
                    //只有一页内容
                    show();
                    return false;
                }

                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        previousY = event.getY();
                        downY = event.getY();
                        pointerId = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Every move, up or down, turns load-more on for the refresh layout.
                        materialRefreshLayout.setLoadMore(true);
                        currentY = event.getY();
                        // Example: previousY 400 and currentY 412 give +12, so show; a move from
                        // 400 to 390, or an unchanged 400, gives hide.
                        if ((currentY - previousY) > 0) {
                            //向下滑倒
                            show();
                        } else {
                            hide();
                        }
                        previousY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }

                return false;
            }
        };

        // With a null touchView no listener is set, and the target moves only through calls to
        // show.
        if (null != touchView)
            touchView.setOnTouchListener(onTouchListener);
    }

    private void hide() {
        // Cancelling a running show lets the hide start from wherever the target currently is.
        if (null != showAnimator && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        // A hide that is already running is left alone, so repeated moves don't restart it.
        if (null == hideAnimator || !hideAnimator.isRunning()) {
            hideAnimator = new AnimatorSet();
            // Animates from the current offset to the target's height over 200 ms, moving it down
            // by its full height.
            ObjectAnimator show = ObjectAnimator.ofFloat(target, "translationY", target.getTranslationY(), target.getHeight());
            ArrayList<Animator> animators = new ArrayList<>();
            animators.add(show);
            hideAnimator.setDuration(200);
            hideAnimator.playTogether(animators);
            hideAnimator.start();
        }
    }

    public void show() {
        if (null != hideAnimator && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
        if (null == showAnimator || !showAnimator.isRunning()) {
            showAnimator = new AnimatorSet();
            // Returns to translationY 0 over 300 ms, from wherever the target sits.
            ObjectAnimator show = ObjectAnimator.ofFloat(target, "translationY", target.getTranslationY(), 0);
            ArrayList<Animator> animators = new ArrayList<>();
            animators.add(show);
            showAnimator.setDuration(300);
            showAnimator.playTogether(animators);
            showAnimator.start();
        }
    }
}
