/*
 * Maps Order objects to rows of a table named ORDER for greenDAO, keyed by the order number string
 * instead of a numeric row id. Several things follow the same seven-column sequence: the
 * Properties ordinals, the CREATE TABLE column order, the bind positions (ordinal plus one) and
 * the cursor offsets. A column change must be made in every one of them. createTable and dropTable
 * are static helpers run on a Database, and the remaining overrides are called by the greenDAO
 * base class while inserting, loading and resolving keys.
 */
package com.ixnoria.up.now.live.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class OrderDao extends AbstractDao<Order, String> {

    public static final String TABLENAME = "ORDER";

    /**
     * Properties of entity Order.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property MUserId = new Property(0, String.class, "mUserId", false, "M_USER_ID");
        /**
         * Only MOrderNo is flagged as the primary key, matching the TEXT PRIMARY KEY NOT NULL
         * column below.
         */
        public final static Property MOrderNo = new Property(1, String.class, "mOrderNo", true, "M_ORDER_NO");
        public final static Property MHasFinish = new Property(2, boolean.class, "mHasFinish", false, "M_HAS_FINISH");
        public final static Property MGoogleOrderId = new Property(3, String.class, "mGoogleOrderId", false, "M_GOOGLE_ORDER_ID");
        public final static Property MPayFinish = new Property(4, boolean.class, "mPayFinish", false, "M_PAY_FINISH");
        public final static Property ExtraData = new Property(5, String.class, "extraData", false, "EXTRA_DATA");
        public final static Property Sku = new Property(6, String.class, "sku", false, "SKU");
    }


    public OrderDao(DaoConfig config) {
        super(config);
    }
    
    public OrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ORDER is an SQL keyword, so the table name is double-quoted here and in dropTable so
        // that it can be used as an identifier.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER\" (" + //
                "\"M_USER_ID\" TEXT," + // 0: mUserId
                "\"M_ORDER_NO\" TEXT PRIMARY KEY NOT NULL ," + // 1: mOrderNo
                "\"M_HAS_FINISH\" INTEGER NOT NULL ," + // 2: mHasFinish
                "\"M_GOOGLE_ORDER_ID\" TEXT," + // 3: mGoogleOrderId
                "\"M_PAY_FINISH\" INTEGER NOT NULL ," + // 4: mPayFinish
                "\"EXTRA_DATA\" TEXT," + // 5: extraData
                "\"SKU\" TEXT);"); // 6: sku
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Order entity) {
        // Clearing first means a null string leaves its parameter unbound, which SQLite reads as
        // NULL, rather than keeping a value bound for the previous order.
        stmt.clearBindings();
 
        String mUserId = entity.getMUserId();
        if (mUserId != null) {
            stmt.bindString(1, mUserId);
        }
 
        String mOrderNo = entity.getMOrderNo();
        // A null order number stays unbound, and the NOT NULL constraint makes SQLite reject such
        // a row.
        if (mOrderNo != null) {
            stmt.bindString(2, mOrderNo);
        }
        // Booleans are stored as integers, so an order with mHasFinish true and mPayFinish false
        // binds 1 at position 3 and 0 at position 5. Both are always bound, matching their NOT
        // NULL columns.
        stmt.bindLong(3, entity.getMHasFinish() ? 1L: 0L);
 
        String mGoogleOrderId = entity.getMGoogleOrderId();
        if (mGoogleOrderId != null) {
            stmt.bindString(4, mGoogleOrderId);
        }
        stmt.bindLong(5, entity.getMPayFinish() ? 1L: 0L);
 
        String extraData = entity.getExtraData();
        if (extraData != null) {
            stmt.bindString(6, extraData);
        }
 
        String sku = entity.getSku();
        if (sku != null) {
            stmt.bindString(7, sku);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Order entity) {
        // Makes the same bindings as the DatabaseStatement version for the platform
        // SQLiteStatement type, so both must be changed in step.
        stmt.clearBindings();
 
        String mUserId = entity.getMUserId();
        if (mUserId != null) {
            stmt.bindString(1, mUserId);
        }
 
        String mOrderNo = entity.getMOrderNo();
        if (mOrderNo != null) {
            stmt.bindString(2, mOrderNo);
        }
        stmt.bindLong(3, entity.getMHasFinish() ? 1L: 0L);
 
        String mGoogleOrderId = entity.getMGoogleOrderId();
        if (mGoogleOrderId != null) {
            stmt.bindString(4, mGoogleOrderId);
        }
        stmt.bindLong(5, entity.getMPayFinish() ? 1L: 0L);
 
        String extraData = entity.getExtraData();
        if (extraData != null) {
            stmt.bindString(6, extraData);
        }
 
        String sku = entity.getSku();
        if (sku != null) {
            stmt.bindString(7, sku);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the second column, so a row read at offset 0 takes its order number from
        // column 1.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    
 
    @Override
    public Order readEntity(Cursor cursor, int offset) {
        // Any non-zero stored flag reads back as true, so 1 maps to true and 0 to false. The flags
        // are read without a null check because their columns are NOT NULL.
        Order entity = new Order( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // mUserId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mOrderNo
            cursor.getShort(offset + 2) != 0, // mHasFinish
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mGoogleOrderId
            cursor.getShort(offset + 4) != 0, // mPayFinish
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // extraData
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // sku
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Order entity, int offset) {
        entity.setMUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMOrderNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMHasFinish(cursor.getShort(offset + 2) != 0);
        entity.setMGoogleOrderId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMPayFinish(cursor.getShort(offset + 4) != 0);
        entity.setExtraData(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSku(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /**
     * The key is the order number the entity already holds, so the SQLite row id is ignored and
     * nothing on the entity is written.
     */
    @Override
    protected final String updateKeyAfterInsert(Order entity, long rowId) {
        // Unchanged entity
        return entity.getMOrderNo();
    }
    
    @Override
    public String getKey(Order entity) {
        if(entity != null) {
            return entity.getMOrderNo();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Order entity) {
        // An order with a null order number counts as having no key.
        return entity.getMOrderNo() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
