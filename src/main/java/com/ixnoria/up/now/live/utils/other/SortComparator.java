/*
 * Orders gift list entries by ascending sort_id; both arguments must be
 * GiftListBean.ResultDataBean, or the casts throw.
 */
package com.ixnoria.up.now.live.utils.other;

import com.ixnoria.up.now.live.bean.GiftListBean;

import java.util.Comparator;

public class SortComparator implements Comparator {
    @Override
    public int compare(Object p0, Object p1) {
        GiftListBean.ResultDataBean bean1 = (GiftListBean.ResultDataBean) p0;
        GiftListBean.ResultDataBean bean2 = (GiftListBean.ResultDataBean) p1;
        // Example: sort_id 3 against 7 gives -4, so 3 sorts first.
        return bean1.getSort_id() - bean2.getSort_id();
    }
}
