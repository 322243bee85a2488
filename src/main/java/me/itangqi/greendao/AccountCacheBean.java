/*
 * Holds one ACCOUNT_CACHE_BEAN row, which is only its nullable id; AccountCacheBeanDao maps that
 * id to the _id column.
 */
package me.itangqi.greendao;

/**
 * Entity mapped to table "ACCOUNT_CACHE_BEAN".
 */
public class AccountCacheBean {

    private Long id;

    public AccountCacheBean(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
