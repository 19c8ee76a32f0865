/*
 * greenDAO entry point for a SQLite schema of five entity tables at version 8. The constructor
 * registers each DAO class, and newSession builds a DaoSession from those configs. createAllTables
 * and dropAllTables walk the same five DAOs in the same order. OpenHelper creates every table when
 * the database is first made. DevOpenHelper handles a version change by dropping and recreating
 * all tables, so stored rows are lost.
 */
package com.ixnoria.up.now.live.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both AbstractDaoMaster and DatabaseOpenHelper. Raising it makes an existing
     * database go through onUpgrade.
     */
    public static final int SCHEMA_VERSION = 8;

    /**
     * With ifNotExists true, each CREATE uses IF NOT EXISTS, so calling this on a database that
     * already has the tables does not fail.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        FileMessageBeanDao.createTable(db, ifNotExists);
        OrderDao.createTable(db, ifNotExists);
        LanguageBeanDao.createTable(db, ifNotExists);
        MessageBeanDao.createTable(db, ifNotExists);
        PurchaseDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        FileMessageBeanDao.dropTable(db, ifExists);
        OrderDao.dropTable(db, ifExists);
        LanguageBeanDao.dropTable(db, ifExists);
        MessageBeanDao.dropTable(db, ifExists);
        PurchaseDao.dropTable(db, ifExists);
    }

    /**
     * Opens the database for writing through DevOpenHelper, so a schema version change wipes the
     * data. Each call builds a new master and a new session.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps a raw Android SQLiteDatabase in greenDAO's StandardDatabase, then registers the DAOs
     * through the other constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(FileMessageBeanDao.class);
        registerDaoClass(OrderDao.class);
        registerDaoClass(LanguageBeanDao.class);
        registerDaoClass(MessageBeanDao.class);
        registerDaoClass(PurchaseDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses a session-scoped identity cache, so loading the same key twice
        // in one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping and then calling onCreate leaves the schema empty. oldVersion and
            // newVersion are only logged.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
