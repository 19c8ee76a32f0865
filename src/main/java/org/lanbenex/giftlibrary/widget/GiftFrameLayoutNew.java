/*
 * Shows one animated gift banner: a slide-in of the sender info and gift image, a scrolling gift
 * count, a short multiplier caption, and a queued big-prize effect with particles, sound and
 * vibration. A caller binds a GiftModel with bindGift, starts the set returned by
 * startEnterAnimation, feeds repeat gifts through addCount, and later runs the set from
 * startExitAnimation. Count changes and prize values go into small queues that are drained one
 * animation at a time; numRunning and prizeRunning stop a second run from starting while one is
 * active. When nothing has re-armed it for 3500 ms, numRunnable fires on handler and reports index
 * to the LeftGiftAnimationStatusListener. release cancels the animations, clears and nulls the
 * handlers, and frees the media player and vibration.
 */
package org.lanbenex.giftlibrary.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.plattysoft.leonids.ParticleSystem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.lanbenex.giftlibrary.R;
import org.lanbenex.giftlibrary.util.FomartStringUtil;

/**
 * Implements Handler.Callback, so messages sent to handler, bigPrizeHandler and multiplierHandler
 * all reach handleMessage; only message 1002 changes state.
 */
public class GiftFrameLayoutNew extends FrameLayout implements Handler.Callback {

    /**
     * 礼物动画序号
     */
    private int index = 1;

    /**
     * 计数动画已显示到的数量
     */
    private int lastNum = 1;
    /**
     * 当前礼物数量
     */
    private int giftCount;
    /**
     * 礼物是否正在显示
     */
    private boolean showing = false;
    /**
     * 此viewHolder是否可用
     */
    private boolean available = true;

    private GiftModel gift;

    private LayoutInflater inflater;
    public Handler handler = new Handler(this);
    private LeftGiftAnimationStatusListener animationListener;
    /**
     * True from startNumAnimation until the head queue entry has finished; while it is set,
     * addCount merges new counts into the queue instead of starting another run.
     */
    private boolean numRunning;

    /**
     * 中\n倍大奖的控件引用
     */
    public TextView multiplierText;
    public ImageView lightImage;
    public View bigPrizeLayout;
    public TextView bigPrizeText;
    public Activity activity;


    ImageView headImage, giftImage;
    TextView nickName, dNickName;
    View infoLayout;
    public MultiScrollNumber scrollNum;

    ObjectAnimator infoAnimator, giftAnimator;
    AnimatorSet enterAnimator;  //入场动画


    /**
     * Holds the delayed prize hide and the delayed start of the next queued prize; clearing it
     * when a prize starts cancels both.
     */
    private Handler bigPrizeHandler = new Handler(this);
    /**
     * Holds only the pending hide of multiplierText.
     */
    private Handler multiplierHandler = new Handler(this);
    private String tag = "loge";
    private Context context;


    /**
     * 之前的数量
     */
    private int previousCount = 0;


    /**
     * Pending count steps, with entry 0 the one being animated; while a run is active, further
     * adds rewrite entry 1 instead of growing the list.
     */
    private List<NumBean> numQueue = new ArrayList<>();

    public GiftFrameLayoutNew(Context context) {
        this(context, null);
    }

    public GiftFrameLayoutNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Child views are bound only here, so any method that touches them needs inflation from a
     * layout to have finished first.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }


    private void bindViews() {
        // Inflated without a parent and then added, so the item layout's root becomes a child of
        // this frame.
        View v = inflater.inflate(R.layout.item_gift1_scroll, null);
        infoLayout = v.findViewById(R.id.infoRl);
        giftImage = (ImageView) v.findViewById(R.id.giftIv);
        headImage = (ImageView) v.findViewById(R.id.headIv);
        nickName = (TextView) v.findViewById(R.id.nickNameTv);
        dNickName = (TextView) v.findViewById(R.id.dnickNameTv);
        scrollNum = (MultiScrollNumber) v.findViewById(R.id.scrollNumView);
        multiplierText = (TextView) v.findViewById(R.id.textView);
        lightImage = (ImageView) v.findViewById(R.id.iv_light);
        bigPrizeLayout = v.findViewById(R.id.rel_win_bigprize);
        bigPrizeText = (TextView) v.findViewById(R.id.tv_win_big_prize);
        addView(v);
    }

    public void hideInstantly() {
        // A zero-delay, zero-length animator sets alpha to 0 at once but leaves visibility
        // unchanged, so the view keeps its space until setAlpha brings it back.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
        animator.setStartDelay(0);
        animator.setDuration(0);
        animator.start();
    }

    public void hideGiftViews() {
        // INVISIBLE keeps the space both views take in the layout.
        giftImage.setVisibility(View.INVISIBLE);
        scrollNum.setVisibility(View.INVISIBLE);
    }


    /**
     * Returns false only for a null gift; otherwise it stores the gift, updates texts and
     * background, and returns true.
     */
    public boolean bindGift(GiftModel gift) {
        if (gift == null) {
            return false;
        }
        this.gift = gift;

        // A count of 0 keeps the total from the previously bound gift.
        if (gift.getGiftCount() != 0) {
            giftCount = gift.getGiftCount();
        }

        if (!TextUtils.isEmpty(gift.getTitle())) {
            nickName.setText(gift.getTitle());
            // The title is tinted #eeb8fa when quantity is 1 and either rank is above 900 or the
            // gift is selected; rank 950 with quantity 2 keeps the default color.
            if ((gift.getRank() > 900 && gift.getQuantity() == 1) || (gift.getSelected() && gift.getQuantity() == 1)) {
                SpannableStringBuilder style = new SpannableStringBuilder(gift.getTitle());
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#eeb8fa")), 0,gift.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                nickName.setText(style);
            }

            // The remark is refreshed only together with a non-empty title, so an empty title
            // leaves both old texts in place.
            dNickName.setText(gift.getRemark());
        }

        if (!TextUtils.isEmpty(gift.getGiftId())) {
            FomartStringUtil.format(getContext(), R.string.send_one_x, gift.getGiftName());
        }

        // Positions 0, 997, 998 and 999 share the default background, 3 gets the yellow one, and
        // every other value gets the purple one.
        switch (gift.getPosition()) {
            case 0:
                infoLayout.setBackgroundResource(R.drawable.bg_giftlayout);
                break;
            case 3:
                infoLayout.setBackgroundResource(R.mipmap.bg_gift_yellow);
                break;
            case 998:
                infoLayout.setBackgroundResource(R.drawable.bg_giftlayout);
                break;
            case 997:
                infoLayout.setBackgroundResource(R.drawable.bg_giftlayout);
                break;
            case 999:
                infoLayout.setBackgroundResource(R.drawable.bg_giftlayout);
                break;
            default:
                infoLayout.setBackgroundResource(R.mipmap.bg_gift_pruple);
                break;
        }
        return true;
    }

    public GiftModel getGift() {
        return gift;
    }


    /**
     * Message 1002 moves currentNum one eased step toward giftCount through nextNum, records it in
     * lastNum, then removes the tick and any pending end callback; every message is reported as
     * handled. Example: currentNum 50 with giftCount 1000 becomes 60.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1002:
                currentNum = nextNum(currentNum, giftCount);
                lastNum = currentNum;
                stopNumAnimation();
                break;
        }
        return true;
    }

    /**
     * Instance kept in numRunnable; running it ends the banner.
     */
    private class GiftNumAnimaRunnable implements Runnable {
        @Override
        public void run() {
            finishNumAnimation();
        }
    }


    /**
     * Removes the tick and any queued numRunnable, then passes index to the listener if one is
     * set.
     */
    private void finishNumAnimation() {
        stopNumAnimation();
        if (animationListener != null) {
            animationListener.onGiftAnimationEnd(index);
        }
    }

    /**
     * Removes only tickRunnable and numRunnable; other messages on handler stay queued.
     */
    private void stopNumAnimation() {
        stopTick();
        handler.removeCallbacks(numRunnable);
    }

    /**
     * 设置动画序号index
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 获取动画序号index
     */
    public int getIndex() {
        Log.i("GiftFrameLayout", "index : " + index);
        return index;
    }

    public void setGiftAnimationListener(LeftGiftAnimationStatusListener animationListener) {
        this.animationListener = animationListener;
    }


    public boolean isShowing() {
        return showing;
    }

    /**
     * Also resets the stepped counter to 1, so the eased count restarts from the beginning.
     */
    public void setCurrentShowStatus(boolean showing) {
        lastNum = 1;
        currentNum = 1;
        this.showing = showing;
    }


    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    /**
     * Returns the bound gift's description, or null before any gift is bound.
     */
    public String getCurrentSendUserId() {
        if (gift != null) {
            return gift.getDescription();
        }
        return null;
    }

    public String getCurrentGiftId() {
        if (gift != null) {
            return gift.getGiftId();
        }
        return null;
    }

    public interface LeftGiftAnimationStatusListener {
        void onGiftAnimationEnd(int index);
    }


    /**
     * Needs a bound gift. It adds count to the total, writes the total and type back into the
     * gift, queues a from-to step and calls showResult, which shows the new total at once when
     * count is exactly 1 and scrolls to it otherwise.
     */
    public void addCount(int count, int type) {

        previousCount = giftCount;
        giftCount += count;

        gift.setGiftCount(giftCount);
        gift.setType(type);
        // Example: with steps 0→5 and 5→6 queued during a run, addCount(3) sets previousCount to 6
        // and the total to 9, so entry 1 is rewritten to 6→9.
        if (numRunning) {
            if (numQueue.size() >= 2) {
                numQueue.get(1).from = previousCount;
                numQueue.get(1).to = giftCount;
            } else {
                numQueue.add(new NumBean(previousCount, giftCount, type));
            }
        } else {
            numQueue.add(new NumBean(previousCount, giftCount, type));
        }

        if (count != 1) {
            showResult(type, false);
        } else {
            showResult(type, true);
        }
    }


    /**
     * The number color is applied only on the first showResult call for this view.
     */
    private boolean needColor = true;
    /**
     * Field initializers run after the FrameLayout constructor, so getContext() is already set;
     * each Animation object is reused for every run, and its listener is replaced on each start.
     */
    Animation numAnim = AnimationUtils.loadAnimation(getContext(), R.anim.scalegift_num);
    Animation rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);

    /**
     * Types 1 to 499 show the multiplier caption, 500 and above queue a big prize, and 0 or below
     * show neither; the count animation then starts unless one is running.
     */
    private void showResult(int type, final boolean instant) {

        if (needColor) {
            scrollNum.setTextColors(new int[]{R.color._ffd600});
            needColor = false;
        }

        if (type > 0 && type < 500) {
            showMultiplier();
        } else if (type >= 500) {
            //大奖
            queuePrize(type);
        }

        if (instant) {
            startNumAnimation(true);
        } else {
            startNumAnimation(false);
        }
    }

    /**
     * 开始数字动画
     */
    private void startNumAnimation(final boolean instant) {

        // A call during a run returns; its queued entry is picked up when the current one ends.
        if (numRunning) {
            return;
        }
        numRunning = true;
        scrollNum.setVisibility(View.VISIBLE);
        numAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                if (handler != null) {
                    // Clearing handler cancels the 3500 ms numRunnable left by an earlier step, so
                    // each new count pushes back the end of the banner.
                    handler.removeCallbacksAndMessages(null);
                }
                if (numQueue.size() == 0) {
                    return;
                }
                final NumBean numBean = numQueue.get(0);
                // Instant mode jumps straight to the target value; otherwise the start value is
                // shown and the scroll happens in onAnimationEnd.
                if (instant) {
                    scrollNum.setNumber(numBean.to, numBean.to);
                } else {
                    scrollNum.setNumber(numBean.from, numBean.from);
                }
                Log.e(tag, "allCount  " + giftCount);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (numQueue.size() > 0) {
                    final NumBean numBean = numQueue.get(0);
                    //刷新到达到的位置
                    if (!instant) {
                        scrollNum.scrollNumber(numBean.from, numBean.to);
                    }

                    // The head entry is removed only after the scroll delay (550 ms, or 0 when
                    // instant), and numRunning stays set until then, so counts arriving meanwhile
                    // merge instead of starting a parallel run.
                    scrollNum.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            numQueue.remove(0);
                            numRunning = false;
                            if (handler != null) {
                                // Armed after each step; the next step's onAnimationStart cancels
                                // it, so it fires only 3500 ms after a step with nothing
                                // following.
                                handler.postDelayed(numRunnable, 3500);
                            }
                            if (numQueue.size() > 0) {
                                NumBean bean = numQueue.get(0);
                                // A following step of exactly one, such as 6→7, is shown
                                // instantly; larger steps scroll.
                                if (bean.to - bean.from == 1) {
                                    startNumAnimation(true);
                                } else {
                                    startNumAnimation(false);
                                }
                            }
                        }
                    }, instant ? 0 : 550);
                } else {
                    numRunning = false;
                    if (handler != null) {
                        handler.postDelayed(numRunnable, 3500);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        scrollNum.startAnimation(numAnim);

    }


    /**
     * One shared instance, so every path that posts or removes it works on the same end timer.
     */
    public Runnable numRunnable = new GiftNumAnimaRunnable();
    private Handler postHandler = new Handler();

    /**
     * Shows the caption with the gift's current type, so type 5 gives 中5倍大奖, and hides it after
     * 1000 ms; clearing first keeps rapid calls visible until 1000 ms after the last one.
     */
    private void showMultiplier() {
        if (multiplierHandler != null) {
            multiplierHandler.removeCallbacksAndMessages(null);
        }

        multiplierText.setVisibility(View.VISIBLE);
        multiplierText.setText("中" + gift.getType() + "倍大奖");
        if (multiplierHandler != null) {
            multiplierHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    multiplierText.setVisibility(GONE);
                }
            }, 1000);
        }
    }

    private boolean prizeRunning = false;

    /**
     * Multipliers waiting for the prize effect; entry 0 is the one shown.
     */
    List<Integer> prizeQueue = new ArrayList<>();

    public Animation prizeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.scaleprize);

    private void queuePrize(int type) {
        if (prizeRunning) {
            if (prizeQueue.size() >= 2) {
                // While a prize is running, values beyond the second are summed into entry 1: [10,
                // 20] plus 30 becomes [10, 50].
                prizeQueue.set(1, prizeQueue.get(1) + type);
            } else {
                prizeQueue.add(type);
            }
        } else {
            prizeQueue.add(type);
        }
        if(bigPrizeLayout.getVisibility() == View.INVISIBLE){
            bigPrizeLayout.setVisibility(View.VISIBLE);
        }
        if (prizeRunning) {
            return;
        }
        Log.e(tag, "bigPrize  run   " + System.currentTimeMillis() % 10000);

        startPrizeAnimation();
    }

    /**
     * Needs a non-empty prizeQueue, because onAnimationStart reads entry 0 without a check.
     */
    private void startPrizeAnimation() {
        prizeRunning = true;

        prizeAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                Integer prize = prizeQueue.get(0);
                bigPrizeLayout.setVisibility(View.VISIBLE);
                bigPrizeText.setText(prize + "倍");
                // Clearing handler cancels the pending numRunnable and tick; clearing
                // bigPrizeHandler cancels the hide left by a previous prize, so back-to-back
                // prizes keep the layout shown.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                if (bigPrizeHandler != null) {
                    bigPrizeHandler.removeCallbacksAndMessages(null);
                }
                lightImage.setVisibility(View.VISIBLE);

                rotateAnim.setInterpolator(new LinearInterpolator());
                lightImage.startAnimation(rotateAnim);
                //粒子效果
                showParticles();

                // The sound, and through it the vibration, play only when the gift reports
                // enabled.
                if(gift.getEnabled()){
                    playBigPrizeSound();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // After release the handler is null and nothing more is scheduled.
                if (bigPrizeHandler == null) {
                    return;
                }
                // Entry 0 is dropped 300 ms after the effect ends, and the next queued value, if
                // any, starts a new run.
                if (prizeQueue.size() > 0) {
                    if (bigPrizeHandler != null) {
                        bigPrizeHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (prizeQueue.size() > 0) {
                                    prizeQueue.remove(0);
                                }
                                prizeRunning = false;
                                if (prizeQueue.size() > 0) {
                                    startPrizeAnimation();
                                }
                            }
                        }, 300);
                    }
                } else {
                    prizeRunning = false;
                }

                if (bigPrizeHandler != null) {
                    // Hides the light and prize layout after 2600 ms unless a following prize
                    // start clears bigPrizeHandler first.
                    bigPrizeHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lightImage.clearAnimation();
                            lightImage.invalidate();
                            lightImage.setVisibility(View.INVISIBLE);
                            bigPrizeLayout.clearAnimation();
                            bigPrizeLayout.invalidate();
                            bigPrizeLayout.setVisibility(View.INVISIBLE);
                        }
                    }, 2600);
                }

                if (handler != null) {
                    // A prize effect also re-arms the end timer, holding the banner for 3500 ms
                    // after the effect ends.
                    handler.postDelayed(numRunnable, 3500);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        bigPrizeLayout.startAnimation(prizeAnim);

    }

    /**
     * Needs setActivity first, because the particle system is built on activity: up to 80 iv_bi
     * particles that live 1000 ms each, moving at angles from 225 to 250 degrees with a small
     * acceleration toward 45 degrees.
     */
    private void showParticles() {
        new ParticleSystem(activity, 80, R.drawable.iv_bi, 1000)
                .setSpeedModuleAndAngleRange(0.5f, 0.6f, 225, 250)
                .setRotationSpeed(0f)
                .setAcceleration(0.0032f, 45)
                .a(bigPrizeLayout, 15);
    }


    /**
     * Value reached by the eased counter that message 1002 drives; it starts at 1.
     */
    private int currentNum = 1;
    int increment = 1;
    int halfTotal;

    /**
     * Eases in and out: below half the total the step grows with currentNum, and from half onward
     * it shrinks with the remaining distance. increment and halfTotal are fields overwritten on
     * every call.
     */
    public int nextNum(int currentNum, int allCount) {

        halfTotal = allCount / 2;

        // With allCount 1000, halfTotal is 500: currentNum 50 gets step 10 and returns 60, while
        // 700 has 300 left, gets step 30 and returns 730.
        if (currentNum < halfTotal) {
            // The ranges are open at 19, 100 and 200, so values up to 19 and exactly 100 or 200
            // fall through to a step of 1; for example, 900 of 1000 leaves 100 and returns 901.
            if (currentNum > 19 && currentNum < 100) { //10
                increment = 10;
            } else if (currentNum > 100 && currentNum < 200) {
                increment = 20;
            } else if (currentNum > 200 && currentNum <= 500) {
                increment = 30;
            } else if (currentNum > 500 && currentNum <= 1000) {
                increment = 45;
            } else if (currentNum > 1000) {
                increment = 99;
            } else {
                increment = 1;
            }

        } else {
            int rest = allCount - currentNum;
            if (rest > 19 && rest < 100) { //10
                increment = 10;
            } else if (rest > 100 && rest < 200) { //20
                increment = 20;
            } else if (rest > 200 && rest <= 500) { //30
                increment = 30;
            } else if (rest > 500 && rest <= 1000) { //45
                increment = 45;
            } else if (rest > 1000) { //99
                increment = 99;
            } else {
                increment = 1;
            }
        }
        return currentNum + increment;
    }

    public int getGiftCount() {
        return giftCount;
    }

    /**
     * Needs a bound gift and writes straight into it.
     */
    public synchronized void setSendGiftTime(long sendGiftTime) {
        this.gift.setCreateTime(sendGiftTime);
    }

    public long getSendGiftTime() {
        return gift.getCreateTime();
    }

    /**
     * Each run sends message 1002 while giftCount is ahead of lastNum, then reposts itself after
     * 299 ms; handling 1002 calls stopTick, which removes that repost, so one posting yields at
     * most one step.
     */
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (giftCount > lastNum) {
                if (handler != null) {
                    handler.sendEmptyMessage(1002);
                }
            }
            if (handler != null) {
                handler.postDelayed(this, 299);
            }
        }
    };

    public void stopTick() {
        handler.removeCallbacks(tickRunnable);
    }

    /**
     * Afterwards the three handlers are null, so the null checks in the callbacks turn later
     * animation ends into no-ops; the vibrator is only cancelled and kept.
     */
    public void release() {
        if (prizeAnim.hasStarted()) {
            prizeAnim.cancel();
        }
        if (numAnim.hasStarted()) {
            numAnim.cancel();
        }
        if (rotateAnim.hasStarted()) {
            rotateAnim.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (bigPrizeHandler != null) {
            bigPrizeHandler.removeCallbacksAndMessages(null);
        }
        if (multiplierHandler != null) {
            multiplierHandler.removeCallbacksAndMessages(null);
        }
        handler = null;
        bigPrizeHandler = null;
        multiplierHandler = null;

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    /**
     * Builds the enter set and returns it without starting it; the caller must start it. Needs a
     * bound gift.
     */
    public AnimatorSet startEnterAnimation() {

        // Starts one full current width to the left and overshoots into place over 400 ms.
        infoAnimator = GiftAnimationUtilNew.createSlideAnimator(infoLayout, -getWidth(), 0, 400, new OvershootInterpolator());

        // Seeds the count queue with 0→total, so the first count run animates the whole initial
        // amount.
        NumBean numBean = new NumBean(0, gift.getGiftCount(), gift.getType());
        numQueue.add(numBean);
        hideGiftViews();
        infoAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                setVisibility(View.VISIBLE);
                setAlpha(1f);
                // The banner is marked showing and busy only when the slide begins, not when the
                // set is built.
                showing = true;
                available = false;
                try {
                    // An empty small image URL falls back to the bundled icon; both paths use the
                    // circle transform and show no_icon_tip2x on error, and any exception is
                    // swallowed, leaving the head image unchanged.
                    if (gift.getSmallImageUrl().equals("")) {
                        Glide.with(context).load(Integer.valueOf(R.mipmap.icon)).transform(new BitmapTransformation[]{new GlideCircleTransform(context)}).error(R.mipmap.no_icon_tip2x).into(headImage);
                    } else {
                        Glide.with(context).load(gift.getSmallImageUrl()).transform(new BitmapTransformation[]{new GlideCircleTransform(context)}).error(R.mipmap.no_icon_tip2x).into(headImage);
                    }
                } catch (Exception e) {
                }
            }
        });

        // The gift image loads as soon as the set is built and shows the loading placeholder until
        // it is ready.
        if (!gift.getImageUrl().equals("")) {
            try {
                Glide.with(context).load(gift.getImageUrl()).placeholder(R.mipmap.loading).into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                        setDrawable((GlideDrawable) resource, glideAnimation);
                    }

                    public void setDrawable(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        giftImage.setImageDrawable(drawable);
                    }
                });
            } catch (Exception e) {
            }
        }

        giftAnimator = GiftAnimationUtilNew.createSlideAnimator(giftImage, -getWidth(), 0, 400, new DecelerateInterpolator());

        giftAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                giftImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Skips the count and prize effects when the activity is finishing or destroyed,
                // with a null activity counting as alive; a total of 1 is shown instantly.
                if (isActivityAlive()) {
                    if (gift.getGiftCount() == 1) {
                        showResult(gift.getType(), true);
                    } else {
                        showResult(gift.getType(), false);
                    }
                }
            }
        });

        enterAnimator = GiftAnimationUtilNew.combine(infoAnimator, giftAnimator);
        return enterAnimator;
    }

    private boolean isActivityAlive() {
        return activity == null || (!activity.isFinishing() && !activity.isDestroyed());

    }


    /**
     * Returned unstarted; when the upward offset ends, it hides the light, prize layout and number
     * view, removes the number's child views, and makes the banner INVISIBLE.
     */
    public AnimatorSet startExitAnimation() {
        ObjectAnimator slideUpAnimator = GiftAnimationUtilNew.createOffsetAnimator(this, 0, -100, 500, 0);
        slideUpAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                lightImage.clearAnimation();
                lightImage.invalidate();
                lightImage.setVisibility(View.INVISIBLE);
                bigPrizeLayout.clearAnimation();
                bigPrizeLayout.invalidate();
                bigPrizeLayout.setVisibility(View.INVISIBLE);

                scrollNum.setVisibility(INVISIBLE);
                scrollNum.clearAnimation();
                scrollNum.removeAllViews();
                scrollNum.invalidate();

                GiftFrameLayoutNew.this.setVisibility(View.INVISIBLE);
            }
        });
        ObjectAnimator animator = GiftAnimationUtilNew.createOffsetAnimator(this, 100, 0, 0, 0);
        return GiftAnimationUtilNew.combine(slideUpAnimator, animator);
    }

    MediaPlayer mediaPlayer;
    /**
     * Each call tears down any earlier player and prepares a fresh one from raw/bigprize, so
     * overlapping prizes restart the sound instead of layering it. Playback at volume 0.8 and the
     * vibration begin once async preparation completes. Needs setActivity.
     */
    public void playBigPrizeSound() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mediaPlayer == null) {
            // The activity's hardware volume keys then control the music stream this sound plays
            // on.
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            AssetFileDescriptor fileDescriptor = getResources().openRawResourceFd(R.raw.bigprize);
            try {
                mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                fileDescriptor.close();
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (mediaPlayer != null) {
                            mediaPlayer.start();
                            mediaPlayer.setVolume(0.8f, 0.8f);
                        }
                        vibrate();
                    }
                });

            } catch (IOException e) {
                // On a load failure, the sound and vibration are skipped.
                mediaPlayer = null;
            }
        }

    }

    Vibrator vibrator;
    /**
     * Android pattern: wait 200 ms, vibrate 300 ms, pause 200 ms, vibrate 300 ms.
     */
    long[] vibratePattern = new long[]{200, 300, 200, 300};

    /**
     * Stops any running pattern, fetches the system vibrator through the activity on first use,
     * then plays the pattern once, because a repeat index of -1 means no repeat.
     */
    private void vibrate() {

        if (vibrator != null) {
            cancelVibrate();
        }
        if (vibrator == null) {
            vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(vibratePattern, -1);
    }

    public void cancelVibrate() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

}
