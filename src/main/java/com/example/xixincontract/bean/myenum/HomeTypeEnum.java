/*
 * Maps each home-screen contract status code, "1" to "8", to a label, display label, method string
 * and color resource. Lookups match the code with equals in declaration order and fall back to
 * DEFAULT or an empty string when nothing matches. Constants are found only by code, so their
 * names play no part in the mapping.
 */
package com.example.xixincontract.bean.myenum;

import com.example.xixin.R;

/**
 首页的合同状态枚举类型
 */

public enum HomeTypeEnum {
    cuiban_STATUS("待我签署", "1", "待我签署", "", R.color._ffc107),
    chexiao_STATUS("审批中", "2", "审批中", "", R.color._ffc107),
    pinglun_STATUS("待他人签署", "3", "待他人签署", "", R.color._ffc107),
    tongyi_STATUS("待确认", "4", "待确认", "", R.color._ffc107),
    jujue_STATUS("签署完成", "5", "签署完成", "", R.color._4caf50),
    dahui_STATUS("已拒签", "6", "已拒签", "", R.color._f44336),
    zhuanjiao_STATUS("已撤销", "7", "已撤销", "", R.color._f44336),
    /**
     * This entry's showName is empty while its name is not, so callers that show showName get a
     * blank label for code 8.
     */
    biaojizhifu_STATUS("草稿箱", "8", "", "", R.color._4caf50),
    DEFAULT("", "-1", "", "", R.color._9e9e9e);

    private String name;
    private String type_code;
    private String showName;
    private String method;
    private int showTextColor;

    HomeTypeEnum(String name, String type_code,String showName, String method,int showTextColor) {
        this.name = name;
        this.type_code = type_code;
        this.showName = showName;
        this.method = method;
        this.showTextColor = showTextColor;
    }

    public String getName() {
        return name;
    }

    public String getType_code() {
        return type_code;
    }

    public String getMethod() {
        return method;
    }

    public String getShowName() {
        return showName;
    }

    public int getShowTextColor() {
        return showTextColor;
    }

    /**
     * Example: "5" returns jujue_STATUS with name 签署完成; "9" or null returns DEFAULT.
     */
    public static HomeTypeEnum getEnumByTypeCode(String typeCode){
        for (HomeTypeEnum homeType:values()){
            if (homeType.getType_code().equals(typeCode)){
                return homeType;
            }
        }
        return DEFAULT;
    }

    public static String getEnumNameByTypeCode(String typeCode){
        for (HomeTypeEnum homeType:values()){
            if (homeType.getType_code().equals(typeCode)){
                return homeType.getName();
            }
        }
        return "";
    }

    /**
     * Every constant has an empty method, so this returns "" for any code.
     */
    public static String getMethodByTypeCode(String typeCode){
        for (HomeTypeEnum homeType:values()){
            if (homeType.getType_code().equals(typeCode)){
                return homeType.getMethod();
            }
        }
        return "";
    }

    /**
     * Codes 1 to 4 share R.color._ffc107, codes 6 and 7 share R.color._f44336, and unknown codes
     * get R.color._9e9e9e.
     */
    public static int getTextColorByTypeCode(String typeCode){
        for (HomeTypeEnum homeType:values()){
            if (homeType.getType_code().equals(typeCode)){
                return homeType.getShowTextColor();
            }
        }
        return DEFAULT.getShowTextColor();
    }

}
