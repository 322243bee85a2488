/*
 * Connects SearchLog entities to a single-column table through greenDAO's AbstractDao, whose
 * insert, query, update and delete calls land in these overrides. The static createTable and
 * dropTable act on the Database itself and can run before any DAO or session exists. Writes pass
 * through bindValues, cursor rows come back through readKey and readEntity at a column offset, and
 * after an insert updateKeyAfterInsert stores SQLite's row id on the entity. An entity's id is
 * therefore null until it is inserted and is filled in afterwards.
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
 * DAO for table "SEARCH_LOG".
*/
public class SearchLogDao extends AbstractDao<SearchLog, Long> {

    public static final String TABLENAME = "SEARCH_LOG";

    /**
     * Properties of entity SearchLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Position 0 is the only column and the one every offset + 0 read below expects; the SQL
         * name is "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public SearchLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key is declared INTEGER PRIMARY KEY, so SQLite treats it as the rowid and assigns
        // one when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_LOG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchLog entity) {
        // Resets earlier bindings so a reused statement cannot carry over an id from the last
        // entity written.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchLog entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column at this offset is NULL, so a keyless row stays distinct
        // from id 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SearchLog readEntity(Cursor cursor, int offset) {
        SearchLog entity = new SearchLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchLog entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(SearchLog entity, long rowId) {
        // Puts the new key on the very instance that was inserted; rowId 5 becomes id 5.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchLog entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchLog entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
