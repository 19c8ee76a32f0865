/*
 * greenDAO data access object that maps LanguageBean entities to the LANGUAGE_BEAN SQLite table,
 * which has three columns: a nullable _id primary key, VALUE text and a non-null MY_ID integer.
 * Column order is fixed by the Properties ordinals 0 to 2, and every bind and read method depends
 * on that same order. bindValues fills statement parameters 1 to 3, while readEntity and readKey
 * read cursor columns offset+0 to offset+2. createTable and dropTable are static helpers for
 * setting up the schema, while the overridden instance methods are called by the AbstractDao base
 * class when it inserts, updates and loads.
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
 * DAO for table "LANGUAGE_BEAN".
*/
public class LanguageBeanDao extends AbstractDao<LanguageBean, Long> {

    public static final String TABLENAME = "LANGUAGE_BEAN";

    /**
     * Properties of entity LanguageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
        public final static Property MyId = new Property(2, int.class, "myId", false, "MY_ID");
    }


    public LanguageBeanDao(DaoConfig config) {
        super(config);
    }
    
    public LanguageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is an INTEGER PRIMARY KEY, SQLite uses it as the rowid and assigns one on
        // insert when no id is bound. MY_ID is NOT NULL, which matches the primitive int myId that
        // is always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"LANGUAGE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VALUE\" TEXT," + // 1: value
                "\"MY_ID\" INTEGER NOT NULL );"); // 2: myId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LANGUAGE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LanguageBean entity) {
        // Clearing first sets every parameter to NULL. An id or value skipped below because it is
        // null then goes in as NULL and does not keep a binding left over from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
        // myId is a primitive int, so it is bound every time, unlike id and value, which are bound
        // only when they are non-null.
        stmt.bindLong(3, entity.getMyId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LanguageBean entity) {
        // Binds in the same way as the DatabaseStatement overload, but for the platform
        // SQLiteStatement type, so the two must stay in step if a column changes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
        stmt.bindLong(3, entity.getMyId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads column offset+0 and turns a NULL _id into null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public LanguageBean readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order id, value, myId, and the offset lets
        // these three columns start at any position in the cursor row.
        LanguageBean entity = new LanguageBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // value
            cursor.getInt(offset + 2) // myId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LanguageBean entity, int offset) {
        // Overwrites all three properties of an existing entity in place, using the same null
        // handling that the constructor path above uses.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMyId(cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LanguageBean entity, long rowId) {
        // Copies the SQLite rowid into the entity, and because _id is an INTEGER PRIMARY KEY, the
        // rowid and _id are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LanguageBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LanguageBean entity) {
        // An entity counts as keyed only when its id is non-null, as on a new LanguageBean created
        // with a null id before it is inserted.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
