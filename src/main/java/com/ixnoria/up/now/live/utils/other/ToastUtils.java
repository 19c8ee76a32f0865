/*
 * Shows toasts in several styles. The show/showTaost(context, text) paths skip empty text and
 * reuse one application-context toast, so a new message replaces the old one. The duration and
 * gravity overloads build a new toast each time and keep it in mToast so hide() can cancel it. The
 * showToast variants inflate toast_layout for a custom look.
 */
package com.ixnoria.up.now.live.utils.other;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;

public class ToastUtils {
    /** Toast */
    static Toast mToast ;

    private static int num =0;

    /**
     * Records the last text shown through show(context, text, duration, gravity) or bottomShow.
     */
    static String mMessage = "";

    /**
     * Single toast built on the application context and reused by showTextToast, so repeated calls
     * update one toast instead of stacking.
     */
    private static Toast toast;

    public static void show(String texts){
        if (TextUtils.isEmpty(texts)) {
            return;
        }
        showTextToast(texts);
    }

    /**
     * The context argument is ignored; the text goes to the shared application-context toast.
     */
    public static void showTaost(Context context,String texts){
        if(TextUtils.isEmpty(texts)){
            return;
        }
        showTextToast(texts);
    }

    /**
     * Unlike the overload with the arguments the other way round, this one shows a new centered
     * LENGTH_LONG toast.
     */
    public static void showTaost(String texts,Context context){
        ToastUtils.show(context, texts, Toast.LENGTH_LONG);
    }

    public static void show(Context context, int textId, int duration, int gravity) {
        if (context == null) {
            return;
        }
        show(context, context.getString(textId), duration, gravity);
    }

    /**
     * Wrapped in try because getString throws for an unknown resource id; the error is only
     * printed.
     */
    public static void show(Context context, int textId, int duration) {
        if (context == null) {
            return;
        }
        try {
            show(context, context.getString(textId), duration, Gravity.CENTER);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void show(Context context, String text, int duration) {
        show(context, text, duration, Gravity.CENTER);
    }

    /**
     * Empty or null text shows nothing; any exception while building or showing the toast is
     * swallowed.
     */
    public static void show(Context context, String text, int duration, int gravity) {

        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            mMessage = text;
                mToast = Toast.makeText(context, text, duration);
            mToast.setGravity(gravity,0, 0);

            mToast.show();

        } catch (Exception e) {

        }
    }

    /** toast是否显示 */
    public static boolean isShow(Toast toast) {
        // Treats a toast as visible while its view is attached to a parent; a toast created
        // without a view would throw here.
        return toast != null && toast.getView().getParent() != null;
    }

    public static void hide() {
        try {
            if (mToast != null) {
                mToast.cancel();
            }
        } catch (Exception e) {
        }
    }
    /**
     * Reuses mToast when it exists, changing only its text, so it keeps the gravity and duration
     * it was built with; a first call creates it with the default position.
     */
    public static void bottomShow(Context context, final int textId, int duration){

        try{
            String text = context.getString(textId);
            if (TextUtils.isEmpty(text)) {
                return;
            }

            mMessage = text;
            if (mToast == null) {
                mToast = Toast.makeText(context, text, duration);
            } else {
                mToast.setText(text);
            }
            if(null !=mToast){
                mToast.show();
            }

        }catch (Exception e){

        }
    }


    /**
     * No empty-text check, unlike the show overloads.
     */
    public static void getshortToast(Context context, String m) {
        mToast = Toast.makeText(context, m, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void showToast(Context mContext, int resId, int duration,int gravity) {
        Toast toast = Toast.makeText(mContext, resId, duration);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    /**
     * Centre gravity and short duration are set again on reuse, so the shared toast keeps the same
     * look whatever was shown last.
     */
    private static void showTextToast(String text){
        if(toast ==null){
            toast = Toast.makeText(DianjingApp.getInstance().getApplicationContext(),text,Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
        }else{
            toast.setText(text);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * 自定义toast
     */
    public static void showToast(Context context,int resId,int duration){
        // Text comes from resId and is shown in toast_layout's tv_content view, centered.
        Toast toast = Toast.makeText(context, resId,duration);
        View view = LayoutInflater.from(context).inflate(R.layout.toast_layout,null);
        TextView tv = (TextView) view.findViewById(R.id.tv_content);
        tv.setText(resId);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    public static void showToast(Context context,String text,int duration){
        Toast toast = Toast.makeText(context, text,duration);
        View view = LayoutInflater.from(context).inflate(R.layout.toast_layout,null);
        TextView tv = (TextView) view.findViewById(R.id.tv_content);
        tv.setText(text);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
}
