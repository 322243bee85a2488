/**
 * Stand-in for greenDAO's obfuscated database open helper: the served DatabaseOpenHelper whose
 * writable database, onCreate and onUpgrade work on an a.a (a.f over the SQLiteDatabase).
 */
package org.greenrobot.greendao.a;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.DatabaseOpenHelper;

public abstract class b extends DatabaseOpenHelper {

    public b(Context context, String name, int version) {
        super(context, name, version);
    }

    public b(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public a getWritableDb() {
        return new f(getWritableDatabase());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        onCreate(new f(db));
    }

    public void onCreate(a db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(new f(db), oldVersion, newVersion);
    }

    public void onUpgrade(a db, int oldVersion, int newVersion) {
    }
}
