/*
 * Models the signed-in user and reads it back from shared preferences, where it is stored as JSON
 * under "userInfo". readUserData parses that string anew on every call, so each caller gets a
 * separate object. readUserDataType builds on it to return the data-permission level.
 */
package com.ralvobex.crm.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.Gson;

/**
 * 登录用户信息，登录后以 JSON 存于 SP 的 "userInfo"
 */
public class UserInfoEntity extends AvatarEntity {

    private String token;
    private int userId;
    private String realname;
    private String img;
    private String mobile;
    /**
     * 1 男，2 女
     */
    private int sex;
    private String email;
    private String deptName;
    private String parentName;
    private String post;
    private String address;
    /**
     * 数据权限级别，决定可查看的列表范围
     */
    private int dataType;

    /**
     * Null when no user is stored.
     */
    public static UserInfoEntity readUserData() {
        // A missing key and an empty value both end in the null return below, since
        // TextUtils.isEmpty treats null and "" alike.
        String userInfoJson = SPStaticUtils.getString("userInfo");
        if (TextUtils.isEmpty(userInfoJson)) {
            return null;
        }
        // Gson sets fields by reflection. Keys absent from the JSON leave ints such as userId, sex
        // and dataType at 0 and strings null.
        return new Gson().fromJson(userInfoJson, UserInfoEntity.class);
    }

    /**
     * 0 when no user is stored.
     */
    public static int readUserDataType() {
        UserInfoEntity userInfo = readUserData();
        return userInfo == null ? 0 : userInfo.dataType;
    }

    public String getToken() {
        return token;
    }

    /**
     * Changes only this in-memory object; nothing here writes the new token back to "userInfo".
     */
    public void setToken(String token) {
        this.token = token;
    }

    public int getUserId() {
        return userId;
    }

    public String getRealname() {
        return realname;
    }

    public String getImg() {
        return img;
    }

    public String getMobile() {
        return mobile;
    }

    public int getSex() {
        return sex;
    }

    public String getEmail() {
        return email;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getParentName() {
        return parentName;
    }

    public String getPost() {
        return post;
    }

    public String getAddress() {
        return address;
    }
}
