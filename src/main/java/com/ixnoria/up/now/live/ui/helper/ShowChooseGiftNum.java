/*
 * Shows a fixed-size popup listing gift counts (1314, 999, 3344, 520, 188, 99, 10, 1) and reports
 * the one tapped. showPop inflates the layout and creates the window, then intitView looks up each
 * row, attaches the shared click listener and shows the mark next to beginNum. A tap on a row
 * calls OnChooseGiftNum.onChoose with the count as text, posts a ChooseBean holding it as an int
 * on the default EventBus, and dismisses the popup. Each showPop builds a new view and window, so
 * the looked-up views belong to the latest popup.
 */
package com.ixnoria.up.now.live.ui.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnoria.up.now.live.Interface.OnChooseGiftNum;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.ChooseBean;
import com.ixnoria.up.now.live.utils.other.Dp2PxUtils;

import org.greenrobot.eventbus.EventBus;

public class ShowChooseGiftNum {
    private OnChooseGiftNum onChooseGiftNum;
    private ImageView iv1314;
    private ImageView iv999;
    private ImageView iv3344;
    private ImageView iv520;
    private ImageView iv188;
    private ImageView iv99;
    private ImageView iv10;
    private ImageView iv1;
    private TextView tv1314;
    private TextView tv999;
    private TextView tv3344;
    private TextView tv520;
    private TextView tv188;
    private TextView tv99;
    private TextView tv10;
    private TextView tv1;
    private View popView;
    private PopupWindow popupWindow;
    private Context context;
    /**
     * The count whose mark is shown on open; a value not among the eight counts shows no mark.
     */
    private int beginNum;
    /**
     * These annotated fields are filled only through ShowChooseGiftNum_ViewBinding. The popup
     * itself works with the fields looked up in intitView.
     */
    @BindView(R.id.tv_num_1314)
    TextView tvNum1314;
    @BindView(R.id.iv_select_1314)
    ImageView ivSelect1314;
    @BindView(R.id.tv_num_999)
    TextView tvNum999;
    @BindView(R.id.iv_select_999)
    ImageView ivSelect999;
    @BindView(R.id.tv_num_3344)
    TextView tvNum3344;
    @BindView(R.id.iv_select_3344)
    ImageView ivSelect3344;
    @BindView(R.id.tv_num_520)
    TextView tvNum520;
    @BindView(R.id.iv_select_520)
    ImageView ivSelect520;
    @BindView(R.id.tv_num_188)
    TextView tvNum188;
    @BindView(R.id.iv_select_188)
    ImageView ivSelect188;
    @BindView(R.id.tv_num_99)
    TextView tvNum99;
    @BindView(R.id.iv_select_99)
    ImageView ivSelect99;
    @BindView(R.id.tv_num_1)
    TextView tvNum1;
    /**
     * There is no bound pair for the count 10; only intitView looks up that row.
     */
    @BindView(R.id.iv_select_1)
    ImageView ivSelect1;

    public ShowChooseGiftNum(Context context, OnChooseGiftNum onChooseGiftNum, int beginNum) {
        this.context = context;
        this.onChooseGiftNum = onChooseGiftNum;
        this.beginNum = beginNum;

    }

    public void showPop(View parent, int x, int y) {

        // Inflated without a parent, so the popup size comes from the PopupWindow arguments below
        // rather than the layout root's params.
        popView = LayoutInflater.from(context).inflate(R.layout.pop_liveroom_choose_giftnum, null);
        // 106 by 250 dp converted to pixels; the final true makes the window focusable so it takes
        // key input such as back.
        popupWindow = new PopupWindow(popView,
                (int) Dp2PxUtils.dp2px(context, 106), (int) Dp2PxUtils.dp2px(context, 250), true);

        // Must run after popView is inflated, since every lookup in intitView reads from it.
        intitView();
        // Anchored below parent and shifted by x, and by y plus 80 dp; e.g. y = 0 at density 3.0
        // gives a 240 px downward offset.
        popupWindow.showAsDropDown(parent, x, y + (int) Dp2PxUtils.dp2px(context, 80));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on any dismissal, including the one that follows a tap.
                EventBus.getDefault().unregister(this);
            }
        });
    }

    private void intitView() {
        tv1314 = (TextView) popView.findViewById(R.id.tv_num_1314);
        tv999 = (TextView) popView.findViewById(R.id.tv_num_999);
        tv3344 = (TextView) popView.findViewById(R.id.tv_num_3344);
        tv520 = (TextView) popView.findViewById(R.id.tv_num_520);
        tv188 = (TextView) popView.findViewById(R.id.tv_num_188);
        tv99 = (TextView) popView.findViewById(R.id.tv_num_99);
        tv10 = (TextView) popView.findViewById(R.id.tv_num_10);
        tv1 = (TextView) popView.findViewById(R.id.tv_num_1);

        iv1314 = (ImageView) popView.findViewById(R.id.iv_select_1314);
        iv999 = (ImageView) popView.findViewById(R.id.iv_select_999);
        iv3344 = (ImageView) popView.findViewById(R.id.iv_select_3344);
        iv520 = (ImageView) popView.findViewById(R.id.iv_select_520);
        iv188 = (ImageView) popView.findViewById(R.id.iv_select_188);
        iv99 = (ImageView) popView.findViewById(R.id.iv_select_99);
        iv10 = (ImageView) popView.findViewById(R.id.iv_select_10);
        iv1 = (ImageView) popView.findViewById(R.id.iv_select_1);

        tv1314.setOnClickListener(listen);
        tv999.setOnClickListener(listen);
        tv3344.setOnClickListener(listen);
        tv520.setOnClickListener(listen);
        tv188.setOnClickListener(listen);
        tv99.setOnClickListener(listen);
        tv10.setOnClickListener(listen);
        tv1.setOnClickListener(listen);

        // mark the currently selected count
        switch (beginNum) {
            case 1314:
                iv1314.setVisibility(View.VISIBLE);
                break;
            case 999:
                iv999.setVisibility(View.VISIBLE);
                break;
            case 3344:
                iv3344.setVisibility(View.VISIBLE);
                break;
            case 520:
                iv520.setVisibility(View.VISIBLE);
                break;
            case 188:
                iv188.setVisibility(View.VISIBLE);
                break;
            case 99:
                iv99.setVisibility(View.VISIBLE);
                break;
            case 10:
                iv10.setVisibility(View.VISIBLE);
                break;
            case 1:
                iv1.setVisibility(View.VISIBLE);
                break;


        }
    }

    /**
     * One listener serves all eight rows and tells them apart by view id; any other id skips the
     * switch and only dismisses.
     */
    private View.OnClickListener listen = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_num_1314:
                    // The 1314 row calls onChoose before posting the event, while the other rows
                    // post first.
                    onChooseGiftNum.onChoose("1314");
                    EventBus.getDefault().post(new ChooseBean(1314));
                    break;
                case R.id.tv_num_999:
                    EventBus.getDefault().post(new ChooseBean(999));
                    onChooseGiftNum.onChoose("999");
                    break;
                case R.id.tv_num_3344:
                    EventBus.getDefault().post(new ChooseBean(3344));
                    onChooseGiftNum.onChoose("3344");
                    break;
                case R.id.tv_num_520:
                    EventBus.getDefault().post(new ChooseBean(520));
                    onChooseGiftNum.onChoose("520");
                    break;
                case R.id.tv_num_188:
                    EventBus.getDefault().post(new ChooseBean(188));
                    onChooseGiftNum.onChoose("188");
                    break;
                case R.id.tv_num_99:
                    EventBus.getDefault().post(new ChooseBean(99));
                    onChooseGiftNum.onChoose("99");
                    break;
                case R.id.tv_num_10:
                    EventBus.getDefault().post(new ChooseBean(10));
                    onChooseGiftNum.onChoose("10");
                    break;
                case R.id.tv_num_1:
                    EventBus.getDefault().post(new ChooseBean(1));
                    onChooseGiftNum.onChoose("1");
                    break;

            }
            // Sits after the switch, so every tap closes the popup and the dismiss listener then
            // fires.
            popupWindow.dismiss();

        }
    };


}
