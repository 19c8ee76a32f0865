/*
 * Static helpers over the greenDAO table of material files, each call fetching the DAO from the
 * shared session. Lookups by name, path and file id return the first matching row or null, while
 * the ttid lookup instead scans every row in memory.
 */
package com.ixnoria.up.now.live.db;

import com.ixnoria.up.now.live.bean.FileMessageBean;
import com.ixnoria.up.now.live.bean.FileMessageBeanDao;
import com.ixnoria.up.now.live.utils.other.DbUtils;

import org.greenrobot.greendao.Property;

import java.util.List;

/**
 * 美颜/滤镜素材文件表的存取。查不到时返回 null。
 */
public class FileMessageDao {

    private static FileMessageBeanDao dao() {
        return DbUtils.getDaoSession().getFileMessageBeanDao();
    }

    private static FileMessageBean queryBy(Property property, String value) {
        // limit(1) keeps the query to one row; when values are duplicated, which row comes back is
        // not fixed here.
        List<FileMessageBean> list = dao().queryBuilder().where(property.eq(value)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public static List<FileMessageBean> queryAll() {
        return dao().loadAll();
    }

    public static FileMessageBean queryByName(String name) {
        return queryBy(FileMessageBeanDao.Properties.Name, name);
    }

    public static FileMessageBean queryByPath(String filePath) {
        return queryBy(FileMessageBeanDao.Properties.FilePath, filePath);
    }

    public static FileMessageBean queryByFileId(String fileId) {
        return queryBy(FileMessageBeanDao.Properties.FileId, fileId);
    }

    /**
     * 引擎按模板的 ttid（十六进制文本，如 "0x0400600000280004"）来找，文件名就是 ttid 加 ".xyt"。
     */
    public static FileMessageBean queryByTtid(String ttidHexStr) {
        if (ttidHexStr == null) {
            return null;
        }
        for (FileMessageBean bean : queryAll()) {
            String name = bean.getName();
            // Matches a prefix up to a dot and ignores case, so "0xABC" finds "0xabc.xyt" but not
            // "0xabcd.xyt"; the first match in load order wins.
            if (name != null && name.toLowerCase().startsWith(ttidHexStr.toLowerCase() + ".")) {
                return bean;
            }
        }
        return null;
    }

    /** 有 id 的覆盖原行，没有的新增 */
    public static void save(FileMessageBean bean) {
        dao().insertOrReplace(bean);
    }

    public static void update(FileMessageBean bean) {
        // Unlike save(), this expects the row to exist already, because greenDAO's update finds it
        // by key.
        dao().update(bean);
    }
}
