/*
 * Read-only holder of a certificate's provider type and CA name; it has no setters.
 */
package com.example.sealsignbao.bean;

/**
 签署证书
 */

public class UserSignCerBean {
    private String providerType;
    private String caName;

    public String getProviderType() {
        return providerType;
    }

    public String getCaName() {
        return caName;
    }
}
