/*
 * Holds one FUNCTION_LOG row, which is only its nullable id; FunctionLogDao maps that id to the
 * _id column.
 */
package me.itangqi.greendao;

/**
 * Entity mapped to table "FUNCTION_LOG".
 */
public class FunctionLog {

    private Long id;

    public FunctionLog(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
