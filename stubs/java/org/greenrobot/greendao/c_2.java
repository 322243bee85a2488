/**
 * Stand-in for greenDAO's obfuscated abstract DAO session: the served AbstractDaoSession over an
 * a.a database (registerDao is inherited).
 */
package org.greenrobot.greendao;

public class c_2 extends AbstractDaoSession {
    public c_2(org.greenrobot.greendao.a.a db) {
        super(db);
    }
}
