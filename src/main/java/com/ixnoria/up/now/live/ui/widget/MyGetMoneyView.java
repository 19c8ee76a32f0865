/*
 * Lays out thirteen children as one fixed picture anchored to this view's bottom-right corner,
 * then animates the first nine toward its bottom-left corner. onMeasure lets each child take its
 * own size and remembers this view's size. onLayout places child 10 as the base and puts 11, 12,
 * the nine same-sized items 0 to 8 and the top item 9 at set fractions of child 10's size, all
 * raised by marginbottom. startGetMoney moves items 0 to 8 from those spots, and the show and hide
 * methods toggle visibility by index, so callers depend on the child order.
 */
package com.ixnoria.up.now.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.text.DecimalFormat;

public class MyGetMoneyView extends ViewGroup {

    /**
     * Held in fields so the 68 by 41 fallback below can stand in when reading child 12's size
     * throws.
     */
    private int child12Width;
    private int child12Height;
    private Context ctx;

    private int parentHeight;
    private int parentWidth;
    private AnimationFinishListener mFinishListener;
    private TextView tvtime;

    public MyGetMoneyView(Context context) {
        super(context);
    }

    public MyGetMoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ctx = context;

    }

    /**
     * Negative, so adding it to every top and bottom lifts the whole group 50 px above the bottom
     * edge.
     */
    private int marginbottom = -50;
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child0 = getChildAt(0);
        View child1 = getChildAt(1);
        View child2 = getChildAt(2);
        View child3 = getChildAt(3);
        View child4 = getChildAt(4);
        View child5 = getChildAt(5);
        View child6 = getChildAt(6);
        View child7 = getChildAt(7);
        View child8 = getChildAt(8);
        View child9 = getChildAt(9);
        View child10 = getChildAt(10);
        View child11 = getChildAt(11);
        View child12 = getChildAt(12);
        // Child 10 fills the bottom-right corner, and the other placements are offset by fractions
        // of its size: with r 1080, b 1920 and child 10 at 400 by 300, it spans 680 to 1080 across
        // and 1570 to 1870 down once marginbottom is added.
        int child10Width = child10.getMeasuredWidth();
        int child10Height = child10.getMeasuredHeight();
        int child11Width = child11.getMeasuredWidth();
        int child11Height = child11.getMeasuredHeight();
        try {
            child12Width = child12.getMeasuredWidth();
            child12Height = child12.getMeasuredHeight();
        }catch (Exception e){
            child12Width = 68;
            child12Height = 41;
        }
        // Items 0 to 8 all use child 0's size, and item 9 uses 70 percent of it.
        int child0Width = child0.getMeasuredWidth();
        int child0Height = child0.getMeasuredHeight();
        //---------------10
        child10.layout(r-child10Width, b-child10Height +marginbottom,r, b+marginbottom);
        //---------------11
        child11.layout(r-child11Width -DToI(child10Width*0.25), b-child11Height - DToI(child10Height *0.8 )+marginbottom,
                r-DToI(child10Width*0.25), b-DToI(child10Height *0.8)+marginbottom);

        //12
        child12.layout(r-child12Width -DToI(child10Width*0.315)-25, b-child12Height -DToI(child10Height *0.23 )+marginbottom,
                r-DToI(child10Width*0.315)-25, b-DToI(child10Height *0.23)+marginbottom);
        //上 行 ------------
        //0-----------------------------
        child0.layout(r-child0Width - DToI(child10Width*0.427),b-child0Height+marginbottom,
                r- DToI(child10Width*0.427),b+marginbottom);
        //1------------------------
        child1.layout(r-child0Width- DToI(child10Width*0.152),b-child0Height+marginbottom,
                r- DToI(child10Width*0.152),b+marginbottom);
        //2--------------------------------
        child2.layout(r-child0Width- DToI(child10Width*0.518),b-child0Height -DToI(child10Height*0.112)+marginbottom,
                r- DToI(child10Width*0.518),b-DToI(child10Height*0.112)+marginbottom);
        //3--------------------
        child3.layout(r-child0Width- DToI(child10Width*0.06),b-child0Height -DToI(child10Height*0.149)+marginbottom,
                r- DToI(child10Width*0.06),b-DToI(child10Height*0.149)+marginbottom);

        // Items 4 to 7 form the upper rows; for item 4, with child 10 at 400 by 300, the right
        // edge is r minus 232 and the bottom is b minus 67 minus 50.
        child4.layout(r-child0Width- DToI(child10Width*0.579),b-child0Height -DToI(child10Height*0.224)+marginbottom,
                r- DToI(child10Width*0.579),b-DToI(child10Height*0.224)+marginbottom);
        child5.layout(r-child0Width- DToI(child10Width*0.335),b-child0Height -DToI(child10Height*0.187)+marginbottom,
                r- DToI(child10Width*0.335),b-DToI(child10Height*0.187)+marginbottom);
        child6.layout(r-child0Width- DToI(child10Width*0.549),b-child0Height -DToI(child10Height*0.336)+marginbottom,
                r- DToI(child10Width*0.549),b-DToI(child10Height*0.336)+marginbottom);

        child7.layout(r-child0Width- DToI(child10Width*0.305),b-child0Height -DToI(child10Height*0.299)+marginbottom,
                r- DToI(child10Width*0.305),b-DToI(child10Height*0.299)+marginbottom);

        //8-----------------------------
        child8.layout(r-child0Width - DToI(child10Width*0.06),b-child0Height -DToI(child10Height*0.336)+marginbottom,
                r- DToI(child10Width*0.06),b-DToI(child10Height*0.336)+marginbottom);
        //msg
        child9.layout(r-DToI(child0Width*0.7) - DToI(child10Width*0.06),b-DToI(child0Height*0.7) -DToI(child10Height*0.821)+marginbottom,
                r- DToI(child10Width*0.06),b-DToI(child10Height*0.821)+marginbottom);



    }


    /**
     * Rounds to the nearest whole number through DecimalFormat, whose default rounding is
     * half-even, so 231.6 gives 232 and 2.5 gives 2. The pattern has no grouping separator, so the
     * text parses back with parseInt.
     */
    public int DToI(double number){
        DecimalFormat decimalFormat=new DecimalFormat("######0");
        String p=decimalFormat.format(number);//format 返回的是字符串
        return Integer.parseInt(p);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for(int i = 0; i < getChildCount(); i++){
            // A spec of 0 is UNSPECIFIED with size 0, so each child measures to the size it wants
            // regardless of this view's bounds; onLayout reads those sizes.
            getChildAt(i).measure(0,0);
        }
        // Stored for startGetMoney, which uses the height as the vertical target.
        parentWidth = getMeasuredWidth();
        parentHeight = getMeasuredHeight();
    }

    /**
     * Hides items 0 to 8 and the top item 9, leaving 10 to 12 as they are.
     */
    public void hideAllBeans() {
        for(int i = 0; i <= 8;i++){
            getChildAt(i).setVisibility(INVISIBLE);
        }
        //顶部也隐藏
        getChildAt(9).setVisibility(INVISIBLE);
    }

    /**
     * Takes a long index and shows only items 0 to 8; other values return without effect.
     */
    public void showLittleBean(long position) {
        int pos = (int) position;
        if(pos < 0 || pos > 8){
            return;
        }
        Log.i("indextest", "" + pos);
        // clearAnimation drops the fill-after translation left by startGetMoney, so the item
        // reappears at its laid-out spot instead of at the animation's end point.
        getChildAt(pos).clearAnimation();
        getChildAt(pos).setVisibility(VISIBLE);
    }

    public void showTopBean() {
        getChildAt(9).setVisibility(VISIBLE);
    }
    public void hideTopBean() {
        getChildAt(9).setVisibility(INVISIBLE);
    }

    /**
     * Each of items 0 to 8 slides by -left across and by parentHeight - top down, ending at x 0
     * and y parentHeight in this view: an item at left 200 and top 500 in a 1200 px tall view
     * moves by -200 and 700. Starts are staggered by 100 ms per index, so item 8 starts at 800 ms
     * and ends at 1800 ms.
     */
    public void startGetMoney() {
        for(int i = 0; i <= 8; i++){
            AnimationSet animationSet = new AnimationSet(false);
            final View child = getChildAt(i);
            int left = child.getLeft();
            int top = child.getTop();
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0
                    , Animation.ABSOLUTE, -left  //X轴偏移量
                    , Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, parentHeight - top);//Y轴偏移量
            translateAnimation.setDuration(1000);
            translateAnimation.setFillAfter(true);
            translateAnimation.setStartOffset(i * 100);
            animationSet.addAnimation(translateAnimation);
            child.startAnimation(animationSet);
            // The listener is attached after startAnimation; this still takes effect because the
            // animation begins on the next drawn frame.
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Runs once per item, so a listener hears nine animationFinish calls for each
                    // startGetMoney call.
                    child.setVisibility(INVISIBLE);
                    if(mFinishListener != null){
                        mFinishListener.animationFinish();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }
    }

    public interface AnimationFinishListener {
       void animationFinish();
    }

    public void setAnimationFinishListener(AnimationFinishListener finishListener){
        this.mFinishListener = finishListener;
    }


}
