/*
 * Contract template record exposing only its name.
 */
package com.example.xixincontract.bean;

/**
 合同模板
 */

public class ContractTemplateInfoBean {
    private String name;

    public String getName() {
        return name;
    }
}
