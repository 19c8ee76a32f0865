/*
 * Small view helpers that work on framework classes directly: a custom drawable paints a shadowed
 * rounded card, a TouchDelegate subclass lets one parent enlarge the touch area of several
 * children, and the TabLayout helpers reach into its internal tab strip to resize tabs. The
 * remaining methods colour part of a text, copy to the clipboard and underline text.
 */
package com.ixnoria.up.now.live.utils.other;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnoria.up.now.live.helper.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 控件的小处理：阴影、点击区域、部分文字着色、TabLayout 的间距、复制到剪贴板、下划线。
 */
public class ViewUtil {

    /**
     * 给控件换上带阴影的白色圆角背景（像素值）。
     *
     * @param padding 阴影占用的内边距
     */
    public static void setShadow(int shadowColor, int offsetX, int offsetY, int shadowRadius, int padding, int cornerRadius, View view) {
        // Paint.setShadowLayer on shapes is not drawn by older hardware-accelerated pipelines, so
        // the view is switched to a software layer.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(new ShadowDrawable(shadowColor, offsetX, offsetY, shadowRadius, padding, cornerRadius));
    }

    private static class ShadowDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mPadding;
        private final int mCornerRadius;

        ShadowDrawable(int shadowColor, int offsetX, int offsetY, int shadowRadius, int padding, int cornerRadius) {
            mPadding = padding;
            mCornerRadius = cornerRadius;
            mPaint.setColor(Color.WHITE);
            mPaint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // The card is inset by padding on every side so the blur has room inside the bounds:
            // bounds 0,0,200,100 with padding 10 give a card at 10,10,190,90; an offset plus blur
            // larger than the padding gets clipped.
            RectF rect = new RectF(b.left + mPadding, b.top + mPadding, b.right - mPadding, b.bottom - mPadding);
            canvas.drawRoundRect(rect, mCornerRadius, mCornerRadius, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // The corners and the padding ring stay transparent, so the drawable is never opaque.
            return PixelFormat.TRANSLUCENT;
        }
    }

    /**
     * 把控件的可点区域向四周各扩大 extra 像素（由父控件的 TouchDelegate 实现，同一父控件下可扩大多个）。
     */
    public static void setTouchDelegate(final View view, final int extra) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        // Posted so it runs after layout, when getHitRect gives real positions.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);
                // A negative inset grows the rect: hit rect 50,50,100,100 with extra 20 becomes
                // 30,30,120,120, in the parent's coordinates.
                rect.inset(-extra, -extra);
                // An existing MultiTouchDelegate is reused so every enlarged child stays
                // registered; any other kind of delegate the parent had is replaced.
                MultiTouchDelegate delegate = parent.getTouchDelegate() instanceof MultiTouchDelegate
                        ? (MultiTouchDelegate) parent.getTouchDelegate() : new MultiTouchDelegate(parent);
                delegate.add(new TouchDelegate(rect, view));
                parent.setTouchDelegate(delegate);
            }
        });
    }

    /** 依次交给各个 TouchDelegate，第一个处理了的为准 */
    private static class MultiTouchDelegate extends TouchDelegate {
        private final List<TouchDelegate> mDelegates = new ArrayList<>();

        MultiTouchDelegate(View parent) {
            // The base class gets an empty rect and is never used for hit testing, because
            // onTouchEvent is overridden.
            super(new Rect(), parent);
        }

        void add(TouchDelegate delegate) {
            mDelegates.add(delegate);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            for (TouchDelegate delegate : mDelegates) {
                // TouchDelegate.onTouchEvent may move the event's location, so each delegate gets
                // its own copy, recycled afterwards, and later delegates still see the original
                // coordinates.
                MotionEvent copy = MotionEvent.obtain(event);
                boolean handled = delegate.onTouchEvent(copy);
                copy.recycle();
                if (handled) {
                    return true;
                }
            }
            return false;
        }
    }

    /** 把 text 的 [start, end) 一段染成 color 后显示 */
    public static void multiColorText(TextView view, int start, int end, int color, String text) {
        SpannableString span = new SpannableString(text);
        // An out-of-range or empty span is skipped and the text shows uncoloured; for example,
        // start 2 and end 5 colour chars 2 to 4.
        if (start >= 0 && start < end && end <= text.length()) {
            span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(span);
    }

    /** 每个 tab 左右各留 marginDp，tab 平分宽度 */
    public static void setTabLayout(TabLayout tabLayout, int marginDp) {
        setMainTabLayout(tabLayout, marginDp, marginDp);
    }

    /** 每个 tab 左边留 leftDp、右边留 rightDp，tab 平分宽度（指示条随 tab 变窄） */
    public static void setMainTabLayout(TabLayout tabLayout, int leftDp, int rightDp) {
        // Child 0 of TabLayout is its internal strip holding one view per tab; only the tabs
        // present now are changed, so this must run after tabs are added.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        if (strip == null) {
            return;
        }
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives every tab an equal share of the space left after the
            // margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = DisplayHelper.dpToPx(leftDp);
            params.rightMargin = DisplayHelper.dpToPx(rightDp);
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }

    /** 同上，并把第 selected 个 tab 的自定义视图设为选中状态、其余取消 */
    public static void setMainTabLayout(TabLayout tabLayout, int leftDp, int rightDp, int selected) {
        setMainTabLayout(tabLayout, leftDp, rightDp);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && tab.getCustomView() != null) {
                // setSelected drives the selector states of the custom view; tabs without a custom
                // view are left alone.
                tab.getCustomView().setSelected(i == selected);
            }
        }
    }

    /** 复制到剪贴板 */
    public static void clip(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static void addUnderLine(TextView view) {
        // OR keeps the paint's other flags while adding the underline.
        view.getPaint().setFlags(view.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        view.getPaint().setAntiAlias(true);
    }
}
