/*
 * Draws a single filled bar under a row of equal-width tabs and slides it in step with a pager's
 * scroll. init measures each tab label at 18dp to get the bar width for each tab, and onMeasure
 * divides the measured width into equal slots. setScroll takes a page position and offset, blends
 * the bar width between neighbouring labels, centres the bar in its moving slot, and redraws.
 */
package com.ixnoria.up.now.live.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.utils.other.Dp2PxUtils;

import java.util.ArrayList;
import java.util.List;

public class TwoTabView extends View {
    /**
     * Label widths measured at 18dp, indexed the same way as names. The bar width is blended
     * between these values.
     */
    private List<Float> tabWidths;
    private Paint tabPaint;
    private float tabHeight;//顶部 高度
    private String[] names;
    private int default_width;
    private int default_height;
    /**
     * Current bar width. It stays 0 until the first setScroll call.
     */
    private float tabWidth;
    private float start;
    private float tabXPadding;
    /**
     * The previous offset, compared with the new one to tell the scroll direction.
     */
    private float tempOffset;
    /**
     * Width of one tab slot: the measured width divided by the number of tabs.
     */
    private float single;

    public TwoTabView(Context context) {
        super(context);
        init(context,R.array.twoTabName);
    }

    public TwoTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,R.array.twoTabName);
    }

    public TwoTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,R.array.twoTabName);
    }

    public void init(Context context, int id) {
        tabHeight = Dp2PxUtils.dp2px(context, 3);
        names = context.getResources().getStringArray(id);
        tabWidths = new ArrayList<Float>();
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(Dp2PxUtils.dp2px(context, 18));
        float nameWidth;
        for (String name : names) {
            nameWidth = textPaint.measureText(name);
            tabWidths.add(nameWidth);
        }
        tabPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //设置颜色
        tabPaint.setColor(Color.parseColor("#ff636e"));
        //设置着色样式为填充
        tabPaint.setStyle(Paint.Style.FILL);
        default_width = Dp2PxUtils.getScreenWidth(context);
        default_height = (int) tabHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureLength(widthMeasureSpec, default_width);
        int height = measureLength(heightMeasureSpec, default_height);
        setMeasuredDimension(width, height);
        // Places the bar so the first label's width is centred in the first slot. For example, a
        // 1080 px view with 2 tabs and a 100 px label gives start 220.
        start = tabXPadding = ((float) getMeasuredWidth() / names.length - tabWidths.get(0)) / 2;
        // Integer division drops any remainder; for example, 1081 px over 2 tabs gives 540.
        single = getMeasuredWidth() / names.length;
    }
    /**
     * 测量尺寸
     *
     * @param measureSpec
     * @param defaultLength
     * @return
     */
    private int measureLength(int measureSpec, int defaultLength) {
        // AT_MOST caps the default at the offered size, EXACTLY takes the offered size, and
        // UNSPECIFIED uses the default: screen width for the width and 3dp for the height.
        int mode = MeasureSpec.getMode(measureSpec);
        int value = MeasureSpec.getSize(measureSpec);
        int result = 0;
        switch (mode) {
            case MeasureSpec.AT_MOST:
                result = Math.min(value, defaultLength);
                break;
            case MeasureSpec.EXACTLY:
                result = value;
                break;
            case MeasureSpec.UNSPECIFIED:
                result = defaultLength;
                break;
        }
        return result;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTab(canvas);
    }

    /**
     * 画标签（移动的那一根）
     *
     * @param canvas
     */
    private void drawTab(Canvas canvas) {
        // The bar spans from start across tabWidth at the top of the view. Until the first
        // setScroll, tabWidth is 0, so nothing visible is drawn.
        canvas.drawRect(start, 0, start + tabWidth, tabHeight, tabPaint);
    }

    /**
     * 监听外部传来的View的滑动 设置TabView的滑动移动
     *
     * @param position
     * @param positionOffset
     */
    public void setScroll(int position, float positionOffset) {
        // Direction comes from comparing the new offset with the last one. A zero offset or the
        // last page counts as neither direction, which also keeps position+1 within range.
        boolean dir1 = this.tempOffset < positionOffset && positionOffset != 0 && position != names.length-1;
        boolean dir2 = this.tempOffset > positionOffset && positionOffset != 0 && position != names.length-1;
        float now = tabWidths.get(position);
        if (dir1) {//向右滑动
            // Moving right, the width grows from the current label's width toward the next one's.
            // For example, widths 100 and 140 at offset 0.5 give 120.
            tabWidth = now + (tabWidths.get(position + 1) - now) * positionOffset;
        } else if (dir2) {//向左滑动
            // Moving left, the same blend is measured from the next label back. For widths 100 and
            // 140 at offset 0.25 this gives 140 + (100-140)*0.75 = 110, the same value the
            // rightward formula gives.
            tabWidth = tabWidths.get(position+1) + (now - tabWidths.get(position+1)) * (1-positionOffset);
        } else {
            // With no direction the width is kept; only while it is still 0 does it fall back to
            // the current label's width.
            tabWidth = tabWidth != 0 ? tabWidth : now;
        }
        tabXPadding = (single - tabWidth)/2;
        // The slot's left edge follows position plus offset, and the bar is then centred in it.
        // For example, with a 540 px slot, position 0, offset 0.5 and a 120 px bar, start is 270 +
        // 210 = 480.
        start = single*positionOffset+position*single+tabXPadding;
        this.tempOffset = positionOffset;
        invalidate();
    }

}
