package com.torvetec.common.model;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input format checks.
 */
public class CommonValidateModel {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }

    /**
     * True for a password of minLength to maxLength letters and digits that holds at least one
     * letter and at least one digit.
     */
    public static boolean isMatchPwd(String pwd, int minLength, int maxLength) {
        if (TextUtils.isEmpty(pwd)) {
            return false;
        }
        String regex = "^(?![0-9]+$)(?![A-Za-z]+$)[0-9A-Za-z]{" + minLength + "," + maxLength + "}$";
        return pwd.matches(regex);
    }
}
