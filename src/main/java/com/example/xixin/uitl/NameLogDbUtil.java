/*
 * Stores login user names as NameLog rows in the greenDAO database "xixin-db". init must run
 * first, because the other methods use the session it creates.
 */
package com.example.xixin.uitl;

import android.content.Context;

import java.util.List;

import me.itangqi.greendao.DaoMaster;
import me.itangqi.greendao.DaoSession;
import me.itangqi.greendao.NameLog;

/**
 登录用户名记录(数据库)
 */

public class NameLogDbUtil {
    private static final String DB_NAME = "xixin-db";
    /**
     * Null until init runs; calling the other methods before that throws NullPointerException.
     */
    private static DaoSession daoSession;

    public static void init(Context context) {
        // A dev session drops and recreates all tables when the schema version changes, which
        // loses the saved names.
        daoSession = DaoMaster.newDevSession(context.getApplicationContext(), DB_NAME);
    }

    /**
     * Oldest first, so the last name is the one saved last.
     */
    public static List<NameLog> queryAll() {
        return daoSession.getNameLogDao().loadAll();
    }

    public static void deleteById(Long id) {
        daoSession.getNameLogDao().deleteByKey(id);
    }

    public static void insertName(String name) {
        // A null id leaves the key for the database to assign.
        daoSession.getNameLogDao().insert(new NameLog(null, name));
    }
}
