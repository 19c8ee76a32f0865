// Stand-in for the missing part of the bundled gift library (org.lanbenex.giftlibrary): one step of the gift counter.
package org.lanbenex.giftlibrary.widget;

public class NumBean {
    public int from;
    public int to;
    public int type;

    public NumBean(int from, int to, int type) {
        this.from = from;
        this.to = to;
        this.type = type;
    }
}
