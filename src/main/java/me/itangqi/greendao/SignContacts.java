/*
 * Holds ten nullable values for one contact row: a Long id and nine Strings, with the date kept as
 * text. Each field is set by the all-argument constructor and changed only through its setter,
 * with no checks or defaults anywhere.
 */
package me.itangqi.greendao;

/**
 * Entity mapped to table "SIGN_CONTACTS".
 */
public class SignContacts {

    /**
     * A boxed Long, so it can be null when no key has been set yet.
     */
    private Long id;
    private String userId;
    private String userName;
    private String userPhone;
    private String signType;
    private String userPic;
    /**
     * Kept as a String; nothing here parses it or checks its format.
     */
    private String date;
    private String userIdSelf;
    private String entName;
    private String entId;

    /**
     * All nine String parameters share one type, so two arguments passed in the wrong order still
     * compile and land in each other's fields. Call sites must follow this exact order.
     */
    public SignContacts(Long id, String userId, String userName, String userPhone, String signType, String userPic, String date, String userIdSelf, String entName, String entId) {
        this.id = id;
        this.userId = userId;
        this.userName = userName;
        this.userPhone = userPhone;
        this.signType = signType;
        this.userPic = userPic;
        this.date = date;
        this.userIdSelf = userIdSelf;
        this.entName = entName;
        this.entId = entId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUserIdSelf() {
        return userIdSelf;
    }

    public void setUserIdSelf(String userIdSelf) {
        this.userIdSelf = userIdSelf;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

}
