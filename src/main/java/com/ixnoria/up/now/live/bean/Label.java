/*
 * Holder for a selectable label whose equals compares the id alone.
 */
package com.ixnoria.up.now.live.bean;

import android.text.TextUtils;

public class Label {
    public String id;
    public String name;
    public String label;
    public boolean selected;//是否选择，默认为 false

    @Override
    public boolean equals(Object obj) {
        // TextUtils.equals treats two null ids as equal, and the name, label and selected fields
        // play no part in the comparison.
        if (obj instanceof Label) {
            return TextUtils.equals(((Label) obj).id,id);
        }
        return false;
    }
}
