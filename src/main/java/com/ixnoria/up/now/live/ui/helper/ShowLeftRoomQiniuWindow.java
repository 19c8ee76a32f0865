/*
 * Asks the user to confirm leaving the room in a centered popup and dims the activity while it is
 * open. showPop inflates the dialog and wires three buttons: close and cancel only dismiss, while
 * confirm dismisses and then calls OnStreamClose.streamClose. It sets the window alpha to 0.5 and
 * restores it to 1 on dismissal. backgroundAlpha changes the alpha of the whole activity window.
 */
package com.ixnoria.up.now.live.ui.helper;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ixnoria.up.now.live.Interface.OnStreamClose;
import com.ixnoria.up.now.live.R;

public class ShowLeftRoomQiniuWindow {
    View v;
    Activity activity;
    Context ctx;
    OnStreamClose onStreamClose;

    public ShowLeftRoomQiniuWindow(Context context, Activity activity, View v, OnStreamClose onStreamClose) {
        this.ctx = context;
        this.activity = activity;
        this.v = v;
        this.onStreamClose = onStreamClose;
    }


    public void showPop() {
        View popView = LayoutInflater.from(ctx).inflate(R.layout.video_left_room_view, null);
        ImageView iv_close = (ImageView) popView.findViewById(R.id.iv_left_room_close);
        Button bt_conf = (Button) popView.findViewById(R.id.bt_left_room_conf);
        Button bt_cancel = (Button) popView.findViewById(R.id.bt_left_room_cancel);
        //创建PopupWindow对象
        final PopupWindow window = new PopupWindow(popView, -2, -2, true);

        //软键盘不会挡着popupwindow
        window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置各个属性
        window.setAnimationStyle(R.style.AnimPopwin);
        window.setFocusable(true);
        window.setTouchable(true);
        //显示位置
        window.showAtLocation(v, Gravity.CENTER, 0, 0);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        bt_conf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the dim is restored before streamClose runs.
                window.dismiss();
                onStreamClose.streamClose();


            }
        });


        //监听触屏事件
        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false passes every touch on to the popup's normal handling.
                return false;
            }
        });

        //设置背景
        backgroundAlpha(0.5f);
        //窗口消失背景恢复
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // A PopupWindow keeps a single dismiss listener, so this one replaces the empty listener
        // set just above and is what restores full brightness.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Applies to the activity window, so at 0.5 everything under the popup appears dimmed.
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }


}
