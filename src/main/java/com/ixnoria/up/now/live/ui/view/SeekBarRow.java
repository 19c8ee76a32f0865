/*
 * Groups a SeekBar with the name of its storage file and its initial value.
 */
package com.ixnoria.up.now.live.ui.view;

import android.widget.SeekBar;

public class SeekBarRow {
    public SeekBar seekBar ;    //控件
    public String fileName ;    //存储文件名称
    public int initValue;   //初始值

    public SeekBarRow(String s,SeekBar sb,int init){
        seekBar = sb;
        fileName = s;
        initValue = init;
    }
}
