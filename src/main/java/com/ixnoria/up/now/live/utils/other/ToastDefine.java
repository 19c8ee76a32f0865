/*
 * Shows a short toast using the define_toast layout, reusing one static Toast across calls.
 */
package com.ixnoria.up.now.live.utils.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnoria.up.now.live.R;

public class ToastDefine {
	private static Toast toast;
	public static void showTaost(Context mContext,String string){
        View view = LayoutInflater.from(mContext).inflate(R.layout.define_toast, null);
		TextView tv = (TextView)view.findViewById(R.id.tv);
		tv.setText(string);
        // The Toast is created only once, with the first caller's context; each later call
        // replaces only its view and text.
        if (toast == null) {
            toast = new Toast(mContext);
        }
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
	}
}
