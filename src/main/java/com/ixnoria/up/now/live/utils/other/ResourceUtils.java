/*
 * Holds one process-wide GetLevelResBean, set through getInstant and read by every lookup, and
 * answers icon and title queries by a linear search of its VIP, system and badge lists. A later
 * getInstant replaces the table for all callers. The rich-level background needs no table and maps
 * levels to drawable resources in bands of ten.
 */
package com.ixnoria.up.now.live.utils.other;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.GetLevelResBean;

import java.util.List;

/**
 * 等级资源表（LEVEL_RES_URL 的 GetLevelResBean）的全局缓存与查表：VIP 图标和名称、系统图标、勋章，
 * 以及本地的富豪等级底色。没取到资源表前查表结果为 null。
 */
public class ResourceUtils {

    /** 系统图标表里房管图标的编号（1000 VIP、1001 守护同在这张表里） */
    private static final String SYS_LEVEL_FANG_GUAN = "1002";

    private static GetLevelResBean sResBean;

    public static void getInstant(GetLevelResBean bean) {
        sResBean = bean;
    }

    public static GetLevelResBean getmResBean() {
        return sResBean;
    }

    /** 该 VIP 等级的资料；没有时为 null */
    public static GetLevelResBean.VipLevelDataBean getVipDate(int vipLevel) {
        // The level is compared as text, so 3 matches an entry whose viplevel is "3" but not one
        // whose viplevel is "03".
        List<GetLevelResBean.VipLevelDataBean> list = sResBean != null ? sResBean.getVipLevelData() : null;
        if (list != null) {
            String level = String.valueOf(vipLevel);
            for (GetLevelResBean.VipLevelDataBean bean : list) {
                if (level.equals(bean.getViplevel())) {
                    return bean;
                }
            }
        }
        return null;
    }

    public static String getVipPic(int vipLevel) {
        GetLevelResBean.VipLevelDataBean bean = getVipDate(vipLevel);
        return bean != null ? bean.getPic() : null;
    }

    public static String getVipPic(String vipLevel) {
        try {
            // A null or non-numeric level throws inside the try, and both NullPointerException and
            // NumberFormatException are caught as RuntimeException, giving null.
            return getVipPic(Integer.parseInt(vipLevel.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String getVipName(int vipLevel) {
        GetLevelResBean.VipLevelDataBean bean = getVipDate(vipLevel);
        // Unlike getVipPic, a missing level gives an empty string, so the result can go straight
        // into a TextView.
        return bean != null ? bean.getTitle() : "";
    }

    /** 系统图标，例如 "1000" VIP、"1001" 守护；没有时为 null */
    public static GetLevelResBean.SysLevelDataBean getSysLevelData(String sysLevel) {
        List<GetLevelResBean.SysLevelDataBean> list = sResBean != null ? sResBean.getSysLevelData() : null;
        if (list != null) {
            for (GetLevelResBean.SysLevelDataBean bean : list) {
                // sysLevel must not be null once a table with entries is loaded, since equals is
                // called on it.
                if (sysLevel.equals(bean.getSyslevel())) {
                    return bean;
                }
            }
        }
        return null;
    }

    /** 房管图标地址 */
    public static String getFangGuanPic() {
        GetLevelResBean.SysLevelDataBean bean = getSysLevelData(SYS_LEVEL_FANG_GUAN);
        return bean != null ? bean.getPic() : null;
    }

    /** 勋章；没有时为 null */
    public static GetLevelResBean.BadgelevelDataBean getBadgelevelData(String badgeLevel) {
        List<GetLevelResBean.BadgelevelDataBean> list = sResBean != null ? sResBean.getBadgelevelData() : null;
        if (list != null) {
            for (GetLevelResBean.BadgelevelDataBean bean : list) {
                if (badgeLevel.equals(bean.getBadgelevel())) {
                    return bean;
                }
            }
        }
        return null;
    }

    /** 富豪等级数字的底色，每十级换一种 */
    public static int getRichBackground(int richLevel) {
        // Band edges are inclusive: 10 gives level 1, 11 gives level 2, 41 and above give level 5,
        // and zero or negative levels give level 1.
        if (richLevel <= 10) {
            return R.drawable.bg_rich_level_1;
        } else if (richLevel <= 20) {
            return R.drawable.bg_rich_level_2;
        } else if (richLevel <= 30) {
            return R.drawable.bg_rich_level_3;
        } else if (richLevel <= 40) {
            return R.drawable.bg_rich_level_4;
        }
        return R.drawable.bg_rich_level_5;
    }

    public static int getRichBackground(String richLevel) {
        try {
            return getRichBackground(Integer.parseInt(richLevel.trim()));
        } catch (RuntimeException e) {
            // Null or unparsable text is treated as level 0, which falls in the first band.
            return getRichBackground(0);
        }
    }
}
