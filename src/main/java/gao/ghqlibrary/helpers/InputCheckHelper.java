/*
 * Validates a typed phone number and SMS verify code. On the first failed check it shows a toast
 * through ToastHelper and returns false; it returns true only when every check passes. Empty input
 * gets the shared "cannot be empty" message built by toastEmpty, while non-empty but malformed
 * input gets its own message.
 */
package gao.ghqlibrary.helpers;

import android.text.TextUtils;

/**
 * 输入检查，不通过时自己弹出提示
 */
public class InputCheckHelper {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Emptiness (null or "") is tested before the pattern, so a blank field gets the empty-field
     * toast instead of the format one. For example, "1390001002" has only 10 digits, so it passes
     * the empty check and then fails isMobile.
     */
    public static boolean isRightPhoneInput(String phone) {
        if (TextUtils.isEmpty(phone)) {
            toastEmpty("手机号");
            return false;
        }
        if (!isMobile(phone)) {
            ToastHelper.showToast("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * A verify code is 4 to 6 digits.
     */
    public static boolean isRightVerifyCodeInput(String code) {
        if (TextUtils.isEmpty(code)) {
            toastEmpty("验证码");
            return false;
        }
        // String.matches must fit the whole string, so "12" (two digits) and "1234567" (seven
        // digits) are both refused, while "1234" is accepted.
        if (!code.matches("\\d{4,6}")) {
            ToastHelper.showToast("请输入正确的验证码");
            return false;
        }
        return true;
    }

    /**
     * The field name is put in front of the fixed suffix, so toastEmpty("验证码") shows 验证码不能为空.
     */
    public static void toastEmpty(String name) {
        ToastHelper.showToast(name + "不能为空");
    }
}
