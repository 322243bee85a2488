package com.example.xixin.baen;

/**
 结束盖章后刷新
 */

public class UpdateEndSealEvent {
}
