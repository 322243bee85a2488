/*
 * Carries a single nullable Long id, the only column of the table its DAO manages.
 */
package me.itangqi.greendao;

/**
 * Entity mapped to table "SBRECORD".
 */
public class SBRecord {

    private Long id;

    public SBRecord(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
