/*
 * Maps AccountCacheBean to the ACCOUNT_CACHE_BEAN table through greenDAO's AbstractDao, which
 * calls these hooks. createTable and dropTable manage the table, and bindValues fills insert and
 * update statements. readKey and readEntity build values from cursor rows, and
 * updateKeyAfterInsert writes the new row id back. The table has one column, _id, which holds the
 * entity's Long id.
 */
package me.itangqi.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ACCOUNT_CACHE_BEAN".
*/
public class AccountCacheBeanDao extends AbstractDao<AccountCacheBean, Long> {

    public static final String TABLENAME = "ACCOUNT_CACHE_BEAN";

    /**
     * Properties of entity AccountCacheBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 matches cursor column offset + 0 and statement index 1; true marks it as the
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public AccountCacheBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is not an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNT_CACHE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNT_CACHE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AccountCacheBean entity) {
        // Clears earlier bindings so that values bound for a previous entity are not kept.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, which SQLite treats as NULL, so the INTEGER
        // PRIMARY KEY column gets a new rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AccountCacheBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. A NULL column gives null,
        // not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AccountCacheBean readEntity(Cursor cursor, int offset) {
        AccountCacheBean entity = new AccountCacheBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AccountCacheBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(AccountCacheBean entity, long rowId) {
        // The id column is an INTEGER PRIMARY KEY, so the row id SQLite returns is the id itself.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AccountCacheBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AccountCacheBean entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
