/*
 * Static wrapper over PrefsUtils for one preferences store, in which each getter reads one key
 * with a fixed default and each setter writes one key. Login state comes from whether a token is
 * stored, and authorization from the stored status being 1. setId and clear also update the Bugly
 * crash reporter's user id, so crash reports follow the stored user. The class holds no state of
 * its own, and every read and write goes straight to PrefsUtils.
 */
package com.solvovio.teacher.f;

import android.text.TextUtils;

import com.solvovio.teacher.bean.UserBean;
import com.solvovio.teacher.module.login.LoginActivity;
import com.solvovio.teacher.utils.PrefsUtils;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * SharePreferences-用户基础信息存储
 */

public class UserPrefs {

    /**
     * Every key lives in the one store named here, so clear wipes all of them together.
     */
    private static final String PREFS_NAME = "config",


            KEY_ID = "id",                              // string, 用户id
    KEY_TOKEN = "token",                        // string, 用户token
    KEY_USER = "user",                          // object, 用户信息
    KEY_PUSH = "push",                          // boolean, 接收消息推送
    KEY_SEE_ASSET = "see_asset",                // boolean, 是否显示收益
    KEY_CURR_AUTH_STATUS = "currAuthStatus",    // int, 认证状态
    KEY_IDENTITY = "identity",                  // int, 当前登录身份
    KEY_INVITATION = "invitation",              // boolean, 是否得到邀请码
    KEY_BIG_TYPE = "big_type",                  // int
    KEY_RELATION_ID = "relation_id",            // string, 关联id
    KEY_ID_NO = "id_no",                        // string
            KEY_INVITE = "invite";                      // string, 邀请码


    /**
     * After this, getToken and getId return null, so isLoggedIn is false; getCurrAuthStatus
     * returns -1, and isPush and isSeeAsset fall back to true.
     */
    public static void clear() {
        PrefsUtils.clear(PREFS_NAME);
        CrashReport.setUserId("");
    }


    public static void setPushEnabled(boolean val) {
        PrefsUtils.put(PREFS_NAME, KEY_PUSH, val);
    }

    public static void setSeeAsset(boolean val) {
        PrefsUtils.put(PREFS_NAME, KEY_SEE_ASSET, val);
    }

    /**
     * string, 用户id
     */
    public static String getId() {
        // Null when no id has been stored, for example after clear.
        return PrefsUtils.get(PREFS_NAME, KEY_ID, null);
    }

    /**
     * string, 用户token
     */
    public static void setToken(String val) {
        PrefsUtils.put(PREFS_NAME, KEY_TOKEN, val);
    }

    /**
     * int, 当前登录身份
     */
    public static int getIdentity() {
        return PrefsUtils.get(PREFS_NAME, KEY_IDENTITY, 0);
    }

    /**
     * boolean, 是否得到邀请码
     */
    public static boolean isInvitation() {
        return PrefsUtils.get(PREFS_NAME, KEY_INVITATION, false);
    }

    /**
     * string, 邀请码
     */
    public static String getInvite() {
        // Defaults to an empty string, unlike the other string getters here, which default to
        // null.
        return PrefsUtils.get(PREFS_NAME, KEY_INVITE, "");
    }

    /**
     * boolean, 接收消息推送
     */
    public static boolean isPush() {
        // Defaults to true, so push counts as enabled until it is stored as false.
        return PrefsUtils.get(PREFS_NAME, KEY_PUSH, true);
    }

    /**
     * string, 关联id
     */
    public static String getRelationId() {
        return PrefsUtils.get(PREFS_NAME, KEY_RELATION_ID, null);
    }

    /**
     * boolean, 是否显示收益
     */
    public static boolean isSeeAsset() {
        // Defaults to true, so earnings are shown until setSeeAsset(false) is stored.
        return PrefsUtils.get(PREFS_NAME, KEY_SEE_ASSET, true);
    }

    /**
     * string, 用户token
     */
    public static String getToken() {
        return PrefsUtils.get(PREFS_NAME, KEY_TOKEN, null);
    }

    /**
     * boolean, 是否已登录(存有token)
     */
    public static boolean isLoggedIn() {
        // TextUtils.isEmpty treats null and "" alike, so a missing or empty token both mean logged
        // out; the token itself is not checked.
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * 未登录时要打开的登录页
     */
    public static Class<LoginActivity> getLoginTarget() {
        // Returns the class only; starting the activity is left to the caller.
        return LoginActivity.class;
    }

    /**
     * object, 用户信息
     */
    public static UserBean getUser() {
        // Read back through PrefsUtils.getObject as a UserBean, or null when nothing is stored
        // under the user key.
        return PrefsUtils.getObject(PREFS_NAME, KEY_USER, null, UserBean.class);
    }

    /**
     * boolean 是否已经认证
     */
    public static boolean isAuthorized() {
        // True only when the status is 1; the default -1 and every other value give false.
        return getCurrAuthStatus() == 1;
    }

    /**
     * int, 认证状态, 默认-1
     */
    public static int getCurrAuthStatus() {
        return PrefsUtils.get(PREFS_NAME, KEY_CURR_AUTH_STATUS, -1);
    }

    /**
     * @param val : 认证状态
     */
    public static void setCurrAuthStatus(int val) {
        PrefsUtils.put(PREFS_NAME, KEY_CURR_AUTH_STATUS, val);
    }

    /**
     * @param val : 当前登录身份
     */
    public static void setIdentity(int val) {
        PrefsUtils.put(PREFS_NAME, KEY_IDENTITY, val);
    }

    /**
     * @param id : 关联id
     */
    public static void setRelationId(String id) {
        PrefsUtils.put(PREFS_NAME, KEY_RELATION_ID, id);
    }

    /**
     * string, id_no
     */
    public static String getIdNo() {
        return PrefsUtils.get(PREFS_NAME, KEY_ID_NO, null);
    }

    /**
     * @param val : string, 用户id
     */
    public static void setId(String val) {
        // The crash reporter gets the id before it is written to the store, so both hold the same
        // value after the call.
        CrashReport.setUserId(val);
        PrefsUtils.put(PREFS_NAME, KEY_ID, val);
    }

    /**
     * @param val : int, big_type
     */
    public static void setBigType(int val) {
        PrefsUtils.put(PREFS_NAME, KEY_BIG_TYPE, val);
    }

    /**
     * int, big_type
     */
    public static int getBigType() {
        return PrefsUtils.get(PREFS_NAME, KEY_BIG_TYPE, 0);
    }

    /**
     * @param val : string, id_no
     */
    public static void setIdNo(String val) {
        PrefsUtils.put(PREFS_NAME, KEY_ID_NO, val);
    }

    /**
     * @param val : string, 邀请码
     */
    public static void setInvite(String val) {
        PrefsUtils.put(PREFS_NAME, KEY_INVITE, val);
    }

    /**
     * @param val : object, 用户信息
     */
    public static void setUser(Object val) {
        // Takes any object, but getUser reads it back as UserBean, so only data that fits
        // UserBean's fields comes back filled.
        PrefsUtils.putObject(PREFS_NAME, KEY_USER, val);
    }

    /**
     * @param val : boolean, 是否得到邀请码
     */
    public static void setInvitation(boolean val) {
        PrefsUtils.put(PREFS_NAME, KEY_INVITATION, val);
    }
}
