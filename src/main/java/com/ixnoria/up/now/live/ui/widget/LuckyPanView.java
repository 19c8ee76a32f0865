/*
 * Draws a six-sector prize wheel on a SurfaceView from a background thread and spins it to a
 * chosen sector. surfaceCreated sets up paints, the arc square and icons, then starts a thread
 * that redraws about every 50 ms. The loop stops when surfaceDestroyed clears isRunning or a newer
 * thread replaces t. Each frame draws the background, sectors, labels, icons and pointer, then
 * advances mStartAngle by mSpeed. luckyStart sets a speed for a target index, and luckyEnd resets
 * the angle to 0 so the wheel slows by 1 per frame and rests with that sector under the pointer at
 * 270 degrees.
 */
package com.ixnoria.up.now.live.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;

import java.io.IOException;
import java.io.InputStream;

public class LuckyPanView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private SurfaceHolder mHolder = getHolder();
    private Canvas mCanvas;

    /**
     * Labels per sector, indexed by sector; draw reads the first mItemCount entries.
     */
    private String[] mStrs = new String[]{"N/A", "N/A", "N/A", "N/A", "N/A", "N/A"};
    private int[] mColors = new int[]{0xFF9F76FF, 0xFFD37FFF, 0xFF9F76FF, 0xFFD37FFF,
            0xFF9F76FF, 0xFFD37FFF};
    private int[] mImgs = new int[]{R.drawable.transdot, R.drawable.transdot, R.drawable.transdot,
            R.drawable.transdot, R.drawable.transdot, R.drawable.transdot};
    private Bitmap[] mImgsBitmap;
    /**
     * Must not exceed the lengths of mStrs, mColors and mImgs, since draw and surfaceCreated index
     * them up to this count.
     */
    private int mItemCount = 6;

    private RectF mRange = new RectF();
    /**
     * Holds the side of the arc square, which is the wheel's diameter in pixels, since mRange
     * spans mRadius.
     */
    private int mRadius;
    private Paint mArcPaint;
    private Paint mTextPaint;
    /**
     * Written each frame by the draw thread and by luckyEnd from the caller's thread.
     */
    private volatile float mStartAngle = 0;

    private volatile boolean isRunning;

    private float mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources()
            .getDisplayMetrics());
    /**
     * Decoded during construction, so the context from DianjingApp.getContext() must already
     * exist.
     */
    private Bitmap mBgBitmap = decodeResource(getResources(), R.drawable.pan3x);
    private Bitmap mPointer = decodeResource(getResources(), R.drawable.panpointer);

    private int mPadding;//转盘距离surfaceview的间隔

    private int mCenter;

    public LuckyPanView(Context context) {
        this(context, null);
    }

    public LuckyPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHolder.addCallback(this);
        //置于顶层并使用透明背景
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        setFocusable(true);
        setFocusableInTouchMode(true);
        //设置屏幕常亮
        setKeepScreenOn(true);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square of the smaller side. For 600x800 with 30 px left and right padding,
        // width is 600, mRadius 540 and mCenter 300.
        int width = Math.min(getMeasuredWidth(), getMeasuredHeight());
        mRadius = width - getPaddingLeft() - getPaddingRight();
        mPadding = getPaddingLeft();
        //中心点
        mCenter = width / 2;
        setMeasuredDimension(width, width);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // 初始化绘制圆弧的画笔
        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(true);
        mArcPaint.setDither(true);
        // 初始化绘制文字的画笔
        mTextPaint = new Paint();
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setTextSize(mTextSize);
        // 圆弧的绘制范围
        mRange = new RectF(getPaddingLeft(), getPaddingLeft(), mRadius
                + getPaddingLeft(), mRadius
                + getPaddingLeft());

        // 初始化图片
        mImgsBitmap = new Bitmap[mItemCount];
        for (int i = 0; i < mItemCount; i++) {
            mImgsBitmap[i] = readBitMap(DianjingApp.getContext(), mImgs[i]);
        }
        // Each surface creation starts a new thread, and storing it in t makes any earlier thread
        // leave its loop.
        isRunning = true;
        t = new Thread(this);
        t.start();
    }

    private volatile Thread t;


    /**
     * On both branches the result is readBitMap's decoding of the id through the application
     * context.
     */
    public static Bitmap decodeResource(Resources resources, int id) {

        int densityDpi = resources.getDisplayMetrics().densityDpi;
        TypedValue value = new TypedValue();
        resources.getValue(id, value, true);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ALPHA_8;

        Bitmap bitmap;
        if (densityDpi > 240) {
            opts.inTargetDensity = value.density;
            bitmap = readBitMap(DianjingApp.getContext(), id);
        } else {
            bitmap = readBitMap(DianjingApp.getContext(), id);
        }
        return bitmap;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Only clears the flag; the draw thread leaves its loop at the next check.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // 通知关闭
        isRunning = false;
    }

    @Override
    public void run() {
        // Frames are paced to about 50 ms: a 12 ms draw is followed by a 38 ms sleep, and a draw
        // of 50 ms or more skips the sleep.
        while (isRunning && t == Thread.currentThread()) {
            long start = System.currentTimeMillis();
            draw();
            long end = System.currentTimeMillis();
            if (end - start < 50) {
                try {
                    Thread.sleep(50 - (end - start));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 绘制
     */
    private void draw() {
        try {
            mCanvas = mHolder.lockCanvas();
            // lockCanvas can return null when the surface is not ready; that frame then draws
            // nothing and the angle does not advance.
            if (mCanvas != null) {
                // 绘制背景
                drawBg();
                float tmpAngle = mStartAngle;
                // This is integer division (60 for six items), so the sectors cover the full
                // circle only when mItemCount divides 360.
                float sweepAngle = 360 / mItemCount;

                for (int i = 0; i < mItemCount; i++) {
                    mArcPaint.setColor(mColors[i]);
                    mCanvas.drawArc(mRange, tmpAngle, sweepAngle, true, mArcPaint);
                    //绘制文本
                    drawText(tmpAngle, sweepAngle, mStrs[i]);
                    //绘制Icon
                    drawIcon(tmpAngle, i);

                    tmpAngle += sweepAngle;
                }
                //中心指针
                mCanvas.drawBitmap(mPointer, null, new Rect(mPadding / 2 + 160,
                        mPadding / 2 + 160, getMeasuredWidth() - mPadding / 2 - 160,
                        getMeasuredWidth() - mPadding / 2 - 160), null);
                // 如果mSpeed不等于0，则相当于在滚动
                mStartAngle += mSpeed;

                // 点击停止时，设置mSpeed为递减，star依然增加，直到mSpeed为0
                if (isShouldEnd) {
                    mSpeed -= 1;
                }
                // Speed is clamped at 0 and the stop flag cleared, so isStart turns false once the
                // wheel rests. Before luckyEnd, the speed stays constant.
                if (mSpeed <= 0) {
                    mSpeed = 0;
                    isShouldEnd = false;
                }
                //距离中心最近的扇区
                calInExactArea(mStartAngle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A locked canvas is always released, even after surfaceDestroyed has run.
            if (mCanvas != null) {
                mHolder.unlockCanvasAndPost(mCanvas);
            }
        }
    }

    /**
     * 绘制背景
     */
    private void drawBg() {
        mCanvas.drawColor(Color.TRANSPARENT);
        //绘制背景图
        mCanvas.drawBitmap(mBgBitmap, null, new Rect(mPadding / 2, mPadding / 2, getMeasuredWidth
                () - mPadding / 2, getMeasuredWidth() - mPadding / 2), null);
    }

    /**
     * 计算在i的位置
     */
    public void calInExactArea(float startAngle) {
        // 让指针从水平向右开始计算
        float rotate = startAngle + 90;
        // Shifts the angle by 90 degrees, keeps it within 0-360, and logs the label of the first
        // sector whose range holds it. Nothing is returned or stored.
        rotate %= 360.0;
        for (int i = 0; i < mItemCount; i++) {
            // 每个项内容的起止角度
            float from = 360 - (i + 1) * (360 / mItemCount);
            float to = 360 + from - i * (360 / mItemCount);

            if (rotate > from && rotate < to) {
                Log.d("TAG", mStrs[i]);
                return;
            }
        }
    }

    /**
     * 绘制Icon
     */
    private void drawIcon(float startAngle, int i) {
        // The icon is mRadius/8 wide, centered 30 degrees into its sector and mRadius/4 from the
        // center. With mRadius 540 that is a 67 px box 135 px out.
        int imgWidth = mRadius / 8;
        float angle = (float) ((30 + startAngle) * (Math.PI / 180));
        int x = (int) (mCenter + mRadius / 2 / 2 * Math.cos(angle));
        int y = (int) (mCenter + mRadius / 2 / 2 * Math.sin(angle));
        Rect rect = new Rect(x - imgWidth / 2, y - imgWidth / 2, x + imgWidth / 2, y + imgWidth /
                2);
        mCanvas.drawBitmap(mImgsBitmap[i], null, rect, null);
    }

    /**
     * 绘制文字
     */
    private void drawText(float startAngle, float sweepAngle, String string) {
        Path path = new Path();
        path.addArc(mRange, startAngle, sweepAngle);
        // The width is measured so hOffset can center the label. Half the sector's arc length
        // minus half the width does this; with mRadius 540, pi*540/6/2 is about 141 px.
        float textWidth = mTextPaint.measureText(string);
        // 圆弧的水平偏移
        float hOffset = (float) ((mRadius * Math.PI / mItemCount / 2 - textWidth / 2));
        // 圆弧的垂直偏移
        float vOffset = mRadius / 2 / 6;
        // vOffset is mRadius/2/6 in integer steps, 45 px for 540, and moves the text off the arc
        // line.
        mCanvas.drawTextOnPath(string, path, hOffset, vOffset, mTextPaint);
    }

    /**
     * 转动的速度
     */
    private double mSpeed;
    private boolean isShouldEnd;

    /**
     * 抽奖
     *
     * @param index 最终结果对应的index
     */
    public void luckyStart(int index) {
        //每个区间间隔角度
        int centerAngle = 360 / mItemCount;
        //计算出在停止在当前index时，指示器（270度）与实际滚轮位置偏移多少度
        float tempAngle = 270 - (index + 1) * centerAngle;
        //起始偏移角度
        float from = tempAngle;
        //最终停止角度
        float to = from + centerAngle;
        //由减速转动的距离反推初速度，1440表示多转4圈
        float speedMin = (float) ((-1 + Math.sqrt(1 + 8 * (1440 + from))) / 2);
        float speedMax = (float) ((-1 + Math.sqrt(1 + 8 * (1440 + to))) / 2);
        // A random speed within that range varies where the pointer lands inside the target
        // sector; luckyStart must run before luckyEnd.
        mSpeed = (float) (speedMin + Math.random() * (speedMax - speedMin));
        isShouldEnd = false;
    }

    /**
     * 停止
     */
    public void luckyEnd() {
        // Resetting the angle to 0 makes the coasting distance planned in luckyStart count from
        // here.
        mStartAngle = 0;
        isShouldEnd = true;
    }

    /**
     * 用于设置数据
     */
    public void setLuckyStrs(String[] strs) {
        // Stores the array itself, which must have at least mItemCount entries.
        this.mStrs = strs;
    }

    /**
     * 判断是否在滚动
     */
    public boolean isStart() {
        return mSpeed != 0;
    }

    /**
     * 判断是否正在停止
     */
    public boolean isShouldEnd() {
        return isShouldEnd;
    }

    /**
     * 以最省内存的方式读取本地资源的图片
     *
     * @param context the Activity 上下文
     * @param resId   the Bitmap 资源id
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 takes two bytes per pixel and has no alpha channel.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        // The stream is closed in finally even if decoding throws; decodeStream returns null for
        // data it cannot decode.
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
