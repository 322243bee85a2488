/**
 * Stand-in for greenDAO's obfuscated entity property: the served Property (the served DaoConfig
 * reads these from a DAO's Properties class).
 */
package org.greenrobot.greendao;

public class f extends Property {
    public f(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        super(ordinal, type, name, primaryKey, columnName);
    }
}
