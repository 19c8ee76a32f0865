/*
 * Keeps at most one language row: save() empties the table before inserting, and every getter
 * reads the first row through one shared query.
 */
package com.ixnoria.up.now.live.db;

import com.ixnoria.up.now.live.bean.LanguageBean;
import com.ixnoria.up.now.live.bean.LanguageBeanDao;
import com.ixnoria.up.now.live.utils.other.DbUtils;

import java.util.List;

/**
 * 用户选定的界面语言，表里只留一行。还没选过时各 get 都返回 null，页面就用系统语言。
 */
public class LanguageDao {

    private static LanguageBeanDao dao() {
        return DbUtils.getDaoSession().getLanguageBeanDao();
    }

    public static LanguageBean getLanguage() {
        List<LanguageBean> list = dao().queryBuilder().limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public static LanguageBean getLanguageBean() {
        // These three getters are aliases of getLanguage().
        return getLanguage();
    }

    public static LanguageBean getDefaultLanguage() {
        return getLanguage();
    }

    public static LanguageBean getCurrentLanguage() {
        return getLanguage();
    }

    /** 换掉原来那一行 */
    public static void save(LanguageBean bean) {
        LanguageBeanDao dao = dao();
        // Deleting first keeps the single-row rule, so getLanguage() never has to choose between
        // rows.
        dao.deleteAll();
        dao.insert(bean);
    }
}
