package app.common.core.net.util;

import java.util.regex.Pattern;

/**
 * 账号输入检查：手机号、邮箱、密码长度
 */
public class Validator {
    // 11 位手机号，以 1 开头
    static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isPhone(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isPhoneOrEmail(String text) {
        return isPhone(text) || isEmail(text);
    }

    // 密码长度必须大于6位
    public static boolean isPasswordLengthValid(String password) {
        return password != null && password.length() > 6;
    }
}
