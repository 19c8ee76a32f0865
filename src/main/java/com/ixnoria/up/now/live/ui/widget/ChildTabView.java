/*
 * Draws one filled bar, 3 dp high, under a row of tabs named by the twoTabName array, and slides
 * and resizes it as a pager scrolls. init measures each name at an 18 dp text size to get one bar
 * width per tab. onMeasure splits the measured width into equal slots. setScroll takes a page
 * position and a fraction, blends the width between neighbouring names, moves the bar's left edge
 * and redraws. The bar has zero width until setScroll is first called, because tabWidth starts at
 * 0.
 */
package com.ixnoria.up.now.live.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.utils.other.Dp2PxUtils;

import java.util.ArrayList;
import java.util.List;

public class ChildTabView extends View{

    private Paint tabPaint;
    private float tabHeight;
    private float tabWidth;
    private String[] names;
    private float tabXPadding;
    private float single;
    /**
     * One width per name, in the same order as names, so index i matches page i.
     */
    private List<Float> tabWidths;
    private int default_width;
    private int default_height;
    private float start;

    private float tempOffset;

    public ChildTabView(Context context) {
        super(context);
        init(context);
    }

    public ChildTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChildTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        //px
        tabHeight = Dp2PxUtils.dp2px(context, 3);
        //获取所有TabName
        names = context.getResources().getStringArray(R.array.twoTabName);
        //定义一个ArrayList储存每个TabName的宽度
        tabWidths = new ArrayList<>();
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(Dp2PxUtils.dp2px(context, 18));
        for(String str : names){
            //通过paint,计算每个字的宽度
            float width = textPaint.measureText(str);
            tabWidths.add(width);
        }
        tabPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //遵从设计色
        tabPaint.setColor(getResources().getColor(R.color.color_title_bar));
        tabPaint.setStyle(Paint.Style.FILL);
        default_width = Dp2PxUtils.getScreenWidth(context);
        default_height = (int) tabHeight;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureLength(widthMeasureSpec, default_width)
                                 , measureLength(heightMeasureSpec, default_height));
        //计算X方向的padding值
        tabXPadding = ((float)getMeasuredWidth() / names.length - tabWidths.get(0)) / 2;
        start = tabXPadding;
        // The integer division happens before the float assignment, so a remainder pixel is
        // dropped.
        single = getMeasuredWidth() / names.length;
    }

    /**
     * Returns the spec size for EXACTLY, the smaller of spec size and default for AT_MOST, and the
     * default for UNSPECIFIED or any other mode.
     */
    private int measureLength(int length, int defaultLength) {
       int specMode = View.MeasureSpec.getMode(length);
        int specSize = View.MeasureSpec.getSize(length);
        int resultLength = defaultLength;
        switch (specMode) {
            case View.MeasureSpec.UNSPECIFIED:
                resultLength = defaultLength;
                break;

            case View.MeasureSpec.AT_MOST:
                //取解的数目较小的
                resultLength = Math.min(specSize, defaultLength);
                break;

            case View.MeasureSpec.EXACTLY:
                //精确值
                resultLength = specSize;
                break;
        }
        return resultLength;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTab(canvas);
    }

    private void drawTab(Canvas canvas){
        canvas.drawRect(start, 0, start + tabWidth, tabHeight, tabPaint);
    }

    //当前页数，也是position
    //偏移量
    public void setScroll(int position, float offset){
        //    当前偏移量        大于上一次的偏移量为正向滑动 小于为反向滑动
        boolean right = tempOffset < offset;
        // tempOffset starts at 0, so the first call with a positive offset counts as rightward.
        boolean left = tempOffset > offset;
        if(right && offset!=0 && position!=names.length-1){
            //缩放功能
            //->
            //小栗子
            //比如0-1是由12扩张到64
            //(64-12)*0.2+12
            tabWidth = tabWidths.get(position) +
                    offset * (tabWidths.get(position + 1) - tabWidths.get(position));
        }else if(left && offset!=0 && position!=names.length-1){
            //<-
            //64缩放到12
            //(12-64)*0.8+64
            tabWidth = tabWidths.get(position + 1) +
                    (1 - offset) * (tabWidths.get(position) - tabWidths.get(position + 1));
        }else{
            // At offset 0, on the last page, or when the offset has not changed, the previous
            // width is kept; it falls back to the current name's width only while tabWidth is
            // still 0.
            tabWidth = tabWidth != 0 ? tabWidth : tabWidths.get(position);
        }
        // Both branches give the same width for a given offset: with widths 12 and 64 and offset
        // 0.2, either formula yields 22.4. The left edge is the centred padding inside a slot plus
        // position and offset in slots: single 540, width 40, position 0 and offset 0.5 give 250 +
        // 270 = 520.
        tabXPadding = (single - tabWidth) / 2;
        start = tabXPadding + (offset) * single + position * single;
        tempOffset = offset;
        invalidate();
    }

}
