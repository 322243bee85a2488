package com.example.xixin.baen;

/**
 审批操作后刷新
 */

public class UpdateSealEvent {
}
