/*
 * Shows a jackpot popup whose numbers are drawn as rows of digit images, picked from a map of the
 * characters "0" to "9" to image resources. The constructor fills that map and builds the view
 * once, showing the jackpot gold amount, a closed-box animation and the remaining draw count. Each
 * later server result goes to setImMsg19. That method clears and redraws both digit rows and
 * switches animations by reward id: 6 plays a no-win animation, any other id shows the won
 * quantity with a bounce, and 1 also plays an extra special-prize animation. The open button sends
 * a draw request on the given executor only while draws remain.
 */
package com.ixnoria.up.now.live.liveroom.dialog;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.IMMsg19;
import com.ixnoria.up.now.live.socket.Client;
import com.ixnoria.up.now.live.utils.other.GoWebBrowserActivityUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.WebpAnimate;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

public class JackpotDialog extends Dialog {
    private Activity activity;
    private IMMsg19 imMsg19;
    private SimpleDraweeView top;
    private SimpleDraweeView simpleDraweeView_te;
    /**
     * Maps each single decimal character to its digit image; lookups use one-character substrings
     * of a number's string form, and only the keys "0" to "9" exist.
     */
    private HashMap<String, Integer> listQuantitys;
    private View iv_close;
    private LinearLayout ll_quantity;
    private ImageView iv_openJackPot;
    private LinearLayout ll_restLottery;
    private String selfid;
    private WebpAnimate webpActiveAnimate;
    private WebpAnimate webpActiveAnimate_te;
    private ImageView iv_jackpot_go;
    private ExecutorService executorService;

    /**
     * The map must be filled before init(), because init() already draws the remaining-draw count
     * with it.
     */
    public JackpotDialog(Activity activity, IMMsg19 msg, ExecutorService es) {
        super(activity, R.style.comm_dialog_style);
        this.activity = activity;
        this.imMsg19 = msg;
        this.executorService = es;
        listQuantitys = new HashMap<>();
        listQuantitys.put("0", R.mipmap.jack_0);
        listQuantitys.put("1", R.mipmap.jack_1);
        listQuantitys.put("2", R.mipmap.jack_2);
        listQuantitys.put("3", R.mipmap.jack_3);
        listQuantitys.put("4", R.mipmap.jack_4);
        listQuantitys.put("5", R.mipmap.jack_5);
        listQuantitys.put("6", R.mipmap.jack_6);
        listQuantitys.put("7", R.mipmap.jack_7);
        listQuantitys.put("8", R.mipmap.jack_8);
        listQuantitys.put("9", R.mipmap.jack_9);
        init();
    }

    private TextView tv;

    private void init() {
        View view = View.inflate(activity, R.layout.dialog_jackpot, null);
        top = view.findViewById(R.id.simpleView);
        tv = view.findViewById(R.id.tv);
        iv_close = view.findViewById(R.id.iv_close);
        ll_quantity = view.findViewById(R.id.ll_Quantity);
        iv_openJackPot = view.findViewById(R.id.iv_openJackpot);
        ll_restLottery = view.findViewById(R.id.ll_RestLottery);
        iv_jackpot_go = view.findViewById(R.id.iv_jackpot_go);
        // Read from shared preferences, with an empty string as the default when no user id is
        // stored.
        selfid = (String) SPUtils.get(activity, UserInfoConstant.USER_ID, "");
        webpActiveAnimate = new WebpAnimate(activity);
        // Starts the closed-jackpot animation on the top view; setImMsg19 later reuses this same
        // WebpAnimate to switch to the win or no-win animation.
        webpActiveAnimate.webpAnimateStartWithRes(activity, top, R.drawable.jackpot_close);
        simpleDraweeView_te = view.findViewById(R.id.simpleView_te);
        //设置礼物数量
        tv.setText(imMsg19.getJackpotGold() + "");
        //设置点击
        initClick();
        //显示抽奖次数
        String str = imMsg19.getRestLotteryTimes() + "";
        // The row starts with a fixed prefix image followed by one 65x65 image per digit; for
        // example, 12 remaining draws gives prefix, "1", "2".
        ImageView iv_jiashi = new ImageView(activity);
        iv_jiashi.setLayoutParams(new LinearLayout.LayoutParams(65, 65));
        iv_jiashi.setImageResource(R.mipmap.jackpot_ceng);
        ll_restLottery.addView(iv_jiashi);
        for (int i = 0; i < str.length(); i++) {
            String sub = str.substring(i, i + 1);
            ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(65, 65));
            imageView.setImageResource(listQuantitys.get(sub));
            ll_restLottery.addView(imageView);
        }
        //设置window
        Window window = getWindow();
        // With the decor padding removed and the width set to MATCH_PARENT, the content spans the
        // full screen width and is centred at its own height.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        setContentView(view);
    }
    /**
     * 设置服务器返回的IMMsg19
     */
    public void setImMsg19(IMMsg19 imMsg19) {
        this.imMsg19 = imMsg19;
        // The text is set to the quantity, but both branches below hide tv, so the number is
        // actually shown through the digit images.
        tv.setText(imMsg19.getQuantity() + "");
        // The earlier animations are stopped and both digit rows emptied before redrawing, so
        // repeated results do not stack extra digit images.
        if (webpActiveAnimate != null) {
            webpActiveAnimate.stopWebpAnmi();
        }
        if (webpActiveAnimate_te != null) {
            webpActiveAnimate_te.stopWebpAnmi();
        }
        if (ll_quantity.getChildCount() > 0) {
            ll_quantity.removeAllViews();
        }
        if (ll_restLottery.getChildCount() > 0) {
            ll_restLottery.removeAllViews();
        }
        //显示抽奖次数
        String str = imMsg19.getRestLotteryTimes() + "";
        ImageView iv_jiashi = new ImageView(activity);
        iv_jiashi.setLayoutParams(new LinearLayout.LayoutParams(65, 65));
        iv_jiashi.setImageResource(R.mipmap.jackpot_ceng);
        ll_restLottery.addView(iv_jiashi);
        for (int i = 0; i < str.length(); i++) {
            String sub = str.substring(i, i + 1);
            ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(65, 65));
            imageView.setImageResource(listQuantitys.get(sub));
            ll_restLottery.addView(imageView);
        }
        // Reward id 6 is the no-win case: it hides the amount, the special view and the quantity
        // row, then returns before the special-prize check below.
        if (imMsg19.getRewardId() == 6) {
            //未中奖
            //隐藏数字
            webpActiveAnimate.webpAnimateStartWithRes(activity, top, R.drawable.jackpot_not_zhong);
            tv.setVisibility(View.GONE);
            simpleDraweeView_te.setVisibility(View.GONE);
            ll_quantity.setVisibility(View.GONE);
            return;
        } else {
            ll_quantity.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
            String quantity = imMsg19.getQuantity() + "";
            // The won-quantity row begins with a plus image that has no explicit layout params,
            // followed by the digits.
            ImageView iv_jiashi2 = new ImageView(activity);
            iv_jiashi2.setImageResource(R.mipmap.jackpot_jia);
            ll_quantity.addView(iv_jiashi2);
            //中奖了
            for (int i = 0; i < quantity.length(); i++) {
                String sub = quantity.substring(i, i + 1);
                ImageView imageView = new ImageView(activity);
                // The first two digits are drawn at 50x50 and the rest at 45x45; for example,
                // quantity 1000 gives "1" and "0" at 50 and "0" and "0" at 45.
                if (i == 0 || i == 1) {
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(50, 50));
                } else {
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(45, 45));
                }
                imageView.setImageResource(listQuantitys.get(sub));
                ll_quantity.addView(imageView);
            }
            // Plays the 300 ms bounce on the row that was just filled.
            scaleGiftNum(ll_quantity).start();
            webpActiveAnimate.webpAnimateStartWithRes(activity, top, R.drawable.jackpot_zhong);
        }
        // Only ids other than 6 reach this point; id 1 also plays the special-prize animation on
        // its own WebpAnimate, which the next call stops.
        if (imMsg19.getRewardId() == 1) {
            //中特奖了
            simpleDraweeView_te.setVisibility(View.VISIBLE);
            webpActiveAnimate_te = new WebpAnimate(activity);
            webpActiveAnimate_te.webpAnimateStartWithRes(activity, simpleDraweeView_te, R.drawable.jackpot_te);
            tv.setVisibility(View.GONE);
        }else {
            simpleDraweeView_te.setVisibility(View.GONE);
        }
    }

    /**
     * Builds an animator but does not start it: over 300 ms the view scales 1.2 to 0.8 to 1.0
     * while alpha goes 1 to 0 to 1, and callers must call start().
     */
    public static ObjectAnimator scaleGiftNum(View targetView) {
        ObjectAnimator animY = ObjectAnimator.ofPropertyValuesHolder(targetView,
                PropertyValuesHolder.ofFloat("scaleX", 1.2f, 0.8f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 1.2f, 0.8f, 1.0f),
                PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f, 1.0f));
        animY.setDuration(300);
        return animY;
    }
    /**
     * One listener serves all three buttons and switches on the clicked view's id.
     */
    private void initClick(){
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_jackpot_go:
                        goWebActivity();
                        break;
                    case R.id.iv_openJackpot:
                        // The check reads the remaining count from the latest message, so it
                        // follows the count carried by each result passed to setImMsg19.
                        if(imMsg19.getRestLotteryTimes() > 0){
                            // The socket send is posted to the executor supplied at construction,
                            // so it does not run on the UI thread.
                            executorService.execute(new Runnable() {
                                @Override
                                public void run() {
                                    Client.getClient().sendMsg19(19,3);
                                }
                            });
                        }else{
                            ToastUtils.showTaost(activity, DianjingApp.getString2(R.string.luck_draw_not_en));
                        }
                        break;
                    case R.id.iv_close:
                        dismiss();
                        break;
                }
            }
        };
        iv_openJackPot.setOnClickListener(onClickListener);
        iv_close.setOnClickListener(onClickListener);
        iv_jackpot_go.setOnClickListener(onClickListener);
    }
    /**
     * Opens the game rule page in the in-app browser with a localized title.
     */
    public void goWebActivity() {
        String url= IpAddressContant.GAME_RULE_URL;
        String title= DianjingApp.getString2(R.string.game_rule);
        GoWebBrowserActivityUtil.goWebBrowserActivity(getContext(),url,title,null);
    }
}
