/*
 * Maps each short type code for a contract approval button to its label, display label, method
 * string and color resource, plus a show flag and whether the button leads to a comment screen.
 * The static lookups scan values() in declaration order and compare type codes with equals. Every
 * code is distinct, so each code matches at most one constant. An unknown or null code falls back
 * to DEFAULT, DEFAULT's color, or an empty string.
 */
package com.example.xixincontract.bean.myenum;

import com.example.xixin.R;

/**
 用户审批合同的按钮状态判断
 */
public enum ContractButtonStatusEnum {
    pinglun_STATUS("内部评论", "nbpl", "内部评论", "com.shuige.flowTask.createSignComment", R.color._268be4, true,true),
    cuiban_STATUS("催审", "cs", "催审", "com.shuige.flow.contractRushApprove", R.color._ffc107, false,false),
    chexiao_STATUS("撤销", "cx", "撤销", "com.shuige.flow.cancelContractSign", R.color._f44336, false,true),
    cuiban2_STATUS("催签", "cq", "催签", "com.shuige.flow.contractRushSign", R.color._ffc107, false,false),
    wancheng_STATUS("完成签署", "wcqs", "完成签署", "com.shuige.flow.confirmContractSign", R.color._268be4, true,false),
    tongyi_STATUS("同意", "ty", "同意", "com.shuige.flow.contractAgreeSign", R.color._4caf50, true,true),
    jujue_STATUS("拒绝", "jj", "审批拒绝", "com.shuige.flow.contractRestartSign", R.color._f44336, false,true),
    zhuanjiao_STATUS("转交", "zj", "转交", "com.shuige.flow.contractTaskTransfer", R.color._268be4, false,false),
    dahui_STATUS("签署", "qs", "签署", "back", R.color._f44336, true,false),
    juqian_STATUS("拒签", "jq", "拒绝签署", "com.shuige.flow.contractRejectSign", R.color._f44336, false,true),
    chongxin_STATUS("重新发起审批", "cxfqsp", "重新发起审批", "com.shuige.flow.contractRestartSign", R.color._4caf50, true,false),
    xiazai_STATUS("下载PDF", "xzpdf", "下载PDF", "", R.color._4caf50, true,false),
    /**
     * DEFAULT carries code -1 and the grey color, so asking for -1 returns it directly and gives
     * the same results as any unknown code.
     */
    DEFAULT("", "-1", "", "", R.color._9e9e9e, false,false);

    private String name;
    private String type_code;
    private String showName;
    private String method;
    private int showTextColor;
    private boolean isShow;
    /**
     * The initializer runs before the constructor body, which always overwrites it, so the value
     * in effect is the last constructor argument.
     */
    private boolean isIntentComment = false;//是否要进入评论界面

    ContractButtonStatusEnum(String name, String type_code,String showName, String method,int showTextColor, boolean isShow,boolean isIntentComment) {
        this.name = name;
        this.type_code = type_code;
        this.showName = showName;
        this.method = method;
        this.showTextColor = showTextColor;
        this.isShow = isShow;
        this.isIntentComment = isIntentComment;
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

    public boolean isIntentComment() {
        return isIntentComment;
    }

    /**
     * Example: "ty" returns tongyi_STATUS; "zz" or null match nothing, since equals(null) is
     * false, and return DEFAULT.
     */
    public static ContractButtonStatusEnum getEnumByTypeCode(String typeCode){
        for (ContractButtonStatusEnum buttonStatus:values()){
            if (buttonStatus.getType_code().equals(typeCode)){
                return buttonStatus;
            }
        }
        return DEFAULT;
    }

    /**
     * Returns the name field, not showName, and the two differ for jj (拒绝 versus 审批拒绝) and jq.
     */
    public static String getEnumNameByTypeCode(String typeCode){
        for (ContractButtonStatusEnum buttonStatus:values()){
            if (buttonStatus.getType_code().equals(typeCode)){
                return buttonStatus.getName();
            }
        }
        return "";
    }

    /**
     * Codes jj and cxfqsp give the same method string, so a method does not identify a single
     * button; xzpdf gives an empty string, just like an unknown code.
     */
    public static String getMethodByTypeCode(String typeCode){
        for (ContractButtonStatusEnum buttonStatus:values()){
            if (buttonStatus.getType_code().equals(typeCode)){
                return buttonStatus.getMethod();
            }
        }
        return "";
    }

    /**
     * Example: "ty" gives R.color._4caf50, while an unknown code gives DEFAULT's R.color._9e9e9e.
     */
    public static int getTextColorByTypeCode(String typeCode){
        for (ContractButtonStatusEnum buttonStatus:values()){
            if (buttonStatus.getType_code().equals(typeCode)){
                return buttonStatus.getShowTextColor();
            }
        }
        return DEFAULT.getShowTextColor();
    }

}
