package com.example.sealsignbao;

/**
 * 盖章页面共用的状态（ContractNewSignDetailStampActivity 读写）
 */
public class NewSignDetailStampActivity {
    /** 当前（最后添加的）印章序号，-1 表示还没有印章 */
    public static int signIndex = -1;
    /** 页面显示尺寸 / 图片实际尺寸 */
    public static float scale;
}
