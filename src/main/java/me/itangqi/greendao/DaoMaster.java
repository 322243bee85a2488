/*
 * Ties the eight entity DAOs of schema version 16 to one database. The static helpers create or
 * drop every table, and the nested open helpers run table creation when the database file is new.
 * A DaoMaster instance registers each DAO class so that newSession can hand their configs to a
 * DaoSession. The usual path is open helper, then getWritableDb, then new DaoMaster, then
 * newSession, and newDevSession does all of that in one call. The DAO lists in createAllTables,
 * dropAllTables and the constructor are separate, so they must stay in step when an entity is
 * added or removed.
 */
package me.itangqi.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 16): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper as the database version. Raising it makes Android call onUpgrade
     * on an existing database, with the stored old version and this new one.
     */
    public static final int SCHEMA_VERSION = 16;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call issues one CREATE TABLE. With ifNotExists false, a table that already exists
        // makes its statement throw, and the tables after it are not created.
        FunctionLogDao.createTable(db, ifNotExists);
        InvoiceDao.createTable(db, ifNotExists);
        NameLogDao.createTable(db, ifNotExists);
        SBRecordDao.createTable(db, ifNotExists);
        SearchLogDao.createTable(db, ifNotExists);
        SignContactsDao.createTable(db, ifNotExists);
        AccountCacheBeanDao.createTable(db, ifNotExists);
        PDFDownloadStatusDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes its DROP throw, and the drops after it do not
        // run.
        FunctionLogDao.dropTable(db, ifExists);
        InvoiceDao.dropTable(db, ifExists);
        NameLogDao.dropTable(db, ifExists);
        SBRecordDao.dropTable(db, ifExists);
        SearchLogDao.dropTable(db, ifExists);
        SignContactsDao.dropTable(db, ifExists);
        AccountCacheBeanDao.dropTable(db, ifExists);
        PDFDownloadStatusDao.dropTable(db, ifExists);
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
            // Passes false because the helper calls onCreate only for a newly created database
            // file, where none of these tables can exist yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! Use only during development. */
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
            // Passing true lets the drop go through even when the old schema lacked some of
            // today's tables. onCreate then rebuilds every table empty, so all stored rows are
            // lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registerDaoClass adds to daoConfigMap a DaoConfig keyed by the DAO class.
        // DaoSession looks up all eight keys, so a class left out here makes session creation
        // throw.
        super(db, SCHEMA_VERSION);
        registerDaoClass(FunctionLogDao.class);
        registerDaoClass(InvoiceDao.class);
        registerDaoClass(NameLogDao.class);
        registerDaoClass(SBRecordDao.class);
        registerDaoClass(SearchLogDao.class);
        registerDaoClass(SignContactsDao.class);
        registerDaoClass(AccountCacheBeanDao.class);
        registerDaoClass(PDFDownloadStatusDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Uses session identity scope by default, so within one session, loads of the same key
        // give back the same entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    public static DaoSession newDevSession(Context context, String name) {
        // Goes through DevOpenHelper, so on this path any bump of SCHEMA_VERSION drops and
        // recreates every table.
        Database writableDb = new DevOpenHelper(context, name).getWritableDb();
        return (new DaoMaster(writableDb)).newSession();
    }
         
}
