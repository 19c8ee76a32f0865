/*
 * Countdown text view that shows hours:minutes:seconds and reposts itself every second on the
 * view's message queue. setTimes must be called with a duration in milliseconds before this
 * Runnable is first posted. Each run decrements the time once, renders it through the end_get HTML
 * string, and reposts until every field reaches zero or the view is detached.
 */
package com.ixnoria.up.now.live.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.utils.other.StringUtil;

/**
 * 自定义一个继承了TextView的倒计时类
 */
public class TimeTextView2 extends TextView implements Runnable {

    private long mday;
    private long mhour;
    private long mmin;
    private long msecond;

    public long[] getTimes() {
        return times;
    }

    /**
     * Splits a millisecond duration into days, hours, minutes and seconds, then folds the days
     * into the hour field for display. For example, 90061000 ms gives times {1,1,1,1} and mhour
     * 25.
     */
    public void setTimes(long times) {
        this.times = new long[4];
        this.times[0] = times/1000/60/60/24;//天
        this.times[1] = times/1000/60/60%24;//时
        this.times[2] = times/1000/60%60;//分
        this.times[3] = times/1000%60;//秒
        // 时间格式转换
        this.mday = this.times[0];
        this.mhour = this.times[1] + mday * 24;
        this.mmin = this.times[2];
        this.msecond = this.times[3];
    }

    private long[] times;// 倒计时时间 天、小时、分钟、秒顺序

    /**
     * 倒计时计算
     */
    private void ComputeTime() {
        // Borrows from the minutes, then from the hours. Once the hours would go negative, every
        // field is pinned at zero, so the countdown stops at 00:00:00 instead of wrapping.
        msecond--;
        if (msecond < 0) {
            mmin--;
            msecond = 59;
            if (mmin < 0) {
                mmin = 59;
                mhour--;
                if (mhour < 0) {
                    mhour = 0;
                    mmin = 0;
                    msecond = 0;
                    mday = 0;
                }
            }
        }
    }


    /**
     * Set on every tick and cleared on detach; clearing it stops the next repost.
     */
    boolean run = false; // 是否启动了

    public boolean isRun() {
        return run;
    }

    public void setRun(boolean run) {
        this.run = run;
    }

    public TimeTextView2(Context context) {
        super(context);

    }

    public TimeTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeTextView);
        typedArray.recycle();
    }

    public TimeTextView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint = new Paint();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeTextView);
        typedArray.recycle();
    }


    Paint mPaint;//画笔

    /**
     * 处理显示时间并且每隔一秒进行更新显示
     */
    @Override
    public void run() {
        // The tick decrements before drawing, so a 5 s duration first shows 00:00:04.
        run = true;
        ComputeTime();
        StringBuffer sb = new StringBuffer("");
        // 时间格式转换
        String hour = mhour < 10 ? "0" + mhour + ":" : mhour + ":";
        String min = mmin < 10 ? "0" + mmin + ":" : mmin + ":";
        String second = msecond < 10 ? "0" + msecond : msecond + "";
        sb = sb.append(hour).append(min).append(second);
        setColorText00de34(this, sb.toString());


        // 判断时间是否全部归零，是的话 该view退出计时刷新
        if (mhour == 0 && mmin == 0 && msecond == 0) {
            return;
        }
        // 每隔一秒刷新时间
        if (run) {
            postDelayed(this, 1000);
        }
    }

    private void setColorText00de34(final TextView textView, final String text) {
        String str = StringUtil.format(getContext(), R.string.end_get, text);
        Spanned spanned = Html.fromHtml(str);
        textView.setText(new SpannableStringBuilder(spanned));
    }


    /**
     * 解决内存泄露问题
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes any pending tick so the posted Runnable does not keep running after the view
        // leaves its window.
        if (run) {
            removeCallbacks(this);
            run = false;
        }
    }

}
