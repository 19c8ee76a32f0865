/*
 * Same single public int as ChooseBean, declared as a separate type.
 */
package com.ixnoria.up.now.live.bean;

public class ChooseBeanToPop {
    public int num;

    public ChooseBeanToPop(int num) {
        this.num = num;
    }
}
