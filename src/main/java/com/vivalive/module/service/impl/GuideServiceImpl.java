/*
 * Builds a full-screen dimmed FrameLayout with a lighter view placed over the target's position in
 * the window, adds it to the activity's decor view, and removes it on the first tap.
 */
package com.vivalive.module.service.impl;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivalive.module.service.guide.GuardListener;
import com.vivalive.module.service.guide.IGuideService;

/**
 * IGuideService 的实现：在 activity 的根视图上盖一层半透明遮罩，只露出 target 所在的区域；
 * 盖上后调 onShown，点一下遮罩就移除并调 onDismiss。
 */
public class GuideServiceImpl implements IGuideService {

    @Override
    public void showGuide(Activity activity, View target, final GuardListener listener) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout mask = new FrameLayout(activity);
        mask.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        int[] at = new int[2];
        // Window coordinates serve as margins because the mask is a child of the decor view, whose
        // origin is the window's top-left corner; the target must already be laid out, or its
        // width and height are zero.
        target.getLocationInWindow(at);
        View hole = new View(activity);
        hole.setBackgroundColor(Color.argb(0x33, 0xFF, 0xFF, 0xFF));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(target.getWidth(), target.getHeight());
        lp.leftMargin = at[0];
        lp.topMargin = at[1];
        mask.addView(hole, lp);
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decor.removeView(mask);
                if (listener != null) listener.onDismiss();
            }
        });
        decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // onShown fires right after the mask is added, before it is drawn.
        if (listener != null) listener.onShown();
    }
}
