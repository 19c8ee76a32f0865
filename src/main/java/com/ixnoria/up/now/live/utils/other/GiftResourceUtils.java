/*
 * Caches the latest gift list and builds lookup tables keyed by gift id. getInstant fills five
 * fresh maps from every group's list and then from the combined all list. Only after that does it
 * assign them, together with the bean, to the static fields, replacing the previous set as a whole
 * rather than editing it. The getters return the stored maps directly and take no lock.
 */
package com.ixnoria.up.now.live.utils.other;

import com.ixnoria.up.now.live.bean.GiftListNewBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 礼物列表（GIFT_LIST_URL）的全局缓存和按礼物 id 的查表：图片、名称、大礼物特效地址、
 * 是否大礼物（is_act_state "1"）、是否幸运礼物（lucky_gift）。没取到列表前各表为 null。
 */
public class GiftResourceUtils {

    private static GiftListNewBean sGiftList;
    private static Map<String, String> sGifiMap;
    private static Map<String, String> sGiftNameMap;
    private static Map<String, String> sActionGiftUrl;
    private static Map<String, String> sIsActionGift;
    private static Map<String, String> sIsLuckygifimap;

    /** 存下新取到的礼物列表并重建各表 */
    public static synchronized void getInstant(GiftListNewBean bean) {
        Map<String, String> pic = new HashMap<>();
        Map<String, String> name = new HashMap<>();
        Map<String, String> actUrl = new HashMap<>();
        Map<String, String> isAct = new HashMap<>();
        Map<String, String> lucky = new HashMap<>();
        // Groups are read first and the all list last, so for an id in both, the values from the
        // all list win.
        if (bean.getResultData() != null) {
            for (GiftListNewBean.ResultDataBean group : bean.getResultData()) {
                add(group.getList(), pic, name, actUrl, isAct, lucky);
            }
        }
        add(bean.getAll(), pic, name, actUrl, isAct, lucky);
        sGiftList = bean;
        sGifiMap = pic;
        sGiftNameMap = name;
        sActionGiftUrl = actUrl;
        sIsActionGift = isAct;
        sIsLuckygifimap = lucky;
    }

    private static void add(List<GiftListNewBean.ResultDataBean.ListBean> list, Map<String, String> pic,
                            Map<String, String> name, Map<String, String> actUrl,
                            Map<String, String> isAct, Map<String, String> lucky) {
        if (list == null) {
            return;
        }
        for (GiftListNewBean.ResultDataBean.ListBean gift : list) {
            String id = gift.getId();
            // Gifts without an id are skipped, and a repeated id later in the order overwrites
            // earlier entries.
            if (id == null) {
                continue;
            }
            // Null values are stored as they are, so get may return null both for an unknown id
            // and for a gift whose field is null.
            pic.put(id, gift.getPic());
            name.put(id, gift.getName());
            // Only non-empty effect addresses are added, so containsKey on this map tells whether
            // a gift has an effect file.
            if (gift.getAct_pic() != null && !gift.getAct_pic().isEmpty()) {
                actUrl.put(id, gift.getAct_pic());
            }
            isAct.put(id, gift.getIs_act_state());
            lucky.put(id, gift.getLucky_gift());
        }
    }

    public static GiftListNewBean get() {
        return sGiftList;
    }

    /** 礼物 id → 图片地址 */
    public static Map<String, String> getGifiMap() {
        return sGifiMap;
    }

    /** 礼物 id → 名称 */
    public static Map<String, String> getGiftNameMap() {
        return sGiftNameMap;
    }

    /** 礼物 id → 大礼物特效文件地址（只有带特效的礼物） */
    public static Map<String, String> getActionGiftUrl() {
        return sActionGiftUrl;
    }

    /** 礼物 id → "1" 表示大礼物 */
    public static Map<String, String> getIsActionGift() {
        return sIsActionGift;
    }

    /** 礼物 id → 幸运礼物标记（"0" 不是幸运礼物） */
    public static Map<String, String> getIsLuckygifimap() {
        return sIsLuckygifimap;
    }
}
