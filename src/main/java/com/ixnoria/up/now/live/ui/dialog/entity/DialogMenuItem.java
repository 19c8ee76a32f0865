/*
 * Holds one menu entry as a public name and an int resource id.
 */
package com.ixnoria.up.now.live.ui.dialog.entity;

public class DialogMenuItem {
    public String mOperName;
    public int mResId;

    public DialogMenuItem(String operName, int resId){
        this.mOperName = operName;
        this.mResId = resId;
    }
}
