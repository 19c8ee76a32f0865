/*
 * Draws a number string as a row of digit images rather than text. The constructor decodes the ten
 * digit bitmaps once from resources, and setNum replaces the string. onDraw maps each character to
 * its bitmap and draws it into a fixed 30-pixel square, right-aligned with a 70-pixel right
 * margin. Characters other than '0' to '9' draw nothing but still take their slot.
 */
package com.ixnoria.up.now.live.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import com.ixnoria.up.now.live.R;

public class NumView extends View{

    /**
     * Static, so it is shared by all instances, and each new instance replaces it.
     */
    private static Paint mPaint;

    /**
     * Must be non-null when drawn, since onDraw calls isEmpty on it; an empty string draws
     * nothing.
     */
    private String num;


    /**
     * The ten digit bitmaps are decoded once in the constructor and picked per character in
     * onDraw.
     */
    private Bitmap zero;
    private Bitmap one;
    private Bitmap two;
    private Bitmap three;
    private Bitmap four;
    private Bitmap five;
    private Bitmap six;
    private Bitmap seven;
    private Bitmap eight;
    private Bitmap nine;

    public NumView(Context context, String num) {
        super(context);
        this.num = num;
        mPaint = new Paint();
        Resources resources = context.getResources();

        zero = BitmapFactory.decodeResource(resources, R.drawable.n02x);
        one = BitmapFactory.decodeResource(resources,R.drawable.n12x);
        two = BitmapFactory.decodeResource(resources,R.drawable.n22x);
        three = BitmapFactory.decodeResource(resources,R.drawable.n32x);
        four = BitmapFactory.decodeResource(resources,R.drawable.n42x);
        five = BitmapFactory.decodeResource(resources,R.drawable.n52x);
        six = BitmapFactory.decodeResource(resources,R.drawable.n62x);
        seven = BitmapFactory.decodeResource(resources,R.drawable.n72x);
        eight = BitmapFactory.decodeResource(resources,R.drawable.n82x);
        nine = BitmapFactory.decodeResource(resources,R.drawable.n92x);
    }

    public void setNum(String num) {
        // Only stores the value; this method does not request a redraw itself.
        this.num = num;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(this.num.isEmpty()){
            return;
        }

        mPaint.setAntiAlias(true);
        DisplayMetrics resources = new DisplayMetrics();
        resources = getResources().getDisplayMetrics(); // 获取分辨率
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDensity = resources.densityDpi;
        int len = this.num.length();
        char[] nums = this.num.toCharArray();
        Bitmap bmp = null;
        // Each digit is a 30 by 30 pixel square. For a width of 300 and the string "123", start is
        // 300 - 90 - 70 = 140, so the digits sit at x 140, 170 and 200, from y 15 to 45.
        int size=30;
        // digits are drawn right-aligned, 70px from the right edge
        int start = this.getWidth() - size*len - 70;
        Rect dst = new Rect();
        for(int i=0; i < len;++i){
            dst.set(start+i*size, 15, start+i*size+size, 15+size);
            if(nums[i] == '0'){
                bmp = this.zero;
            }else if(nums[i] == '1'){
                bmp = this.one;
            }else if(nums[i] == '2'){
                bmp = this.two;
            }else if(nums[i] == '3'){
                bmp = this.three;
            }else if(nums[i] == '4'){
                bmp = this.four;
            }else if(nums[i] == '5'){
                bmp = this.five;
            }else if(nums[i] == '6'){
                bmp = this.six;
            }else if(nums[i] == '7'){
                bmp = this.seven;
            }else if(nums[i] == '8'){
                bmp = this.eight;
            }else if(nums[i] == '9'){
                bmp = this.nine;
            }else{
                // The slot position comes from the index i, so a skipped character leaves an empty
                // 30-pixel gap.
                continue;
            }
            // A null source rectangle scales the whole bitmap into dst.
            canvas.drawBitmap(bmp, null , dst, mPaint);
        }


    }
}
