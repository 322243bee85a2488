/**
 * Stand-in for greenDAO's obfuscated DAO config: wraps the served DaoConfig (a final class).
 * a() copies it, a(type) sets up its identity scope, c() clears that scope.
 */
package org.greenrobot.greendao.b;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class a {
    public final DaoConfig daoConfig;

    public a(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        this(new DaoConfig(db, daoClass));
    }

    private a(DaoConfig daoConfig) {
        this.daoConfig = daoConfig;
    }

    public a a() {
        return new a(daoConfig.clone());
    }

    public void a(IdentityScopeType type) {
        daoConfig.initIdentityScope(type);
    }

    public void c() {
        daoConfig.clearIdentityScope();
    }
}
