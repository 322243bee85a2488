/*
 * Office id and name, as returned in the list from searchOrganization.
 */
package com.example.onlyrunone.onlybean;

/**
 登记机关
 */

public class JiguanData {
    private String id;
    private String orgName;

    public String getId() {
        return id;
    }

    public String getOrgName() {
        return orgName;
    }
}
