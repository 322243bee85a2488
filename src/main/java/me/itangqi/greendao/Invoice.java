/*
 * Holds one INVOICE row, which is only its nullable id; InvoiceDao maps that id to the _id column.
 */
package me.itangqi.greendao;

/**
 * Entity mapped to table "INVOICE".
 */
public class Invoice {

    private Long id;

    public Invoice(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
