/**
 * Stand-in for greenDAO's obfuscated database interface: the served Database, with a(sql) to
 * execute SQL.
 */
package org.greenrobot.greendao.a;

import org.greenrobot.greendao.database.Database;

public interface a extends Database {
    void a(String sql);
}
