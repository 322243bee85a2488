/**
 * Stand-in for greenDAO's obfuscated abstract DAO (AbstractDao): hands the work on to the served
 * greenDAO 3.3.0 and turns its bindValues(DatabaseStatement, T) into the bindValues(a.c, T) that
 * the app's DAOs implement.
 */
package org.greenrobot.greendao;

import org.greenrobot.greendao.database.DatabaseStatement;

public abstract class a_2<T, K> extends AbstractDao<T, K> {

    public a_2(org.greenrobot.greendao.b.a config) {
        super(config.daoConfig);
    }

    public a_2(org.greenrobot.greendao.b.a config, c_2 daoSession) {
        super(config.daoConfig, daoSession);
    }

    protected abstract void bindValues(org.greenrobot.greendao.a.c stmt, T entity);

    @Override
    protected final void bindValues(DatabaseStatement stmt, T entity) {
        bindValues(new org.greenrobot.greendao.a.c(stmt), entity);
    }
}
