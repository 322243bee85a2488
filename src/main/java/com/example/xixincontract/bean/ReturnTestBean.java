package com.example.xixincontract.bean;

/**
 合同操作结果
 */

public class ReturnTestBean {
}
