/*
 * Wrapper for a response whose only content is a list of UserSignCerBean signing certificates.
 */
package com.example.xixincontract.bean;

import com.example.sealsignbao.bean.UserSignCerBean;

import java.util.List;

/**
 签署证书列表
 */

public class UserSignCerBaseBean {
    private List<UserSignCerBean> list;

    public List<UserSignCerBean> getList() {
        return list;
    }
}
