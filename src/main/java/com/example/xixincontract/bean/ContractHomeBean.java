/*
 * Contract list entry holding only a contract's name and added time, both as read-only strings.
 */
package com.example.xixincontract.bean;

/**
 合同列表
 */

public class ContractHomeBean {

    public static class ListBean {
        private String contractName;
        private String addTime;

        public String getContractName() {
            return contractName;
        }

        public String getAddTime() {
            return addTime;
        }
    }
}
