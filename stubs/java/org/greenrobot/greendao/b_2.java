/**
 * Stand-in for greenDAO's obfuscated abstract DAO master (AbstractDaoMaster): keeps the database
 * and one DAO config per registered DAO class. The schema version is applied by the open helper.
 */
package org.greenrobot.greendao;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import java.util.HashMap;
import java.util.Map;

public abstract class b_2 {
    protected final org.greenrobot.greendao.a.a db;
    protected final Map<Class<? extends a_2<?, ?>>, org.greenrobot.greendao.b.a> daoConfigMap = new HashMap<>();

    public b_2(org.greenrobot.greendao.a.a db, int schemaVersion) {
        this.db = db;
    }

    protected void registerDaoClass(Class<? extends a_2<?, ?>> daoClass) {
        daoConfigMap.put(daoClass, new org.greenrobot.greendao.b.a(db, daoClass));
    }

    public abstract c_2 newSession();

    public abstract c_2 newSession(IdentityScopeType type);
}
