/*
 * Robolectric tests of the greenDAO layer. DaoMaster.newDevSession opens or creates "x.db" and
 * returns a DaoSession holding eight DAOs; the tests cover insert, load, update and delete through
 * SignContactsDao and NameLogDao, and the dev open helper's handling of a database with another
 * schema version. open() stores the session so that @After can close its database. Every test must
 * therefore call open() first, or close() throws on a null session.
 */
package me.itangqi.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoMasterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private DaoSession session;

    private DaoSession open() {
        session = DaoMaster.newDevSession(context, "x.db");
        return session;
    }

    @After
    public void close() {
        session.getDatabase().close();
    }

    @Test
    public void newDevSessionCreatesAllEightTables() {
        open();
        assertEquals(8, session.getAllDaos().size());
        // Every DAO starts with zero rows on a freshly created database.
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            assertEquals(0, dao.count());
        }
    }

    @Test
    public void signContactsRoundTripKeepsNullColumns() {
        SignContactsDao dao = open().getSignContactsDao();
        // A null id lets insert assign the row id, which insert also writes back into the entity.
        SignContacts contact = new SignContacts(null, "u1", "张三", null, "1", null, "2024-01-02 10:00:00", "me", "企业", null);
        long id = dao.insert(contact);
        assertEquals(Long.valueOf(id), contact.getId());

        // detachAll empties the identity scope, so the next load reads the row from SQLite and
        // does not return the cached object.
        dao.detachAll();
        SignContacts loaded = dao.load(id);
        assertEquals("u1", loaded.getUserId());
        assertEquals("张三", loaded.getUserName());
        assertNull(loaded.getUserPhone());
        assertEquals("企业", loaded.getEntName());
        assertNull(loaded.getEntId());

        loaded.setUserPhone("13800000001");
        // Setting userName to null and calling update stores NULL; the old value is not kept.
        loaded.setUserName(null);
        dao.update(loaded);
        dao.detachAll();
        SignContacts updated = dao.load(id);
        assertEquals("13800000001", updated.getUserPhone());
        assertNull(updated.getUserName());
        assertEquals("2024-01-02 10:00:00", updated.getDate());

        dao.delete(updated);
        assertNull(dao.load(id));
        assertEquals(0, dao.count());
    }

    @Test
    public void nameLogInsertLoadAllAndDeleteById() {
        NameLogDao dao = open().getNameLogDao();
        dao.insert(new NameLog(null, "13800000001"));
        dao.insert(new NameLog(null, "13800000002"));
        List<NameLog> all = dao.loadAll();
        assertEquals(2, all.size());
        // Checking index 0 relies on loadAll returning rows in insertion order, since no ordering
        // is requested.
        assertEquals("13800000001", all.get(0).getName());

        dao.deleteByKey(all.get(0).getId());
        List<NameLog> left = dao.loadAll();
        assertEquals(1, left.size());
        assertEquals("13800000002", left.get(0).getName());
    }

    @Test
    public void devOpenHelperUpgradeDropsAndRecreatesTables() {
        File file = context.getDatabasePath("x.db");
        // The databases directory may not exist before the first open, and SQLite cannot create a
        // file inside a missing directory.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // This builds a NAME_LOG table with an OLD column and one row, then sets user_version 15,
        // which differs from DaoMaster.SCHEMA_VERSION, so opening makes the helper handle a
        // version change.
        old.execSQL("CREATE TABLE \"NAME_LOG\" (\"_id\" INTEGER PRIMARY KEY, \"OLD\" TEXT)");
        old.execSQL("INSERT INTO \"NAME_LOG\" (\"OLD\") VALUES (?)", new Object[] {"x"});
        old.setVersion(15);
        old.close();

        open();
        NameLogDao dao = session.getNameLogDao();
        // A count of zero shows the old row was dropped. The insert that follows shows the
        // recreated table has the NAME column.
        assertEquals(0, dao.count());
        dao.insert(new NameLog(null, "13800000001"));
        assertEquals("13800000001", dao.loadAll().get(0).getName());
        assertEquals(0, session.getSignContactsDao().count());
        // getRawDatabase is cast to the Android SQLiteDatabase so its user_version can be read;
        // after the open it equals DaoMaster.SCHEMA_VERSION.
        assertEquals(DaoMaster.SCHEMA_VERSION, ((SQLiteDatabase) session.getDatabase().getRawDatabase()).getVersion());
    }
}
