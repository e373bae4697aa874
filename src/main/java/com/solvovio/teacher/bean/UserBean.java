/*
 * Plain holder for one user's profile record, with one private field and a getter and setter for
 * each, and no validation or logic. UserPrefs.setUser stores an instance as an object, and
 * UserPrefs.getUser reads it back as this type. Fields keep their snake_case names, and the id
 * field is reached only through the user_id accessors.
 */
package com.solvovio.teacher.bean;

public class UserBean {

    /**
     * Exposed as getUser_id and setUser_id rather than getId and setId, so callers reach this
     * field through the user_id accessor names.
     */
    private String id;
    private String username;
    private String real_name;
    /**
     * Kept as an int code that this class never interprets; an unset bean reports 0.
     */
    private int sex;
    private String mobile;
    private String emergency_contact;
    private String emergency_way;
    private String relation;
    private String contact_way;
    private String avatar;
    /**
     * Like created_at and updated_at, this date-like value is kept as a plain string with no
     * parsing or format check.
     */
    private String birthday;
    private String address;
    /**
     * The only field with a non-default start value, so a freshly constructed bean reports 1 here,
     * while is_member, audit_status, sex and sysCount start at 0.
     */
    private int bind_mobile = 1; /// 是否绑定了手机号
    private int is_member;  /// 是否为会员
    private String created_at;
    private String updated_at;
    private int audit_status;
    private int sysCount;

    public String getAddress() {
        return address;
    }

    public int getAudit_status() {
        return audit_status;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getBind_mobile() {
        return bind_mobile;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getContact_way() {
        return contact_way;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getEmergency_contact() {
        return emergency_contact;
    }

    public String getEmergency_way() {
        return emergency_way;
    }

    public int getIs_member() {
        return is_member;
    }

    public String getMobile() {
        return mobile;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getRelation() {
        return relation;
    }

    public int getSex() {
        return sex;
    }

    public int getSysCount() {
        return sysCount;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    /**
     * Reads the field named id; the pair to setUser_id.
     */
    public String getUser_id() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAudit_status(int audit_status) {
        this.audit_status = audit_status;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBind_mobile(int bind_mobile) {
        this.bind_mobile = bind_mobile;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setContact_way(String contact_way) {
        this.contact_way = contact_way;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setEmergency_contact(String emergency_contact) {
        this.emergency_contact = emergency_contact;
    }

    public void setEmergency_way(String emergency_way) {
        this.emergency_way = emergency_way;
    }

    public void setIs_member(int is_member) {
        this.is_member = is_member;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSysCount(int sysCount) {
        this.sysCount = sysCount;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Writes the field named id; the parameter is id although the setter name says user_id.
     */
    public void setUser_id(String id) {
        this.id = id;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
