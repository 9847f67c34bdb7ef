/*
 * Gson model for the reply to the login call. It holds a success flag and message, the session
 * token, account details, and the academic year, plus either one user's data or a list when
 * several users match. Fields bind to their JSON keys by @SerializedName, so the Java names can
 * change without affecting parsing as long as the annotation values stay.
 */
package com.torlelia.schoolerp.Model.Login;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginResponse {

    /**
     * Stays false when the key is missing, so an absent status reads the same as a failed login.
     */
    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("token")
    private String token;

    @SerializedName("device_token")
    private String device_token;

    @SerializedName("account_type")
    private String account_type;

    @SerializedName("teacher_parent_account")
    private String teacher_parent_account;

    @SerializedName("is_from")
    private String is_from;

    /**
     * Maps the user_data object to UserData; it is null when the reply has no such key.
     */
    @SerializedName("user_data")
    private UserData userData;

    @SerializedName("academic_year")
    private String academic_year;

    /**
     * Primitive int, so an absent key reads as 0 rather than null.
     */
    @SerializedName("number_users")
    private int number_users;

    /**
     * Null, not empty, when multiple_user_data is absent, so check it before iterating.
     */
    @SerializedName("multiple_user_data")
    private List<MultipleUserdatalist> multipleUserdatalists;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public String  getTeacher_parent_account() {
        return teacher_parent_account;
    }

    public void setTeacher_parent_account(String teacher_parent_account) {
        this.teacher_parent_account = teacher_parent_account;
    }

    public String getIs_from() {
        return is_from;
    }

    public void setIs_from(String is_from) {
        this.is_from = is_from;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    public String getAcademic_year() {
        return academic_year;
    }

    public void setAcademic_year(String academic_year) {
        this.academic_year = academic_year;
    }

    public int getNumber_users() {
        return number_users;
    }

    public void setNumber_users(int number_users) {
        this.number_users = number_users;
    }

    public List<MultipleUserdatalist> getMultipleUserdatalists() {
        return multipleUserdatalists;
    }

    public void setMultipleUserdatalists(List<MultipleUserdatalist> multipleUserdatalists) {
        this.multipleUserdatalists = multipleUserdatalists;
    }
}
