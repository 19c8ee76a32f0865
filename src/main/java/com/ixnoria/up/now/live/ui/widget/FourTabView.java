/*
 * Draws a white bar, 3 dp high, that tracks a pager across tabs named by the fourTabName array,
 * growing or shrinking to the text width of the names it moves between. init measures each name at
 * an 18 dp text size. onMeasure divides the measured width into one equal slot per name. Each
 * setScroll call recomputes the bar's width and left edge from the page position and the scroll
 * fraction, then requests a redraw. Before the first setScroll the bar has zero width.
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

public class FourTabView extends View{

    private Paint tabPaint;
    private float tabHeight;
    private float tabWidth;
    private String[] names;
    private float tabXPadding;
    private float single;
    /**
     * Indexed like names, so the entry at a page position is that tab's text width.
     */
    private List<Float> tabWidths;
    private int default_width;
    private int default_height;
    private float start;

    private float tempOffset;

    public FourTabView(Context context) {
        super(context);
        init(context);
    }

    public FourTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FourTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        tabHeight = Dp2PxUtils.dp2px(context, 3);
        names = context.getResources().getStringArray(R.array.fourTabName);

        tabWidths = new ArrayList<>();
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(Dp2PxUtils.dp2px(context, 18));
        for(String str : names){
            float width = textPaint.measureText(str);
            tabWidths.add(width);
        }

        tabPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tabPaint.setColor(Color.WHITE);
        tabPaint.setStyle(Paint.Style.FILL);
        default_width = Dp2PxUtils.getScreenWidth(context);
        default_height = (int) tabHeight;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureLength(widthMeasureSpec, default_width)
                , measureLength(heightMeasureSpec, default_height));
        // The starting left edge centres the first name's bar: a 1080 px width and four names give
        // 270 px slots, and a 50 px name leaves 110 px on each side.
        tabXPadding = ((float)getMeasuredWidth() / names.length - tabWidths.get(0)) / 2;
        start = tabXPadding;
        // The int measured width is divided by the int count before it becomes a float, so 1081
        // over four gives 270.
        single = getMeasuredWidth() / names.length;
    }

    /**
     * EXACTLY uses the spec size, AT_MOST caps the default at the spec size, and UNSPECIFIED or
     * any other mode gives the default.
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
                resultLength = Math.min(specSize, defaultLength);
                break;

            case View.MeasureSpec.EXACTLY:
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

    public void setScroll(int position, float offset){
        //    当前偏移量        大于上一次的偏移量为正向滑动 小于为反向滑动
        boolean right = tempOffset < offset;
        // Direction is judged against the offset stored by the previous call; equal offsets set
        // neither flag.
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
            // Covers offset 0, the last page and an unchanged offset, keeping the prior width and
            // using the current name's width only while tabWidth is 0.
            tabWidth = tabWidth != 0 ? tabWidth : tabWidths.get(position);
        }
        // Worked case: widths 12 and 64 at offset 0.2 give 22.4 from either branch. With single
        // 270 and position 1, the bar starts at (270 - 22.4) / 2 + 0.2 * 270 + 270 = 447.8.
        tabXPadding = (single - tabWidth) / 2;
        start = tabXPadding + (offset) * single + position * single;
        tempOffset = offset;
        invalidate();
    }

}
