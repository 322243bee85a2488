/*
 * Holds one nullable Long id, the sole column of the table its DAO reads and writes.
 */
package me.itangqi.greendao;

/**
 * Entity mapped to table "SEARCH_LOG".
 */
public class SearchLog {

    private Long id;

    public SearchLog(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
