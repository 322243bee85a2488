/*
 * Maps SignContacts entities to rows of the SIGN_CONTACTS table, which holds a Long id in column
 * _id plus nine text columns. Properties fixes each field's column name and ordinal. readEntity
 * adds that ordinal to the cursor offset, and bindValues uses the ordinal plus one as its bind
 * index. The Properties list, the CREATE TABLE text and the read and bind methods must therefore
 * keep the same order. The base DAO drives these hooks: it binds values for inserts and updates,
 * reads rows back through readKey and readEntity, and after an insert puts the new row id on the
 * entity through updateKeyAfterInsert.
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
 * DAO for table "SIGN_CONTACTS".
*/
public class SignContactsDao extends AbstractDao<SignContacts, Long> {

    /**
     * createTable and dropTable repeat this literal rather than using the constant, so renaming
     * the table means changing all three.
     */
    public static final String TABLENAME = "SIGN_CONTACTS";

    /**
     * Properties of entity SignContacts.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name. Only
         * Id is the key, and it maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property UserPhone = new Property(3, String.class, "userPhone", false, "USER_PHONE");
        public final static Property SignType = new Property(4, String.class, "signType", false, "SIGN_TYPE");
        public final static Property UserPic = new Property(5, String.class, "userPic", false, "USER_PIC");
        public final static Property Date = new Property(6, String.class, "date", false, "DATE");
        public final static Property UserIdSelf = new Property(7, String.class, "userIdSelf", false, "USER_ID_SELF");
        public final static Property EntName = new Property(8, String.class, "entName", false, "ENT_NAME");
        public final static Property EntId = new Property(9, String.class, "entId", false, "ENT_ID");
    }


    public SignContactsDao(DaoConfig config) {
        super(config);
    }
    
    public SignContactsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which throws if the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY makes the column an alias of the SQLite rowid. An insert with no
        // id therefore gets a new row number, which updateKeyAfterInsert copies back to the
        // entity.
        db.execSQL("CREATE TABLE " + constraint + "\"SIGN_CONTACTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"USER_PHONE\" TEXT," + // 3: userPhone
                "\"SIGN_TYPE\" TEXT," + // 4: signType
                "\"USER_PIC\" TEXT," + // 5: userPic
                "\"DATE\" TEXT," + // 6: date
                "\"USER_ID_SELF\" TEXT," + // 7: userIdSelf
                "\"ENT_NAME\" TEXT," + // 8: entName
                "\"ENT_ID\" TEXT);"); // 9: entId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false and no such table, execSQL throws instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SIGN_CONTACTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SignContacts entity) {
        // The statement is reused across entities. Without this clear, a value bound for the
        // previous entity would stay wherever this entity has null; a cleared slot is bound as SQL
        // NULL instead.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves index 1 as NULL, which for this rowid column lets SQLite assign the
        // next row number on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The bind index is the Property ordinal plus one: userId, ordinal 1, goes to index 2, and
        // entId, ordinal 9, goes to index 10.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(4, userPhone);
        }
 
        String signType = entity.getSignType();
        if (signType != null) {
            stmt.bindString(5, signType);
        }
 
        String userPic = entity.getUserPic();
        if (userPic != null) {
            stmt.bindString(6, userPic);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
        }
 
        String userIdSelf = entity.getUserIdSelf();
        if (userIdSelf != null) {
            stmt.bindString(8, userIdSelf);
        }
 
        String entName = entity.getEntName();
        if (entName != null) {
            stmt.bindString(9, entName);
        }
 
        String entId = entity.getEntId();
        if (entId != null) {
            stmt.bindString(10, entId);
        }
    }

    /**
     * Binds the same values at the same indexes as the DatabaseStatement overload, but for the raw
     * Android statement type, so a change to one must be made in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SignContacts entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(4, userPhone);
        }
 
        String signType = entity.getSignType();
        if (signType != null) {
            stmt.bindString(5, signType);
        }
 
        String userPic = entity.getUserPic();
        if (userPic != null) {
            stmt.bindString(6, userPic);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
        }
 
        String userIdSelf = entity.getUserIdSelf();
        if (userIdSelf != null) {
            stmt.bindString(8, userIdSelf);
        }
 
        String entName = entity.getEntName();
        if (entName != null) {
            stmt.bindString(9, entName);
        }
 
        String entId = entity.getEntId();
        if (entId != null) {
            stmt.bindString(10, entId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, and offset + 0 is _id.
        // isNull is checked first so that a NULL column gives a null key rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SignContacts readEntity(Cursor cursor, int offset) {
        // Columns are read by position, offset plus ordinal, in Properties order. With offset 3,
        // for example, userId comes from cursor column 4 and entId from column 12.
        SignContacts entity = new SignContacts( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userPhone
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // signType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userPic
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // date
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userIdSelf
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // entName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // entId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SignContacts entity, int offset) {
        // Refills an existing object in place. Every field is overwritten, and a NULL column sets
        // that field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSignType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserPic(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserIdSelf(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEntName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEntId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SignContacts entity, long rowId) {
        // rowId is the row number SQLite gave the insert. Since _id aliases the rowid, it is also
        // the key, and storing it on the entity lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SignContacts entity) {
        // A null entity gives a null key here, whereas hasKey dereferences the entity and needs it
        // to be non-null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SignContacts entity) {
        // An entity with a null id counts as not yet stored, which is how the base DAO's save
        // chooses between insert and update.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
