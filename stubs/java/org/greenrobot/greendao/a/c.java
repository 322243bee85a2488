/**
 * Stand-in for greenDAO's obfuscated database statement: binds on the served DatabaseStatement.
 */
package org.greenrobot.greendao.a;

import org.greenrobot.greendao.database.DatabaseStatement;

public class c {
    private final DatabaseStatement statement;

    public c(DatabaseStatement statement) {
        this.statement = statement;
    }

    public void d() {
        statement.clearBindings();
    }

    public void a(int index, long value) {
        statement.bindLong(index, value);
    }

    public void a(int index, String value) {
        statement.bindString(index, value);
    }
}
