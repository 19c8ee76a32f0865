package com.ixnoria.up.now.live.bean;

public class GuanMeiYan {
    /**
     * A new instance holds false, which per the note means open.
     */
    public boolean guan;//关闭 = ture ,开启 =false
}
