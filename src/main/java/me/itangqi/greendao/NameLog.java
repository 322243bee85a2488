/*
 * Holds one NAME_LOG row with a nullable id and a nullable name; NameLogDao maps them to the _id
 * and NAME columns.
 */
package me.itangqi.greendao;

/**
 * Entity mapped to table "NAME_LOG".
 */
public class NameLog {

    private Long id;
    private String name;

    public NameLog(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
