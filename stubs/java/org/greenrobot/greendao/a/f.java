/**
 * Stand-in for greenDAO's obfuscated standard database: the served StandardDatabase as an a.a.
 */
package org.greenrobot.greendao.a;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.StandardDatabase;

public class f extends StandardDatabase implements a {
    public f(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public void a(String sql) {
        execSQL(sql);
    }
}
