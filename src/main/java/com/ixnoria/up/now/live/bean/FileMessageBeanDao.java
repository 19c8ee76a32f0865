/*
 * Maps FileMessageBean to the FILE_MESSAGE_BEAN table for greenDAO. Properties fixes each field's
 * ordinal and column name, createTable declares the columns in that order, the two bindValues
 * overloads write fields to statement slots 1–7, and readEntity reads cursor columns offset+0 to
 * offset+6, so all four must keep one column order. After an insert, updateKeyAfterInsert stores
 * the new row id on the entity.
 */
package com.ixnoria.up.now.live.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FILE_MESSAGE_BEAN".
*/
public class FileMessageBeanDao extends AbstractDao<FileMessageBean, Long> {

    /**
     * The same name createTable and dropTable put into their SQL.
     */
    public static final String TABLENAME = "FILE_MESSAGE_BEAN";

    /**
     * Properties of entity FileMessageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, equal to the cursor offset and one less than
         * the statement slot; true marks the primary key, kept in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property FilePath = new Property(2, String.class, "filePath", false, "FILE_PATH");
        public final static Property FileId = new Property(3, String.class, "fileId", false, "FILE_ID");
        public final static Property Value = new Property(4, int.class, "value", false, "VALUE");
        public final static Property Zorder = new Property(5, int.class, "zorder", false, "ZORDER");
        /**
         * Column names are the Java names in upper snake case: addCen becomes ADD_CEN.
         */
        public final static Property AddCen = new Property(6, int.class, "addCen", false, "ADD_CEN");
    }

    public FileMessageBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when a DaoSession creates the DAO.
     */
    public FileMessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY makes the id an alias of SQLite's rowid, so leaving it NULL on
        // insert lets SQLite pick the next id.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_MESSAGE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"FILE_PATH\" TEXT," + // 2: filePath
                "\"FILE_ID\" TEXT," + // 3: fileId
                "\"VALUE\" INTEGER NOT NULL ," + // 4: value
                "\"ZORDER\" INTEGER NOT NULL ," + // 5: zorder
                "\"ADD_CEN\" INTEGER NOT NULL );"); // 6: addCen
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS the statement fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_MESSAGE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileMessageBean entity) {
        // The statement is reused, so clearing matters: a slot skipped below for a null field must
        // read as NULL, not keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Left unbound, the slot is NULL and SQLite assigns the id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }
 
        String fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindString(4, fileId);
        }
        // The int columns are always bound, since they are NOT NULL and a Java int cannot be null.
        stmt.bindLong(5, entity.getValue());
        stmt.bindLong(6, entity.getZorder());
        stmt.bindLong(7, entity.getAddCen());
    }

    /** Same bindings as the DatabaseStatement overload above. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FileMessageBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }
 
        String fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindString(4, fileId);
        }
        stmt.bindLong(5, entity.getValue());
        stmt.bindLong(6, entity.getZorder());
        stmt.bindLong(7, entity.getAddCen());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the row's first column at offset; a NULL id reads as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FileMessageBean readEntity(Cursor cursor, int offset) {
        // Argument order must follow column order offset+0 to offset+6; swapping two String
        // columns would mix up name and filePath with no error.
        FileMessageBean entity = new FileMessageBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // filePath
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fileId
            cursor.getInt(offset + 4), // value
            cursor.getInt(offset + 5), // zorder
            cursor.getInt(offset + 6) // addCen
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FileMessageBean entity, int offset) {
        // Fills an existing object in place, as greenDAO does when refreshing an entity it already
        // holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFilePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // The NOT NULL columns are read without an isNull check.
        entity.setValue(cursor.getInt(offset + 4));
        entity.setZorder(cursor.getInt(offset + 5));
        entity.setAddCen(cursor.getInt(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FileMessageBean entity, long rowId) {
        // rowId is SQLite's id for the new row, which is the _id value because that column aliases
        // rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FileMessageBean entity) {
        // Accepts a null entity, unlike hasKey, which reads the id directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FileMessageBean entity) {
        // A non-null id lets greenDAO's save update the existing row instead of inserting a new
        // one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows update calls for this entity type.
        return true;
    }
    
}
