/*
 * Maps Purchase objects to the PURCHASE SQLite table for greenDAO. Column positions are fixed:
 * createTable declares twelve columns in order, bindValues fills statement slots 1 to 12 in the
 * same order, and readEntity reads cursor columns offset+0 to offset+11. All three must change
 * together. The key is the String orderNo in the last column rather than a row id, so inserts keep
 * the caller's key and updates find rows by it. Null strings are left unbound and read back as
 * null; primitives are always bound.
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
 * DAO for table "PURCHASE", keyed by the String order number (like OrderDao).
*/
public class PurchaseDao extends AbstractDao<Purchase, String> {

    /**
     * createTable and dropTable write the same name as a literal, so a rename must change all
     * three places.
     */
    public static final String TABLENAME = "PURCHASE";

    /**
     * Properties of entity Purchase.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal; it equals the bindValues slot minus one and
         * the readEntity offset, e.g. ItemType is ordinal 0, slot 1 and offset+0.
         */
        public final static Property ItemType = new Property(0, String.class, "itemType", false, "ITEM_TYPE");
        public final static Property MOrderId = new Property(1, String.class, "mOrderId", false, "M_ORDER_ID");
        public final static Property MPackageName = new Property(2, String.class, "mPackageName", false, "M_PACKAGE_NAME");
        public final static Property MSku = new Property(3, String.class, "mSku", false, "M_SKU");
        /**
         * Primitive properties: their columns are NOT NULL, and bindValues always binds them.
         */
        public final static Property MPurchaseTime = new Property(4, long.class, "mPurchaseTime", false, "M_PURCHASE_TIME");
        public final static Property MPurchaseState = new Property(5, int.class, "mPurchaseState", false, "M_PURCHASE_STATE");
        public final static Property MDeveloperPayload = new Property(6, String.class, "mDeveloperPayload", false, "M_DEVELOPER_PAYLOAD");
        public final static Property MToken = new Property(7, String.class, "mToken", false, "M_TOKEN");
        public final static Property MOriginalJson = new Property(8, String.class, "mOriginalJson", false, "M_ORIGINAL_JSON");
        public final static Property Signature = new Property(9, String.class, "signature", false, "SIGNATURE");
        /**
         * A boolean property stored as INTEGER 0 or 1.
         */
        public final static Property MIsAutoRenewing = new Property(10, boolean.class, "mIsAutoRenewing", false, "M_IS_AUTO_RENEWING");
        /**
         * The true fourth argument marks the primary key, matching ORDER_NO TEXT PRIMARY KEY in
         * createTable.
         */
        public final static Property OrderNo = new Property(11, String.class, "orderNo", true, "ORDER_NO");
    }

    /**
     * Both constructors only hand their arguments to AbstractDao.
     */
    public PurchaseDao(DaoConfig config) {
        super(config);
    }
    
    public PurchaseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ORDER_NO comes last and is both PRIMARY KEY and NOT NULL, so a purchase without an order
        // number cannot be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"PURCHASE\" (" + //
                "\"ITEM_TYPE\" TEXT," + // 0: itemType
                "\"M_ORDER_ID\" TEXT," + // 1: mOrderId
                "\"M_PACKAGE_NAME\" TEXT," + // 2: mPackageName
                "\"M_SKU\" TEXT," + // 3: mSku
                "\"M_PURCHASE_TIME\" INTEGER NOT NULL," + // 4: mPurchaseTime
                "\"M_PURCHASE_STATE\" INTEGER NOT NULL," + // 5: mPurchaseState
                "\"M_DEVELOPER_PAYLOAD\" TEXT," + // 6: mDeveloperPayload
                "\"M_TOKEN\" TEXT," + // 7: mToken
                "\"M_ORIGINAL_JSON\" TEXT," + // 8: mOriginalJson
                "\"SIGNATURE\" TEXT," + // 9: signature
                "\"M_IS_AUTO_RENEWING\" INTEGER NOT NULL," + // 10: mIsAutoRenewing
                "\"ORDER_NO\" TEXT PRIMARY KEY NOT NULL);"); // 11: orderNo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PURCHASE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Purchase entity) {
        // Needed because the statement can be reused: a null field skips its bind, and without
        // clearing, the previous entity's value would stay in that slot.
        stmt.clearBindings();
 
        // Slots are 1-based, so slot n holds property ordinal n-1; a null string leaves the slot
        // unbound, which SQLite stores as NULL.
        String itemType = entity.getItemType();
        if (itemType != null) {
            stmt.bindString(1, itemType);
        }
 
        String mOrderId = entity.getMOrderId();
        if (mOrderId != null) {
            stmt.bindString(2, mOrderId);
        }
 
        String mPackageName = entity.getMPackageName();
        if (mPackageName != null) {
            stmt.bindString(3, mPackageName);
        }
 
        String mSku = entity.getMSku();
        if (mSku != null) {
            stmt.bindString(4, mSku);
        }
        // Primitives are bound without a check; the int state is widened to long for bindLong.
        stmt.bindLong(5, entity.getMPurchaseTime());
        stmt.bindLong(6, entity.getMPurchaseState());
 
        String mDeveloperPayload = entity.getMDeveloperPayload();
        if (mDeveloperPayload != null) {
            stmt.bindString(7, mDeveloperPayload);
        }
 
        String mToken = entity.getMToken();
        if (mToken != null) {
            stmt.bindString(8, mToken);
        }
 
        String mOriginalJson = entity.getMOriginalJson();
        if (mOriginalJson != null) {
            stmt.bindString(9, mOriginalJson);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(10, signature);
        }
        // The boolean becomes 1L or 0L, e.g. true binds 1L.
        stmt.bindLong(11, entity.getMIsAutoRenewing() ? 1L: 0L);
 
        // Slot 12 is the key column; if orderNo is null, the NOT NULL constraint makes the insert
        // fail.
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(12, orderNo);
        }
    }

    /** Same bindings as the DatabaseStatement overload above. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Purchase entity) {
        // Any column change must be made in both overloads, because greenDAO can call either
        // statement type.
        stmt.clearBindings();
 
        String itemType = entity.getItemType();
        if (itemType != null) {
            stmt.bindString(1, itemType);
        }
 
        String mOrderId = entity.getMOrderId();
        if (mOrderId != null) {
            stmt.bindString(2, mOrderId);
        }
 
        String mPackageName = entity.getMPackageName();
        if (mPackageName != null) {
            stmt.bindString(3, mPackageName);
        }
 
        String mSku = entity.getMSku();
        if (mSku != null) {
            stmt.bindString(4, mSku);
        }
        stmt.bindLong(5, entity.getMPurchaseTime());
        stmt.bindLong(6, entity.getMPurchaseState());
 
        String mDeveloperPayload = entity.getMDeveloperPayload();
        if (mDeveloperPayload != null) {
            stmt.bindString(7, mDeveloperPayload);
        }
 
        String mToken = entity.getMToken();
        if (mToken != null) {
            stmt.bindString(8, mToken);
        }
 
        String mOriginalJson = entity.getMOriginalJson();
        if (mOriginalJson != null) {
            stmt.bindString(9, mOriginalJson);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(10, signature);
        }
        stmt.bindLong(11, entity.getMIsAutoRenewing() ? 1L: 0L);
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(12, orderNo);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset+11 is ORDER_NO; with offset 0 the key comes from cursor column 11, and a NULL
        // there gives a null key.
        return cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
    }

    @Override
    public Purchase readEntity(Cursor cursor, int offset) {
        // Passes the columns by position to the twelve-argument constructor; each nullable text
        // column becomes null, e.g. a NULL M_SKU gives mSku null.
        Purchase entity = new Purchase( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // itemType
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mOrderId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mPackageName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mSku
            cursor.getLong(offset + 4), // mPurchaseTime
            cursor.getInt(offset + 5), // mPurchaseState
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mDeveloperPayload
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mToken
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // mOriginalJson
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // signature
            cursor.getShort(offset + 10) != 0, // mIsAutoRenewing
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // orderNo
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Purchase entity, int offset) {
        // Fills an existing entity in place, as greenDAO does when it refreshes an object it
        // already holds; the mapping matches the constructor call above.
        entity.setItemType(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMOrderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMPackageName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMSku(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Numeric columns are read without a null check because createTable makes them NOT NULL.
        entity.setMPurchaseTime(cursor.getLong(offset + 4));
        entity.setMPurchaseState(cursor.getInt(offset + 5));
        entity.setMDeveloperPayload(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMToken(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMOriginalJson(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSignature(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Any nonzero short reads as true, so 1 gives true and 0 gives false.
        entity.setMIsAutoRenewing(cursor.getShort(offset + 10) != 0);
        entity.setOrderNo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    /** rowId is ignored: the key is the order number the caller set. */
    @Override
    protected final String updateKeyAfterInsert(Purchase entity, long rowId) {
        // Returning orderNo keeps the caller-chosen key on the entity after insert, so later
        // lookups by that key find it.
        return entity.getOrderNo();
    }
    
    @Override
    public String getKey(Purchase entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getOrderNo();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Purchase entity) {
        // The entity must not be null here; a null orderNo reports that the entity has no key.
        return entity.getOrderNo() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update statements against existing rows of this table.
        return true;
    }
    
}
