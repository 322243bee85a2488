/*
 * Carries a single nullable Long id, the only column its DAO reads, writes and fills in after an
 * insert.
 */
package me.itangqi.greendao;

/**
 * Entity mapped to table "PDFDOWNLOAD_STATUS".
 */
public class PDFDownloadStatus {

    private Long id;

    public PDFDownloadStatus(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
